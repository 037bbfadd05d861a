/*
 * Signs a GBK XML string and a small file with pfx keys that TestSupport.makeKeys creates once. It
 * checks that the signatures verify and that altered content is refused. It also counts this
 * process's descriptors on each key file to show signing leaves none open.
 */
package obviren.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.BeforeClass;
import org.junit.Test;

import obviren.TestSupport;
import obviren.consts.ObvirenConfig;
import obviren.util.base64.Base64;

public class SignUtilTest {

	private static final String xml = "<?xml version='1.0' encoding='GBK'?><obviren><body><Name>示例商户</Name></body></obviren>";

	@BeforeClass
	public static void keys() throws Exception {
		TestSupport.makeKeys();
	}

	/** 本进程仍打开着的、指向该文件的句柄数(Linux的/proc/self/fd) */
	private static long openHandles(String path) throws Exception {
		// toRealPath resolves links so the path matches the absolute targets readSymbolicLink
		// returns for /proc/self/fd entries.
		Path file = Paths.get(path).toRealPath();
		try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
			return fds.filter(fd -> {
				try {
					return Files.readSymbolicLink(fd).equals(file);
				} catch (IOException e) {
					// A descriptor may close between listing and reading, so a failed read counts
					// as no match.
					return false;
				}
			}).count();
		}
	}

	private static String base64(String text) throws Exception {
		return new String(Base64.encode(text.getBytes("GBK")));
	}

	@Test
	public void signXmlAndVerifyXml() throws Exception {
		String check = SignUtil.signXml(xml, ObvirenConfig.merchantPfxPath, ObvirenConfig.merchantPfxPwd);
		assertEquals(256, check.length());
		assertEquals(0, openHandles(ObvirenConfig.merchantPfxPath));
		// verifyXml takes the message as Base64 of its GBK bytes, not the plain XML that was
		// signed.
		SignUtil.verifyXml(base64(xml), check, TestSupport.merchantCer);
		try {
			SignUtil.verifyXml(base64(xml.replace("示例", "其他")), check, TestSupport.merchantCer);
			fail("改过的报文不应通过验签");
		} catch (Exception e) {
			assertEquals(true, e.getMessage().startsWith("Verify Signature Error"));
		}
		// 两个参数的形式用商务网关证书(ObvirenConfig.obvirenCerPath)验签
		SignUtil.verifyXml(base64(xml), SignUtil.signXml(xml, TestSupport.gatewayPfx, TestSupport.gatewayPwd));
		try {
			SignUtil.verifyXml(base64(xml), check);
			fail("商户签名不应通过商务网关证书验签");
		} catch (Exception e) {
		}
	}

	@Test
	public void signFileAndVerifyFile() throws Exception {
		File file = new File("sign-test.txt");
		Files.write(file.toPath(), "B001|1|10.00\r\nO1|10.00\r\n".getBytes("GBK"));
		String check = SignUtil.signFile(file.getPath(), TestSupport.gatewayPfx, TestSupport.gatewayPwd);
		assertEquals(256, check.length());
		assertEquals(0, openHandles(TestSupport.gatewayPfx));
		SignUtil.verifyFile(file.getPath(), check);
		// 10.00 becomes 10.01 in both lines, so the file keeps its length and only its content
		// differs.
		Files.write(file.toPath(), "B001|1|10.01\r\nO1|10.01\r\n".getBytes("GBK"));
		try {
			SignUtil.verifyFile(file.getPath(), check);
			fail("改过的文件不应通过验签");
		} catch (Exception e) {
		}
	}
}
