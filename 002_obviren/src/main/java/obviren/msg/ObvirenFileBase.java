/*
 * Base for outgoing file messages. buildfile picks a default path when no fileName is set, writes
 * the file through the inherited buildfiles, and then closes it. The head and detail builders here
 * do nothing, so subclasses override them to write content.
 */
package obviren.msg;

import java.io.File;

import obviren.consts.ObvirenConfig;
import obviren.util.DateUtil;
import obviren.util.StringUtil;

/**
 * FILE报文抽象类
 */
public abstract class ObvirenFileBase extends FileParseBase {

	protected MsgBase msg = null;

	protected String detailFixMsg = "";// 明细定长部分

	private String fileName = "";

	private String src = "";

	private String msgCode = "";

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}

	public String getFileName() {
		return fileName;
	}

	@Override
	protected void buildFileHead() throws Exception {
	}

	@Override
	protected void buildFileDetail() throws Exception {
	}

	public void buildfile() throws Exception {
		// The name is set on the first call only. Later calls on the same object reuse the path,
		// and the file is rewritten from empty.
		if (StringUtil.isEmpty(fileName)) {
			String fileDirString = ObvirenConfig.fileUploadPath + DateUtil.getCurrentDate("yyyyMMdd");
			// With msgCode M, src S and date D, the path is fileUploadPath + D, a separator, then
			// "M_S_D.txt". fileUploadPath must end with a separator itself.
			fileName = fileDirString + File.separator + msgCode + "_"
					+ src + "_" + DateUtil.getCurrentDate("yyyyMMdd") + ".txt";
			File file = new File(fileDirString);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		buildfiles(fileName);
		closeFile();
	}

	public MsgBase getMsg() {
		return msg;
	}

	public void setMsg(MsgBase msg) {
		this.msg = msg;
	}

}
