/*
 * Drives MerchantUtil's field, gateway and currency checks and AmountUtils' two-decimal arithmetic
 * with accepted and refused inputs. A refusal passes only if the call throws an exception whose
 * message contains the given fragment.
 */
package obviren.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class MerchantUtilTest {

	interface Check {
		void run() throws Exception;
	}

	/**
	 * fail throws an AssertionError, an Error rather than an Exception, so it escapes this catch
	 * and a call that wrongly succeeds still fails the test.
	 */
	private static void refused(String message, Check check) {
		try {
			check.run();
			fail("应拒绝：" + message);
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains(message));
		}
	}

	@Test
	public void checkDataLengthsAndOptions() throws Exception {
		MerchantUtil.checkData(" ", "Note", 1, 10, "X", "O");
		refused("[OrderId]域是必选字段", () -> MerchantUtil.checkData(null, "OrderId", 1, 10, "X", "M"));
		// Lengths 1 and 5 fall outside [2,4] for both M and O fields, while the boundary length 4
		// passes.
		refused("长度范围应该在[2,4]之间", () -> MerchantUtil.checkData("1", "Cur", 2, 4, "X", "M"));
		refused("长度范围应该在[2,4]之间", () -> MerchantUtil.checkData("12345", "Cur", 2, 4, "X", "O"));
		MerchantUtil.checkData("1234", "Cur", 2, 4, "N", "M");
	}

	@Test
	public void checkDataCharsets() throws Exception {
		refused("包含不合法的数字", () -> MerchantUtil.checkData("12a", "Amount", 1, 10, "N", "M"));
		MerchantUtil.checkData("a b#.,-()/=+?!%*&<>;@_1", "Note", 1, 40, "X", "M");
		refused("包含不合法的字符", () -> MerchantUtil.checkData("a$", "Note", 1, 10, "X", "M"));
		MerchantUtil.checkData("20141118", "ShopDate", 8, 8, "D", "M");
		// Eight digits are not enough: 20140230 names February 30 and is refused, so the D type
		// checks the calendar as well.
		refused("日期格式错误", () -> MerchantUtil.checkData("20140230", "ShopDate", 8, 8, "D", "M"));
		refused("时间格式错误", () -> MerchantUtil.checkData("246000", "Time", 6, 6, "T", "M"));
		MerchantUtil.checkData("20141118093015", "Time", 14, 14, "DT", "M");
		refused("日期时间格式错误", () -> MerchantUtil.checkData("20141118093075", "Time", 14, 14, "DT", "M"));
	}

	@Test
	public void checkGateDirectAndCheckCur() throws Exception {
		MerchantUtil.checkGateDirect(null, " ");
		MerchantUtil.checkGateDirect("B01", "11");
		MerchantUtil.checkGateDirect("B01", "92");
		refused("BankType必填", () -> MerchantUtil.checkGateDirect("", "11"));
		refused("BankAccountType必填", () -> MerchantUtil.checkGateDirect("B01", null));
		refused("BankAccountType参数有误", () -> MerchantUtil.checkGateDirect("B01", "13"));
		MerchantUtil.checkCur("CNY");
		refused("交易币种不支持[RMB]", () -> MerchantUtil.checkCur("RMB"));
	}

	@Test
	public void amountsRoundToTwoDecimals() throws Exception {
		assertEquals(1.01, AmountUtils.format(1.005), 0);
		assertEquals("10.00", AmountUtils.amountFormat(10.0));
		// 1.004 rounds to 1.00 and so equals 1.0, whereas 1.005 rounds to 1.01 and counts as
		// greater.
		assertTrue(AmountUtils.et(1.004, 1.0));
		assertTrue(AmountUtils.gt(1.005, 1.0) && AmountUtils.ge(1.0, 1.0) && AmountUtils.le(1.0, 1.001));
		assertTrue(AmountUtils.lt(0.99, 1.0) && AmountUtils.ne(0.99, 1.0));
		// Plain double addition gives 0.30000000000000004, so the exact 0.3 with delta 0 requires
		// add to round its result.
		assertEquals(0.3, AmountUtils.add(0.1, 0.2), 0);
		assertEquals(0.1, AmountUtils.subtract(0.3, 0.2), 0);
		assertTrue(AmountUtils.equals(0.30001, 0.3));
		assertFalse(AmountUtils.equals(null, 0.3));
		refused("[金额][0.004]不合法", () -> MerchantUtil.checkAmoutGE("0.004", "付款"));
		MerchantUtil.checkAmoutGE("0.01", "付款");
	}
}
