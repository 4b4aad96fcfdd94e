/*
 * Extracts a zip archive into a folder named after the archive's absolute path without its
 * extension. Each entry is checked with isInside before anything is written, directories are
 * created as needed, and file entries are streamed out in 1 KB chunks. Any exception stops
 * extraction, closes the stream and returns false, leaving already extracted entries in place.
 */
package com.qualarex.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;


public class UnZip {

	public static void main(String[] argv) {

		UnZip u = new UnZip();

		u.unZip("G:/test/20050616213811.zip");

	}

	public boolean unZip(String zipfile) {

		boolean ret = false;

		File infile = new File(zipfile);

		ZipInputStream in = null;

		try {

			// Opening the archive as a ZipFile first makes a non-zip file throw before any folder
			// is created.
			ZipFile zip = new ZipFile(infile);

			zip.close();

			in = new ZipInputStream(new FileInputStream(infile));

			ZipEntry file = in.getNextEntry();

			int i = infile.getAbsolutePath().lastIndexOf('.');

			String dirname;

			if (i != -1) {

				dirname = infile.getAbsolutePath().substring(0, i);

			} else {

				dirname = infile.getAbsolutePath();

			}

			File newdir = new File(dirname);

			newdir.mkdir();

			byte[] buffer = new byte[1024];

			while (file != null) {

				// An entry whose name resolves outside the target folder, such as one containing
				// "../", aborts the whole extraction.
				if (!isInside(newdir, file.getName().replace('/', File.separatorChar))) {

					throw new IOException("Invalid zip entry: " + file.getName());

				}

				i = file.getName().replace('/', File.separatorChar).lastIndexOf(File.separatorChar);

				if (i != -1) {

					File dirs = new File(dirname + File.separator + file.getName().replace('/', File.separatorChar).substring(0, i));

					dirs.mkdirs();

					dirs = null;

				}

				if (!file.isDirectory()) {

					FileOutputStream out = new FileOutputStream(dirname + File.separator
							+ file.getName().replace('/', File.separatorChar));

					int read;

					// read returns -1 at the end of the current entry, not the archive, so each
					// file gets only its own bytes.
					while ((read = in.read(buffer, 0, buffer.length)) != -1) {

						out.write(buffer, 0, read);

					}

					out.close();

				} else {

					File dirs = new File(dirname + File.separator + file.getName().replace('/', File.separatorChar));

					dirs.mkdir();

					dirs = null;

				}

				file = in.getNextEntry();

			}

			in.close();

			ret = true;

		} catch (Exception e) {

			e.printStackTrace();

			try {
				if (in != null)
					in.close();
			} catch (IOException ex) {
			}

		}

		return ret;

	}

	private static boolean isInside(File base, String name) throws IOException {

		String basePath = base.getCanonicalPath();

		String target = new File(base, name).getCanonicalPath();

		// The separator is appended so that a base of "/out/x" does not accept "/out/x2/a".
		return target.equals(basePath) || target.startsWith(basePath + File.separator);

	}

}
