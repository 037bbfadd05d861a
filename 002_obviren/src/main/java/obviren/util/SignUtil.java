/*
 * Produces and checks MD5withRSA signatures for messages and files. The signing methods load a
 * PKCS12 keystore through Bouncy Castle and take the first alias that yields a private key. They
 * sign GBK text or streamed file bytes and return the Base64 signature right-padded with spaces to
 * at least 256 characters. The verifying methods read an X.509 certificate, from either the
 * configured path or a given one, and check a Base64 signature over Base64-decoded message bytes
 * or over a file's contents. Every method is static synchronized, so all calls on the class run
 * one at a time.
 */
package obviren.util;

import es.dalvotix.util.X509Subject;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import obviren.consts.ObvirenConfig;
import obviren.util.base64.Base64;

public class SignUtil {

	public static synchronized String signXml(String xml, String pfxPath,
			String pfxPwd) throws Exception {

		String checkValue = "";

		try {
			// Security.addProvider does nothing when a provider of the same name is already
			// installed, so running this on every call installs it only once.
			Security.addProvider(new BouncyCastleProvider());
			KeyStore keystoreCA = KeyStore.getInstance("PKCS12", "BC");

			try (FileInputStream fis = new FileInputStream(pfxPath)) { // 商户证书的路径
				keystoreCA.load(fis, pfxPwd.toCharArray());
			}
			Enumeration aliases = keystoreCA.aliases();
			String keyAlias = null;
			PrivateKey priKey = null;
			// Takes the first alias whose entry yields a private key under the same password. If
			// none does, priKey stays null and initSign fails, which comes out as the wrapped
			// exception below.
			if (aliases != null) {
				while (aliases.hasMoreElements()) {
					keyAlias = (String) aliases.nextElement();
					priKey = (PrivateKey) keystoreCA.getKey(keyAlias,
							pfxPwd.toCharArray());
					if (priKey != null) {

						break;
					}

				}
			}
			Signature signet = Signature.getInstance("MD5withRSA");
			signet.initSign(priKey); // 商户私钥

			// The signature covers the GBK encoding of the text, so a verifier has to hash those
			// same bytes.
			signet.update(xml.getBytes("GBK"));

			byte[] signed = signet.sign();
			checkValue = new String(Base64.encode(signed));

			// Pads to a fixed width. A 1024-bit key gives 128 signature bytes, which is 172 Base64
			// characters plus 84 trailing spaces. A 2048-bit key gives 344 characters and no
			// padding.
			checkValue = String.format("%-256s", checkValue);

		} catch (Throwable e) {
			// Any Throwable, including a wrong keystore path or password, is rethrown as a plain
			// Exception whose message includes the cause.
			throw new Exception("签名失败" + e);

		}
		return checkValue;
	}

	public static synchronized void verifyXml(String msg, String check)
			throws Exception {
		try {
			System.out
					.println("接收银盛回执：check=" + check + ",msg=" + msg);
			// The public key comes from the certificate at the configured path, which is read
			// again on every call.
			String path = ObvirenConfig.obvirenCerPath;

			System.out.println("公钥证书路径：" + path);
			FileInputStream in = new FileInputStream(path);
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			Certificate cac = cf.generateCertificate(in);

			PublicKey pubKey = cac.getPublicKey();

			in.close();

			Signature signetcheck = Signature.getInstance("MD5withRSA");

			signetcheck.initVerify(pubKey); // 银盛公钥

			// msg is taken as Base64: the signature is checked over the decoded bytes, and check
			// is decoded the same way.
			signetcheck.update(Base64.decode(msg));
			// A false result and any exception along the way both end as an Exception whose
			// message begins with "Verify Signature Error".
			if (!signetcheck.verify(Base64.decode(check))) {
				throw new Exception("Verify Signature Error");
			}
		} catch (Throwable e) {
			throw new Exception("Verify Signature Error" + e);

		}

	}

