/*
 * Checks FileParseBase.parsefile with a small parser that records the head totals and each order.
 * parsefile hands each line's fields to the parser through item, first for the head line and then
 * for the details.
 */
package obviren.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FileParseBaseTest {

	/** 调用方提供的解析类：文件头 批次号|笔数|金额合计，明细 订单号|金额 */
	static class Parser extends FileParseBase {
		/**
		 * Collects orderId=amount for each detail, in file order.
		 */
		List<String> orders = new ArrayList<String>();

		@Override
		protected Object parsefilehead() throws Exception {
			batchId = item[0];
			detailCount = Integer.parseInt(item[1]);
			detailAmountSum = Double.parseDouble(item[2]);
			return item;
		}

		@Override
		protected Object parsefiledetail() throws Exception {
			// checkOrderId throws on a repeated id, which the second test relies on.
			checkOrderId(item[0]);
			orders.add(item[0] + "=" + item[1]);
			return item;
		}

		@Override
		protected void checkHeadAndDetail() throws Exception {
		}

		@Override
		protected void buildFileHead() throws Exception {
		}

		@Override
		protected void buildFileDetail() throws Exception {
		}
	}

	private static String write(String text) throws Exception {
		File file = new File("parse-test.txt");
		// Written as GBK in the working directory for parsefile to read.
		Files.write(file.toPath(), text.getBytes("GBK"));
		return file.getPath();
	}

	@Test
	public void parsefileReadsHeadAndDetails() throws Exception {
		Parser parser = new Parser();
		// The blank line is skipped and fields are trimmed (" 20.00 " becomes 20.00); CRLF endings
		// and a trailing separator are accepted.
		parser.parsefile(write("B001 | 2 | 30.00\r\n\r\n 订单1|10.00\r\nO2| 20.00 |\r\n"));
		assertEquals("B001", parser.getBatchId());
		assertEquals(2, parser.detailCount);
		assertEquals(30.0, parser.detailAmountSum, 0);
		assertEquals("[订单1=10.00, O2=20.00]", parser.orders.toString());
		assertEquals(3, parser.getItem().length);
	}

	@Test
	public void checkOrderIdRefusesARepeatedOrder() throws Exception {
		try {
			// Plain LF line endings here; the second O1 is rejected.
			new Parser().parsefile(write("B001|2|20.00\nO1|10.00\nO1|10.00\n"));
			fail("重复的订单号应被拒绝");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("订单号[O1]重复"));
		}
	}
}
