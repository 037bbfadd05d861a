/*
 * 示例：先打印S3001充值的页面表单(asynSend)，再向商务网关发送S2132文件并打印回执(syncSend)。
 * 运行方法见README。
 */
public class Example {

	/**
	 * Each send gets its own Test instance, and asynSend's output comes first.
	 */
	public static void main(String[] args) {
		new obviren.Test().asynSend();
		new obviren.Test().syncSend();
	}
}
