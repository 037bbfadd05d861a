/*
 * Builds sample payment-gateway messages and either prints an HTML form for them or posts them and
 * parses the reply. asynSend builds the S3001 XML, signs it, Base64-encodes its GBK bytes and
 * prints the form from MsgBuilder. syncSend sends S2132 as a signed file or as signed XML,
 * depending on SendUtil.fileSMsgCode, and picks the reply parser from SendUtil.fileRMsgCode. The
 * static fields carry state between steps, so buildFile reads the msgId and msgCode that syncSend
 * set just before it. main only prints a shift result.
 */
package obviren;

import java.io.File;

import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpMethodBase;

import obviren.consts.BusiConst;
import obviren.consts.ObvirenConfig;
import obviren.msg.HttpBase;
import obviren.msg.MsgBuilder;
import obviren.msg.MsgParse;
import obviren.msg.ObvirenFileBase;
import obviren.util.DateUtil;
import obviren.util.SendUtil;
import obviren.util.SignUtil;
import obviren.util.base64.Base64;

public class Test {

	/**
	 * Merchant number, name and both notify URLs are read once from ObvirenConfig when the class
	 * loads.
	 */
	private static String src = ObvirenConfig.merchantNo;
	/**
	 * Per-message state, shared by every instance and overwritten by each send method.
	 */
	private static String msgCode;
	private static String check;
	private static String msgId;
	private static String msg;
	private static String merchantName = ObvirenConfig.merchantName;
	private static String backNotifyUrl = ObvirenConfig.backNotifyUrl;
	private static String pageNotifyUrl = ObvirenConfig.pageNotifyUrl;
	private static File file;
	private static String url;

	public static void main(String[] args) {
		int k = 128;
		// 128 shifted right by eight bits is 0, so this prints false.
		System.out.println((k >>>=8) != 0);
	}

	/** 异步发送 */
	public void asynSend() {
		HttpBase httpBase = new HttpBase();

		try {
			// 1.拼装报文
			msgCode = BusiConst.S3001;
			msgId = DateUtil.getMsgId();
			// The message code and id set just above go into the XML head, so they must be
			// assigned first.
			msg = S3001(src, msgCode, msgId);

			// 2.取得签名串
			check = SignUtil.signXml(msg, ObvirenConfig.merchantPfxPath, ObvirenConfig.merchantPfxPwd);

			httpBase.setSrc(src);
			httpBase.setMsgCode(msgCode);
			httpBase.setMsgId(msgId);
			// 表单中的msg与MsgBuilder相同：XML的GBK字节再Base64
			httpBase.setMsg(new String(Base64.encode(msg.getBytes("GBK"))));
			httpBase.setCheck(check);
			httpBase.setUrl(ObvirenConfig.obvirenGatewayPageUrl);

			// The form is only printed; no request leaves this method.
			String sHtmlText = MsgBuilder.buildHttpForm(httpBase);
			System.out.println(sHtmlText);

		} catch (Exception e) {
			// Checked failures, such as an unsupported GBK charset or a signing error, surface as
			// an unchecked exception.
			throw new RuntimeException(e);
		}

	}

	/** 同步发送 */
	public void syncSend() {
		HttpBase httpBase = new HttpBase();
		msgCode = BusiConst.S2132;
		msgId = DateUtil.getMsgId();

		try {
			// A code listed in fileSMsgCode selects the file path, the file signer and the file
			// gateway URL; any other code uses XML and the message URL.
			if (SendUtil.fileSMsgCode.containsKey(msgCode)) {
				// 发送报文是文件格式
				file = buildFile();
				// In this branch msg holds the file's path, not its content, and signFile receives
				// that path.
				msg = file.getPath();
				check = SignUtil.signFile(msg, ObvirenConfig.merchantPfxPath, ObvirenConfig.merchantPfxPwd);
				url = ObvirenConfig.obvirenGatewayFileUrl;
			} else {
				// 发送报文是XML同步返回报文格式
				msg = buildXml();
				check = SignUtil.signXml(msg, ObvirenConfig.merchantPfxPath, ObvirenConfig.merchantPfxPwd);
				url = ObvirenConfig.obvirenGatewayMsgUrl;
			}

			httpBase.setSrc(src);
			httpBase.setMsgCode(msgCode);
			httpBase.setMsgId(msgId);
			httpBase.setCheck(check);
			httpBase.setMsgfile(file);
			httpBase.setMsg(msg);
			httpBase.setUrl(url);

			// 4.调用httpClient发送
			HttpMethod method;
			// The same membership test picks the transport, so request format and send method
			// always agree.
			if (SendUtil.fileSMsgCode.containsKey(msgCode)) {
				method = SendUtil.httpClientSendFile(httpBase);// 文件
			} else {
				method = SendUtil.httpClientSendXml(httpBase);// XML报文
			}

			// 5.接收响应报文
			if (SendUtil.fileRMsgCode.containsKey(msgCode)) {
				// Reply format is chosen by a separate map, so a file request may still get an XML
				// reply. The cast fits the parser's HttpMethodBase parameter.
				MsgParse.receiveFilePostMethod((HttpMethodBase) method);// 接收返回报文是文件格式
			} else {
				MsgParse.receiveXmlPostMethod((HttpMethodBase) method);// 接收返回报文是XML同步返回报文格式
			}
		} catch (Exception e) {
			// 发送失败时抛出，调用方可以知道
			throw new RuntimeException(e);
		}
	}

