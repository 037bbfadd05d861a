/*
 * Writes reply data to a new file under the configured download folder and returns its path.
 */
package obviren.util;

import java.io.File;
import java.io.FileOutputStream;

import obviren.consts.ObvirenConfig;

public class FileUtil {

	/**
	 * 把返回的文件保存到下载路径，文件名为报文类型和时间，返回文件路径
	 */
	public static String buildfile(String msgCode, byte[] data) throws Exception {
		File dir = new File(ObvirenConfig.fileDownloadPath);
		// Creates the folder and any missing parents on first use.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The name is the message code, an underscore, a 17-digit time down to milliseconds and
		// ".txt", for example R7001_ followed by that time.
		File file = new File(dir, msgCode + "_" + DateUtil.getCurrentDate("yyyyMMddHHmmssSSS") + ".txt");
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			// Closed in finally so that a failed write still releases the file.
			out.close();
		}
		return file.getPath();
	}
}
