/*
 * Time stamps taken from the current clock, and random numbers of a fixed length.
 */
package obviren.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class DateUtil {

	private static final Random random = new Random();

	/**
	 * 按pattern(SimpleDateFormat格式)取得当前时间
	 */
	public static String getCurrentDate(String pattern) {
		// A new formatter on each call, because SimpleDateFormat instances are not safe to share
		// between threads.
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/**
	 * 报文编号：报文创建时间yyyyMMddHHmmss
	 */
	public static String getMsgId() {
		return getCurrentDate("yyyyMMddHHmmss");
	}

	/**
	 * n位随机数
	 */
	public static long getRandom(int n) {
		// min is 10^(n-1), and adding up to 9*min gives n digits: n=3 gives 100 to 999. An n below
		// 1 makes min 0, so the result is 0.
		long min = (long) Math.pow(10, n - 1);
		return min + (long) (random.nextDouble() * 9 * min);
	}
}
