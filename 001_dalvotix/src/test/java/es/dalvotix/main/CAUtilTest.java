/*
 * Drives each CAUtil option end to end through ModuleLoader, feeding typed answers through one
 * shared stdin stream and capturing what the module prints. crearCA runs once for the class and
 * builds the CA under target/pruebas. Later tests sign with ca/ca.pfx and check their results
 * against that CA's certificate. Every answer list must follow the order in which the module asks
 * its questions, including answers that are rejected and then asked again. solicitar makes a fresh
 * request for the two tests that check or sign one.
 */
package es.dalvotix.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import es.dalvotix.modules.ModuleLoader;
import es.dalvotix.util.JavaCriptographyServices;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.ResourceBundle;

import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Cada opción se ejecuta como la une CAUtil: ModuleLoader crea el módulo y doAction lee las
 * respuestas de la entrada estándar.
 */
public class CAUtilTest {

	/** Entrada estándar que cada prueba llena con sus respuestas antes de ejecutar el módulo. */
	static class Respuestas extends InputStream {
		/**
		 * Answers for the current run; empty until llenar is called, so a read before that returns
		 * end of stream.
		 */
		private byte[] datos = new byte[0];
		private int pos;

		void llenar(String... lineas) {
			// The trailing newline ends the last answer as a full line; getBytes without a charset
			// uses the platform default.
			datos = (String.join("\n", lineas) + "\n").getBytes();
			pos = 0;
		}

		@Override
		public int read() {
			// Masking with 0xff returns bytes from 0x80 up as 128 to 255, so they are not mistaken
			// for the -1 end-of-stream value.
			return pos < datos.length ? datos[pos++] & 0xff : -1;
		}
	}

	/**
	 * One stream serves every run: System.in is read only once, so tests refill this stream
	 * instead of installing a new one.
	 */
	static final Respuestas entrada = new Respuestas();
	static final File dir = new File("target/pruebas");
	static ResourceBundle mensajes;
	static String salidaCA;
	static X509Certificate ca;

	@BeforeClass
	public static void crearCA() throws Exception {
		// StdIOProcessor toma System.in una sola vez, al cargarse.
		System.setIn(entrada);
		// Registers the BouncyCastle provider so that KeyStore.getInstance("PKCS12", "BC") in
		// almacen can find it.
		Security.insertProviderAt(new BouncyCastleProvider(), 2);
		mensajes = ResourceBundle.getBundle("Mensajes");
		// "doce" is not a number, so the module prints its numeric prompt and reads "12" next; the
		// newCA test looks for that prompt in salidaCA.
		salidaCA = ejecutar("--newCA", ruta("ca"), ruta("ca"), "Mi CA", "Sistemas", "Acme, S.A.", "Barcelona", "ES",
				"08001", "ca@acme.es", "secreto", "doce", "12", "RSA", menu("KeyPairGenerator", "RSA"), "1024",
				menu("Signature", "SHA1withRSA"));
		ca = certificado("ca/caCer.cer");
	}

	static String ruta(String nombre) {
		return new File(dir, nombre).getAbsolutePath();
	}

	static String menu(String tipo, String nombre) {
		// Menus are answered by position: the name's index in getCryptoImpls(tipo), as text, so a
		// name missing from the list gives "-1".
		return "" + Arrays.asList(JavaCriptographyServices.getCryptoImpls(tipo)).indexOf(nombre);
	}

	interface Accion {
		void run() throws Exception;
	}

	/** Devuelve lo que la acción escribe en System.out. */
	static String capturar(Accion accion) throws Exception {
		PrintStream salida = System.out;
		ByteArrayOutputStream texto = new ByteArrayOutputStream();
		// Autoflush makes each println reach the buffer before the buffer is read.
		System.setOut(new PrintStream(texto, true));
		try {
			accion.run();
		} finally {
			// Restored in finally so that a failing action does not leave later output captured.
			System.setOut(salida);
		}
		return texto.toString();
	}

