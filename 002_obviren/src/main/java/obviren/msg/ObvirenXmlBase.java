package obviren.msg;

public abstract class ObvirenXmlBase extends XmlParseBase {

	protected MsgBase msg = null;

	/**
	 * Redeclared as abstract, so every concrete subclass must build the head.
	 */
	@Override
	protected abstract void buildxmlhead() throws Exception;

	public MsgBase getMsg() {
		return msg;
	}

	public void setMsg(MsgBase msg) {
		this.msg = msg;
	}

	public void buildxml() throws Exception {
		// The root element is always "obviren", the same as XmlNode.obviren.
		super.buildxml("obviren");
	}
}
