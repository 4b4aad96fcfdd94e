/*
 * Checks that UnZip unpacks a zip made by Zip into a folder named after the archive (copy for
 * copy.zip), returns false for a missing archive, and creates directory entries under that folder.
 */
package com.qualarex.file;

import static org.junit.Assert.*;

import com.qualarex.TestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class UnZipTest extends TestSupport {

	@Test
	public void zipThenUnzipKeepsNestedFolders() throws Exception {
		File dir = tmp.newFolder("pack", "sub");
		FileOutputStream out = new FileOutputStream(new File(dir, "a.txt"));
		out.write("内容".getBytes("UTF-8"));
		out.close();
		new Zip().zip(path("pack"), path("copy.zip"));
		assertTrue(new UnZip().unZip(path("copy.zip")));
		assertEquals("内容", new String(Files.readAllBytes(new File(path("copy/sub/a.txt")).toPath()), "UTF-8"));
		assertFalse(new UnZip().unZip(path("missing.zip")));

		// 目录条目建在解压目录下，不在当前目录
		ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(path("dirs.zip")));
		zout.putNextEntry(new ZipEntry("unzipdocs/"));
		zout.close();
		assertTrue(new UnZip().unZip(path("dirs.zip")));
		assertTrue(new File(path("dirs/unzipdocs")).isDirectory());
		// A relative File resolves against the working directory, so this shows the entry was not
		// created there.
		assertFalse(new File("unzipdocs").exists());
	}
}
