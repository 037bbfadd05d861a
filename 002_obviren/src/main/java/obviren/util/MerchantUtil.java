/*
 * Validates the fields of an incoming payment request and reports the first problem by throwing a
 * checked Exception whose message names the field and the offending value. checkData is the
 * general entry: it applies the optional or mandatory rule and a byte-length range, then picks by
 * a charset code either a pattern check or a strict date, time or date-time parse. The other
 * checks cover currency membership in a fixed table, the pair of gateway bank fields, positive
 * amounts and the accepted user flag codes. Nothing is returned; a normal return means the value
 * passed.
 */
package obviren.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import obviren.consts.BankAccountType;

public abstract class MerchantUtil {
	/**
	 * Used only as a set of accepted currency codes: each key maps to itself, and only whether a
	 * value is present matters.
	 */
	private static Map<String, String> curMap = new HashMap<String, String>();
	static {
		curMap.put("CNY", "CNY");
		curMap.put("HKD", "HKD");
		curMap.put("USD", "USD");
		curMap.put("MOP", "MOP");
		curMap.put("TWD", "TWD");
		curMap.put("KPW", "KPW");
		curMap.put("KRW", "KRW");
		curMap.put("VND", "VND");
		curMap.put("JPY", "JPY");
		curMap.put("LAK", "LAK");
		curMap.put("AUD", "AUD");
		curMap.put("EUR", "EUR");
		curMap.put("SUR", "SUR");
		curMap.put("GBP", "GBP");
		curMap.put("SGD", "SGD");
	}

	public static void checkCur(String cur)
			throws Exception {
		// HashMap.get(null) returns null, so a null currency is rejected the same way as an
		// unknown one.
		if (curMap.get(cur) == null) {
			throw new Exception("交易币种不支持["+cur+"]");
		}
	}

	public static void checkGateDirect(String bankType, String bankAccountType)
			throws Exception {

		// The two bank fields go together: when both are empty nothing is checked, but once either
		// is given both become required.
		if (StringUtil.isNotEmpty(bankType)
				|| StringUtil.isNotEmpty(bankAccountType)) {

			if (StringUtil.isEmpty(bankType)) {

				throw new Exception("纯网关支付时,BankType必填");
			}
			// A present account type must equal one of the four BankAccountType codes or the
			// literal "91" or "92".
			if (StringUtil.isEmpty(bankAccountType)) {

				throw new Exception("纯网关支付时,BankAccountType必填");
			} else if ((!bankAccountType.equals(BankAccountType.Code_11))
					&& (!bankAccountType.equals(BankAccountType.Code_12))
					&& (!bankAccountType.equals(BankAccountType.Code_21))
					&& (!bankAccountType.equals(BankAccountType.Code_22))
					&& (!bankAccountType.equals("91"))
					&& (!bankAccountType.equals("92"))) {

				throw new Exception("纯网关支付时,BankAccountType参数有误");
			}
		}
	}

	public static void checkAmoutGE(String amountStr, String errorLable)
			throws Exception {
		// Rejects when 0 >= amount after both are rounded to two decimals. So "0.004" rounds to
		// 0.00 and fails, while "0.005" rounds to 0.01 and passes. A non-numeric string throws
		// NumberFormatException from parseDouble instead.
		if (AmountUtils.ge(0, Double.parseDouble(amountStr.trim()))) {
			throw new Exception(errorLable + "[金额][" + amountStr + "]不合法");
		}
	}

	public static void checkUserFlag(String userFlag, String errorLable)
			throws Exception {
		// Only "01", "02" or "03" pass. A null flag fails because the literal's equals returns
		// false for null.
		if ((!"01".equals(userFlag)) && (!"02".equals(userFlag))
				&& (!"03".equals(userFlag))) {

			throw new Exception(errorLable + "不支持的类型[" + userFlag + "]");
		}
	}

	public static void checkPayeeUserFlag(String userFlag, String errorLable)
			throws Exception {
		// Narrower than checkUserFlag: here "01" is rejected too.
		if ((!"02".equals(userFlag)) && (!"03".equals(userFlag))) {
			throw new Exception(errorLable + "不支持的类型[" + userFlag + "]");
		}
	}

