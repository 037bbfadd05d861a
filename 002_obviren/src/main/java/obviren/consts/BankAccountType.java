/*
 * Gives the two-digit bank account type codes, groups them into a personal set (11–13) and a
 * corporate set (21–23), and maps each code to a Chinese label. Callers can test whether a code
 * belongs to a group or look up its label.
 */
package obviren.consts;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * desc: 账户类型
 */
public class BankAccountType implements Serializable{

	private static final long serialVersionUID = 11L;

	// 个人借记卡
	public static String Code_11 = "11";
	// 个人贷记卡
	public static String Code_12 = "12";
	// 个人存折
	public static String Code_13 = "13";
	// 个人账户有效的账户类型
	public static final Set<String> PRIVATE_ACCOUNT_SET = new HashSet<String>() {

		private static final long serialVersionUID = 12L;

		{
			// Static fields initialize in text order, so Code_11 to Code_13 already hold their
			// values here. Each set keeps the strings present at class load, so later reassigning
			// the non-final codes leaves it unchanged.
			add(Code_11);
			add(Code_12);
			add(Code_13);
		}
	};

	// 对公借记卡
	public static String Code_21 = "21";
	// 对公贷记卡
	public static String Code_22 = "22";
	// 对公存折
	public static String Code_23 = "23";
	// 对公账户有效的账户类型
	public static final Set<String> BUSINESS_ACCOUNT_SET = new HashSet<String>() {

		private static final long serialVersionUID = 13L;

		{
			add(Code_21);
			add(Code_22);
			add(Code_23);
		}
	};

	// 账户类型
	// <key,value>
	public static HashMap<String, String> bankAccountTypeMap = new HashMap<String, String>();
	static {
		// Runs after all six codes are assigned, so each key is a real code string.
		bankAccountTypeMap.put(Code_11, "对私借记卡");
		bankAccountTypeMap.put(Code_12, "对私贷记卡");
		bankAccountTypeMap.put(Code_13, "对私存折");
		bankAccountTypeMap.put(Code_21, "对公借记卡");
		bankAccountTypeMap.put(Code_22, "对公贷记卡");
		bankAccountTypeMap.put(Code_23, "对公存折");
	}
}
