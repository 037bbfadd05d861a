/*
 * Checks MsgBuilder with the test builders. MsgBuilder picks the builder class from the message
 * code, builds and signs the content, and fills an HttpBase with the merchant, the URL and the
 * check. Keys are made once for the class, because signing needs the merchant PFX.
 */
package obviren.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import obviren.TestSupport;
import obviren.consts.ObvirenConfig;
import obviren.util.SignUtil;
import obviren.util.base64.Base64;

/** 构建类由调用方提供：test下的com.obviren.msg.build.File2132和Xml3001 */
public class MsgBuilderTest {

	@BeforeClass
	public static void keys() throws Exception {
		TestSupport.makeKeys();
	}

	@Test
	public void buildFileWritesSignsAndAddressesTheFile() throws Exception {
		// The code S2132 selects File2132.
		HttpBase http = new MsgBuilder(new MsgBase(), "S2132").buildFile();
		assertEquals(ObvirenConfig.merchantNo, http.getSrc());
		assertEquals(ObvirenConfig.obvirenGatewayFileUrl, http.getUrl());
		// For a file message, msg is the file's path.
		assertEquals(http.getMsg(), http.getMsgfile().getPath());
		assertTrue(http.getMsg().startsWith("D:/logs/upload/"));
		assertEquals("[B001|2|30.00, O1|10.00, O2|20.00]", Files.readAllLines(http.getMsgfile().toPath()).toString());
		// Signing the same file again must give the stored check.
		assertEquals(SignUtil.signFile(http.getMsg(), ObvirenConfig.merchantPfxPath, ObvirenConfig.merchantPfxPwd), http.getCheck());
	}

	@Test
	public void buildBackXmlAndBuildPageXml() throws Exception {
		HttpBase back = new MsgBuilder(new MsgBase(), "S3001").buildBackXml();
		assertEquals(ObvirenConfig.obvirenGatewayMsgUrl, back.getUrl());
		assertEquals("S3001", back.getMsgCode());
		String xml = new String(Base64.decode(back.getMsg()), "GBK");
		assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"GBK\"?>"));
		// The head comes before the body, in the order Xml3001 adds them.
		assertTrue(xml, xml.contains("<obviren><head><Src>demomerchant</Src><MsgCode>S3001</MsgCode></head><body><Order><OrderId>订单001</OrderId>"));
		SignUtil.verifyXml(back.getMsg(), back.getCheck(), TestSupport.merchantCer);
		assertEquals(ObvirenConfig.obvirenGatewayPageUrl, new MsgBuilder(new MsgBase(), "S3001").buildPageXml().getUrl());
	}

	@Test
	public void unknownCodePrintsTheErrorAndReturnsNull() throws Exception {
		// An unknown code prints the name of the missing class and returns null; S9999 names
		// com.obviren.msg.build.Xml9999 and File9999.
		String out = TestSupport.capture(() -> {
			assertNull(new MsgBuilder(new MsgBase(), "S9999").buildBackXml());
			assertNull(new MsgBuilder(new MsgBase(), "S9999").buildFile());
		});
		assertTrue(out, out.contains("com.obviren.msg.build.Xml9999"));
		assertTrue(out, out.contains("com.obviren.msg.build.File9999"));
	}
}
