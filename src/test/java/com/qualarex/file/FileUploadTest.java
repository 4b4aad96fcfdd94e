/*
 * Tests FileUpload.upload on a hand-built multipart body holding a text field and one 70-byte file
 * named with a Windows path. Files are saved into an up folder under a temporary web root. A file
 * with an allowed extension and within the limit is saved under its bare name. A wrong extension,
 * a limit below the size, or a limit equal to the size must each leave no file behind.
 */
package com.qualarex.file;

import static org.junit.Assert.*;

import com.qualarex.TestSupport;

import java.io.File;

import org.junit.Test;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

public class FileUploadTest extends TestSupport {

	/**
	 * Seven runs of the ten digits make 70 bytes, which the size limits below are measured
	 * against.
	 */
	private static final String DATA = "0123456789012345678901234567890123456789012345678901234567890123456789";

	private String upload(String fileName, int maxsize) throws Exception {
		new File(tmp.getRoot(), "up").mkdir();
		MockServletContext context = new MockServletContext("file:" + tmp.getRoot().getPath(), new DefaultResourceLoader());
		MockHttpServletRequest request = new MockHttpServletRequest(context, "POST", "/upload.jsp");
		request.setContentType("multipart/form-data; boundary=XB");
		request.setContent(("--XB\r\nContent-Disposition: form-data; name=\"note\"\r\n\r\nhi\r\n--XB\r\n"
				+ "Content-Disposition: form-data; name=\"f\"; filename=\"C:\\docs\\" + fileName + "\"\r\n"
				+ "Content-Type: text/plain\r\n\r\n" + DATA + "\r\n--XB--\r\n").getBytes("UTF-8"));
		MockPageContext page = new MockPageContext(context, request, new MockHttpServletResponse());
		return new FileUpload().upload(page, maxsize, "txt", "up");
	}

	@Test
	public void uploadSavesOnlyAllowedFilesWithinSize() throws Exception {
		// The extension check ignores case, and only the name after the last backslash is kept.
		assertEquals("OK", upload("a.TXT", 1000));
		assertEquals(DATA, new String(java.nio.file.Files.readAllBytes(new File(tmp.getRoot(), "up/a.TXT").toPath())));
		assertEquals("上传文件类型错误！只能上传扩展名为txt文件！", upload("b.doc", 1000));
		// A 20-byte limit is expected to give a message starting with the upload-failed text.
		assertTrue(upload("c.txt", 20).startsWith("上传文件失败！"));
		// A limit equal to the 70-byte size gets the size message instead, and that limit shown in
		// megabytes rounds to 0.0.
		assertEquals("上传txt文件不能超过0.0M！", upload("d.txt", DATA.length()));
		assertFalse(new File(tmp.getRoot(), "up/b.doc").exists() || new File(tmp.getRoot(), "up/c.txt").exists()
				|| new File(tmp.getRoot(), "up/d.txt").exists());
	}
}
