/*
 * Rounds and compares double amounts at two decimal places. It goes through a BigDecimal built
 * from Double.toString, so rounding works on the shortest decimal text of the value rather than
 * its binary expansion. compare is the core: the six relational helpers only test the sign of its
 * result, and add and subtract compute in plain double and then round through format. equals
 * stands apart and uses an absolute tolerance instead of rounding.
 */
package obviren.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 对double数据提供精确的运算.<br>
 */
public abstract class AmountUtils {
	// 精确度
	private static final int SCALE = 2;
	
	/**
	 * Tolerance for equals: values closer than this count as equal, e.g. 1.00005 and 1.0 differ by
	 * 0.00005 and match.
	 */
	private static final double ZERO = 0.0001D;

	/**
	 * 保留两位小数
	 * @param Double amount
	 * @return String
	 */
	
	public static String amountFormat(Double amount) {
		// The pattern always prints two fraction digits and has no grouping, e.g. 0.5 gives "0.50"
		// and 1234.5 gives "1234.50".
		DecimalFormat dcf = new DecimalFormat("##0.00");
		return dcf.format(amount);
	}
	
	/***
	 * 判断两个double类型值是否相等
	 * @param d1 
	 * @param d2
	 * @return
	 */
	public static boolean equals(Double d1, Double d2) {
		// A null on either side is treated as not equal, even when both are null.
		if( d1 == null || d2 == null) return false;
		
		double value1 = d1.doubleValue();
		double value2 = d2.doubleValue();
		
		if(Math.abs(value1 -value2) < ZERO) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Double格式化精度
	 * 
	 * @param value
	 * @return double
	 */
	public static double format(double value) {
		// Double.toString keeps the decimal text, so 2.675 rounds half-up to 2.68. new
		// BigDecimal(2.675) would see the binary value just below it and give 2.67.
		BigDecimal b = new BigDecimal(Double.toString(value));
		return b.setScale(SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	/**
	 * d1和d2比较大小，d1>d2，返回1；d1<d2，返回-1；d1==d2，返回0.
	 * 
	 * @param d1
	 * @param d2
	 * @return
	 */
	public static int compare(double d1,double d2) {
		BigDecimal bd1 = new BigDecimal(Double.toString(d1));
		BigDecimal bd2 = new BigDecimal(Double.toString(d2));
		
		// Both sides are rounded before comparing. So compare(1.005, 1.004) sees 1.01 against 1.00
		// and returns 1, while 1.004 and 1.0 both become 1.00 and compare as 0.
		BigDecimal b1 = bd1.setScale(SCALE, BigDecimal.ROUND_HALF_UP);
		BigDecimal b2 = bd2.setScale(SCALE, BigDecimal.ROUND_HALF_UP);
		return b1.compareTo(b2);
	}
	
	/**
	 * gt, et, ne, lt, ge and le all take on compare's two-decimal rounding, so gt(1.004, 1.0) is
	 * false and et(1.004, 1.0) is true.
	 */
	public static boolean gt(double d1,double d2){
		if(compare(d1,d2)>0){
			return true;
		}
		
		return false;
	}
	public static boolean et(double d1,double d2){
		if(compare(d1,d2)==0){
			return true;
		}
		
		return false;
	}
	public static boolean ne(double d1,double d2){
		if(compare(d1,d2)!=0){
			return true;
		}
		
		return false;
	}
	public static boolean lt(double d1,double d2){
		if(compare(d1,d2)<0){
			return true;
		}
		
		return false;
	}
	public static boolean ge(double d1,double d2){
		if(compare(d1,d2)>=0){
			return true;
		}
		
		return false;
	}
	public static boolean le(double d1,double d2){
		if(compare(d1,d2)<=0){
			return true;
		}
		
		return false;
	}

	/**
	 * 提供(相对)精确的加法运算。
	 * 
	 * @return Double 两个参数的和
	 */

	public static Double add(Double d1, Double d2) {
		// Unboxing throws NullPointerException on a null argument. The double sum 0.1 + 0.2 =
		// 0.30000000000000004 is rounded back to 0.3 by format.
		return new Double(format(d1.doubleValue() + d2.doubleValue()));
	}

	/**
	 * 提供(相对)精确的减法运算。
	 * 
	 * @return Double 两个参数的差
	 */

	public static Double subtract(Double d1, Double d2) {
		return new Double(format(d1.doubleValue() - d2.doubleValue()));
	}
}
