/*
 * Runs the BusinessGate program as a separate JVM on a free loopback port, sends real HTTP
 * requests to it through SendUtil and parses the replies with MsgParse. startGate must set the
 * gateway property before ObvirenConfig is first used, and must create the keys before launching
 * the gate, which is given the gateway PFX path. The tests cover XML, file and page replies, a
 * short reply, and a port with no listener.
 */
package obviren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import obviren.consts.ObvirenConfig;
import obviren.msg.HttpBase;
import obviren.msg.MsgBase;
import obviren.msg.MsgBuilder;
import obviren.msg.MsgParse;
import obviren.util.DateUtil;
import obviren.util.SendUtil;
import obviren.util.SignUtil;
import obviren.util.base64.Base64;

/**
 * 对着stubs/BusinessGate.java(商务网关替身，127.0.0.1上的空闲端口)发送报文。
 */
public class GatewayTest {

	private static Process gate;

	private static int freePort() throws IOException {
		// Binding port 0 lets the system pick a free port; the socket closes on return, so the
		// port is only known to be free at that moment.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return socket.getLocalPort();
		}
	}

	@BeforeClass
	public static void startGate() throws Exception {
		int port = freePort();
		// ObvirenConfig在加载时读取网关地址
		System.setProperty("obviren.gateway", "http://127.0.0.1:" + port);
		TestSupport.makeKeys();
		String basedir = System.getProperty("basedir");
		// Runs the java launcher on the .java source with the built classes and libraries on the
		// classpath; the port, PFX and password go as arguments, and all output goes to gate.log.
		gate = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				basedir + "/target/classes" + File.pathSeparator + basedir + "/target/lib/*",
				basedir + "/../stubs/BusinessGate.java", "" + port, TestSupport.gatewayPfx, TestSupport.gatewayPwd)
				.redirectErrorStream(true).redirectOutput(new File("gate.log")).start();
		// Tries to connect every 100 ms until it succeeds, and rethrows the last error after about
		// 600 tries or as soon as the process has exited.
		for (int i = 0;; i++) {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				return;
			} catch (IOException e) {
				if (i > 600 || !gate.isAlive()) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
	}

	@AfterClass
	public static void stopGate() {
		gate.destroy();
	}

	private static HttpBase xmlRequest(String msgCode, String url) throws Exception {
		HttpBase http = new HttpBase();
		http.setSrc(ObvirenConfig.merchantNo);
		http.setMsgCode(msgCode);
		http.setMsgId(DateUtil.getMsgId());
		// The message has a body only, with no head element.
		http.setMsg(new String(Base64.encode("<?xml version='1.0' encoding='GBK'?><obviren><body><Cur>CNY</Cur></body></obviren>".getBytes("GBK"))));
		http.setCheck(SignUtil.signXml("x", ObvirenConfig.merchantPfxPath, ObvirenConfig.merchantPfxPwd));
		http.setUrl(url);
		return http;
	}

	@Test
	public void syncSendPostsTheS2132FileAndPrintsTheReply() throws Exception {
		String out = TestSupport.capture(() -> new obviren.Test().syncSend());
		// The printed reply shows src padded to 20 characters.
		assertTrue(out, out.contains("[接收XML报文]:R2132回执数据....[src=demomerchant        ,msgCode=R2132,msgId="));
		assertTrue(out, out.contains("<MsgCode>R2132</MsgCode>"));
		assertTrue(out, out.contains("<body><Count>2</Count></body>"));
	}

	@Test
	public void httpClientSendXmlAndReceiveXmlPostMethod() throws Exception {
		HttpBase request = new MsgBuilder(new MsgBase(), "S3001").buildBackXml();
		HttpBase reply = MsgParse.receiveXmlPostMethod(SendUtil.httpClientSendXml(request));
		// %-20s pads on the right: "demomerchant" has 12 characters, so 8 spaces follow.
		assertEquals(String.format("%-20s", ObvirenConfig.merchantNo), reply.getSrc());
		assertEquals("R3001", reply.getMsgCode());
		// The echoed msgId comes back padded, so it is trimmed before the comparison.
		assertEquals(request.getMsgId(), reply.getMsgId().trim());
		SignUtil.verifyXml(reply.getMsg(), reply.getCheck());
		assertTrue(new String(Base64.decode(reply.getMsg()), "GBK").contains("<body><Order><OrderId>订单001</OrderId></Order></body>"));
	}

	@Test
	public void aShortReplyIsIncomplete() throws Exception {
		try {
			// The page URL answers with a reply that MsgParse rejects as incomplete.
			MsgParse.receiveXmlPostMethod(SendUtil.httpClientSendXml(xmlRequest("S3001", ObvirenConfig.obvirenGatewayPageUrl)));
			fail("不完整的回执应抛出异常");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("回执信息不完整"));
		}
	}

	@Test
	public void aFileReplyIsSavedUnderTheDownloadPath() throws Exception {
		// An S7001 request to the message URL gets a file back, which receiveFilePostMethod saves
		// under the download folder.
		HttpBase request = xmlRequest("S7001", ObvirenConfig.obvirenGatewayMsgUrl);
		HttpBase reply = MsgParse.receiveFilePostMethod(SendUtil.httpClientSendXml(request));
		assertEquals("R7001", reply.getMsgCode());
		assertTrue(reply.getMsg(), reply.getMsg().startsWith(new File(ObvirenConfig.fileDownloadPath).getPath()));
		String content = new String(Files.readAllBytes(new File(reply.getMsg()).toPath()), "GBK");
		// The saved file starts with a src|code|msgId line ending in CRLF, followed by the XML.
		assertTrue(content, content.startsWith("demomerchant|R7001|" + request.getMsgId() + "\r\n<?xml"));
		SignUtil.verifyFile(reply.getMsg(), reply.getCheck());
	}

	@Test
	public void aGatewayThatIsNotListeningFails() throws Exception {
		// Nothing listens on a port that was just freed, so both send methods must fail, each with
		// its own message.
		String url = "http://127.0.0.1:" + freePort() + "/businessgate/";
		try {
			SendUtil.httpClientSendXml(xmlRequest("S3001", url + "xmlbackmsg.do"));
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("请求银盛支付失败"));
		}
		HttpBase file = xmlRequest("S2132", url + "filemsg.do");
		file.setMsgfile(new File("gate.log"));
		try {
			SendUtil.httpClientSendFile(file);
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("HttpClient发送文件出错"));
		}
	}
}
