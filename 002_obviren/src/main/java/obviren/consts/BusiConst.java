package obviren.consts;

import java.io.Serializable;

/**
 * 全局常量
 */
public class BusiConst implements Serializable {
	/** S1001 委托代发付款命令(同步) */
	public static final String S1001 = "S1001";
	/** R1001 委托代发付款响应 */
	public static final String R1001 = "R1001";
	/** S1011 委托代发付款撤销命令(同步) */
	public static final String S1011 = "S1011";
	/** R1011 委托代发付款撤销响应 */
	public static final String R1011 = "R1011";

	/** S1021 委托代发退款命令(同步) */
	public static final String S1021 = "S1021";
	/** R1021 委托代发退款响应 */
	public static final String R1021 = "R1021";
	/** S1031 委托代发退款撤销命令(同步) */
	public static final String S1031 = "S1031";
	/** R1031 委托代发退款撤销响应 */
	public static final String R1031 = "R1031";
	/** S1004 委托代发手机银行确认命令(同步) */
	public static final String S1004 = "S1004";
	/** R1004 委托代发手机银行确认响应 */
	public static final String R1004 = "R1004";

	/** S1101 委托代发付款命令(异步) */
	public static final String S1101 = "S1101";
	/** R1101 委托代发付款响应 - R1500 */
	public static final String R1101 = "R1101";
	/** S1111 委托代发付款撤销命令(异步) */
	public static final String S1111 = "S1111";
	/** R1111 委托代发付款撤销响应 - R1500 */
	public static final String R1111 = "R1111";
	/** S1121 委托代发退款命令(异步) */
	public static final String S1121 = "S1121";
	/** R1121 委托代发退款响应 - R1500 */
	public static final String R1121 = "R1121";
	/** S1131 委托代发退款撤销命令(异步) */
	public static final String S1131 = "S1131";
	/** R1131 委托代发退款撤销响应 - R1500 */
	public static final String R1131 = "R1131";

	/** S1002 委托代发确认请求(同步) */
	public static final String S1002 = "S1002";
	/** R1002 委托代发确认结果 */
	public static final String R1002 = "R1002";
	/** S1012 委托代发付款撤销确认请求(同步) */
	public static final String S1012 = "S1012";
	/** R1012 委托代发付款撤销确认结果 */
	public static final String R1012 = "R1012";
	/** S1022 委托代发退款确认请求(同步) */
	public static final String S1022 = "S1022";
	/** R1022 委托代发退款确认结果 */
	public static final String R1022 = "R1022";
	/** S1032 委托代发退款撤销确认请求(同步) */
	public static final String S1032 = "S1032";
	/** R1032 委托代发退款撤销确认结果 */
	public static final String R1032 = "R1032";

	/** S1102 委托代发请求确认(异步) */
	public static final String S1102 = "S1102";
	/** R1102 委托代发请求确认结果 - R1510 */
	public static final String R1102 = "R1102";
	/** S1112 委托代发付款撤销请求确认(异步) */
	public static final String S1112 = "S1112";
	/** R1112 委托代发付款撤销请求确认结果 - R1510 */
	public static final String R1112 = "R1112";
	/** S1122 委托代发退款请求确认(异步) */
	public static final String S1122 = "S1122";
	/** R1122 委托代发退款请求确认结果 - R1510 */
	public static final String R1122 = "R1122";
	/** S1132 委托代发退款撤销请求确认(异步) */
	public static final String S1132 = "S1132";
	/** R1132 委托代发退款撤销请求确认结果 - R1510 */
	public static final String R1132 = "R1132";

	/** R1501 委托代发(异步)结果通知 */
	public static final String R1501 = "R1501";

	/** S2001 批量代发付款命令(同步) */
	public static final String S2001 = "S2001";
	/** R2001 批量代发付款响应 */
	public static final String R2001 = "R2001";
	/** S2011 批量代发付款撤销命令(同步) */
	public static final String S2011 = "S2011";
	/** R2011 批量代发付款撤销响应 */
	public static final String R2011 = "R2011";

	/** S2021 批量代发退款命令(同步) */
	public static final String S2021 = "S2021";
	/** R2021 批量代发退款响应 */
	public static final String R2021 = "R2021";
	/** S2031 批量代发退款撤销命令(同步) */
	public static final String S2031 = "S2031";
	/** R2031 批量代发退款撤销响应 */
	public static final String R2031 = "R2031";

	/** S2101 批量代发付款命令(异步) */
	public static final String S2101 = "S2101";
	/** R2101 批量代发付款响应 - R2500 */
	public static final String R2101 = "R2101";
	/** S2111 批量代发付款撤销命令(异步) */
	public static final String S2111 = "S2111";
	/** R2111 批量代发付款撤销响应 - R2500 */
	public static final String R2111 = "R2111";

	/** S2121 批量代发退款命令(异步) */
	public static final String S2121 = "S2121";
	/** R2121 批量代发退款响应 - R2500 */
	public static final String R2121 = "R2121";
	/** S2131 批量代发退款撤销命令(异步) */
	public static final String S2131 = "S2131";
	/** R2131 批量代发退款撤销响应 - R2500 */
	public static final String R2131 = "R2131";

