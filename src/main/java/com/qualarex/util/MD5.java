/*
 * Gives the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters, or null after
 * printing the stack trace if hashing fails.
 */
package com.qualarex.util;

import java.security.MessageDigest;

/**
 * MD5摘要
 */
public class MD5 {

	/**
	 * 取字符串的MD5摘要
	 * @param inStr 字符串
	 * @return 32位小写十六进制摘要，出错时返回null
	 */
	public static String MD5Encode(String inStr) {
		String retStr = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(inStr.getBytes("UTF-8"));
			StringBuffer hex = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				String tmp = Integer.toHexString(digest[i] & 0xff);
				// Masking with 0xff makes the byte unsigned, and one-digit values get a leading
				// zero, so 0x0a becomes "0a" and each byte adds two characters.
				if (tmp.length() == 1)
					hex.append("0");
				hex.append(tmp);
			}
			retStr = hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retStr;
	}
}
