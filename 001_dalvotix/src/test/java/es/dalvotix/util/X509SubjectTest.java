/*
 * Checks decodeX509Subject against the three input styles, and checks that X509Name reads its
 * output back.
 */
package es.dalvotix.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.bouncycastle.asn1.x509.X509Name;
import org.junit.Test;

public class X509SubjectTest {

	@Test
	public void lasTresFormasDanElMismoNombre() {
		// Module style: the comma in the organisation is not escaped, so " S.A." has no '=' and is
		// appended back onto O.
		String modulos = X509Subject.decodeX509Subject(
				"C=ES, PostalCode=08001, L= Barcelona, O=Acme, S.A., OU=Sistemas, CN=Mi CA, EmailAddress=ca@acme.es");
		String bouncyCastle = X509Subject.decodeX509Subject(
				"C=ES,L=Barcelona,O=Acme\\, S.A.,OU=Sistemas,CN=Mi CA,E=ca@acme.es,PostalCode=08001");
		// JDK style: the postal code comes first as an OID, and the organisation is in quotes.
		String jdk = X509Subject.decodeX509Subject(
				"OID.2.5.4.17=08001, EMAILADDRESS=ca@acme.es, CN=Mi CA, OU=Sistemas, O=\"Acme, S.A.\", L=Barcelona, C=ES");
		assertEquals("C=ES,L=Barcelona,O=Acme\\, S.A.,OU=Sistemas,CN=Mi CA,EmailAddress=ca@acme.es,PostalCode=08001", modulos);
		assertEquals("C=ES,L=Barcelona,O=Acme\\, S.A.,OU=Sistemas,CN=Mi CA,E=ca@acme.es,PostalCode=08001", bouncyCastle);
		// Equal DER encodings show that the differing key spellings name the same attributes.
		assertArrayEquals(new X509Name(modulos).getDEREncoded(), new X509Name(bouncyCastle).getDEREncoded());
		assertArrayEquals(new X509Name(modulos).getDEREncoded(), new X509Name(jdk).getDEREncoded());
	}

	@Test
	public void comillasEscapesYOtrosTipos() {
		// C sorts first and the two OU keep their input order, while SERIALNUMBER and DC go last
		// in input order; the quoted CN loses its outer blanks and has '+', ',', '=' and ';'
		// escaped.
		assertEquals("C=ES,OU=a,OU=b,CN=x\\+y\\, z\\=1\\;,SERIALNUMBER=5,DC=d",
				X509Subject.decodeX509Subject("SERIALNUMBER=5, OU=a, CN=\" x+y, z=1; \", OU=b, DC=d, C=ES"));
		// Parsing the escaped output with X509Name gives back the unescaped value.
		assertEquals("x+y, z=1;", new X509Name(X509Subject.decodeX509Subject("CN=\"x+y, z=1;\"")).getValues().get(0));
	}
}
