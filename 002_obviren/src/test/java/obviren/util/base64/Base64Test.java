/*
 * Checks that Base64.encode returns a single line and that decode skips blanks. It then checks
 * that TestBase64.main prints an encoded GBK XML document as its first output line.
 */
package obviren.util.base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import obviren.TestSupport;

public class Base64Test {

	@Test
	public void encodeHasNoLineBreaksAndDecodeSkipsBlanks() throws Exception {
		// 35 GBK characters give 70 bytes and 96 Base64 characters, which is past the 76-character
		// lines of MIME encoders.
		byte[] data = "示例商户有限公司，示例商户有限公司，示例商户有限公司，示例商户有限公司".getBytes("GBK");
		String text = new String(Base64.encode(data));
		assertEquals(-1, text.indexOf('\n'));
		assertArrayEquals(data, Base64.decode(String.format("%-256s", text)));
		assertArrayEquals(data, Base64.decode((" " + text.substring(0, 8) + "\r\n" + text.substring(8)).getBytes()));
	}

	@Test
	public void testBase64MainPrintsTheEncodedXml() throws Exception {
		String out = TestSupport.capture(() -> TestBase64.main(new String[0]));
		String encoded = out.substring(0, out.indexOf(System.lineSeparator()));
		assertTrue(new String(Base64.decode(encoded), "GBK").startsWith("<?xml version='1.0' encoding='GBK'?><obviren>"));
	}
}
