/*
 * Builds X.509 v3 certificates with Bouncy Castle: a self-signed CA certificate and an end-user
 * certificate signed by an issuer key. Both builders reuse one static generator, reset it first
 * and then set the serial, names, dates, key, algorithm and extensions before signing. Each checks
 * the new certificate's dates and signature before returning it. Because the generator is shared,
 * calls must not overlap. The key-identifier helpers parse a public key's DER encoding into
 * SubjectPublicKeyInfo. If parsing fails they print the error and return null.
 */
package es.dalvotix.util;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERInputStream;
import org.bouncycastle.asn1.x509.AuthorityKeyIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.jce.X509Principal;
import org.bouncycastle.jce.X509V1CertificateGenerator;
import org.bouncycastle.jce.X509V3CertificateGenerator;

public class CertificateUtils {

	static X509V1CertificateGenerator v1CertGen;

	/**
	 * Reset before each use, so extensions from an earlier certificate do not carry over.
	 */
	static X509V3CertificateGenerator v3CertGen;

	static {

		v1CertGen = new X509V1CertificateGenerator();

		v3CertGen = new X509V3CertificateGenerator();
	}

	/**
	 * Builds the identifier from the key's parsed SubjectPublicKeyInfo.
	 */
	public static SubjectKeyIdentifier createSubjectKeyId(PublicKey pubKey) {
		try {

			ByteArrayInputStream bIn = new ByteArrayInputStream(pubKey.getEncoded());

			SubjectPublicKeyInfo info = new SubjectPublicKeyInfo(
					(ASN1Sequence) new DERInputStream(bIn).readObject());

			return new SubjectKeyIdentifier(info);

		} catch (Exception exception) {

			System.out.println("Excepcion: " + exception.getMessage());
			exception.printStackTrace();

		}

		return null;

	}

	public static AuthorityKeyIdentifier createAuthorityKeyId(PublicKey pubKey,
			X509Name caN, int serial) {

		try {

			ByteArrayInputStream bIn = new ByteArrayInputStream(pubKey.getEncoded());

			SubjectPublicKeyInfo info = new SubjectPublicKeyInfo(
					(ASN1Sequence) new DERInputStream(bIn).readObject());

			// Wraps the CA name as a GeneralName so the identifier can carry the issuer name and
			// serial along with the key.
			ASN1Sequence Seqcn = ASN1Sequence
					.getInstance(new GeneralName(caN));

			return new AuthorityKeyIdentifier(info, new GeneralNames(Seqcn),
					BigInteger.valueOf(serial));

		} catch (Exception exception) {

			System.out.println("Excepcion: " + exception.getMessage());
			exception.printStackTrace();

		}

		return null;

	}

	/**
	 * The key-only form, used by both certificate builders.
	 */
	public static AuthorityKeyIdentifier createAuthorityKeyId(PublicKey pubKey) {

		try {

			ByteArrayInputStream bIn = new ByteArrayInputStream(pubKey.getEncoded());

			SubjectPublicKeyInfo info = new SubjectPublicKeyInfo(
					(ASN1Sequence) new DERInputStream(bIn).readObject());

			return new AuthorityKeyIdentifier(info);

		} catch (Exception exception) {

			System.out.println("Excepcion: " + exception.getMessage());
			exception.printStackTrace();

		}

		return null;

	}

	/**
	 * Issuer and subject are both mastN and the serial is always 1. The certificate is marked as a
	 * CA with keyCertSign and cRLSign, and it is verified with its own public key.
	 */
	public static X509Certificate crearCertMaestro(PublicKey mastPK,
			PrivateKey mastSK, String mastN, int dias, String algoritmo)
			throws Exception {

		X509Name mastNcom = new X509Principal(mastN);

		v3CertGen.reset();
		v3CertGen.setSerialNumber(new BigInteger("1"));
		v3CertGen.setIssuerDN(mastNcom);
		v3CertGen.setNotBefore(new Date(System.currentTimeMillis()));

		// dias counts 30-day units; dias 12 gives 360 days. The 30L forces long arithmetic.
		v3CertGen.setNotAfter(new Date(System.currentTimeMillis() + dias * 30L
				* 24 * 60 * 60 * 1000));

		v3CertGen.setSubjectDN(mastNcom);
		v3CertGen.setPublicKey(mastPK);
		v3CertGen.setSignatureAlgorithm(algoritmo);
		v3CertGen
				.addExtension(X509Extensions.SubjectKeyIdentifier, false,
						createSubjectKeyId(mastPK));
		v3CertGen.addExtension(X509Extensions.AuthorityKeyIdentifier, false,
				createAuthorityKeyId(mastPK));
		v3CertGen.addExtension(X509Extensions.BasicConstraints, false,
				new BasicConstraints(true));

		v3CertGen.addExtension(X509Extensions.KeyUsage, false, new KeyUsage(
				KeyUsage.keyCertSign | KeyUsage.cRLSign));

		X509Certificate cert = v3CertGen.generateX509Certificate(mastSK);

		cert.checkValidity(new Date());
		cert.verify(mastPK);

		return cert;
	}

	/**
	 * The serial comes from the caller, and both names are parsed as X509Name strings. The
	 * certificate is marked as not a CA and is signed through "BC" with a fresh SecureRandom.
	 */
	public static X509Certificate crearCert(PublicKey subjectPK,
			PrivateKey issuerSK, PublicKey issuerPK, String issuerN,
			String subjectN, long serialN, int dias, String algoritmo)
			throws Exception {

		v3CertGen.reset();
		v3CertGen.setSerialNumber(BigInteger.valueOf(serialN));
		v3CertGen.setIssuerDN(new X509Name(issuerN));
		v3CertGen.setNotBefore(new Date(System.currentTimeMillis()));

		v3CertGen.setNotAfter(new Date(System.currentTimeMillis() + dias * 30L
				* 24 * 60 * 60 * 1000));

		v3CertGen.setSubjectDN(new X509Name(subjectN));

		v3CertGen.setPublicKey(subjectPK);
		v3CertGen.setSignatureAlgorithm(algoritmo);

		v3CertGen.addExtension(X509Extensions.SubjectKeyIdentifier, false,
				createSubjectKeyId(subjectPK));

		v3CertGen.addExtension(X509Extensions.AuthorityKeyIdentifier, false,
				createAuthorityKeyId(issuerPK));

		v3CertGen.addExtension(X509Extensions.BasicConstraints, false,
				new BasicConstraints(false));

		/*
		 * DataEncipherment = 0x10, 0001 0000 DigitalSignature =
		 * 0x80, 1000 0000 sum: 1001 0000 = 0x90
		 */
		v3CertGen.addExtension(X509Extensions.KeyUsage, false, new KeyUsage(
				KeyUsage.digitalSignature | KeyUsage.dataEncipherment));

		X509Certificate cert = v3CertGen
				.generateX509Certificate(issuerSK, "BC",new SecureRandom());

		// A dias of zero or less puts notAfter no later than now, so this check can throw
		// CertificateExpiredException.
		cert.checkValidity(new Date());
		// Throws unless issuerSK and issuerPK are a matching pair.
		cert.verify(issuerPK);

		return cert;

	}

}
