/*
 * Tests ParamFile inside a temporary folder: base64 file encoding, folder creation, text writes
 * and reads, listings, deletes and web-folder lookup. It also tests FileDelTimer.
 */
package com.qualarex.file;

import static org.junit.Assert.*;

import com.qualarex.TestSupport;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class ParamFileTest extends TestSupport {

	@Test
	public void encodeThenDecode() throws Exception {
		byte[] data = new byte[5000];
		// Taking i*31 as a byte gives a spread of byte values, so the round trip covers non-text
		// data.
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) (i * 31);
		FileOutputStream out = new FileOutputStream(path("in.bin"));
		out.write(data);
		out.close();
		ParamFile obj = new ParamFile();
		assertTrue(obj.fileEncode(path("in.bin"), path("enc.txt")));
		String text = new String(Files.readAllBytes(Paths.get(path("enc.txt"))));
		// The encoded file must hold only base64 characters and be split over several lines.
		assertTrue(text.matches("[A-Za-z0-9+/=\\n]+") && text.contains("\n"));
		assertTrue(obj.fileDecode(path("enc.txt"), path("out.bin")));
		assertArrayEquals(data, Files.readAllBytes(Paths.get(path("out.bin"))));
		// A missing input file gives false rather than an exception.
		assertFalse(obj.fileEncode(path("missing"), path("x")));
	}

	@Test
	public void foldersFilesAndLists() throws Exception {
		// CreateFolder is given a file path and makes its parent folders a/b/c.
		assertTrue(ParamFile.CreateFolder(path("a/b/c/x.txt")));
		assertTrue(new java.io.File(path("a/b/c")).isDirectory());
		ParamFile.writefile(path("a/w.txt"), "一");
		ParamFile.writefile(path("a/w.txt"), "二");
		// writefile appends the text and a line ending on each call.
		assertEquals("一" + System.lineSeparator() + "二" + System.lineSeparator(), ParamFile.readfile(path("a/w.txt")));
		ParamFile.writebitfile(path("a/w.txt"), "三");
		// writebitfile replaces the content and adds no line ending.
		assertEquals("三", ParamFile.readfile(path("a/w.txt")));
		// Reading a missing file gives null.
		assertNull(ParamFile.readfile(path("a/none.txt")));
		java.util.List names = java.util.Arrays.asList(ParamFile.fileList(path("a")));
		assertTrue(names.size() == 2 && names.contains("b") && names.contains("w.txt"));
		// filesList gives each entry's name and its modification time as yyyy-MM-dd HH:mm:ss, and
		// gives null for an empty folder.
		String[][] files = ParamFile.filesList(path("a/b"));
		assertEquals("c", files[0][0]);
		assertTrue(files[0][1].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertNull(ParamFile.filesList(path("a/b/c")));
		ParamFile.del(path("a/w.txt"));
		// del removes a folder that holds subfolders, and deleting it again must not throw.
		ParamFile.del(path("a/b"));
		assertEquals(0, ParamFile.fileList(path("a")).length);
		ParamFile.del(path("a/b"));

		org.springframework.mock.web.MockHttpServletRequest request = new org.springframework.mock.web.MockHttpServletRequest();
		request.setServletPath("/news/list.jsp");
		org.springframework.mock.web.MockServletContext context = new org.springframework.mock.web.MockServletContext(
				"file:" + tmp.getRoot().getPath(), new org.springframework.core.io.DefaultResourceLoader());
		// getWebDir joins the real path of the web root with the folder of the servlet path, news.
		assertEquals(path("news"), ParamFile.getWebDir(new org.springframework.mock.web.MockServletConfig(context), request));
	}

	@Test
	public void delTimerDeletesItsFile() throws Exception {
		java.io.File f = tmp.newFile("old.xls");
		// FileDelTimer built with (1, 2) is expected to delete the file within 300 ms.
		new FileDelTimer(f.getPath(), 1, 2);
		Thread.sleep(300);
		assertFalse(f.exists());
	}

	@Test
	public void deltreeRemovesFoldersWithFiles() throws Exception {
		new java.io.File(tmp.newFolder("t", "u"), "f.txt").createNewFile();
		tmp.newFile("t/g.txt");
		assertTrue(ParamFile.deltree(path("t")));
		assertFalse(new java.io.File(path("t")).exists());
		// deltree on a path that no longer exists still gives true.
		assertTrue(ParamFile.deltree(path("t")));
	}
}
