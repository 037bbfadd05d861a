/*
 * Builds the S3001 message for tests: adds to the root of dom4jxml a head with the merchant number
 * and code, then a body with one order id; the parse hooks do nothing.
 */
package com.obviren.msg.build;

import org.dom4j.Element;

import obviren.consts.ObvirenConfig;
import obviren.msg.ObvirenXmlBase;

/** 调用方提供的S3001报文构建类 */
public class Xml3001 extends ObvirenXmlBase {

	@Override
	protected void buildxmlhead() throws Exception {
		// The head is added before the body, and MsgBuilderTest expects them in that order in the
		// XML.
		Element head = dom4jxml.getRootElement().addElement("head");
		head.addElement("Src").setText(ObvirenConfig.merchantNo);
		head.addElement("MsgCode").setText("S3001");
	}

	@Override
	protected void buildxmlbody() throws Exception {
		dom4jxml.getRootElement().addElement("body").addElement("Order").addElement("OrderId").setText("订单001");
	}

	@Override
	protected void parsexmlhead() throws Exception {
	}

	@Override
	protected void parsexmlbody() throws Exception {
	}
}