	/** S2002 批量代发确认命令(同步) */
	public static final String S2002 = "S2002";
	/** R2002 批量代发确认响应 */
	public static final String R2002 = "R2002";
	/** S2022 批量代发退款确认命令(同步) */
	public static final String S2022 = "S2022";
	/** R2022 批量代发退款确认响应 */
	public static final String R2022 = "R2022";
	/** S2032 批量代发退款撤销确认命令(同步) */
	public static final String S2032 = "S2032";
	/** R2032 批量代发退款撤销确认响应 */
	public static final String R2032 = "R2032";

	/** S2102 批量代发请求确认(异步) */
	public static final String S2102 = "S2102";
	/** R2102 批量代发请求确认响应 - R2510 */
	public static final String R2102 = "R2102";
	/** S2122 批量代发退款确认请求(异步) */
	public static final String S2122 = "S2122";
	/** R2122 批量代发退款确认请求响应 - R2510 */
	public static final String R2122 = "R2122";
	/** S2132 批量代发退款撤销确认请求(异步) */
	public static final String S2132 = "S2132";
	/** R2132 批量代发退款撤销确认请求响应 - R2510 */
	public static final String R2132 = "R2132";

	/** S3001 银商充值命令 */
	public static final String S3001 = "S3001";

	/** S3002 银行代收请求命令 */
	public static final String S3002 = "S3002";

	/** S3003 银商充值撤销命令 */
	public static final String S3003 = "S3003";

	/** S3005 银商充值重新通知 */
	public static final String S3005 = "S3005";

	/** S3007 银商充值重新确认 */
	public static final String S3007 = "S3007";

	/** S3101 充值命令(异步) */
	public static final String S3101 = "S3101";
	/** R3101 充值命令响应 -R3501 */
	public static final String R3101 = "R3101";
	/** S3102 充值请求确认(异步) */
	public static final String S3102 = "S3102";
	/** R3102 充值请求确认响应 -R3501 */
	public static final String R3102 = "R3102";
	/** S3103 充值撤销命令(异步) */
	public static final String S3103 = "S3103";
	/** R3103 充值撤销命令响应 -R3501 */
	public static final String R3103 = "R3103";
	/** S3104 充值撤销确认(异步) */
	public static final String S3104 = "S3104";
	/** R3104 充值撤销确认响应 -R3501 */
	public static final String R3104 = "R3104";
	/** S3105 银商充值命令(异步) */
	public static final String S3105 = "S3105";
	/** R3105 银商充值命令响应 -R3501 */
	public static final String R3105 = "R3105";
	/** S3106 银商充值确认(异步) */
	public static final String S3106 = "S3106";
	/** R3106 银商充值确认响应 -R3501 */
	public static final String R3106 = "R3106";
	/** S3107 银商充值撤销(异步) */
	public static final String S3107 = "S3107";
	/** R3107 银商充值撤销响应 -R3501 */
	public static final String R3107 = "R3107";
	/** S3108 银商充值撤销确认(异步) */
	public static final String S3108 = "S3108";
	/** R3108 银商充值撤销确认命令响应 -R3501 */
	public static final String R3108 = "R3108";

	/** S3109 银行代收命令(异步) */
	public static final String S3109 = "S3109";
	/** R3109 银行代收命令响应 -R3501 */
	public static final String R3109 = "R3109";
	/** S3110 银行代收确认(异步) */
	public static final String S3110 = "S3110";
	/** R3110 银行代收确认响应 -R3501 */
	public static final String R3110 = "R3110";

	/** S3111 银行代收撤销命令(异步) */
	public static final String S3111 = "S3111";
	/** R3111 银行代收撤销命令响应 -R3501 */
	public static final String R3111 = "R3111";

	/** R3501 充值结果通知 */
	public static final String R3501 = "R3501";

	/** R3502 批量充值结果通知 */
	public static final String R3502 = "R3502";

	/** R3503 转账结果通知 */
	public static final String R3503 = "R3503";

	/** R3505 充值退款结果通知 */
	public static final String R3505 = "R3505";

	/** R3506 银行代收结果通知 */
	public static final String R3506 = "R3506";

	/** S4001 银行代收请求命令 */
	public static final String S4001 = "S4001";

	/** S4010 银行代扣请求命令(同步批量) */
	public static final String S4010 = "S4010";

	/** S4011 银行代付请求命令(同步批量) */
	public static final String S4011 = "S4011";

	/** S4012 银行代付交易确认(同步批量) */
	public static final String S4012 = "S4012";

	/** S4101 代收付命令(异步) */
	public static final String S4101 = "S4101";
	/** R4101 代收付命令响应 -R4501 */
	public static final String R4101 = "R4101";
	/** S4102 代收付请求确认(异步) */
	public static final String S4102 = "S4102";
	/** R4102 代收付请求确认响应 -R4501 */
	public static final String R4102 = "R4102";

	/** S4103 银行代收交易确认(异步批量) */
	public static final String S4103 = "S4103";
	/** R4103 银行代收交易确认响应 */
	public static final String R4103 = "R4103";

