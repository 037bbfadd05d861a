/*
 * Checks the page form that asynSend prints and the output of main.
 */
package obviren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import obviren.consts.ObvirenConfig;
import obviren.util.SignUtil;
import obviren.util.base64.Base64;

public class TestTest {

	private static String field(String form, String name) {
		// Matches a single-quoted name/value pair, and the assertion fails if the field is
		// missing.
		Matcher m = Pattern.compile("name='" + name + "' value='([^']*)'").matcher(form);
		assertTrue(name, m.find());
		return m.group(1);
	}

	@Test
	public void asynSendPrintsTheSignedPageForm() throws Exception {
		TestSupport.makeKeys();
		String form = TestSupport.capture(() -> new obviren.Test().asynSend());
		assertTrue(form.contains("action='" + ObvirenConfig.obvirenGatewayPageUrl + "'"));
		assertEquals(ObvirenConfig.merchantNo, field(form, "src"));
		assertEquals("S3001", field(form, "msgCode"));
		String msg = field(form, "msg");
		String xml = new String(Base64.decode(msg), "GBK");
		// The time inside the XML must equal the form's msgId.
		assertTrue(xml.contains("<Time>" + field(form, "msgId") + "</Time>"));
		assertTrue(xml.endsWith("</obviren>"));
		// The signature must verify against the merchant's certificate file.
		SignUtil.verifyXml(msg, field(form, "check"), TestSupport.merchantCer);
	}

	@Test
	public void mainPrintsTheShift() throws Exception {
		// main is expected to print only false.
		assertEquals("false", TestSupport.capture(() -> obviren.Test.main(new String[0])).trim());
	}
}
