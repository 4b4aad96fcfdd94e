/*
 * Stand-in for the JPEG encoder that left the JDK: encode writes the image as JPEG through javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class JPEGImageEncoder {

	private final OutputStream dest;

	JPEGImageEncoder(OutputStream dest) {
		this.dest = dest;
	}

	public void encode(BufferedImage image) throws IOException {
		if (!ImageIO.write(image, "jpeg", dest))
			throw new IOException("no JPEG writer");
	}
}