	/**
	 * Works like the two-argument verifyXml, but the certificate path comes from the caller
	 * instead of the configuration.
	 */
	public static synchronized void verifyXml(String msg, String check,
			String path) throws Exception {
		try {
			System.out
					.println("接收银盛回执：check=" + check + ",msg=" + msg);

			System.out.println("公钥证书路径：" + path);
			FileInputStream in = new FileInputStream(path);
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			Certificate cac = cf.generateCertificate(in);
			PublicKey pubKey = cac.getPublicKey();

			in.close();
			Signature signetcheck = Signature.getInstance("MD5withRSA");

			signetcheck.initVerify(pubKey); // 银盛公钥
			signetcheck.update(Base64.decode(msg));
			if (!signetcheck.verify(Base64.decode(check))) {
				throw new Exception("Verify Signature Error");
			}
		} catch (Throwable e) {
			throw new Exception("Verify Signature Error" + e);

		}
	}

	public static synchronized String signFile(String filePath, String pfxPath,
			String pfxPwd) throws Exception {
		String checkValue = "";
		try {
			Security.addProvider(new BouncyCastleProvider());
			KeyStore keystoreCA = KeyStore.getInstance("PKCS12", "BC");

			try (FileInputStream fis = new FileInputStream(pfxPath)) { // 商户证书的路径
				keystoreCA.load(fis, pfxPwd.toCharArray());
			}
			Enumeration aliases = keystoreCA.aliases();
			String keyAlias = null;
			PrivateKey priKey = null;
			if (aliases != null) {
				while (aliases.hasMoreElements()) {
					keyAlias = (String) aliases.nextElement();
					priKey = (PrivateKey) keystoreCA.getKey(keyAlias,
							pfxPwd.toCharArray());
					if (priKey != null) {

						break;
					}
				}

			}
			// The file is streamed in 1024-byte chunks, so memory use does not grow with its size.
			// Only the num bytes from each read are fed to the signature.
			byte[] buf = new byte[1024]; // scratch buffer
			int num;
			Signature signet = Signature.getInstance("MD5withRSA");
			signet.initSign(priKey);
			try (FileInputStream fin = new FileInputStream(filePath)) {
				while ((num = fin.read(buf, 0, buf.length)) != -1) {
					signet.update(buf, 0, num);
				}
			}
			byte[] signed = signet.sign();
			checkValue = new String(Base64.encode(signed));

			checkValue = String.format("%-256s", checkValue);

		} catch (Exception e) {
			// Only Exceptions are caught here, and they are rethrown unchecked, so callers get a
			// RuntimeException rather than the declared checked one.
			throw new RuntimeException("文件签名出错" + e);

		}
		return checkValue;
	}

	public static synchronized void verifyFile(String msg, String check)
			throws Exception {
		try {
			// Both the certificate and the signed content are files: msg is a path to the data,
			// not the data itself.
			FileInputStream in = new FileInputStream(ObvirenConfig.obvirenCerPath);// 公钥证书路径
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			Certificate cac = cf.generateCertificate(in);
			X509Certificate cer = (X509Certificate) cac;
			PublicKey pubKey = cac.getPublicKey();
			in.close();
			String issue = cer.getSubjectDN().toString();
			issue = X509Subject.decodeX509Subject(issue);

			Signature signetcheck = Signature.getInstance("MD5withRSA");
			signetcheck.initVerify(pubKey); // 证书公钥

			int num;
			byte[] buf = new byte[1024]; // scratch buffer
			// check is decoded first, then the whole file is fed through the same chunked loop
			// that signFile uses.
			byte[] pSigBuf = Base64.decode(check);
			try (FileInputStream fin = new FileInputStream(msg)) {
				while ((num = fin.read(buf, 0, buf.length)) != -1) {
					signetcheck.update(buf, 0, num);
				}
			}
			if (!signetcheck.verify(pSigBuf, 0, pSigBuf.length)) {
				throw new Exception("Verify Signature Error");
			}
		} catch (Throwable e) {
			throw new Exception("Verify Signature Error" + e);
		}
	}

}
