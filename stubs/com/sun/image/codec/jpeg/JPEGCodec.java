/*
 * Stand-in for the JPEG codec that left the JDK: the encoder writes through javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

	public static JPEGImageEncoder createJPEGEncoder(OutputStream dest) {
		return new JPEGImageEncoder(dest);
	}
}
