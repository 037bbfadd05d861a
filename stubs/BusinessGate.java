/*
 * 商务网关的替身(stand-in)，不是真实的商务网关：只在127.0.0.1上监听，按网关的回执格式应答
 * SendUtil发送的两种报文，回执由请求算出，用网关私钥(MD5withRSA)签名。停止前一直运行。
 *
 * 运行：java -cp "002_obviren/target/classes:002_obviren/target/lib/*" stubs/BusinessGate.java PORT GATEWAY_PFX PASSWORD
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Element;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import obviren.consts.BusiConst;
import obviren.msg.Dom4jXMLMessage;
import obviren.util.DateUtil;
import obviren.util.SendUtil;
import obviren.util.SignUtil;
import obviren.util.base64.Base64;

public class BusinessGate {

	private static final String GBK = BusiConst.ENCODING_GBK;

	private static String pfxPath;

	private static String pfxPwd;

	public static void main(String[] args) throws Exception {
		pfxPath = args[1];
		pfxPwd = args[2];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/businessgate/xmlbackmsg.do", exchange -> reply(exchange, false));
		server.createContext("/businessgate/filemsg.do", exchange -> reply(exchange, true));
		server.start();
		System.out.println("BusinessGate替身监听127.0.0.1:" + args[0]);
	}

	/**
	 * 回执：src(20位) + 回执类型(5位) + msgId(32位) + check(256位) + 报文体
	 */
	private static void reply(HttpExchange exchange, boolean file) throws IOException {
		byte[] answer;
		int status = 200;
		try {
			byte[] body = exchange.getRequestBody().readAllBytes();
			Map<String, byte[]> fields = file ? multipart(body, exchange.getRequestHeaders().getFirst("Content-Type")) : form(body);
			String src = text(fields, "src"), msgCode = text(fields, "msgCode"), msgId = text(fields, "msgId");
			String replyCode = "R" + msgCode.substring(1);
			byte[] request = file ? fields.get("msg") : Base64.decode(text(fields, "msg"));
			String check;
			byte[] payload;
			if (SendUtil.fileRMsgCode.containsKey(msgCode)) {
				// 文件回执：首行 src|回执类型|msgId，其后是请求报文
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				data.write((src + "|" + replyCode + "|" + msgId + "\r\n").getBytes(GBK));
				data.write(request);
				payload = data.toByteArray();
				File tmp = File.createTempFile("reply", ".txt");
				Files.write(tmp.toPath(), payload);
				check = SignUtil.signFile(tmp.getPath(), pfxPath, pfxPwd);
				tmp.delete();
			} else {
				Dom4jXMLMessage xml = Dom4jXMLMessage.createDom4jXMLMessage("obviren");
				Element head = xml.getRootElement().addElement("head");
				head.addElement("Ver").setText(BusiConst.OBVIREN_Ver);
				head.addElement("Src").setText(src);
				head.addElement("MsgCode").setText(replyCode);
				head.addElement("Time").setText(DateUtil.getMsgId());
				Element replyBody = xml.getRootElement().addElement("body");
				if (file) {
					// 文件请求：回执给出文件的行数
					replyBody.addElement("Count").setText("" + new String(request, GBK).lines().filter(l -> !l.isBlank()).count());
				} else {
					// XML请求：回执带回请求的body
					Element requestBody = Dom4jXMLMessage.parse(request).getRootElement().element("body");
					for (Element node : requestBody.elements()) {
						replyBody.add(node.createCopy());
					}
				}
				String text = xml.toString();
				check = SignUtil.signXml(text, pfxPath, pfxPwd);
				payload = Base64.encode(text.getBytes(GBK));
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(String.format("%-20s%-5s%-32s%s", src, replyCode, msgId, check).getBytes(GBK));
			out.write(payload);
			answer = out.toByteArray();
		} catch (Exception e) {
			status = 500;
			answer = ("错误:" + e).getBytes(GBK);
		}
		exchange.sendResponseHeaders(status, answer.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(answer);
		}
	}

	private static String text(Map<String, byte[]> fields, String name) throws IOException {
		return new String(fields.get(name), GBK);
	}

	/** application/x-www-form-urlencoded(GBK) */
	private static Map<String, byte[]> form(byte[] body) throws IOException {
		Map<String, byte[]> fields = new HashMap<String, byte[]>();
		for (String pair : new String(body, StandardCharsets.ISO_8859_1).split("&")) {
			String[] nameValue = pair.split("=", 2);
			fields.put(URLDecoder.decode(nameValue[0], GBK), URLDecoder.decode(nameValue[1], GBK).getBytes(GBK));
		}
		return fields;
	}

	/** multipart/form-data：每个部分的name和内容 */
	private static Map<String, byte[]> multipart(byte[] body, String contentType) {
		byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		Map<String, byte[]> fields = new HashMap<String, byte[]>();
		int start = indexOf(body, boundary, 0), next;
		while (start >= 0 && (next = indexOf(body, boundary, start + boundary.length)) >= 0) {
			int headEnd = indexOf(body, blankLine, start);
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(new String(body, start, headEnd - start, StandardCharsets.ISO_8859_1));
			if (name.find()) {
				fields.put(name.group(1), Arrays.copyOfRange(body, headEnd + blankLine.length, next - 2));
			}
			start = next;
		}
		return fields;
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		for (int i = from; i <= data.length - part.length; i++) {
			if (Arrays.equals(data, i, i + part.length, part, 0, part.length)) {
				return i;
			}
		}
		return -1;
	}
}
