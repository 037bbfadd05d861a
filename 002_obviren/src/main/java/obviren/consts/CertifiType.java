/*
 * Defines two-digit identity document type codes, "00" through "18", as public static strings and
 * maps each one to its Chinese label in certifiTypeMap. The map is filled once when the class
 * loads, so it can be used to turn a stored code into a readable name. The strings "11" to "13"
 * also appear in BankAccountType with other meanings, but the two classes keep separate maps, so
 * there is no clash.
 */
package obviren.consts;

import java.io.Serializable;
import java.util.HashMap;

/**
 * desc: 证件类型
 */
public class CertifiType implements Serializable{

	private static final long serialVersionUID = 1L;

	// 00 公民身份证
	public static String Code_00 = "00";
	// 01 中国护照
	public static String Code_01 = "01";
	// 02 军人身份证
	public static String Code_02 = "02";
	// 03 警官证
	public static String Code_03 = "03";
	// 04 户口簿
	public static String Code_04 = "04";
	// 05 临时身份证
	public static String Code_05 = "05";
	// 06 外国护照
	public static String Code_06 = "06";
	// 07 港澳通行证
	public static String Code_07 = "07";
	// 08 台胞通行证
	public static String Code_08 = "08";
	// 09 离休干部荣誉证
	public static String Code_09 = "09";
	// 10 军官退休证
	public static String Code_10 = "10";
	// 11 文职干部退休证
	public static String Code_11 = "11";
	// 12 军事院校学员证
	public static String Code_12 = "12";
	// 13 武装警察身份证
	public static String Code_13 = "13";
	// 14 军官证
	public static String Code_14 = "14";
	// 15 文职干部证
	public static String Code_15 = "15";
	// 16 军人士兵证
	public static String Code_16 = "16";
	// 17 武警士兵证
	public static String Code_17 = "17";
	// 18 其他证件
	public static String Code_18 = "18";

	// 证件类型对应关系map
	// <key,value>
	public static HashMap<String, String> certifiTypeMap = new HashMap<String, String>();
	static {
		// Keys are two-character strings, so a lookup needs the leading zero: "05" finds 临时身份证,
		// while "5" gets null from HashMap.get.
		certifiTypeMap.put(Code_00, "公民身份证");
		certifiTypeMap.put(Code_01, "中国护照");
		certifiTypeMap.put(Code_02, "军人身份证");
		certifiTypeMap.put(Code_03, "警官证");
		certifiTypeMap.put(Code_04, "户口簿");
		certifiTypeMap.put(Code_05, "临时身份证");
		certifiTypeMap.put(Code_06, "外国护照");
		certifiTypeMap.put(Code_07, "港澳通行证");
		certifiTypeMap.put(Code_08, "台胞通行证");
		certifiTypeMap.put(Code_09, "离休干部荣誉证");
		certifiTypeMap.put(Code_10, "军官退休证");
		certifiTypeMap.put(Code_11, "文职干部退休证");
		certifiTypeMap.put(Code_12, "军事院校学员证");
		certifiTypeMap.put(Code_13, "武装警察身份证");
		certifiTypeMap.put(Code_14, "军官证");
		certifiTypeMap.put(Code_15, "文职干部证");
		certifiTypeMap.put(Code_16, "军人士兵证");
		certifiTypeMap.put(Code_17, "武警士兵证");
		// Code 18 is the catch-all for any document not listed above.
		certifiTypeMap.put(Code_18, "其他证件");
	}
}
