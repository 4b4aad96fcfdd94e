/*
 * Drives the ShowImage and ShowPicture servlets with Spring mock requests. ShowImage is expected
 * to send a stored picture as it is, to shrink it to a given width, or to send a fallback file
 * under src/main/webapp, and to refuse a fallback path that leaves that folder. ShowPicture is
 * expected to build an img tag pointing at ShowImage, with default or given parameters and with
 * values escaped.
 */
package com.qualarex.db;

import static org.junit.Assert.*;

import com.qualarex.TestSupport;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

public class ShowImageTest extends TestSupport {

	private static final File WEBAPP = new File("src/main/webapp");

	/**
	 * Builds a fresh servlet over the webapp folder for each request. Each query pair is set as
	 * the query string and also added as a parameter, so values must not contain = or &.
	 */
	private byte[] get(String query) throws Exception {
		ShowImage servlet = new ShowImage();
		servlet.init(new MockServletConfig(new MockServletContext(WEBAPP.getPath(), new FileSystemResourceLoader())));
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/ShowImage");
		request.setServletPath("/ShowImage");
		request.setQueryString(query);
		for (String pair : query.split("&"))
			request.addParameter(pair.split("=")[0], pair.split("=")[1]);
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.doGet(request, response);
		return response.getContentAsByteArray();
	}

	@Test
	public void picturePlainShrunkOrNoimage() throws Exception {
		sql("delete from t_products", "insert into t_products (pd_id) values (1)", "insert into t_products (pd_id) values (2)");
		byte[] png = picture(300, 100);
		new JBlob().blobInsert("t_products", "pd_img", "pd_id", "1", new ByteArrayInputStream(png));

		assertArrayEquals(png, get("id=1"));
		byte[] small = get("id=1&img_size=60");
		// After shrinking to width 60, the second byte is expected to be 0xD8, which shows the
		// picture came back re-encoded rather than as the stored PNG.
		assertEquals(0xD8, small[1] & 0xFF);
		assertEquals(60, image(small).getWidth());

		byte[] noimage = Files.readAllBytes(new File(WEBAPP, "images/noimage.jpg").toPath());
		java.sql.Connection conn = tracked();
		// Row 2 has no picture, so the noimage file is sent, and the tracked connection must be
		// back in the pool afterwards.
		assertArrayEquals(noimage, get("id=2&noimage=images/noimage.jpg"));
		assertReleased(conn);
		try {
			get("id=2&noimage=../../../pom.xml");
			fail();
		} catch (java.io.FileNotFoundException e) {
		}
		// A table name containing a semicolon gives the fallback picture, even though row 1 has a
		// picture.
		assertArrayEquals(noimage, get("table=t_products;x&id=1&img_size=60&noimage=images/noimage.jpg"));
	}

	@Test
	public void pictureTagWithDefaultsOrGivenParameters() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/ShowPicture");
		request.addParameter("id", "1");
		new ShowPicture().doGet(request, response);
		// With only id given, the tag uses the default table, column, size and noimage values, and
		// the missing border prints as null.
		assertEquals("<img src=\"ShowImage?table=t_products&blobfield=pd_img&idfield=pd_id&id=1&img_size=200"
				+ "&noimage=images/noimage.jpg\" border=\"null\">", response.getContentAsString());

		response = new MockHttpServletResponse();
		request = new MockHttpServletRequest("GET", "/ShowPicture");
		request.addParameter("id", "9");
		request.addParameter("picsize", "80");
		request.addParameter("picborder", "1");
		request.addParameter("basepath", "../");
		request.addParameter("table", "t_pics");
		request.addParameter("blobfield", "img");
		request.addParameter("idfield", "pic_id");
		new ShowPicture().doGet(request, response);
		// basepath goes before ShowImage, and the table, column and size parameters replace the
		// defaults, while noimage stays the same.
		assertEquals("<img src=\"../ShowImage?table=t_pics&blobfield=img&idfield=pic_id&id=9&img_size=80"
				+ "&noimage=images/noimage.jpg\" border=\"1\">", response.getContentAsString());

		response = new MockHttpServletResponse();
		request = new MockHttpServletRequest("GET", "/ShowPicture");
		request.addParameter("id", "9\"><b>");
		new ShowPicture().doGet(request, response);
		// Quotes and angle brackets in id are written as numeric character references, which keeps
		// the value inside the src attribute.
		assertTrue(response.getContentAsString(), response.getContentAsString().contains("&id=9&#34;&#62;&#60;b&#62;&img_size"));
	}
}
