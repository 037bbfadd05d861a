package obviren.util.base64;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 codec that writes its result to a caller-supplied stream instead of returning it. Each
 * method returns the count of bytes it produced, and any failure of that stream surfaces as
 * IOException. The byte-array forms cover only length bytes starting at offset.
 */
public interface Encoder {
	/**
	 * Encode the <code>byte</code> data to write it to the given
	 * output stream.
	 *
	 * @param input
	 * 			the data to encode
	 * @param offset
	 * 			the start offset in the data
	 * @param length
	 * 			the number of bytes to encode
	 * @param os
	 * 			the output stream to which to write the encoded data
	 * @return
	 * 			the number of bytes produced
	 * @throws IOException
	 */
	int encode(byte[] input, int offset, int length, OutputStream os) throws IOException;

	/**
	 * Decode the encoded <code>byte</code> data and write it to the given
	 * output stream.
	 *
	 * @param input
	 * 			the encoded data to decode
	 * @param offset
	 * 			the start offset in the data
	 * @param length
	 * 			the number of bytes to decode
	 * @param os
	 * 			the output stream to which to write the decoded data
	 * @return
	 * 			the number of bytes produced
	 * @throws IOException
	 */
	int decode(byte[] input, int offset, int length, OutputStream os) throws IOException;

	/**
	 * Decode the encoded text and write it to the given output stream.
	 *
	 * @param input
	 * 			the input text to decode
	 * @param os
	 * 			the output stream to which to write the decoded data
	 * @return
	 * 			the number of bytes produced
	 * @throws IOException 
	 */
	int decode(String input, OutputStream os) throws IOException;
}
