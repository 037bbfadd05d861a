package obviren.msg;

import java.io.Serializable;

/**
 * XML节点名常量
 */
public class XmlNode implements Serializable {
	
	// 根节点
	public static final String obviren = "obviren";
	// 报文头
	public static final String head = "head";
	// 报文内容
	public static final String body = "body";

	// Head

	// 版本号
	public static final String Ver = "Ver";
	// 平台编号
	public static final String Src = "Src";
	// 报文类型
	public static final String MsgCode = "MsgCode";
	// 报文创建时间
	public static final String Time = "Time";

	// Order

	// Order主节点
	public static final String Order = "Order";
	// 订单号
	public static final String OrderId = "OrderId";
	// 业务类型
	public static final String BusiCode = "BusiCode";
	// 商户日期
	public static final String ShopDate = "ShopDate";
	// 币种
	public static final String Cur = "Cur";
	// 交易金额
	public static final String Amount = "Amount";
	// 订单说明
	public static final String Note = "Note";
	// 订单发送回商户的数据
	public static final String ExtraData = "ExtraData";
	// 商户未用到的备注信息
	public static final String Remark = "Remark";
	// 交易超时时间
	public static final String Timeout = "Timeout";
	// 按卡种设置该买家可用的支持银行卡种(如:15,16,07)
	public static final String SupportCards = "SupportCards";
	// 银盛支付平台给出的银行编号，按卡种设置该买家所支持的银行编号
	public static final String BankType = "BankType";
	// 00-对私，01-对公
	public static final String BankAccountType = "BankAccountType";
	// 收款方信息
	public static final String Payee = "Payee";
	// 收款方ID
	public static final String UserCode = "UserCode";
	// 银行开户的账户名
	public static final String Name = "Name";
	// 手机号
	public static final String PhoneNum = "PhoneNum";
	// 付款方信息
	public static final String Payer = "Payer";

	// Notice

	// Notice节点
	public static final String Notice = "Notice";
	// 通知页面地址，用途：银盛提供给交易双方通知交易状态的Web地址。
	public static final String PgUrl = "PgUrl";
	// 后台接收通知消息，用途：通知交易双方该交易的状态更新情况。
	public static final String BgUrl = "BgUrl";

	// 生效时间
	public static final String EffectDate = "EffectDate";
	// 失效时间
	public static final String ExpireDate = "ExpireDate";
	// 手续费
	public static final String Fee = "Fee";
	// 收费选择
	public static final String Flag = "Flag";
	// 收款方手续费
	public static final String PayeeFee = "PayeeFee";
	// 代收代付商户手续费
	public static final String SrcFee = "SrcFee";
	// 付款方手续费
	public static final String PayerFee = "PayerFee";
	// 分账
	public static final String ExtraPayeeList = "ExtraPayeeList";

	// RefundOrder

	// 退款订单
	public static final String RefundOrder = "RefundOrder";
	// 退款单号
	public static final String RefundOrderId = "RefundOrderId";
	// 退款理由
	public static final String Reason = "Reason";
	// 退款金额
	public static final String RefundAmount = "RefundAmount";
	// 原始交易
	public static final String OrgOrder = "OrgOrder";

	// Payer

	// 协议号
	public static final String ProtocolNo = "ProtocolNo";
	// 取款地址
	public static final String BankAddr = "BankAddr";
	// 卡号(借记卡或信用卡)
	public static final String BankCode = "BankCode";
	// 取款开户行
	public static final String BankName = "BankName";
	// 账号(或信用卡号)
	public static final String AccountNo = "AccountNo";
	// 账户名称
	public static final String AccountName = "AccountName";
	// 代收代付操作密码
	public static final String ProxyPW = "ProxyPW";

	// Payee

	// 用户编号
	public static final String PayeeUserCode = "PayeeUserCode";
	// 取款地址 省
	public static final String Province = "Province";
	// 取款地址 市
	public static final String City = "City";
	// 登录名
	public static final String LoginName = "LoginName";

	// Cust

	// 客户类型 00（个人） 01（企业）
	public static final String CustType = "CustType";
	// 客户名称
	public static final String CustName = "CustName";
	// 法人名称
	public static final String Legalname = "Legalname";
	// 法人证件类型
	public static final String Certifitype = "Certifitype";
	// 法人的证件号码
	public static final String Certifino = "Certifino";
	// 营业执照号码 若有三证合一优先为统一社会信用代码
	public static final String Buslicense = "Buslicense";
	// 税务登记证号码
	public static final String Taxno = "Taxno";
	// 组织机构代码
	public static final String Companycode = "Companycode";
	// 联系人
	public static final String Contactman = "Contactman";
	// 联系电话
	public static final String Contactphone = "Contactphone";
	// 客户手机
	public static final String Mobile = "Mobile";
	// 邮箱
	public static final String Email = "Email";

	// CashReturnList

	// 批次号
	public static final String BatchId = "BatchId";
	// 该参数为该日期下的交易序号（流水号）
	public static final String TradeSN = "TradeSN";
	// 交易日期 yyyyMMdd
	public static final String AccountDate = "AccountDate";
	// 1 - 已成功提现；2 - 处理中; 3 - 已失败（可提交修改）; 4 - 已失败（不能提交修改）; 5 已关闭
	public static final String AccountFlag = "AccountFlag";
	// 处理结果代码
	public static final String AccountType = "AccountType";

	// 原退款订单
	public static final String OrgRefundOrder = "OrgRefundOrder";
	// 操作提示
	public static final String Action = "Action";
	// 修改结果
	public static final String Result = "Result";
	// 新金额
	public static final String NewAmount = "NewAmount";
	// 新手续费
	public static final String NewFee = "NewFee";

	// 收款方金额
	public static final String PayeeAmount = "PayeeAmount";
	// 退签协议 - 协议编号对应的客户名称
	public static final String ProtocolCustName = "ProtocolCustName";
	// 新的分账串
	public static final String NewExtraPayeeList = "NewExtraPayeeList";

	// 撤销订单
	public static final String CancelOrder = "CancelOrder";
	/**
	 * The value is spelled as shown. Each value is an XML element name and must match it exactly,
	 * including case. Renaming the constant is harmless, but changing the string changes every
	 * message built or parsed with it. New element names belong here beside the related group, so
	 * builders and parsers share one spelling instead of repeating literals.
	 */
	public static final String CanceId = "CanceId";
	// 开始日期
	public static final String BeginDate = "BeginDate";
	// 结束日期
	public static final String EndDate = "EndDate";
	// 序号
	public static final String Sn = "Sn";
	// 外部订单号
	public static final String ExternalNo = "ExternalNo";
	// 退款日期
	public static final String RefundDate = "RefundDate";

	/**
	 * Every field is a static constant, so a serialized instance carries no state. The fixed
	 * version number keeps instances that were serialized earlier readable after constants are
	 * added or changed.
	 */
	private static final long serialVersionUID = 1L;
}
