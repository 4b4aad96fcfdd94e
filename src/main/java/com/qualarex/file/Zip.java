/*
 * Writes each file under a folder into a new zip file, recursing into subfolders. Entry names are
 * paths relative to that folder, with / separators. The public method owns the output stream and
 * closes it even when copying fails. The private overload walks one directory, carrying the name
 * prefix built so far.
 */
package com.qualarex.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 将目录打包为zip文件，条目名为相对该目录的路径
 */
public class Zip {

	public void zip(String folder, String zipFile) throws IOException {
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
		try {
			zip(out, new File(folder), "");
		} finally {
			out.close();
		}
	}

	private void zip(ZipOutputStream out, File dir, String base) throws IOException {
		File[] files = dir.listFiles();
		byte[] buffer = new byte[1024];
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				// Directories get no entry of their own, so an empty folder does not appear in the
				// archive.
				zip(out, files[i], base + files[i].getName() + "/");
			} else {
				out.putNextEntry(new ZipEntry(base + files[i].getName()));
				FileInputStream in = new FileInputStream(files[i]);
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				in.close();
				out.closeEntry();
			}
		}
	}
}