	private String buildXml() {

		return null;
	}

	/**
	 * (S3001)银商充值命令
	 */
	private String S3001(String src, String msgCode, String msgId) {
		// 生成商户订单号
		String currTime = DateUtil.getCurrentDate("yyyyMMddHHmmss");
		// currTime is 14 characters; substring(8) keeps the last six, HHmmss.
		String strTime = currTime.substring(8, currTime.length());
		String strRandom = DateUtil.getRandom(4) + "";
		String strReq = strTime + strRandom;
		// The order id is the full timestamp, then HHmmss, then the random value twice.
		String orderid = currTime + strReq + strRandom;

		// Concatenating a Double writes 10.0 into the Amount element.
		Double amount = 10.0;

		StringBuilder xmlString = new StringBuilder();
		// The declared GBK encoding matches the GBK bytes that asynSend Base64-encodes.
		xmlString.append("<?xml version='1.0' encoding='GBK'?>");
		xmlString.append("<obviren>");
		xmlString.append("<head>");
		xmlString.append("   <Ver>1.0</Ver>");
		xmlString.append("   <Src>" + src + "</Src>");
		xmlString.append("   <MsgCode>" + msgCode + "</MsgCode>");
		// The Time element carries the message id, not a separate clock value.
		xmlString.append("   <Time>" + msgId + "</Time>");
		xmlString.append("</head>");

		xmlString.append("<body>");

		// 商户订单信息
		xmlString.append("<Order>");
		xmlString.append("   <OrderId>" + orderid + "</OrderId>");
		xmlString.append("   <BusiCode>01000010</BusiCode>");
		xmlString.append("   <ShopDate>20141118</ShopDate>");
		xmlString.append("   <Cur>CNY</Cur>");
		xmlString.append("   <Amount>" + amount + "</Amount>");
		xmlString.append("   <Note>测试</Note>");
		xmlString.append("   <ExtraData>商户订单</ExtraData>");
		xmlString.append("   <Remark>商户订单-2013051300</Remark>");
		xmlString.append("   <Timeout>99999</Timeout>");
		// "YY" matches BusiConst.SupportCardsAll.
		xmlString.append("   <SupportCards>YY</SupportCards>");
		xmlString.append("</Order>");

		// 收款人信息
		xmlString.append("<Payee>");
		// The payee code is the merchant number, the same value sent as Src.
		xmlString.append("   <UserCode>" + src + "</UserCode>");
		xmlString.append("   <Name>" + merchantName + "</Name>");
		xmlString.append("</Payee>");

		// 商户通知通道地址
		xmlString.append("<Notice>");
		xmlString.append("   <PgUrl>" + pageNotifyUrl + "</PgUrl>");
		xmlString.append("   <BgUrl>" + backNotifyUrl + "</BgUrl>");
		xmlString.append("</Notice>");

		xmlString.append("</body>");
		xmlString.append("</obviren>");

		return xmlString.toString();
	}

	/**
	 * (S2132)请求文件：文件头 批次号|明细笔数|明细金额合计，明细 订单号|金额
	 */
	private File buildFile() throws Exception {
		// The order id is a 14-character timestamp followed by a random value; it is final so the
		// anonymous class can read it.
		final String orderid = DateUtil.getCurrentDate("yyyyMMddHHmmss") + DateUtil.getRandom(4);
		final Double amount = 10.0;
		ObvirenFileBase build = new ObvirenFileBase() {
			@Override
			protected void buildFileHead() throws Exception {
				// Head line is batch id|count|total; with one 10.0 detail it reads msgId|1|10.0.
				writeLine(new StringBuffer(msgId + "|1|" + amount));
			}

			@Override
			protected void buildFileDetail() throws Exception {
				// A single detail line in the form orderid|amount.
				writeLine(new StringBuffer(orderid + "|" + amount));
			}

			@Override
			protected Object parsefilehead() throws Exception {
				return null;
			}

			@Override
			protected Object parsefiledetail() throws Exception {
				return null;
			}

			@Override
			protected void checkHeadAndDetail() throws Exception {
			}
		};
		// Source and message code must be set before buildfile; msgCode comes from the static
		// field that syncSend assigns.
		build.setSrc(src);
		build.setMsgCode(msgCode);
		build.buildfile();
		// The returned File wraps the name the builder reports.
		return new File(build.getFileName());
	}
}
