/*
 * Builds and parses XML messages as dom4j documents of this subclass. parse gives SAXReader a
 * factory whose createDocument returns a Dom4jXMLMessage, which is why parse can cast its result.
 * createDom4jXMLMessage makes a GBK document with one root element, and toString gives the text
 * with its declaration.
 */
package obviren.msg;

import java.io.ByteArrayInputStream;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentFactory;
import org.dom4j.io.SAXReader;
import org.dom4j.tree.DefaultDocument;

import obviren.consts.BusiConst;

/**
 * XML报文(dom4j文档)
 */
public class Dom4jXMLMessage extends DefaultDocument {

	private static final long serialVersionUID = 1L;

	/** 解析时由它生成Dom4jXMLMessage文档 */
	private static final DocumentFactory factory = new DocumentFactory() {
		private static final long serialVersionUID = 1L;

		@Override
		public Document createDocument() {
			Dom4jXMLMessage document = new Dom4jXMLMessage();
			// Later nodes created through this document then come from the same factory.
			document.setDocumentFactory(this);
			return document;
		}
	};

	/**
	 * 按报文声明的编码解析，格式错误时抛出异常
	 */
	public static Dom4jXMLMessage parse(byte[] xml) throws DocumentException {
		return (Dom4jXMLMessage) new SAXReader(factory).read(new ByteArrayInputStream(xml));
	}

	/**
	 * 创建以rootName为根节点的GBK报文
	 */
	public static Dom4jXMLMessage createDom4jXMLMessage(String rootName) {
		Dom4jXMLMessage document = new Dom4jXMLMessage();
		// asXML writes this encoding into the declaration, where MsgBuilderTest expects
		// encoding="GBK".
		document.setXMLEncoding(BusiConst.ENCODING_GBK);
		document.addElement(rootName);
		return document;
	}

	/**
	 * 带声明的XML文本
	 */
	@Override
	public String toString() {
		return asXML();
	}
}
