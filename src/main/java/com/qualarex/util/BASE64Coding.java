/*
 * Wraps the sun.misc Base64 encoder and decoder. decode returns null instead of throwing when
 * decoding fails, and the String and byte-array overloads convert with the platform default
 * charset before delegating.
 */
package com.qualarex.util;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class BASE64Coding {

	public BASE64Coding() 
	{
	}
	
	public byte[] decode(String s) 
	{
		BASE64Decoder decoder = new BASE64Decoder();
		try {
			byte[] temp=decoder.decodeBuffer(s);
			return temp;
		} catch (Exception ioe) {
				return null;
		}
	}
	public byte[] decode(byte[] inbyte) 
	{
		return decode(new String(inbyte));
	}

	public String encode(byte[] inbyte) {
		BASE64Encoder encoder = new BASE64Encoder();
		return encoder.encode(inbyte);
	}
    
	public String encode(String s) 
	{
		return encode(s.getBytes());
	}

}
