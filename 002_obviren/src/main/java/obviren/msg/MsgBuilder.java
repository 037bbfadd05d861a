/*
 * Turns a message object into an HttpBase ready to send to the gateway. buildFile loads a file
 * builder class, writes the file, signs it with the merchant key, and returns an HttpBase that
 * points at the file and the file gateway URL. buildXml loads an XML builder, signs the XML text
 * and Base64-encodes its GBK bytes. buildBackXml and buildPageXml differ only in the URL they set.
 * In every case the builder class name is a fixed prefix plus msgCode without its first character.
 * buildHttpForm renders any HttpBase as an HTML page that posts its fields automatically.
 */
package obviren.msg;

import java.io.File;

import obviren.consts.BusiConst;
import obviren.consts.ObvirenConfig;
import obviren.util.DateUtil;
import obviren.util.SignUtil;
import obviren.util.base64.Base64;

/**
 * 根据报文对象构建待发送的HttpBase
 */
public class MsgBuilder {

	protected MsgBase obj;

	/**
	 * Must have at least one character: substring(1) throws on an empty string, and on a
	 * one-character code the prefix alone names the class.
	 */
	protected String msgCode;

	public MsgBuilder(MsgBase obj, String msgCode) {
		this.obj = obj;
		this.msgCode = msgCode;
	}

	/**
	 * Field values are inserted as they stand, inside single quotes, and the form is submitted by
	 * script as soon as the page loads.
	 */
	public static String buildHttpForm(HttpBase http) throws Exception {
		StringBuffer sbHtml = new StringBuffer();
		sbHtml.append("<html>");
		sbHtml.append("<head><meta http-equiv='Content-Type' content='text/html; charset=GBK'></head>");
		sbHtml.append("<body>");
		sbHtml.append("<div style='font-size:16px;'>Redirect ......</div>");
		sbHtml.append("<form name='yspaysubmit' action='" + http.getUrl() + "' method='post'>");
		sbHtml.append("<input type='hidden' name='src' value='" + http.getSrc() + "'/>");
		sbHtml.append("<input type='hidden' name='msgCode' value='" + http.getMsgCode() + "'/>");
		sbHtml.append("<input type='hidden' name='msgId' value='" + http.getMsgId() + "'/>");
		sbHtml.append("<input type='hidden' name='check' value='" + http.getCheck() + "'/>");
		sbHtml.append("<input type='hidden' name='msg' value='" + http.getMsg() + "'/>");
		sbHtml.append("</form>");
		sbHtml.append("<script>document.forms['yspaysubmit'].submit();</script>");
		sbHtml.append("</body>");
		sbHtml.append("</html>");
		return sbHtml.toString();
	}

	public MsgBase getObj() {
		return obj;
	}

	/**
	 * 构建FILE报文
	 * 
	 * @throws Exception
	 */
	public HttpBase buildFile() throws Exception {
		ObvirenFileBase build = null;
		try {
			// The catch also covers a missing class, a failed instantiation and a failed cast.
			// Each returns null, so callers must check for null.
			build = (ObvirenFileBase) Class.forName(BusiConst.BUILD_FILE_PREFIX + msgCode.substring(1))
					.newInstance();
		} catch (Exception e) {
			System.out.println(e);
			return null;
		}
		build.setMsg(obj);
		build.setSrc(ObvirenConfig.merchantNo);
		build.setMsgCode(msgCode);
		// buildfile writes the file and also closes it, so the signature below covers the complete
		// content.
		build.buildfile();
		String filePath = build.getFileName();
		System.out.println("[生成文件路径]：" + filePath);
		String check = SignUtil.signFile(filePath, ObvirenConfig.merchantPfxPath,
				ObvirenConfig.merchantPfxPwd);
		File msg = new File(filePath);
		HttpBase http = new HttpBase();
		http.setSrc(ObvirenConfig.merchantNo);
		http.setMsgCode(msgCode);
		http.setMsgId(DateUtil.getMsgId());
		http.setCheck(check);
		// For file messages msg holds only the path; the file itself travels in msgfile.
		http.setMsg(filePath);
		http.setMsgfile(msg);
		http.setUrl(ObvirenConfig.obvirenGatewayFileUrl);
		System.out.println("[FILE明文]：" + msg);
		System.out.println("[发送FILE报文]：" + "[src=" + http.getSrc() + ",msgCode="
				+ http.getMsgCode() + ",msgId=" + http.getMsgId() + ",check="
				+ http.getCheck() + ",msg=" + http.getMsg() + "]");
		return http;
	}

	/**
	 * 构建xml报文
	 * 
	 * @throws Exception
	 */
	private HttpBase buildXml() throws Exception {
		ObvirenXmlBase build = null;
		try {
			build = (ObvirenXmlBase) Class.forName(BusiConst.BUILD_XML_PREFIX + msgCode.substring(1)).newInstance();
		} catch (Exception e) {
			System.out.println(e);
			return null;
		}
		build.setMsg(obj);
		build.buildxml();
		String xmlMsg = build.getXmlString();
		// The signature covers the plain XML text, not the Base64 form sent as msg.
		String check = SignUtil.signXml(xmlMsg, ObvirenConfig.merchantPfxPath,
				ObvirenConfig.merchantPfxPwd);
		String msg = null;
		try {
			// The XML is turned into GBK bytes, matching the charset in the form page and the one
			// used to decode replies.
			msg = new String(Base64.encode(xmlMsg.getBytes("GBK")));
		} catch (Throwable e) {
			System.out.println("base64加密出错" + e);
			return null;
		}
		HttpBase http = new HttpBase();
		http.setSrc(ObvirenConfig.merchantNo);
		http.setMsgCode(msgCode);
		http.setMsgId(DateUtil.getMsgId());
		http.setCheck(check);
		http.setMsg(msg);
		System.out.println("[XML明文]：" + xmlMsg);
		System.out.println("[发送XML报文]：" + "[src=" + http.getSrc() + ",msgCode="
				+ http.getMsgCode() + ",msgId=" + http.getMsgId() + ",check="
				+ http.getCheck() + ",msg=" + http.getMsg() + "]");
		return http;
	}

	/**
	 * 构建后台XML报文
	 * @throws Exception
	 */
	public HttpBase buildBackXml() throws Exception {
		// A null from buildXml passes through unchanged, so callers must check for null.
		HttpBase http = buildXml();
		if (http != null) {
			http.setUrl(ObvirenConfig.obvirenGatewayMsgUrl);
		}
		return http;
	}

	/**
	 * 构建页面XML报文
	 * @throws Exception
	 */
	public HttpBase buildPageXml() throws Exception {
		HttpBase http = buildXml();
		if (http != null) {
			http.setUrl(ObvirenConfig.obvirenGatewayPageUrl);
		}
		return http;
	}

}
