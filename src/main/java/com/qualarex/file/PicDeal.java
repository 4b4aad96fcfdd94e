/*
 * Produces JPEG thumbnails: imageStream2Stream scales an image so its longer side is at most
 * image_size while keeping its proportions, and encodes it into an in-memory stream.
 * microimage2Stream feeds it from a file path, and microimage writes that result next to the
 * source file. Failures are printed and reported as a null stream or false.
 */
package com.qualarex.file;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.imageio.ImageIO;


public class PicDeal {

	public ByteArrayOutputStream imageStream2Stream(InputStream inputStream, float image_size) {

		ByteArrayOutputStream returnStream = new ByteArrayOutputStream();

		try {

			Image src = ImageIO.read(inputStream);
			int old_w = src.getWidth(null);
			int old_h = src.getHeight(null);
			int new_w = 0;
			int new_h = 0;
			float microrate = 0.0f;

			// A size of zero or less keeps the original dimensions; a ratio below 1 is raised to 1
			// so small images are never enlarged.
			if (image_size <= 0) {

				microrate = 1.0F;

			} else {

				if (old_w > old_h) {

					microrate = old_w / image_size;

				} else {

					microrate = old_h / image_size;

				}

				if (microrate < 1) {

					microrate = 1;

				}

			}

			// For 1600x1200 with image_size 400, the ratio is 1600 / 400 = 4, giving 400x300.
			new_w = Math.round(old_w / microrate);
			new_h = Math.round(old_h / microrate);

			BufferedImage tag = new BufferedImage(new_w, new_h, BufferedImage.TYPE_INT_RGB);
			tag.getGraphics().drawImage(src, 0, 0, new_w, new_h, null);

			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(returnStream);

			encoder.encode(tag);

			tag.flush();
			src.flush();

			src = null;
			
		} catch (Exception e) {

			e.printStackTrace();

			returnStream = null;

		}

		return returnStream;

	}

	public static void main(String[] args) {

		PicDeal obj = new PicDeal();

		if (obj.microimage("f:\\test\\1.jpg", 400) == true) {

			System.out.println("缩略图生成成功！");

		} else {

			System.out.println("缩略图生成失败！");

		}

	}

	public boolean microimage(String pic, float image_size) {

		boolean ret = false;

		try {

			// Inserts "_min" before the last dot, so "photo.jpg" becomes "photo_min.jpg"; a name
			// without a dot makes substring throw and the method return false.
			String min_pic = pic.substring(0, pic.lastIndexOf(".")) + "_min" + pic.substring(pic.lastIndexOf("."));

			// A null stream from a failed conversion throws here and also ends in false.
			byte[] min_bytes = microimage2Stream(pic, image_size).toByteArray();

			FileOutputStream newimage = new FileOutputStream(min_pic);

			newimage.write(min_bytes);

			newimage.close();

			ret = true;

		} catch (Exception e) {

			e.printStackTrace();

		}

		return ret;

	}

	public ByteArrayOutputStream microimage2Stream(String pic, float image_size) {

		ByteArrayOutputStream returnStream = new ByteArrayOutputStream();

		try {

			File file = new File(pic);

			InputStream is = new FileInputStream(file);

			returnStream = imageStream2Stream(is, image_size);

			is.close();

			is = null;
			
			file = null;
			
		} catch (Exception e) {

			e.printStackTrace();

			returnStream = null;

		}

		return returnStream;

	}

}
