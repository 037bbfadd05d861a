/*
 * Creates a user key pair and a PKCS#10 certificate request for it. It reads the user's name
 * fields, a store password, the key algorithm and size, and the signature algorithm from standard
 * input. The request is written in DER form to userDer.der, which is the input DER2CERModule
 * reads. The private key goes into a PKCS12 file, userDer.pfx, with a certificate from
 * CertificateUtils.crearCertMaestro, under the user name as alias.
 */
package es.dalvotix.modules;

import es.dalvotix.util.CertificateUtils;
import es.dalvotix.util.GeneraClaves;
import es.dalvotix.util.JavaCriptographyServices;
import es.dalvotix.util.StdIOProcessor;
import es.dalvotix.util.X509Subject;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ResourceBundle;

import org.bouncycastle.asn1.DERConstructedSet;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.jce.PKCS10CertificationRequest;

public class NewCertificateRequestModule extends Module {

    ResourceBundle mensajes;

    public NewCertificateRequestModule(ResourceBundle mensajes) {
        invocationParameterName = "--newCertificateRequest";
        this.mensajes = mensajes;
    }

    @Override
    public void doAction() throws Exception {

        String derPath = null,
                pfxPath = null,
                department = null,
                organization = null,
                city = null,
                country = null,
                postalCode = null,
                pfxPassword = null,
                email = null,
                subject = null,
                userName = null,
                keyAlgorithm = null,
                signAlgorithm = null;
        // The initial 1024 is always replaced by the parsed size before use.
        int keySize = 1024;

        boolean repeat = false;

        PrivateKey privateKey = null;
        PublicKey publicKey = null;
        KeyPair keyPair = null;
        PKCS10CertificationRequest pkcs10Der = null;
        Certificate[] chain = new Certificate[2];
        X509Certificate certificate = null;

        // The output directories for the request and the PFX, with any missing parents, are
        // created when absent.
        derPath = StdIOProcessor.leer(mensajes.getString("newCertificateRequest_DERPathQuestion"));
        File derDir = new File(derPath);
        if (!derDir.exists()) {
            derDir.mkdirs();
        }
        pfxPath = StdIOProcessor.leer(mensajes.getString("newCertificateRequest_PFXPathQuestion"));
        File pfxDir = new File(pfxPath);
        if (!pfxDir.exists()) {
            pfxDir.mkdirs();
        }
        // Same round trip as for the CA fields: default-charset bytes decoded as Cp852, so text is
        // kept only where both encodings agree.
        userName = new String(StdIOProcessor.leer(mensajes.getString("newCertificateRequest_userNameQuestion")).getBytes(), "Cp852");
        department = new String(StdIOProcessor.leer(mensajes.getString("newCertificateRequest_userDepartamentQuestion")).getBytes(), "Cp852");
        organization = new String(StdIOProcessor.leer(mensajes.getString("newCertificateRequest_userOrganizationQuestion")).getBytes(), "Cp852");
        city = new String(StdIOProcessor.leer(mensajes.getString("newCertificateRequest_userCityQuestion")).getBytes(), "Cp852");
        country = new String(StdIOProcessor.leer(mensajes.getString("newCertificateRequest_userCountryQuestion")).getBytes(), "Cp852");
        postalCode = new String(StdIOProcessor.leer(mensajes.getString("newCertificateRequest_userPostalCodeQuestion")).getBytes(), "Cp852");
        email = new String(StdIOProcessor.leer(mensajes.getString("newCertificateRequest_userEmailQuestion")).getBytes(), "Cp852");
        pfxPassword = new String(StdIOProcessor.leer(mensajes.getString("newCertificateRequest_userPFXPasswordQuestion")).getBytes(), "Cp852");

        // The attribute order is C, PostalCode, L, O, OU, CN, EmailAddress; the same decoded
        // subject feeds both the request and the local certificate.
        subject = X509Subject.decodeX509Subject("C=" + country + ", PostalCode=" + postalCode + ", L= " + city
                + ", O=" + organization + ", OU=" + department + ", CN=" + userName + ", EmailAddress=" + email);
        keyAlgorithm = StdIOProcessor.seleccionarOpcion(mensajes.getString("newCertificateRequest_algorithmQuestion"),
                JavaCriptographyServices.getCryptoImpls("KeyPairGenerator"));
        // Retries until an integer parses; zero and negatives are accepted here and handed to the
        // key generator.
        do {
            repeat = false;
            try {
                keySize = Integer.parseInt(
                        StdIOProcessor.leer(mensajes.getString("newCertificateRequest_keySizeQuestion")));
            } catch (NumberFormatException e) {
                repeat = true;
                System.out.println(mensajes.getString("newCertificateRequest_pleaseNumeric"));
            }
        } while (repeat);
        keyPair = GeneraClaves.generaParClaves(keySize, keyAlgorithm);
        privateKey = keyPair.getPrivate();
        publicKey = keyPair.getPublic();

        // One signature algorithm serves both the request signature and the local certificate.
        signAlgorithm = StdIOProcessor.seleccionarOpcion(mensajes.getString("newCertificateRequest_CERSignAlgoritmQuestion"),
                JavaCriptographyServices.getCryptoImpls("Signature"));

        // Bouncy Castle builds and signs the request with the new private key over the subject as
        // an X509Name, the public key and an empty attribute set.
        pkcs10Der = new PKCS10CertificationRequest(signAlgorithm, new X509Name(subject), publicKey, new DERConstructedSet(), privateKey);
        // This certificate gives the PFX key entry a chain; 12 is passed in the expirationDays
        // position, which NewCaModule fills with the typed validity.
        certificate = CertificateUtils.crearCertMaestro(publicKey, privateKey, subject, 12, signAlgorithm);
        // Only the request goes to userDer.der; a write error is printed and the PFX step still
        // runs.
        try (FileOutputStream outputStream = new FileOutputStream(derPath + "/userDer.der")) {
            outputStream.write(pkcs10Der.getEncoded());
        } catch (Exception e) {
            System.out.println(mensajes.getString("newCertificateRequest_DERSaveError") + e.toString());
        }
        try {
            // Both chain slots hold the same certificate, as in the CA store.
            chain[0] = chain[1] = certificate;
            KeyStore pfxKey = KeyStore.getInstance("PKCS12", "BC");
            pfxKey.load(null, null);
            // The alias is the user name as decoded above, and the key entry itself gets a null
            // password.
            pfxKey.setKeyEntry(userName, privateKey, null, chain);
            try (FileOutputStream pfxOutputStream = new FileOutputStream(pfxPath + "/userDer.pfx")) {
                pfxKey.store(pfxOutputStream, pfxPassword.toCharArray());
            }
        } catch (Exception e) {
            // Errors saving the PFX are printed without a stack trace and not rethrown, so main
            // still exits with status 0.
            System.out.println(mensajes.getString("newCertificateRequest_PFXSaveError") + e.getMessage());
        }

    }
}