	static String ejecutar(String opcion, String... respuestas) throws Exception {
		entrada.llenar(respuestas);
		// Each run gets a new module, chosen by the option name and given the message bundle.
		return capturar(() -> new ModuleLoader().getModule(opcion, mensajes).doAction());
	}

	static X509Certificate certificado(String nombre) throws Exception {
		return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new FileInputStream(ruta(nombre)));
	}

	static KeyStore almacen(String nombre, String password) throws Exception {
		KeyStore almacen = KeyStore.getInstance("PKCS12", "BC");
		almacen.load(new FileInputStream(ruta(nombre)), password.toCharArray());
		return almacen;
	}

	static PKCS10CertificationRequest solicitar() throws Exception {
		ejecutar("--newCertificateRequest", ruta("req"), ruta("req"), "Ana", "Compras", "Acme", "Madrid", "ES", "28001",
				"ana@acme.es", "clave2", menu("KeyPairGenerator", "RSA"), "1024", menu("Signature", "SHA1withRSA"));
		// The request is read back from the DER file that the module wrote under req.
		return new PKCS10CertificationRequest(Files.readAllBytes(new File(ruta("req/userDer.der")).toPath()));
	}

	@Test
	public void newCA() throws Exception {
		// The JDK lists the attributes in reverse order, writes the postal code as its OID and
		// quotes the organisation because it contains a comma.
		assertEquals("OID.2.5.4.17=08001, EMAILADDRESS=ca@acme.es, CN=Mi CA, OU=Sistemas, O=\"Acme, S.A.\", L=Barcelona, C=ES",
				ca.getSubjectDN().toString());
		// The certificate is self-signed, so it verifies with its own public key.
		ca.verify(ca.getPublicKey());
		KeyStore almacen = almacen("ca/ca.pfx", "secreto");
		assertEquals(ca, almacen.getCertificate("CA"));
		assertTrue(almacen.isKeyEntry("CApriv"));
		assertTrue(salidaCA.contains(mensajes.getString("newCA_pleaseNumeric")));
	}

	@Test
	public void newUser() throws Exception {
		// The first keystore path does not exist, so the module asks again and then takes
		// ca/ca.pfx; "5" becomes the serial number checked below.
		ejecutar("--newUser", ruta("user"), ruta("user"), ruta("no-existe.pfx"), ruta("ca/ca.pfx"), "secreto", "Juan",
				"Ventas", "Acme", "Girona", "ES", "17001", "juan@acme.es", "clave", "12", "5",
				menu("KeyPairGenerator", "RSA"), "1024", menu("Signature", "MD5withRSA"));
		X509Certificate usuario = certificado("user/user.cer");
		usuario.verify(ca.getPublicKey());
		assertEquals("OID.2.5.4.17=17001, EMAILADDRESS=juan@acme.es, CN=Juan, OU=Ventas, O=Acme, L=Girona, C=ES",
				usuario.getSubjectDN().toString());
		// Issuer and CA subject are compared as DER bytes rather than strings, so differences in
		// their text form don't matter.
		assertArrayEquals(ca.getSubjectX500Principal().getEncoded(), usuario.getIssuerX500Principal().getEncoded());
		assertEquals(BigInteger.valueOf(5), usuario.getSerialNumber());
		assertEquals(usuario, almacen("user/user.pfx", "clave").getCertificate("juan"));
	}

	@Test
	public void newCertificateRequest() throws Exception {
		PKCS10CertificationRequest peticion = solicitar();
		assertTrue(peticion.verify());
		// BouncyCastle prints the order C, L, O, OU, CN, E, PostalCode here, unlike the JDK string
		// checked in newCA.
		assertEquals("C=ES,L=Madrid,O=Acme,OU=Compras,CN=Ana,E=ana@acme.es,PostalCode=28001",
				peticion.getCertificationRequestInfo().getSubject().toString());
		// The PKCS#12 file must hold exactly one entry.
		assertEquals(1, almacen("req/userDer.pfx", "clave2").size());
	}

	@Test
	public void signDER() throws Exception {
		PKCS10CertificationRequest peticion = solicitar();
		ejecutar("--signDER", ruta("firmado"), ruta("ca/ca.pfx"), "secreto", ruta("req/userDer.der"), "12", "7",
				menu("Signature", "SHA1withRSA"));
		X509Certificate firmado = certificado("firmado/user.cer");
		firmado.verify(ca.getPublicKey());
		// Signing keeps the requester's key and subject, and only the issuer changes to the CA.
		assertEquals(peticion.getPublicKey(), firmado.getPublicKey());
		assertArrayEquals(peticion.getCertificationRequestInfo().getSubject().getEncoded(),
				firmado.getSubjectX500Principal().getEncoded());
		assertArrayEquals(ca.getSubjectX500Principal().getEncoded(), firmado.getIssuerX500Principal().getEncoded());
	}

	@Test
	public void renewCER() throws Exception {
		// The missing .cer path is rejected and asked again before caCer.cer is taken; the result
		// keeps the CA's own key and subject.
		ejecutar("--renewCER", ruta("renovado"), ruta("no-existe.cer"), ruta("ca/caCer.cer"), ruta("ca/ca.pfx"), "secreto",
				"24", "9", menu("Signature", "SHA1withRSA"));
		X509Certificate renovado = certificado("renovado/newcer.cer");
		renovado.verify(ca.getPublicKey());
		assertEquals(ca.getPublicKey(), renovado.getPublicKey());
		assertArrayEquals(ca.getSubjectX500Principal().getEncoded(), renovado.getSubjectX500Principal().getEncoded());
		assertEquals(BigInteger.valueOf(9), renovado.getSerialNumber());
		// The renewed certificate must end later than the original one.
		assertTrue(renovado.getNotAfter().after(ca.getNotAfter()));
	}

	@Test
	public void newCRL() throws Exception {
		// Revokes the CA's own certificate. The missing path and the answer "quizas" each make the
		// module ask a question twice before the bundle's "no" ends the list.
		String salida = ejecutar("--newCRL", ruta("ca/ca.pfx"), "secreto", ruta("crl"), "1", menu("Signature", "SHA1withRSA"),
				ruta("no-existe.cer"), ruta("ca/caCer.cer"), "quizas", mensajes.getString("CRLGenerator_no"));
		X509CRL crl = (X509CRL) CertificateFactory.getInstance("X.509")
				.generateCRL(new FileInputStream(ruta("crl/caCRL.crl")));
		crl.verify(ca.getPublicKey());
		assertArrayEquals(ca.getSubjectX500Principal().getEncoded(), crl.getIssuerX500Principal().getEncoded());
		// The CRL must list the CA's serial number and nothing else.
		assertNotNull(crl.getRevokedCertificate(ca.getSerialNumber()));
		assertEquals(1, crl.getRevokedCertificates().size());
		// Splitting with limit -1 keeps trailing empty parts, so the number of parts minus one
		// counts the occurrences: 2 means the question was asked twice.
		assertEquals(2, salida.split(mensajes.getString("CRLGenerator_CERPathQuestion"), -1).length - 1);
		// \Q quotes the message so that any regex characters in it match literally.
		assertEquals(2, salida.split("\\Q" + mensajes.getString("CRLGenerator_otherCertificateQuestion"), -1).length - 1);
	}

	@Test
	public void usageSinOpcionYConOpcionDesconocida() throws Exception {
		// Both an empty argument list and an unknown option must print the usage text.
		for (String[] args : new String[][] { {}, { "--nada" } }) {
			String texto = capturar(() -> CAUtil.main(args));
			assertTrue(texto.startsWith(mensajes.getString("main_usageParameters")));
			for (String opcion : new String[] { "--newCA", "--newUser", "--newCertificateRequest", "--signDER",
					"--renewCER", "--newCRL" }) {
				// Each option must be followed by a line separator, that is, it must end its own
				// line.
				assertTrue(opcion, texto.contains(opcion + System.lineSeparator()));
			}
		}
	}
}
