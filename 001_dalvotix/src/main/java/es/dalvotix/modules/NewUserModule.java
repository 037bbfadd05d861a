package es.dalvotix.modules;

import es.dalvotix.util.CertificateUtils;
import es.dalvotix.util.GeneraClaves;
import es.dalvotix.util.JavaCriptographyServices;
import es.dalvotix.util.StdIOProcessor;
import es.dalvotix.util.X509Subject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ResourceBundle;

/**
 * Modulo para la generación de usuarios
 */
public class NewUserModule extends Module {

	/**
	 * Inicializa los atributos relativos a la creacion de un modulo
	 * @param mensajes
	 */
	ResourceBundle mensajes;
	public NewUserModule(ResourceBundle mensajes) {
		this.invocationParameterName = "--newUser";
		this.mensajes = mensajes;
	}
	
  	/*
  	 * Crea Usuarios
  	 */
public void doAction() throws Exception{
		PrivateKey caK = null;
		X509Certificate caCER = null;
		PublicKey caPK = null;
		
		PrivateKey subjectK = null;
		X509Certificate subjectCER = null;
		PublicKey subjectPK = null;
		
		String algoritmos[] = null;
		String algoritmoSeleccionado = null;	
		String subjectName = null;
		String issuerName = null;

		long serialNumber=0;
		
		KeyPair subjectKeyPair = null;
		
		String cerPath;
		String pfxPath;
		String pfxCAPath = null;
		String pfxCAPassword = null; 

		
		/*
		*	Peguntar por la ruta donde se guardará el certificado del nuevo usuario
		*/
		cerPath = StdIOProcessor.leer(mensajes.getString("newUser_CERPathQuestion"));
		
		File dirCER = new File(cerPath);
		if (!dirCER.exists())
			dirCER.mkdirs();
		
		/*
		*	Preguntar por la ruta donde se guardará el almacén que va a tener dentro del certificado del usuario 
		*/
		pfxPath = StdIOProcessor.leer(mensajes.getString("newUser_PFXPathQuestion"));
		
		File dirPFX = new File(pfxPath);
		if (!dirPFX.exists())
			dirPFX.mkdirs();
		
		/*
		*	Bucle para que el usuario introduzca un path con el almacén de la entidad fimadora hasta que el path sea correcto
		*/
		boolean terminado = false;
		// The loop repeats until the path exists, and the password is asked only once, so a wrong
		// password fails when the store is loaded, not here.
		while (!terminado) {
			pfxCAPath = StdIOProcessor.leer(mensajes.getString("newUser_PFXCAPathQuestion"));
				
			File fich = new File(pfxCAPath);
				
			if (!fich.exists()) {
				terminado = false;
			} else {
			// si existe, pedimos la password del almacén de la entidad firmadora y salimos del bucle
				pfxCAPassword = StdIOProcessor.leer(mensajes.getString("newUser_PFXCAPasswordQuestion"));
				terminado = true;
			}
		}
		
		/*
		*	Pedir todos los datos relativos al nuevo usuario
		*/
		/*OJO
		*Necesario hacer una comprobación de datos mediante "do{}while{}" ya que es posible que el nuevo usuario
		*introduzca datos incorrectos provocando una excepción al generar el certificado
		*/
		System.out.println(mensajes.getString("newUser_datosUsuario"));
		// Each answer is encoded with the platform default charset and those bytes are decoded as
		// Cp852, so ASCII input comes through unchanged whatever the platform.
		String userName = new String(StdIOProcessor.leer(mensajes.getString("newUser_userNameQuestion")).getBytes(),"Cp852");
		String departmentName = new String(StdIOProcessor.leer(mensajes.getString("newUser_departamentNameQuestion")).getBytes(), "Cp852");
		String organizationName = new String(StdIOProcessor.leer(mensajes.getString("newUser_organizationNameQuestion")).getBytes(), "Cp852");
		String cityName = new String(StdIOProcessor.leer(mensajes.getString("newUser_cityNameQuestion")).getBytes(), "Cp852");
		String countryCode = new String(StdIOProcessor.leer(mensajes.getString("newUser_countryCodeQuestion")).getBytes(),"Cp852");
		String postalCode = new String(StdIOProcessor.leer(mensajes.getString("newUser_postalCodeQuestion")).getBytes(),"Cp852");
		String userEmail = new String(StdIOProcessor.leer(mensajes.getString("newUser_emailQuestion")).getBytes(),"Cp852");
		String userPfxPassword = new String(StdIOProcessor.leer(mensajes.getString("newUser_userPFXPasswordQuestion")).getBytes(),"Cp852");

		// El código de país va en C y el código postal en PostalCode.
		String userSubject = "C="+countryCode + ", PostalCode="+postalCode + ", L= "+cityName + ", O="+organizationName+", OU="+departmentName+", CN="+userName+", EmailAddress="+userEmail;

		// The result is used unchanged as the subject name of the new certificate.
		userSubject = X509Subject.decodeX509Subject(userSubject);
		
		/*
		*	Pedir el tiempo de validez del certificado del nuevo usuario
		*/
		boolean finish = false;
		// No range check is made here; the value is multiplied by 30 when the certificate is
		// built, so 12 gives 360 days of validity.
		int CERExpirationDays=0;
		while (!finish){
			try {
				CERExpirationDays = Integer.parseInt(StdIOProcessor.leer(mensajes.getString("newUser_CERExpirationTimeQuestion")));
				finish = true;
			} catch (NumberFormatException e) {
				System.out.println(mensajes.getString("newUser_pleaseNumeric"));
			}
		}
		
		/*
		*	Pedir el número de serie del certificado del nuevo usuario
		*/
		finish = false;
		while (!finish){
			try {
				// Any long is accepted, and it is not checked against serials already issued by
				// the same CA.
				serialNumber = Long.parseLong(StdIOProcessor.leer(mensajes.getString("newUser_CERSerialNumberQuestion")));
				finish = true;
			} catch (NumberFormatException e) {
				System.out.println(mensajes.getString("newUser_pleaseNumeric"));
			}
		}
		

		
		
		/*
		*	obtener la clave privada, la clave pública, el certificado de la entidad firmadora
		*/
		
		KeyStore pfxCA = KeyStore.getInstance("PKCS12", "BC");
		// The CA store must hold a key under "CApriv", readable without a key password, and a
		// certificate under "CA"; a missing "CA" alias leaves caCER null and fails on the next
		// line.
		try (FileInputStream pfxCAInput = new FileInputStream(pfxCAPath)) {
			pfxCA.load(pfxCAInput,pfxCAPassword.toCharArray());
		}
		caK = (PrivateKey)pfxCA.getKey("CApriv", null);
		caCER = (X509Certificate) pfxCA.getCertificate("CA");
		caPK = caCER.getPublicKey();
		
		// The issuer name is taken from the CA certificate's subject so the new certificate names
		// that CA as its issuer.
		issuerName = X509Subject.decodeX509Subject(caCER.getSubjectDN().toString());
		
		/*
		*	Comprobar qué algoritmo se va usar para la generación de claves del nuevo usuario
		*/
		algoritmos = JavaCriptographyServices.getCryptoImpls("KeyPairGenerator");
		

		// The options are every KeyPairGenerator algorithm and alias known to any installed
		// provider.
		algoritmoSeleccionado = StdIOProcessor.seleccionarOpcion(mensajes.getString("newUser_algorithmQuestion"), algoritmos);
		
		
		/*
		*	Pedir el tamano de clave que va a utilizar el nuevo usuario
		*/
		
		int keySize = 1024;
		boolean finish2 = false;
		while (!finish2){
			try {
				keySize = Integer.parseInt(StdIOProcessor.leer(mensajes.getString("newUser_keySizeQuestion")));
				finish2 = true;
			} catch (NumberFormatException e) {
				System.out.println(mensajes.getString("newCA_pleaseNumeric"));
			}
		}
		
		// This is null if the algorithm name is unknown, and getPrivate then throws.
		subjectKeyPair = GeneraClaves.generaParClaves(keySize, algoritmoSeleccionado);
		
		/*
		*	Obtener la clave privada y la clave pública del nuevo usuario
		*/
		
		subjectK = subjectKeyPair.getPrivate();
		subjectPK = subjectKeyPair.getPublic();
		
		/*
		*	Obtener el nombre del usuario
		*/
		subjectName = userSubject;
		
		/*
		*	Pedir el algoritmo de firma del certificado del nuevo usuario
		*/
		String algSeleccionado = StdIOProcessor.seleccionarOpcion(mensajes.getString("newUser_CERSignAlgoritmQuestion"), JavaCriptographyServices.getCryptoImpls("Signature"));
		/*
		*	Generamos el certificado del nuevo usuario
		*/
		  subjectCER = CertificateUtils.crearCert
			(subjectPK,caK, caPK, issuerName, subjectName, serialNumber,CERExpirationDays,algSeleccionado);

		/*
		* Guardar el certificado 
		*/
		
		try (OutputStream certOutputStream = new FileOutputStream(cerPath + "/user.cer")) {
			// The file name is fixed, so an earlier user.cer in the same folder is overwritten; a
			// failure here is only printed and the store is still written.
			certOutputStream.write(subjectCER.getEncoded());
		} catch (Exception ex) {
			System.out.println(mensajes.getString("newUser_CERSaveError")+ex.toString());
		}
		
		/*
		* Crear almacén del nuevo usuario con la clave privada del nuevo usuario y el certificado del nuevo usuario
		*/
		
		try {
			// setKeyEntry expects the chain to start with the key's own certificate, followed by
			// its issuer.
			Certificate chain[] = new Certificate[2];
			chain[1] = caCER; // la entidad firmadora
			chain[0] = subjectCER; // el nuevo usuario
			
			
			KeyStore pfxUSER = KeyStore.getInstance("PKCS12", "BC");
			// Loading with null creates an empty store, which must be done before any entry is
			// added.
			pfxUSER.load(null,null);
			// The user name after the Cp852 step becomes the alias, and the key entry has no
			// password of its own.
			pfxUSER.setKeyEntry(userName,subjectK,null,chain);
						
			try (OutputStream pkcs12 = new FileOutputStream(pfxPath + "/" + "user.pfx")) {
				// The whole store is protected with the password read into userPfxPassword.
				pfxUSER.store(pkcs12,userPfxPassword.toCharArray());
			}
		} catch (Exception ex) {
			System.out.println(mensajes.getString("newUser_PFXSaveError")+ex.getMessage());
		}
	}
	
}
