/*
 * Creates fresh RSA key pairs with self-signed certificates for the merchant and the gateway,
 * saving them as PKCS#12 files and DER certificates at the paths that ObvirenConfig and the gate
 * use. makeKeys must run before anything signs or verifies, and each call replaces the files.
 * capture collects System.out as UTF-8.
 */
package obviren;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import es.dalvotix.util.CertificateUtils;
import es.dalvotix.util.GeneraClaves;
import obviren.consts.ObvirenConfig;

/**
 * 测试用的密钥(每次新生成)和标准输出捕获。工作目录是target/work，ObvirenConfig的D:/路径在其下。
 */
public class TestSupport {

	/**
	 * The merchant's certificate file, which tests use to verify merchant signatures.
	 */
	public static final String merchantCer = "D:/cert/demomerchant.cer";

	public static final String gatewayPfx = "D:/cert/businessgate.pfx";

	public static final String gatewayPwd = "gatepass";

	public interface Action {
		void run() throws Exception;
	}

	/** 商户PFX和证书、商务网关PFX和证书(ObvirenConfig.obvirenCerPath)，1024位RSA */
	public static void makeKeys() throws Exception {
		// Needed for KeyStore.getInstance("PKCS12", "BC") below; adding a provider that is already
		// installed has no effect.
		Security.addProvider(new BouncyCastleProvider());
		new File("D:/cert").mkdirs();
		makeKey(ObvirenConfig.merchantPfxPath, ObvirenConfig.merchantPfxPwd, merchantCer);
		makeKey(gatewayPfx, gatewayPwd, ObvirenConfig.obvirenCerPath);
	}

	private static void makeKey(String pfx, String pwd, String cer) throws Exception {
		KeyPair pair = GeneraClaves.generaParClaves(1024, "RSA");
		X509Certificate cert = CertificateUtils.crearCertMaestro(pair.getPublic(), pair.getPrivate(), "CN=" + pfx, 12, "MD5withRSA");
		KeyStore store = KeyStore.getInstance("PKCS12", "BC");
		store.load(null, null);
		// The key entry has a null password, and the file as a whole is protected by pwd.
		store.setKeyEntry("key", pair.getPrivate(), null, new Certificate[] { cert });
		try (FileOutputStream out = new FileOutputStream(pfx)) {
			store.store(out, pwd.toCharArray());
		}
		// The certificate file holds the DER bytes.
		Files.write(Paths.get(cer), cert.getEncoded());
	}

	/** 执行action，返回它打印到System.out的文字 */
	public static String capture(Action action) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		// UTF-8 is used for both writing and reading, so Chinese output survives the round trip.
		System.setOut(new PrintStream(text, true, "UTF-8"));
		try {
			action.run();
		} finally {
			System.setOut(out);
		}
		return text.toString("UTF-8");
	}
}
