/*
 * Reissues an existing X.509 certificate under a CA held in a PKCS12 file, reading every choice
 * from standard input. doAction asks for an output directory, the old certificate's path and the
 * CA store with its password. It takes the public key and subject from the old certificate, then
 * asks for validity days, serial and signature algorithm. It loads the CA key and certificate from
 * the store and writes the new certificate to newcer.cer. All prompts come from the bundle given
 * to the constructor, so that bundle must hold every key used here.
 */
package es.dalvotix.modules;

import es.dalvotix.util.CertificateUtils;
import es.dalvotix.util.JavaCriptographyServices;
import es.dalvotix.util.StdIOProcessor;
import es.dalvotix.util.X509Subject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ResourceBundle;

public class CertificateRenewModule extends Module {

    /**
     * Message bundle for every prompt and error text; set once by the constructor.
     */
    ResourceBundle mensajes;

    public CertificateRenewModule(ResourceBundle mensajes) {
        // Same switch as the key under which ModuleLoader maps this class.
        invocationParameterName = "--renewCER";
        this.mensajes = mensajes;
    }

    @Override
    public void doAction() throws Exception {
        String cerPath = null,
                newCerPath = null,
                pfxCaPath = null,
                pfxCaPassword = null;

        PrivateKey caPrivKey = null;
        PublicKey caPubKey = null,
                pubKey = null;
        X509Certificate cer = null,
                caCer = null;
        Certificate newcer = null;

        String caSubject = null;
        String subject = null;
        String signAlgorithm = null;

        KeyStore ks = null;

        int expirationDays = 0;
        long lastSerial = 0L;

        boolean repeat = false;

        // The output directory and any missing parents are created if absent.
        newCerPath = StdIOProcessor.leer(mensajes.getString("CertificateRenew_newCERPathQuestion"));
        File newCerDir = new File(newCerPath);
        if (!newCerDir.exists()) {
            newCerDir.mkdirs();
        }
        // Loops until the typed path exists on disk; nothing else about the file is checked here.
        do {
            cerPath = StdIOProcessor.leer(mensajes.getString("CertificateRenew_CERPathQuestion"));
            if (!(new File(cerPath).exists())) {
                repeat = true;
            } else {
                repeat = false;
            }
        } while (repeat);

		// The password is asked only after a CA store path has been accepted.
		do {
            pfxCaPath = StdIOProcessor.leer(mensajes.getString("CertificateRenew_PFXCAPathQuestion"));
            if (!(new File(pfxCaPath).exists())) {
                repeat = true;
            } else {
                repeat = false;
                pfxCaPassword = StdIOProcessor.leer(mensajes.getString("CertificateRenew_PFXCAPasswordQuestion"));
            }
        } while (repeat);

        try (FileInputStream inputCert = new FileInputStream(cerPath)) {
            cer = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(inputCert);
        }

        pubKey = cer.getPublicKey();
        subject = X509Subject.decodeX509Subject(cer.getSubjectDN().toString());
        // longValue keeps only the low 64 bits of the BigInteger serial; the value is only
        // displayed and is then replaced by the number typed below.
        lastSerial = cer.getSerialNumber().longValue();

        System.out.println(mensajes.getString("CertificateRenew_lastSerial") + " " + lastSerial);
        // Each numeric prompt resets repeat first and sets it only on a parse failure, so the loop
        // ends on the first valid integer; zero and negative values are accepted.
        do {
            repeat = false;
            try {
                expirationDays = Integer.parseInt(
                        StdIOProcessor.leer(mensajes.getString("CertificateRenew_CERExpirationTimeQuestion")));
            } catch (NumberFormatException e) {
                repeat = true;
                System.out.println(mensajes.getString("CertificateRenew_pleaseNumeric"));
            }
        } while (repeat);
        do {
            repeat = false;
            try {
                lastSerial = Long.parseLong(
                        StdIOProcessor.leer(mensajes.getString("CertificateRenew_CERSerialNumberQuestion")));
            } catch (NumberFormatException e) {
                repeat = true;
                System.out.println(mensajes.getString("CertificateRenew_pleaseNumeric"));
            }
        } while (repeat);
        signAlgorithm = StdIOProcessor.seleccionarOpcion(mensajes.getString("CertificateRenew_CERSignAlgoritmQuestion"),
                JavaCriptographyServices.getCryptoImpls("Signature"));

        // The CA store is read through the Bouncy Castle provider installed in main; the key and
        // certificate are read under the aliases CApriv and CA, the ones NewCaModule writes.
        ks = KeyStore.getInstance("PKCS12", "BC");
        try (FileInputStream pfxInput = new FileInputStream(pfxCaPath)) {
            ks.load(pfxInput, pfxCaPassword.toCharArray());
        }
        // The private key entry is fetched with a null key password.
        caPrivKey = (PrivateKey) ks.getKey("CApriv", null);
        caCer = (X509Certificate) ks.getCertificate("CA");

        if (caCer == null) {
            System.out.println("caCer es null");
        }
        caPubKey = caCer.getPublicKey();
        if (caPubKey == null) {
            System.out.println("caPubKey es null");
        }

        caSubject = X509Subject.decodeX509Subject(caCer.getSubjectDN().toString());

        System.out.println(caSubject);
        System.out.println();
        System.out.println(subject);

        // Passes the old certificate's public key and subject, the CA private key, CA public key
        // and CA subject, and the typed serial, days and algorithm to CertificateUtils.crearCert.
        newcer = CertificateUtils.crearCert(pubKey, caPrivKey, caPubKey, caSubject, subject,
                lastSerial, expirationDays, signAlgorithm);
        // Output always goes to newcer.cer in the chosen directory, replacing any earlier file; a
        // write failure is printed but not rethrown, so doAction still returns normally.
        try (FileOutputStream outputStream = new FileOutputStream(newCerPath + "/newcer.cer")) {
            outputStream.write(newcer.getEncoded());
        } catch (Exception e) {
            System.out.println(mensajes.getString("CertificateRenew_DERSaveError") + e.toString());
        }
    }
}
