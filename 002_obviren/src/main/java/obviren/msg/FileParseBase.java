/*
 * Reads and writes delimited GBK text files one line at a time on behalf of subclasses. parsefile
 * opens the file through init and passes the first non-blank line to parsefilehead. It then keeps
 * reading lines into item and calling parsefiledetail until readLine reports the end or
 * parsefiledetail returns null. buildfiles opens a GBK writer through createFile, then calls
 * buildFileHead and buildFileDetail, which can write through writeLine. The subclass hooks share
 * the item array, which holds only the current line, so they must read it before the next read.
 */
package obviren.msg;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.HashMap;

/**
 * 文件解析抽象类
 */
public abstract class FileParseBase {

	/**
	 * Fields of the most recent line read, split on splitFlag. Each call to readLine replaces the
	 * array.
	 */
	protected String[] item; // 域

	protected File msgfile = null;// 被处理文件

	protected FileReader fileReader;// 消息文件阅读

	protected BufferedReader bReader; // 消息文件流

	protected FileWriter fileWriter; // 输出文件阅读

	protected BufferedWriter bWriter; // 输出文件流

	/**
	 * When true, each field is trimmed after the split, on top of the trim applied to the whole
	 * line.
	 */
	protected boolean bTrimSpace = true;// 是否去掉域前后空格

	protected double detailAmountSum = 0; // 明细金额合计

	protected int detailCount = 0;// 明细数量

	protected String batchId;// 批次

	/**
	 * A regular expression, not a literal: the escaped pipe matches "|". Values passed to
	 * setSplitFlag must be regex-escaped in the same way.
	 */
	private String splitFlag = "\\|";// 文件头明细分隔标志

	private String splitFlag2 = "\\,"; // 第二级分隔标志

	/**
	 * Keyed by the trimmed order id and never cleared, so a duplicate is caught anywhere across
	 * the life of this instance.
	 */
	private HashMap<String, String> orderIdMap = new HashMap<String, String>(); // 检查订单重复

	protected abstract Object parsefilehead() throws Exception;// 解析文件头

	protected abstract Object parsefiledetail() throws Exception;// 解析文件明细

	protected abstract void checkHeadAndDetail() throws Exception;// 检查明细头信息的正确性

	protected abstract void buildFileHead() throws Exception;// 创建文件头

	protected abstract void buildFileDetail() throws Exception;// 建立明细

	/**
	 * Must run before parseMsgHead or parseNextDetail; until it does, bReader is null and readLine
	 * reports end of file.
	 */
	public void init(String fileName) throws Exception {
		msgfile = new File(fileName);
		if (!msgfile.exists()) {
			throw new Exception("文件不存在");
		}
		try {
			// 与createFile相同，按GBK读取
			fileReader = new FileReader(msgfile, Charset.forName("GBK"));
			bReader = new BufferedReader(fileReader);
			return;
		} catch (Exception e) {
			throw new Exception("读取文件失败");
		}
	}

	/**
	 * FileOutputStream truncates an existing file, so each build starts from an empty file. This
	 * method sets bWriter but not fileWriter.
	 */
	public void createFile(String fileName) throws Exception {
		msgfile = new File(fileName);
		try {
			if (!msgfile.exists()) {
				msgfile.createNewFile();
			}
			OutputStreamWriter outwriter = new OutputStreamWriter(
					new FileOutputStream(msgfile), "GBK");
			bWriter = new BufferedWriter(outwriter);
		} catch (Exception e) {
			throw new Exception("读取文件[" + fileName + "]失败");
		}
	}

	public void buildfiles(String fileName) throws Exception {
		createFile(fileName);
		buildFileHead();
		buildFileDetail();
	}

	/**
	 * The loop body is empty because parsefiledetail does all the per-line work; returning null
	 * from it also ends the loop early.
	 */
	public void parsefile(String fileName) throws Exception {
		init(fileName);
		parseMsgHead();
		while (parseNextDetail() != null) {
		}
	}

	/**
	 * Returns null when the file has no non-blank line, so parsefilehead is never called on an
	 * empty file.
	 */
	public Object parseMsgHead() throws Exception {
		if (readLine())
			return null;
		else
			return parsefilehead();
	}

	public Object parseNextDetail() throws Exception {
		if (readLine())
			return null;
		else
			return parsefiledetail();
	}

	/**
	 * Each line is flushed as soon as it is written, using the platform line separator from
	 * newLine.
	 */
	public void writeLine(StringBuffer sb) throws Exception {
		try {
			String s = sb.toString();
			bWriter.write(s);
			bWriter.newLine();
			bWriter.flush();
		} catch (Exception e) {
			throw new Exception("写文件失败");
		}
	}

	/**
	 * 读完所有行，或者到文件尾部，返回true
	 * 
	 * @throws Exception
	 */
	protected boolean readLine() throws Exception {
		// Blank lines are skipped. At end of file the reader is closed and set to null, and true is
		// returned, also by any further call.
		try {
			if (bReader == null)
				return true;
			String lineContent = null;
			while (true) {
				lineContent = bReader.readLine();
				if (lineContent == null) {
					fileReader.close();
					bReader.close();
					bReader = null;
					return true;
				}
				// The trim comes before the blank check, so a line of only spaces or tabs is
				// skipped like an empty one.
				lineContent = lineContent.trim();
				if (lineContent.equals(""))
					continue;
				else
					break;
			}
			if (bTrimSpace) {
				// A limit of -1 keeps trailing empty fields: "a|b||" yields four items ("a", "b",
				// "", ""), where the default split would yield two.
				String[] temp = lineContent.split(splitFlag, -1);
				item = new String[temp.length];
				for (int i = 0; i < temp.length; i++) {
					item[i] = temp[i].trim();
				}
				return false;
			}
			item = lineContent.split(splitFlag, -1);
			return false;
		} catch (Exception e) {
			throw new Exception("读文件错误");
		}
	}

	/**
	 * Closes whichever of the reader and writers are set. It throws one combined error if any
	 * close fails.
	 */
	public void closeFile() throws Exception {
		try {
			if (fileReader != null) {
				fileReader.close();
			}
			if (fileWriter != null) {
				fileWriter.close();

			}
			if (bWriter != null) {
				bWriter.close();
			}
			return;
		} catch (Exception e) {
			throw new Exception("关闭文件错误");
		}
	}

	/**
	 * 检查订单是否重复
	 * 
	 * @param orderId
	 * @throws Exception
	 */
	protected void checkOrderId(String orderId) throws Exception {
		// Because lookup uses the trimmed id, " A1" and "A1" count as the same order. A null
		// orderId throws NullPointerException from trim.
		String value = orderIdMap.get(orderId.trim());
		if (value == null) {
			orderIdMap.put(orderId.trim(), orderId);
			return;
		} else {
			throw new Exception("报文中订单号[" + orderId + "]重复");
		}
	}

	public String getBatchId() {
		return batchId;
	}

	public void setbatchId(String batchId) {
		this.batchId = batchId;
	}

	public String getSplitFlag() {
		return splitFlag;
	}

	public void setSplitFlag(String splitFlag) {
		this.splitFlag = splitFlag;
	}

	public String getSplitFlag2() {
		return splitFlag2;
	}

	public void setSplitFlag2(String splitFlag2) {
		this.splitFlag2 = splitFlag2;
	}

	public String[] getItem() {
		return item;
	}

	public void setItem(String[] item) {
		this.item = item;
	}

}
