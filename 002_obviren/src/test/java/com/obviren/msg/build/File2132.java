/*
 * Builds the S2132 file for tests: writeLine writes one head line and then two detail rows, while
 * parsing and checking do nothing.
 */
package com.obviren.msg.build;

import obviren.msg.ObvirenFileBase;

/** 调用方提供的S2132文件构建类：文件头 批次号|笔数|金额合计，明细 订单号|金额 */
public class File2132 extends ObvirenFileBase {

	@Override
	protected void buildFileHead() throws Exception {
		// The head totals match the details: 2 rows, and 10.00 + 20.00 = 30.00.
		writeLine(new StringBuffer("B001|2|30.00"));
	}

	@Override
	protected void buildFileDetail() throws Exception {
		writeLine(new StringBuffer("O1|10.00"));
		writeLine(new StringBuffer("O2|20.00"));
	}

	@Override
	protected Object parsefilehead() throws Exception {
		return null;
	}

	@Override
	protected Object parsefiledetail() throws Exception {
		return null;
	}

	@Override
	protected void checkHeadAndDetail() throws Exception {
	}
}
