package obviren.consts;

/**
 * PFX文件名称必须和商户号一致
 */
public class ObvirenConfig {
	/** 商户号 */
	public static final String merchantNo = "demomerchant";
	/** 商户名称 */
	public static final String merchantName = "示例商户";

	/** 商户私钥密码（商务网关PFX文件密码） */
	public static final String merchantPfxPwd = "<PFX_PASSWORD>";
	/** 本地编码 */
	public static final String localCharset = BusiConst.ENCODING_GBK;

	/** 商户证书(pfx)(商户证书位置(根据操作系统不同可更换路径，如：linux:/usr/local/ssl的路径需要在linux上放证书))(商户号) */
	public static final String merchantPfxPath = "D:/cert/" + merchantNo + ".pfx";
	/** 商务网关证书(cer) */
	public static final String obvirenCerPath = "D:/cert/businessgate.cer";

	/** 日志保存路径 */
	public static final String logPath = "D:/logs/";
	/** 文件上传路径(路径最后可加文件名称参数) */
	public static final String fileUploadPath = "D:/logs/upload/";
	/** 文件下载路径(路径最后不要参数) */
	public static final String fileDownloadPath = "D:/logs/down/";

	/** 商务网关根地址，可由系统属性obviren.gateway指定(如http://127.0.0.1:8889) */
	private static final String obvirenGateway = System.getProperty("obviren.gateway", "http://203.0.113.10:889");

	/** 商务网关地址 页面形式 */
	public static final String obvirenGatewayPageUrl = obvirenGateway + "/businessgate/obviren.do";

	/** 商务网关地址 Xml同步返回形式 */
	public static final String obvirenGatewayMsgUrl = obvirenGateway + "/businessgate/xmlbackmsg.do";

	/** 商务网关地址 文件同步返回形式 */
	public static final String obvirenGatewayFileUrl = obvirenGateway + "/businessgate/filemsg.do";

	/** 成功后页转地址，此地址为商户网站提供，一般提供一个Servlet给商务网关回调 */
	public static final String pageNotifyUrl = "http://xxxx:8080/PageNoticeServlet.do";

	/** 服务器异步通知地址，此地址为商户网站提供，一般提供一个Servlet给商务网关回调 */
	public static final String backNotifyUrl = "http://xxxx:8080/BackNoticeServlet.do";
}
