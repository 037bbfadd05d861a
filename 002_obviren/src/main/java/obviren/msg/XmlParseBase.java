/*
 * Base for XML messages kept in a dom4j wrapper. parsexml parses the GBK bytes of a string and
 * then runs the head and body parse hooks. buildxml creates an empty document with the given root
 * and then runs the build hooks. Both replace dom4jxml, which toString and getXmlString render.
 */
package obviren.msg;

/**
 * XML报文抽象类
 * 
 */
public abstract class XmlParseBase {

	protected Dom4jXMLMessage dom4jxml = null;

	protected abstract void parsexmlhead() throws Exception;// 解析xml文件头

	protected abstract void parsexmlbody() throws Exception;// 解析xml文件体

	protected abstract void buildxmlhead() throws Exception;// 创建xml文件头

	protected abstract void buildxmlbody() throws Exception; // 创建xml文件体

	public void parsexml(String xmlStr) throws Exception {
		dom4jxml = Dom4jXMLMessage.parse(xmlStr.getBytes("GBK"));
		parsexmlhead();
		parsexmlbody();
	}

	protected void buildxml(String rootName) throws Exception {
		dom4jxml = Dom4jXMLMessage.createDom4jXMLMessage(rootName);
		buildxmlhead();
		buildxmlbody();
	}

	@Override
	public String toString() {
		// Throws NullPointerException if neither parsexml nor buildxml has run yet.
		return dom4jxml.toString();
	}

	public String getXmlString() {
		return dom4jxml.toString();
	}

}
