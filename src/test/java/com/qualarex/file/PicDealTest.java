/*
 * Checks that PicDeal shrinks a picture to JPEG, as a stream or as a _min file beside it, keeping
 * its aspect ratio, never enlarging it, and refusing bytes that are not an image.
 */
package com.qualarex.file;

import static org.junit.Assert.*;

import com.qualarex.TestSupport;

import java.awt.image.BufferedImage;
import java.io.FileOutputStream;

import org.junit.Test;

public class PicDealTest extends TestSupport {

	@Test
	public void microimageGivesSmallerJpeg() throws Exception {
		FileOutputStream out = new FileOutputStream(path("big.png"));
		out.write(picture(300, 600));
		out.close();
		byte[] jpeg = new PicDeal().microimage2Stream(path("big.png"), 60).toByteArray();
		// JPEG data opens with the marker FF D8, so byte 1 shows that the PNG source came out as
		// JPEG.
		assertEquals(0xD8, jpeg[1] & 0xFF);
		BufferedImage small = image(jpeg);
		// A bound of 60 scales the 300×600 picture by a tenth, to 30×60.
		assertEquals(30, small.getWidth());
		assertEquals(60, small.getHeight());
		// no larger than the original, and size 0 keeps it
		assertEquals(600, image(new PicDeal().microimage2Stream(path("big.png"), 1000).toByteArray()).getHeight());
		assertEquals(300, image(new PicDeal().microimage2Stream(path("big.png"), 0).toByteArray()).getWidth());
		assertTrue(new PicDeal().microimage(path("big.png"), 60));
		assertEquals(30, image(java.nio.file.Files.readAllBytes(new java.io.File(path("big_min.png")).toPath())).getWidth());
		out = new FileOutputStream(path("text.png"));
		out.write("no picture".getBytes());
		out.close();
		assertFalse(new PicDeal().microimage(path("text.png"), 60));
	}
}
