/*
 * Creates a new certificate authority. It asks for output directories, the CA's name fields, a
 * store password, validity days, and a key algorithm and size. It then generates a key pair and
 * gets a CA certificate from CertificateUtils.crearCertMaestro. The certificate goes in DER form
 * to caCer.cer. The certificate and private key go into a PKCS12 store, ca.pfx, under the aliases
 * CA and CApriv. CertificateRenewModule and DER2CERModule read those same aliases back, so they
 * must stay in step.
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
import java.security.cert.Certificate;
import java.util.ResourceBundle;

public class NewCaModule extends Module {

    ResourceBundle mensajes;

    public NewCaModule(ResourceBundle mensajes) {
        invocationParameterName = "--newCA";
        this.mensajes = mensajes;
    }

    @Override
    public void doAction() throws Exception {

        String cerPath = null,
                pfxPath = null,
                department = null,
                organization = null,
                city = null,
                caName = null,
                countryCode = null,
                postalCode = null,
                pfxPassword = null,
                email = null,
                subject = null,
                keyAlgorithm = null;

        // keySize starts at 1024 but the loop below always replaces it before use.
        int keySize = 1024,
                expirationDays = 0;

        boolean repeat = false;

        PrivateKey privateKey = null;
        KeyPair keyPair = null;
        Certificate[] chain = new Certificate[2];
        Certificate certificate = null;

        // Both directories and any missing parents are created when absent; cerPath and pfxPath
        // may name the same directory.
        cerPath = StdIOProcessor.leer(mensajes.getString("newCA_CERPathQuestion"));
        File cerDir = new File(cerPath);
        if (!cerDir.exists()) {
            cerDir.mkdirs();
        }
        pfxPath = StdIOProcessor.leer(mensajes.getString("newCA_PFXPathQuestion"));
        File pfxDir = new File(pfxPath);
        if (!pfxDir.exists()) {
            pfxDir.mkdirs();
        }
        // Each answer is turned back into bytes with the platform default charset and decoded as
        // Cp852, so the stored text equals what was typed only where both charsets encode it the
        // same way; the PFX password goes through the same step.
        caName = new String(StdIOProcessor.leer(mensajes.getString("newCA_caNameQuestion")).getBytes(), "Cp852");
        department = new String(StdIOProcessor.leer(mensajes.getString("newCA_caDepartamentQuestion")).getBytes(), "Cp852");
        organization = new String(StdIOProcessor.leer(mensajes.getString("newCA_caOrganizationQuestion")).getBytes(), "Cp852");
        city = new String(StdIOProcessor.leer(mensajes.getString("newCA_caCityQuestion")).getBytes(), "Cp852");
        countryCode = new String(StdIOProcessor.leer(mensajes.getString("newCA_caCountryCodeQuestion")).getBytes(), "Cp852");
        postalCode = new String(StdIOProcessor.leer(mensajes.getString("newCA_caPostalCodeQuestion")).getBytes(), "Cp852");
        email = new String(StdIOProcessor.leer(mensajes.getString("newCA_emailQuestion")).getBytes(), "Cp852");
        pfxPassword = new String(StdIOProcessor.leer(mensajes.getString("newCA_pfxPasswordQuestion")).getBytes(), "Cp852");
        do {
            repeat = false;
            try {
                expirationDays = Integer.parseInt(
                        StdIOProcessor.leer(mensajes.getString("newCA_caCerExpirationQuestion")));
            } catch (NumberFormatException e) {
                repeat = true;
                System.out.println(mensajes.getString("newCA_pleaseNumeric"));
            }
        } while (repeat);
        // The subject is built as a comma-separated attribute string; for example, country ES,
        // postal code 08001 and name Root give C=ES, PostalCode=08001, L= ..., CN=Root, with the
        // space after L= kept in the string passed to decodeX509Subject.
        subject = X509Subject.decodeX509Subject("C=" + countryCode + ", PostalCode=" + postalCode + ", L= " + city
                + ", O=" + organization + ", OU=" + department + ", CN=" + caName + ", EmailAddress=" + email);

        // Key algorithms come from the installed KeyPairGenerator services, and the signature
        // algorithm later from Signature services; the two choices are made separately.
        keyAlgorithm = StdIOProcessor.seleccionarOpcion(mensajes.getString("newCA_caAlgorithmQuestion"),JavaCriptographyServices.getCryptoImpls("KeyPairGenerator"));
        do {
            repeat = false;
            try {
                keySize = Integer.parseInt(
                        StdIOProcessor.leer(mensajes.getString("newCA_caKeySizeQuestion")));
            } catch (NumberFormatException e) {
                repeat = true;
                System.out.println(mensajes.getString("newCA_pleaseNumeric"));
            }
        } while (repeat);

        // The typed size and chosen algorithm are passed unchanged to
        // GeneraClaves.generaParClaves.
        keyPair = GeneraClaves.generaParClaves(keySize, keyAlgorithm);
        privateKey = keyPair.getPrivate();
        // The signature algorithm is asked inline here, after the key pair already exists.
        certificate = CertificateUtils.crearCertMaestro(keyPair.getPublic(), privateKey, subject, expirationDays,
        	StdIOProcessor.seleccionarOpcion(mensajes.getString("newCA_caCERSignAlgoritmQuestion"),JavaCriptographyServices.getCryptoImpls("Signature")));
        // A failure writing caCer.cer is only printed, and the PFX is still written afterwards.
        try (FileOutputStream outputStream = new FileOutputStream(cerPath + "/caCer.cer")) {
            outputStream.write(certificate.getEncoded());
        } catch (Exception e) {
            System.out.println(mensajes.getString("newCA_CERSaveError") + e.toString());
        }
        try {
            // setKeyEntry takes a certificate chain; both slots hold the same CA certificate,
            // giving a two-element chain of one certificate repeated.
            chain[0] = chain[1] = certificate;
            KeyStore pfxKey = KeyStore.getInstance("PKCS12", "BC");
            // Loading with a null stream and null password initialises an empty store, which
            // KeyStore requires before entries can be set.
            pfxKey.load(null, null);
            pfxKey.setCertificateEntry("CA", certificate);
            // The key entry gets a null password, and the modules that read it also fetch it with
            // null.
            pfxKey.setKeyEntry("CApriv", privateKey, null, chain);//ponemos el nombre a los certificados antes de gruadrarlos
            try (FileOutputStream pfxOutputStream = new FileOutputStream(pfxPath + "/ca.pfx")) {
                pfxKey.store(pfxOutputStream, pfxPassword.toCharArray());
            }
        } catch (Exception e) {
            // Any failure building or storing the PFX is printed with its stack trace and not
            // rethrown, so main still exits with status 0.
            System.out.println(mensajes.getString("newCA_errorSavingPFX") + e.getMessage());
            e.printStackTrace();
        }
    }
}
