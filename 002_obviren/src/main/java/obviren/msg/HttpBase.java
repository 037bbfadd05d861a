/*
 * Holds the fields of one gateway request or reply. Builders and parsers fill it through the
 * setters, and senders read it. msg holds a Base64 string for XML messages or a file path for file
 * messages, and check holds the signature that verifies against that content.
 */
package obviren.msg;

import java.io.File;

/**
 * 通过HTTP发送或接收的报文
 */
public class HttpBase {

	private String src;// 商户号

	private String msgCode;// 报文类型

	private String msgId;// 报文编号

	private String check;// 签名串

	private String msg;// 报文内容(XML报文为Base64串，文件报文为文件路径)

	/**
	 * For a file send, the builder sets msg to this file's path.
	 */
	private File msgfile;// 发送的文件

	private String url;// 商务网关地址

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getCheck() {
		return check;
	}

	public void setCheck(String check) {
		this.check = check;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public File getMsgfile() {
		return msgfile;
	}

	public void setMsgfile(File msgfile) {
		this.msgfile = msgfile;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
