/*
 * Posts a message built from an HttpBase to its URL with Commons HttpClient, in one of two ways.
 * httpClientSendXml sends five GBK form fields; httpClientSendFile sends a multipart request that
 * carries the message as a file. Both execute the request and return the executed method object,
 * from which the caller reads the status and the response body. A failure during sending is
 * rethrown as a plain Exception that carries only the original message text. Two static code
 * tables sit alongside for callers to look up message codes.
 */
package obviren.util;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.MultipartPostMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.params.HttpMethodParams;

import obviren.msg.HttpBase;

public class SendUtil {
	public static PostMethod httpClientSendXml(HttpBase http)throws Exception {
		if(http == null) throw new Exception("请求数据为空");
		
		HttpClient client = new HttpClient();
		PostMethod post = new PostMethod(http.getUrl());
		// GBK is the charset used to encode the form field values in the request body.
		post.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET,"GBK");
	
		NameValuePair Src = new NameValuePair("src", http.getSrc());
		NameValuePair MsgCode = new NameValuePair("msgCode",http.getMsgCode());
		NameValuePair MsgId = new NameValuePair("msgId",http.getMsgId());
		NameValuePair Check = new NameValuePair("check",http.getCheck());
		NameValuePair Msg = new NameValuePair("msg",http.getMsg());
		
		// The five fields are sent in this order as a form-urlencoded body.
		post.setRequestBody(new NameValuePair[] {Src,MsgCode,MsgId,Check,Msg});
		try {
			client.executeMethod(post);
		} catch (Throwable e) {
			throw new Exception("请求银盛支付失败,通信异常："+e.getMessage());
		}
		
		// The returned method still holds the response, and the caller reads it from here.
		return post;
		
	}
	
	public static MultipartPostMethod httpClientSendFile(HttpBase http) throws Exception {
		if(http == null) throw new Exception("请求数据为空");
		MultipartPostMethod post = null;
		try {
			HttpClient httpClient = new HttpClient();
			post = new MultipartPostMethod(http.getUrl());
			post.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET,"GBK");
			// The message travels as a file part named "msg", while the other four values go as
			// ordinary multipart parameters.
			FilePart file = new FilePart("msg", http.getMsgfile());
			file.setContentType("text/*");
			file.setCharSet("GBK");
			post.addPart(file);
	
			post.addParameter("src", http.getSrc());
			post.addParameter("msgCode", http.getMsgCode());
			post.addParameter("msgId", http.getMsgId());
			post.addParameter("check", http.getCheck());
			httpClient.executeMethod(post);
		} catch (Throwable t) {
			throw new Exception("HttpClient发送文件出错："+t.getMessage());
		}
		return post;
	}
	/**
	 * Lookup tables of message codes, each keyed to itself; callers only test whether a code is
	 * present.
	 */
	public static Map<String, String> fileRMsgCode = new HashMap<String, String>();
	static {
		fileRMsgCode.put("S5004", "S5004");
		fileRMsgCode.put("S5005", "S5005");
		fileRMsgCode.put("S5006", "S5006");
		fileRMsgCode.put("S7001", "S7001");
		fileRMsgCode.put("S7002", "S7002");
	}
	public static Map<String, String> fileSMsgCode = new HashMap<String, String>();
	static {
		fileSMsgCode.put("S2001", "S2001");
		fileSMsgCode.put("S2002", "S2002");
		fileSMsgCode.put("S2011", "S2011");
		fileSMsgCode.put("S2021", "S2021");
		fileSMsgCode.put("S2022", "S2022");
		fileSMsgCode.put("S2031", "S2031");
		fileSMsgCode.put("S2032", "S2032");
		fileSMsgCode.put("S2101", "S2101");
		fileSMsgCode.put("S2102", "S2102");
		fileSMsgCode.put("S2111", "S2111");
		fileSMsgCode.put("S2121", "S2121");
		fileSMsgCode.put("S2122", "S2122");
		fileSMsgCode.put("S2131", "S2131");
		fileSMsgCode.put("S2132", "S2132");
	}
}