	/** R4501 代收付结果通知 */
	public static final String R4501 = "R4501";

	/** R4510 代收付订单结果通知 */
	public static final String R4510 = "R4510";

	/** S5001 基础信息开通(同步) */
	public static final String S5001 = "S5001";
	/** R5001 基础信息开通响应 */
	public static final String R5001 = "R5001";
	/** S5002 批量收款签约解约(同步) */
	public static final String S5002 = "S5002";
	/** R5002 批量收款签约解约响应 */
	public static final String R5002 = "R5002";
	/** S5003 密码设置(同步) */
	public static final String S5003 = "S5003";
	/** R5003 密码设置响应 */
	public static final String R5003 = "R5003";
	/** S5004 托管用户签约解约(同步) */
	public static final String S5004 = "S5004";
	/** R5004 托管用户签约解约响应 */
	public static final String R5004 = "R5004";

	/** S5005 基础信息开通(异步) */
	public static final String S5005 = "S5005";
	/** R5005 基础信息开通响应 - R5501 */
	public static final String R5005 = "R5005";
	/** S5006 托管用户确认(异步) */
	public static final String S5006 = "S5006";
	/** R5006 托管用户确认响应 - R5501 */
	public static final String R5006 = "R5006";
	/** S5007 托管用户签约解约(异步) */
	public static final String S5007 = "S5007";
	/** R5007 托管用户签约解约响应 - R5501 */
	public static final String R5007 = "R5007";

	/** S5008 开立虚拟账号(异步) */
	public static final String S5008 = "S5008";
	/** R5008 开立虚拟账号响应 - R5501 */
	public static final String R5008 = "R5008";

	/** S5009 开立虚拟账号(异步) */
	public static final String S5009 = "S5009";
	/** R5009 开立虚拟账号响应 - R5501 */
	public static final String R5009 = "R5009";

	/** S5010 虚拟账号账户信息变更(异步) */
	public static final String S5010 = "S5010";
	/** R5010 虚拟账号账户信息变更 - R5501 */
	public static final String R5010 = "R5010";

	/** S7001 商户查询账户信息(同步) */
	public static final String S7001 = "S7001";
	/** R7001 商户查询账户信息响应 */
	public static final String R7001 = "R7001";
	/** S7002 卡激活通知(同步) */
	public static final String S7002 = "S7002";
	/** R7002 卡激活通知响应 */
	public static final String R7002 = "R7002";

	/** S5107 单笔代付接口(同步) */
	public static final String S5107 = "S5107";
	/** R5107 单笔代付接口响应 */
	public static final String R5107 = "R5107";

	/** 支付版本号 */
	public static final String OBVIREN_Ver = "1.0";
	/** 支付窗口控制在7天以内 7天*24小时*60分钟=10080分钟 */
	public static final long Timeout = 10080L;

	/** 动态绑定类常量 */
	public static final String BUILD_XML_PREFIX = "com.obviren.msg.build.Xml";
	/**
	 * These prefixes name classes under com.obviren.msg.build and com.obviren.msg.parse, a different
	 * package root from the obviren package these constants live in.
	 */
	public static final String BUILD_FILE_PREFIX = "com.obviren.msg.build.File";
	public static final String PARSE_XML_PREFIX = "com.obviren.msg.parse.Xml";
	public static final String PARSE_FILE_PREFIX = "com.obviren.msg.parse.File";

	/** 报文编码格式 */
	public static final String ENCODING_GBK = "GBK";

	/** 手续费标志 */
	public static final String FeeFlag = "N";
	
	/**
	 * "YY" is the value Test writes literally into SupportCards, so a change here does not reach
	 * that message.
	 */
	public static final String SupportCardsAll = "YY";

	/** 币种 */
	public static final String CNY = "CNY";

	/** 交易 */
	public static final String Code_91 = "91";
	/** 退款 */
	public static final String Code_92 = "92";

	/** 付款默认金额 */
	public static final String AMOUNT_DEFAUL_0 = "0";

	/** 正常 */
	public static final String PUBLIC_N = "N";
	/** 待确认 */
	public static final String FLAG_01 = "01";
	/** 等待付款 */
	public static final String FLAG_02 = "02";
	/** 待定 */
	public static final String FLAG_03 = "03";
	/** 收款（充值） */
	public static final String FLAG_10 = "10";
	/** 退款（退款） */
	public static final String FLAG_20 = "20";
	/** 转账 */
	public static final String FLAG_30 = "30";

	/** 分割符2以 | 分开，因为正则需要加\\ */
	public static final String SPLIT_Flag2 = "\\|";
	/** 分割符以,分开，因为正则需要加\\ */
	public static final String SPLIT_Flag = "\\,";

	/** 日志输出目录 */
	public static final String LOG_MSG = "msg";
	/**
	 * Like LOG_MSG, these are bare directory names with no path separator.
	 */
	public static final String LOG_ERROR = "error";
	public static final String LOG_DEBUG = "debug";

	/**
	 * The class holds only static constants, so a serialized instance carries no state. This UID
	 * only has to stay fixed for such instances to deserialize.
	 */
	private static final long serialVersionUID = 1L;
}
