/*
 * Turns a PKCS#10 certificate request read from a DER file into a certificate under a CA kept in a
 * PKCS12 store, with all input read interactively. doAction asks for the output directory, the CA
 * store and its password, and the request path. It takes the public key and subject from the
 * request, then asks for validity days, serial and signature algorithm. It passes these, with the
 * CA key and certificate, to CertificateUtils.crearCert and writes the result to user.cer. The
 * flow matches CertificateRenewModule, except that the key and subject come from a request instead
 * of an old certificate.
 */
package es.dalvotix.modules;

import es.dalvotix.util.CertificateUtils;
import es.dalvotix.util.JavaCriptographyServices;
import es.dalvotix.util.StdIOProcessor;
import es.dalvotix.util.X509Subject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ResourceBundle;

import org.bouncycastle.jce.PKCS10CertificationRequest;

public class DER2CERModule extends Module {

    ResourceBundle mensajes;

    public DER2CERModule(ResourceBundle mensajes) {
        // Matches the --signDER key that ModuleLoader maps to this class.
        invocationParameterName = "--signDER";
        this.mensajes = mensajes;
    }

    @Override
    public void doAction() throws Exception {
        String cerPath = null,
                pfxCaPath = null,
                pfxCaPassword = null,
                derPath = null;

        PrivateKey caPrivKey = null;
        PublicKey pubKey = null;

        Certificate newcer = null;
        X509Certificate caCer = null;

        PKCS10CertificationRequest pkcs10Der = null;

        String subject = null,
                signAlgorithm = null;

        KeyStore ks = null;

        long serialNumber = 0L;
        int expirationDays = 0;

        File derFile = null;
        byte[] pkcs10Bytes = null;

        boolean repeat = false;

        cerPath = StdIOProcessor.leer(mensajes.getString("DER2CER_CERPathQuestion"));
        File cerDir = new File(cerPath);
        if (!cerDir.exists()) {
            cerDir.mkdirs();
        }
        // Asks for the store path until it exists, then reads its password once.
        do {
            pfxCaPath = StdIOProcessor.leer(mensajes.getString("DER2CER_PFXCAPathQuestion"));
            if (!(new File(pfxCaPath).exists())) {
                repeat = true;
            } else {
                repeat = false;
                pfxCaPassword = StdIOProcessor.leer(mensajes.getString("DER2CER_PFXCAPasswordQuestion"));
            }
        } while (repeat);
        // Repeats until the request file exists; its contents are only examined when parsed below.
        do {
            repeat = false;
            derPath = StdIOProcessor.leer(mensajes.getString("DER2CER_DERPathQuestion"));
            derFile = new File(derPath);
            if (!(derFile.exists())) {
                repeat = true;
            }
        } while (repeat);
        // The buffer is sized from the file length cast to int, and readFully fills exactly that
        // many bytes or throws EOFException if the stream ends first.
        pkcs10Bytes = new byte[(int) derFile.length()];
        try (DataInputStream derInput = new DataInputStream(new FileInputStream(derPath))) {
            derInput.readFully(pkcs10Bytes);
        }
        // Bouncy Castle parses the request from the raw bytes; its public key and decoded subject
        // are passed on as the new certificate's key and subject name.
        pkcs10Der = new PKCS10CertificationRequest(pkcs10Bytes);
        pubKey = pkcs10Der.getPublicKey();
        subject = X509Subject.decodeX509Subject(pkcs10Der.getCertificationRequestInfo().getSubject().toString());
        // Numeric loops retry only on NumberFormatException; any integer, zero or negative
        // included, ends the loop.
        do {
            repeat = false;
            try {
                expirationDays = Integer.parseInt(
                        StdIOProcessor.leer(mensajes.getString("DER2CER_CERExpirationTimeQuestion")));
            } catch (NumberFormatException e) {
                repeat = true;
                System.out.println(mensajes.getString("DER2CER_pleaseNumeric"));
            }
        } while (repeat);
        do {
            repeat = false;
            try {
                serialNumber = Long.parseLong(
                        StdIOProcessor.leer(mensajes.getString("DER2CER_CERSerialNumberQuestion")));
            } catch (NumberFormatException e) {
                repeat = true;
                System.out.println(mensajes.getString("DER2CER_pleaseNumeric"));
            }
        } while (repeat);
        signAlgorithm = StdIOProcessor.seleccionarOpcion(mensajes.getString("DER2CER_CERSignAlgoritmQuestion"),
                JavaCriptographyServices.getCryptoImpls("Signature"));

        // Opens the CA store through the BC provider and reads the aliases CApriv and CA, as
        // written by NewCaModule; the key is fetched with a null key password.
        ks = KeyStore.getInstance("PKCS12", "BC");
        try (FileInputStream pfxInput = new FileInputStream(pfxCaPath)) {
            ks.load(pfxInput, pfxCaPassword.toCharArray());
        }
        caPrivKey = (PrivateKey) ks.getKey("CApriv", null);
        caCer = (X509Certificate) ks.getCertificate("CA");

        // The CA public key and decoded CA subject are taken straight from the stored CA
        // certificate.
        newcer = CertificateUtils.crearCert(pubKey, caPrivKey, caCer.getPublicKey(), X509Subject.decodeX509Subject(caCer.getSubjectDN().toString()),
                subject, serialNumber, expirationDays, signAlgorithm);

        // Writes to user.cer in the chosen directory, replacing any existing file; errors are
        // printed and doAction still returns normally.
        try (FileOutputStream outputStream = new FileOutputStream(cerPath + "/user.cer")) {
            outputStream.write(newcer.getEncoded());
        } catch (Exception e) {
            System.out.println(mensajes.getString("DER2CER_DERSaveError") + e.toString());
        }
    }
}
