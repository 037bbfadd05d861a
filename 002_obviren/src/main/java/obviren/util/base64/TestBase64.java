/*
 * Round-trips a sample GBK-encoded XML message through Base64, printing the encoded text and then
 * the result of decoding it.
 */
package obviren.util.base64;

import java.io.UnsupportedEncodingException;

public class TestBase64 {
	public static void main (String[] args) {
		String xml = "<?xml version='1.0' encoding='GBK'?><obviren><head><Ver>1.0</Ver><Src>demoshop</Src><MsgCode>S3101</MsgCode><Time>20150902143600</Time></head><body><Order><OrderId>demoshop000000002</OrderId><BusiCode>01000010</BusiCode><ShopDate>20150902</ShopDate><Cur>CNY</Cur><Amount>12321</AMount><Note>即时到账</Note><Timeout>9999</Timeout></Order><Payee><UserCode>demoshop</UserCode><Name>示例商户有限公司</Name></Payee><Notice><BgUrl>http://www.merchant.example:8888/</BgUrl></Notice></body></obviren>";
		String pathString = "C:\\Users\\someuser\\Desktop\\demoshop.pfx";
		String passString = "YOUR_PFX_PASSWORD";
		try {
			// The XML is turned into GBK bytes before encoding so its non-ASCII text keeps that
			// charset; the encoded bytes become a String using the platform default charset.
			String in = new String(Base64.encode(xml.getBytes("GBK")));
			System.out.println(in);
			System.out.println(Base64.decode(in.getBytes("GBK")));
				} catch (UnsupportedEncodingException e) {
					// Reached only if the JVM does not support the GBK charset named in getBytes.
					e.printStackTrace();
		}
	}
}
