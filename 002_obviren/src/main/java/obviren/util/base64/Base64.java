/*
 * Encodes and decodes Base64 without line breaks through one Encoder instance backed by
 * java.util.Base64. Decoding strips whitespace first, so wrapped input still decodes. IOException
 * from the stream is rethrown unchecked, so the public methods declare no checked exception.
 */
package obviren.util.base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Base64编码解码(不换行)，解码时跳过空白
 */
public class Base64 {

	private static final Encoder encoder = new Base64Encoder();

	public static byte[] encode(byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			encoder.encode(data, 0, data.length, out);
		} catch (IOException e) {
			throw new IllegalStateException("base64编码出错", e);
		}
		return out.toByteArray();
	}

	public static byte[] decode(byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			encoder.decode(data, 0, data.length, out);
		} catch (IOException e) {
			throw new IllegalStateException("base64解码出错", e);
		}
		return out.toByteArray();
	}

	public static byte[] decode(String data) {
		// ISO-8859-1 turns each char into one byte; Base64 text is ASCII, so the bytes match the
		// characters.
		return decode(data.getBytes(StandardCharsets.ISO_8859_1));
	}

	/**
	 * 交给JDK的java.util.Base64处理
	 */
	static class Base64Encoder implements Encoder {

		public int encode(byte[] input, int offset, int length, OutputStream os) throws IOException {
			// Copies only the requested range, because the JDK encoder works on a whole array.
			byte[] encoded = java.util.Base64.getEncoder().encode(Arrays.copyOfRange(input, offset, offset + length));
			os.write(encoded);
			return encoded.length;
		}

		public int decode(byte[] input, int offset, int length, OutputStream os) throws IOException {
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			for (int i = offset; i < offset + length; i++) {
				// Drops whitespace such as line breaks, which the basic JDK decoder would reject.
				if (!Character.isWhitespace(input[i])) {
					text.write(input[i]);
				}
			}
			// Malformed input throws IllegalArgumentException here, and Base64.decode passes it
			// through unchanged.
			byte[] decoded = java.util.Base64.getDecoder().decode(text.toByteArray());
			os.write(decoded);
			return decoded.length;
		}

		public int decode(String input, OutputStream os) throws IOException {
			byte[] data = input.getBytes(StandardCharsets.ISO_8859_1);
			return decode(data, 0, data.length, os);
		}
	}
}
