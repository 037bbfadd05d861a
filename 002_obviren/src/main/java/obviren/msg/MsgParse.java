/*
 * Parses gateway replies read from a commons-httpclient method into HttpBase objects. Both methods
 * read the whole body and reject bodies of 313 bytes or less. They split off a fixed-width header:
 * 20 characters of src, 5 of msgCode, 32 of msgId and 256 of check, which sum to 313. In XML
 * replies the rest is Base64 text, decoded here only for logging. In file replies the remaining
 * raw bytes go to FileUtil.buildfile, whose result is stored as msg. The connection is released on
 * every path.
 */
package obviren.msg;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.commons.httpclient.HttpMethodBase;

import obviren.util.FileUtil;
import obviren.util.base64.Base64;

/**
 * 返回报文处理
 */
public class MsgParse {

	public static HttpBase receiveXmlPostMethod(HttpMethodBase post) throws Exception {
		HttpBase httpReceive = new HttpBase();
		String responseBody = null;
		try {
			InputStream in = post.getResponseBodyAsStream();
			ByteArrayOutputStream bAOut = new ByteArrayOutputStream();
			int c;
			while ((c = in.read()) != -1) {
				bAOut.write(c);
			}
			byte[] b = bAOut.toByteArray();
			// The rejected body is still decoded so its text can appear in the error message.
			if (b.length <= 313) {
				responseBody = new String(b,"GBK");
				throw new Exception("银盛支付回执信息不完整[" + responseBody + "]");
			}
			// Unlike the file variant, the whole body is decoded before slicing, so the offsets
			// below count characters rather than bytes.
			responseBody = new String(b,"GBK");
			String httpSrc = responseBody.substring(0, 20);
			String httpMsgCode = responseBody.substring(20, 25);
			String msgId = responseBody.substring(25, 57);
			String check = responseBody.substring(57, 313);
			String msg = responseBody.substring(313);
			httpReceive.setSrc(httpSrc);
			httpReceive.setMsgCode(httpMsgCode);
			httpReceive.setMsgId(msgId);
			httpReceive.setCheck(check);
			httpReceive.setMsg(msg);
			// If decoding fails, the whole parse fails, even though the decoded text is only
			// logged.
			String xmlMsg = new String(Base64.decode(msg),"GBK");
			System.out.println("[接收XML报文]:" + httpMsgCode + "回执数据....[src="
					+ httpSrc + ",msgCode=" + httpMsgCode + ",msgId=" + msgId
					+ ",check=" + check + ",msg=" + msg + "]" + check);
			System.out.println("[XML明文]:" + xmlMsg);
			return httpReceive;
		} catch (Exception e) {
			throw e;
		} catch (Throwable e) {
			System.out.println(e);
			throw new Exception("异常信息：" + e.getMessage());
		} finally {
			post.releaseConnection();
		}
	}

	/**
	 * 解析接收报文，并整理成HTTPBase对象
	 * 
	 * @param post
	 * @return HttpBase对象
	 * @throws Exception
	 */
	public static HttpBase receiveFilePostMethod(HttpMethodBase post) throws Exception {
		HttpBase httpReceive = new HttpBase();
		String responseBody = null;
		try {
			InputStream in = post.getResponseBodyAsStream();
			ByteArrayOutputStream bAOut = new ByteArrayOutputStream();
			int c;
			while ((c = in.read()) != -1) {
				bAOut.write(c);
			}
			byte[] b = bAOut.toByteArray();
			if (b.length <= 313) {
				responseBody = new String(b,"GBK");
				throw new Exception("回执信息不完整[" + responseBody + "]");
			}
			// Only the 313-byte header is decoded as text, so the file data after it stays as raw
			// bytes.
			byte[] head = new byte[313];
			System.arraycopy(b, 0, head, 0, head.length);
			responseBody = new String(head,"GBK");
			String httpSrc = responseBody.substring(0, 20);
			String httpMsgCode = responseBody.substring(20, 25);
			String msgId = responseBody.substring(25, 57);
			String check = responseBody.substring(57, 313);
			// The length check above ensures this array holds at least one byte.
			byte[] fileData = new byte[b.length - 313];
			System.arraycopy(b, 313, fileData, 0, fileData.length);
			String msg = FileUtil.buildfile(httpMsgCode, fileData);
			httpReceive.setSrc(httpSrc);
			httpReceive.setMsgCode(httpMsgCode);
			httpReceive.setMsgId(msgId);
			httpReceive.setCheck(check);
			httpReceive.setMsg(msg);
			System.out.println("[接收FILE报文]:" + httpMsgCode + "回执数据....[src="
					+ httpSrc + ",msgCode=" + httpMsgCode + ",msgId=" + msgId
					+ ",check=" + check + ",msg=" + msg + "]" + check);
			return httpReceive;
		} catch (Exception e) {
			throw e;
		} catch (Throwable e) {
			System.out.println("回执解析异常" + e);
			throw new Exception("异常信息：" + e.getMessage());
		} finally {
			post.releaseConnection();
		}
	}

	
}
