/*
 * Parses a GBK sample through a minimal XmlParseBase subclass to show that parsexml fills dom4jxml
 * before the parsexmlhead and parsexmlbody hooks read it, and that a truncated document raises a
 * DocumentException.
 */
package obviren.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class XmlParseBaseTest {

	/** 调用方提供的解析类 */
	static class Parser extends XmlParseBase {
		String src;
		String name;

		@Override
		protected void parsexmlhead() throws Exception {
			src = dom4jxml.getRootElement().element("head").elementText("Src");
		}

		@Override
		protected void parsexmlbody() throws Exception {
			name = dom4jxml.getRootElement().element("body").element("Payee").elementText("Name");
		}

		/**
		 * Build hooks stay empty because only parsing is exercised.
		 */
		@Override
		protected void buildxmlhead() throws Exception {
		}

		@Override
		protected void buildxmlbody() throws Exception {
		}
	}

	@Test
	public void parsexmlParsesBeforeTheSubclassReads() throws Exception {
		Parser parser = new Parser();
		parser.parsexml("<?xml version='1.0' encoding='GBK'?><obviren><head><Src>demomerchant</Src></head>"
				+ "<body><Payee><Name>示例商户</Name></Payee></body></obviren>");
		assertEquals("demomerchant", parser.src);
		assertEquals("示例商户", parser.name);
		try {
			// Only a DocumentException is caught, so any other exception from this unclosed
			// document fails the test.
			new Parser().parsexml("<?xml version='1.0' encoding='GBK'?><obviren><head>");
			fail("格式错误的报文应抛出异常");
		} catch (org.dom4j.DocumentException e) {
		}
	}
}
