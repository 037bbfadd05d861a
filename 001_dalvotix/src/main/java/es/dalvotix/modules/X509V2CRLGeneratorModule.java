/*
 * Writes a certificate revocation list signed by a CA that is kept in a PKCS12 store, working from
 * console prompts. It asks for the store path until the file exists, then the store password, the
 * output folder and a validity count. It loads the CA key and certificate and sets the issuer, the
 * dates and the signature algorithm. It then adds one entry per certificate file the user names,
 * and finally signs the list and writes it.
 */
package es.dalvotix.modules;

import es.dalvotix.util.JavaCriptographyServices;
import es.dalvotix.util.StdIOProcessor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.ResourceBundle;

import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.jce.X509V2CRLGenerator;

/*
*	Modulo para generar una lista de revocación
*/

public class X509V2CRLGeneratorModule extends Module{

	ResourceBundle mensajes;
	public X509V2CRLGeneratorModule(ResourceBundle mensajes) {
		this.invocationParameterName = "--newCRL";
		this.mensajes = mensajes;
	}
	
  	/*
  	 * Crea la lista de revocación
  	 */
	public void doAction() throws Exception{

		    FileInputStream fis=null; 
		    
		    FileOutputStream crlFOS=null; 
		    X509Certificate revoked = null;
		    CertificateFactory fact = CertificateFactory.getInstance("X.509");
		    PrivateKey caK = null;
			
		    X509V2CRLGenerator crlGen = new X509V2CRLGenerator();
		    
		    X509CRL crl;
		    
		    // Starting with the localized "yes" text makes the revocation loop below run at least
		    // once.
		    String respuesta = mensajes.getString("CRLGenerator_yes");
		    
		    
		    String pfxCAPath = null;
			String pfxCAPassword = null;
			String crlPath = null;
			String cerPath = null;
			
		    
		    boolean terminado = false;
			// Only the path is asked again, and only while no file exists there; the password is
			// read once, after a path is found.
			while (!terminado) {
			pfxCAPath = StdIOProcessor.leer(mensajes.getString("CRLGenerator_PFXCAPathQuestion"));
				
			File fich = new File(pfxCAPath);
				
			if (!fich.exists()) {
				terminado = false;
			} else {
				pfxCAPassword = StdIOProcessor.leer(mensajes.getString("CRLGenerator_PFXCAPasswordQuestion"));
				terminado = true;
			}
		}
		
		    crlPath=StdIOProcessor.leer(mensajes.getString("CRLGenerator_CRLPath")); 

			File dirCRL = new File(crlPath);
			// mkdirs also creates any missing parent folders, so a nested output path works.
			if (!dirCRL.exists())
				dirCRL.mkdirs();
		    	
			boolean finish = false;
			int CRLExpirationDays=0;
			while (!finish){
				try {
					CRLExpirationDays = Integer.parseInt(StdIOProcessor.leer(mensajes.getString("CRLGenerator_CRLExpirationTimeQuestion")));
					finish = true;
				} catch (NumberFormatException e) {
					System.out.println(mensajes.getString("CRLGenerator_pleaseNumeric"));
				}
			}
			
		    // Needs the Bouncy Castle provider registered as "BC"; otherwise getInstance throws
		    // NoSuchProviderException.
		    KeyStore pfxCA = KeyStore.getInstance("PKCS12", "BC");
			try (FileInputStream pfxCAInput = new FileInputStream(pfxCAPath)) {
				pfxCA.load(pfxCAInput,pfxCAPassword.toCharArray());
			}
		    
		    // The key is read under alias "CApriv" and the certificate under alias "CA", so the
		    // store must use those names.
		    caK = (PrivateKey)pfxCA.getKey("CApriv", null);
		    X509Certificate cer = (X509Certificate) pfxCA.getCertificate("CA");
		    
		    String caName = cer.getSubjectDN().toString();
			
		    // The issuer is taken from the CA certificate's subject, so the list names the same
		    // entity that signed it.
		    crlGen.setIssuerDN(new X509Name(caName));
		    
		    crlGen.setThisUpdate(new Date ( System.currentTimeMillis()) );
		    // Each unit of input is 30 days, and the 30L keeps the arithmetic in long: an input of
		    // 12 gives 12 × 2,592,000,000 ms, which is 360 days.
		    crlGen.setNextUpdate(new Date( System.currentTimeMillis() + CRLExpirationDays * 30L * 24 * 60 * 60 * 1000) );
		    // The choices are every Signature algorithm name offered by the registered providers.
		    crlGen.setSignatureAlgorithm(StdIOProcessor.seleccionarOpcion(mensajes.getString("CRLGenerator_CRLSignAlgoritmQuestion"), JavaCriptographyServices.getCryptoImpls("Signature")));
		    
		    
		    while(respuesta.equals(mensajes.getString("CRLGenerator_yes")))
		    {
		    	terminado = false;
		    	cerPath= null;
		    	// Asks for a path again until one names an existing file.
		    	while (!terminado)
		    	{
					cerPath = StdIOProcessor.leer(mensajes.getString("CRLGenerator_CERPathQuestion"));
					File fich = new File(cerPath);
					
					if (!fich.exists())
					{
						terminado = false;
					} else{
						
						terminado = true;
					}
		    	}
				
		    	fis= new FileInputStream(cerPath);
		    	revoked = null;
				// A file that does not parse as X.509 is reported and skipped. Resetting revoked
				// first keeps the previous certificate from being added again.
				try {revoked = (X509Certificate)fact.generateCertificate(fis);}
				catch (CertificateException e) {System.out.println(mensajes.getString("CRLGenerator_invalidCER")+e.getMessage());}
				fis.close();
		    
		    	// motivo de revocación 0: sin especificar
		    	if (revoked != null)
		    		crlGen.addCRLEntry(revoked.getSerialNumber(), new Date(System.currentTimeMillis()),0);
		    	terminado=false; 
		    	// The answer is trimmed and must match the localized yes or no exactly; any other
		    	// text asks again.
		    	while(!terminado) {
		    		respuesta = StdIOProcessor.leer(mensajes.getString("CRLGenerator_otherCertificateQuestion")).trim();
		    		if (respuesta.equals(mensajes.getString("CRLGenerator_yes")) || respuesta.equals(mensajes.getString("CRLGenerator_no"))) terminado=true;
		    		}
		    	}
		    
		    try{
		    // Signing or writing errors are printed rather than thrown. The finally block closes
		    // the stream only if it was opened, and the file name is fixed, so an earlier list in
		    // that folder is overwritten.
		    crl = crlGen.generateX509CRL(caK);
		    crlFOS=new FileOutputStream(crlPath+ "/caCRL.crl");
		    
		    crlFOS.write(crl.getEncoded() );
	        }
		    catch(Exception e){System.out.println("Error"+e.toString());}
		    finally {if (crlFOS != null) crlFOS.close();}
		    
		   
	
}
	
}