	public static void checkData(String fieldValue, String fieldName,
			int minLen, int maxLen, String charSet, String option)
			throws Exception {
		String fieldDesc = "[" + fieldName + "]域";

		// Option "O" lets an empty value through without any length or character check.
		if ((option.equals("O")) && (StringUtil.isEmpty(fieldValue))) {
			return;
		}

		// With minLen 0, a mandatory field is not forced to be present and goes on to the length
		// check.
		if ((option.equals("M")) && (minLen > 0)
				&& (StringUtil.isEmpty(fieldValue))) {
			throw new Exception(fieldDesc + "是必选字段");
		}

		// Length is counted in bytes of the platform default charset, so a multibyte character
		// counts more than once. With UTF-8, for example, "ab中" is 5 bytes, not 3.
		if ((fieldValue.getBytes().length < minLen)
				|| (fieldValue.getBytes().length > maxLen)) {

			throw new Exception(fieldDesc + "的长度范围应该在[" + minLen + "," + maxLen
					+ "]之间");
		}

		// The charset codes are: N for digits only, X for the restricted text set, D for yyyyMMdd,
		// T for HHmmss and DT for yyyyMMddHHmmss. Any other code skips the content check.
		if (charSet.equals("N")) {
			checkNChar(fieldValue, "A001", fieldDesc);
		} else if (charSet.equals("X")) {
			checkXChar(fieldValue, "A001", fieldDesc);
		} else if (charSet.equals("D")) {
			checkDateString(fieldValue, "A001", fieldDesc);
		} else if (charSet.equals("T")) {
			checkTimeString(fieldValue, "A001", fieldDesc);
		} else if (charSet.equals("DT"))
			checkDateTimeString(fieldValue, "A001", fieldDesc);
	}

	private static void throwException(Exception ex)
			throws Exception {
		throw ex;
	}

	public static void checkNChar(String data, String errorCode,
			String message) throws Exception {
		if (data != null) {
			// matches() must cover the whole string. \d without UNICODE_CHARACTER_CLASS means
			// ASCII digits only, and an empty string passes.
			Pattern pattern = Pattern.compile("\\d*");
			Matcher matcher = pattern.matcher(data);
			if (!matcher.matches()) {
				throwException(new Exception(message + "的内容[" + data
						+ "]包含不合法的数字"));
			}
		}
	}

	public static void checkXChar(String data, String errorCode,
			String message) throws Exception {
		if (data != null) {
			// Accepts ASCII letters, digits, underscore, whitespace and the listed punctuation.
			// Any other character, such as a Chinese one, makes the whole-string match fail.
			Pattern pattern = Pattern
					.compile("(\\w|\\s|#|\\.|,|-|\\(|\\)|/|=|\\+|\\?|!|%|\\*|&|<|>|;|@)*");
			Matcher isNum = pattern.matcher(data);
			if (!isNum.matches()) {
				throwException(new Exception(message + "的内容[" + data
						+ "]包含不合法的字符"));
			}
		}
	}

	public static void checkDateString(String data, String errorCode,
			String message) throws Exception {
		// An empty value passes here; whether a value is required is decided by the option in
		// checkData.
		if (StringUtil.isEmpty(data)) {
			return;
		}
		try {
			// A new SimpleDateFormat is made on each call, so no instance of that non-thread-safe
			// class is shared. Non-lenient parsing rejects out-of-range fields such as month 13
			// instead of rolling them over into the next year.
			DateFormat format = new SimpleDateFormat("yyyyMMdd");
			format.setLenient(false);
			format.parse(data);
		} catch (Exception ex) {

			throwException(new Exception(message + "的内容[" + data + "]日期格式错误"));
		}
	}

	public static void checkDateTimeString(String data, String errorCode,
			String message) throws Exception {
		if (StringUtil.isEmpty(data)) {
			return;
		}
		try {
			DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			format.setLenient(false);
			format.parse(data);
		} catch (Exception ex) {

			throwException(new Exception(message + "的内容[" + data + "]日期时间格式错误"));
		}
	}

	public static void checkTimeString(String data, String errorCode,
			String message) throws Exception {
		if (StringUtil.isEmpty(data)) {
			return;
		}
		try {
			DateFormat format = new SimpleDateFormat("HHmmss");
			format.setLenient(false);
			format.parse(data);
		} catch (Exception ex) {

			throwException(new Exception(message + "的内容[" + data + "]时间格式错误"));
		}
	}
}
