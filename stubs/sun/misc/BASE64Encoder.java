/*
 * Stand-in for the Base64 encoder that left the JDK, through java.util.Base64 (MIME lines).
 */
package sun.misc;

import java.util.Base64;

public class BASE64Encoder {

	public String encode(byte[] data) {
		return Base64.getMimeEncoder(76, new byte[] { '\n' }).encodeToString(data);
	}
}
