/*
 * Null-safe emptiness checks that also treat blank strings as empty.
 */
package obviren.util;

public class StringUtil {

	/**
	 * null或只含空白时为true
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}
}
