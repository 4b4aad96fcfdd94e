/*
 * Tests storing pictures with JBlob and reading them back with Db2Img.View, either plain or shrunk
 * to a width. It also checks that a failed insert frees its pooled connection.
 */
package com.qualarex.db;

import static org.junit.Assert.*;

import com.qualarex.TestSupport;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

import org.junit.Test;

public class JBlobTest extends TestSupport {

	@Test
	public void insertThenViewPlainAndShrunk() throws Exception {
		sql("delete from t_products", "insert into t_products (pd_id) values (1)", "insert into t_products (pd_id) values (2)");
		byte[] png = picture(400, 200);
		new JBlob().blobInsert("t_products", "pd_img", "pd_id", "1", new ByteArrayInputStream(png));

		ByteArrayOutputStream plain = new Db2Img().View("t_products", "pd_img", "pd_id", "1", null);
		assertArrayEquals(png, plain.toByteArray());
		// Asking for width 100 on a 400×200 picture keeps the 2:1 ratio and gives 100×50.
		BufferedImage shrunk = image(new Db2Img().View("t_products", "pd_img", "pd_id", "1", "100").toByteArray());
		assertEquals(100, shrunk.getWidth());
		assertEquals(50, shrunk.getHeight());

		// from a file, and shrunk to JPEG on the way in
		FileOutputStream out = new FileOutputStream(path("p.png"));
		out.write(png);
		out.close();
		new JBlob().blobInsert("t_products", "pd_img", "pd_id", "2", path("p.png"));
		assertArrayEquals(png, new Db2Img().View("t_products", "pd_img", "pd_id", "2", null).toByteArray());
		JBlob zip = new JBlob();
		// With imgZip set, the stored bytes are re-encoded: the first byte is expected to be 0xFF,
		// as the test comment's JPEG has, and the width stays 400.
		zip.imgZip = true;
		zip.blobInsert("t_products", "pd_img", "pd_id", "2", new ByteArrayInputStream(png));
		byte[] jpeg = new Db2Img().View("t_products", "pd_img", "pd_id", "2", null).toByteArray();
		assertEquals(0xFF, jpeg[0] & 0xFF);
		assertEquals(400, image(jpeg).getWidth());

		// tracked() puts a recording connection in the pool. After the missing file raises
		// FileNotFoundException, assertReleased checks that this connection was freed, with its
		// statements closed and auto-commit on.
		java.sql.Connection conn = tracked();
		try {
			new JBlob().blobInsert("t_products", "pd_img", "pd_id", "2", path("none.png"));
			fail();
		} catch (java.io.FileNotFoundException e) {
		}
		assertReleased(conn);
	}

	@Test
	public void viewGivesNothingWithoutPicture() throws Exception {
		sql("delete from t_products", "insert into t_products (pd_id) values (3)");
		// A row without a picture gives null, while a missing key or a table name with a semicolon
		// gives an empty stream.
		assertNull(new Db2Img().View("t_products", "pd_img", "pd_id", "3", null));
		assertEquals(0, new Db2Img().View("t_products", "pd_img", "pd_id", "4", null).size());
		assertEquals(0, new Db2Img().View("t_products;drop", "pd_img", "pd_id", "3", null).size());
	}
}
