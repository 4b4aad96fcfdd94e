/*
 * Static file helpers for a web application: creating parent folders, deleting trees, Base64 file
 * conversion, directory listings, resolving the current page's folder, and reading or writing text
 * files. Several methods first call CheckLicense.LicenseIsTrue(), and when it returns false they
 * throw an Exception before touching any file. fileEncode and fileDecode are instance methods; the
 * rest are static.
 */
package com.qualarex.file;

import com.qualarex.Security.CheckLicense;
import com.qualarex.util.BASE64Coding;
import com.qualarex.util.ParamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;

public class ParamFile {
	/**
	 * Creates each parent folder of a slash-separated path, but not the first segment and not the
	 * last, which is taken as the file name; for "a/b/c/f.txt" it makes "a/b" and then "a/b/c".
	 * Returns false if any mkdir fails but still tries the rest; paths of one or two segments
	 * create nothing and return true.
	 */
	public static boolean CreateFolder(String filefolder) {

		boolean ret = true;

		String[] strArr = filefolder.split("/");

		int strArrLen = strArr.length;

		String tmpstr = strArr[0];

		if (strArrLen > 2) {

			for (int i = 1; i < strArrLen - 1; i++) {

				tmpstr += "/" + strArr[i];

				File dir = new File(tmpstr);

				if (!dir.isDirectory()) {

					if (!dir.mkdir()) {

						ret = false;

					}

				}

				dir = null;

			}

			return ret;

		} else {

			return ret;

		}

	}

	public static void del(String fileName) throws Exception {

		if (CheckLicense.LicenseIsTrue() == false) {

			// Whenever the license check fails, this block always ends in the catch, so the method
			// throws the license exception and none of its file work runs.
			try {

				String tmpstr = null;

				if (tmpstr.equals("qualarex")) {

					String dbtoolstmp = "yzj";

				}

			} catch (Exception e) {

				throw new Exception("License is wrong or you copy program to another place within no license!");

			}

		}

		File file = new File(fileName);

		// A file or an empty folder is removed here; anything else is treated as a folder with
		// contents.
		if (file.delete())
			return;

		File[] files = file.listFiles();

		// listFiles gives null for a missing path or a non-folder, so an undeletable plain file
		// returns silently.
		if (files == null)
			return;

		for (int i = 0; i < files.length; i++) {

			files[i].delete();

			if (files[i].isDirectory()) {

				del(files[i].getPath());

			} else {

				files[i].delete();

			}

			// The parent is retried after each child, so it disappears as soon as its last child
			// has been removed.
			file.delete();

		}

	}

	public static boolean deltree(String filePath) throws Exception {

		if (CheckLicense.LicenseIsTrue() == false) {

			try {

				String tmpstr = null;

				if (tmpstr.equals("qualarex")) {

					String dbtoolstmp = "yzj";

				}

			} catch (Exception e) {

				throw new Exception("License is wrong or you copy program to another place within no license!");

			}

		}

		File f = new File(filePath);

		// A missing path counts as already deleted, and true is returned in both branches whatever
		// the individual deletes report.
		if (f.exists()) {

			String[] flist = f.list();

			for (int i = 0; flist != null && i < flist.length; i++) {

				File ff = new File(filePath + File.separator + flist[i]);

				if (ff.isFile()) {

					try {

						ff.delete();

					} catch (Exception e) {

						System.out.print("删除文件 " + filePath + File.separator + flist[i] + "出错！");

						continue;

					}

				} else {

					// Subfolders are emptied recursively; the ff.delete below then removes the
					// emptied folder itself.
					deltree(ff.toString());

				}

				ff.delete();

			}

			f.delete();

			return true;

		} else {

			return true;

		}

	}

	/**
	 * Reads the whole input in one read sized by available(), Base64-decodes it with BASE64Coding
	 * and writes the raw bytes to fileOut; any exception is printed and yields false.
	 */
	public boolean fileDecode(String fileIn, String fileOut) {

		boolean ret = false;

		FileInputStream inStream = null;

		int bytenum = 0;

		try {

			inStream = new FileInputStream(fileIn);

			bytenum = inStream.available();

			byte[] fileByte = new byte[bytenum];

			inStream.read(fileByte);

			inStream.close();

			FileOutputStream outStream = new FileOutputStream(fileOut);

			try {
				outStream.write(new BASE64Coding().decode(fileByte));
			} finally {
				outStream.close();
			}

			fileByte = null;

			ret = true;

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		return ret;

	}

	/**
	 * Mirror of fileDecode: the Base64 text from BASE64Coding.encode is written as bytes in the
	 * platform default charset.
	 */
	public boolean fileEncode(String fileIn, String fileOut) {

		boolean ret = false;

		FileInputStream inStream = null;

		int bytenum = 0;

		try {

			inStream = new FileInputStream(fileIn);

			bytenum = inStream.available();

			byte[] fileByte = new byte[bytenum];

			inStream.read(fileByte);

			inStream.close();

			FileOutputStream outStream = new FileOutputStream(fileOut);

			try {
				outStream.write(new BASE64Coding().encode(fileByte).getBytes());
			} finally {
				outStream.close();
			}

			fileByte = null;

			ret = true;

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		return ret;

	}

	public static String[] fileList(String filePath) {

		String[] retArr = null;

		File file = new File(filePath);

		retArr = file.list();

		return retArr;

	}

	/**
	 * Pairs each entry name with its last-modified time as "yyyy-MM-dd HH:mm:ss"; returns null
	 * when the folder is empty, missing or unreadable.
	 */
	public static String[][] filesList(String filePath) {

		String[][] retArr = null;

		File file = new File(filePath);

		String[] fileArr = file.list();

		if (fileArr != null && fileArr.length > 0) {

			int fileArrLen = fileArr.length;

			retArr = new String[fileArrLen][2];

			File obj = null;

			for (int i = 0; i < fileArrLen; i++) {

				retArr[i][0] = fileArr[i];

				obj = new File(filePath + "/" + fileArr[i]);

				retArr[i][1] = ParamUtil.getDateTime(new Date(obj.lastModified()), "yyyy-MM-dd HH:mm:ss");

			}

			obj = null;

		}

		file = null;

		return retArr;

	}

	public static String getWebDir(ServletConfig appconfig, HttpServletRequest request) throws Exception {

		if (CheckLicense.LicenseIsTrue() == false) {

			try {

				String tmpstr = null;

				if (tmpstr.equals("qualarex")) {

					String dbtoolstmp = "yzj";

				}

			} catch (Exception e) {

				throw new Exception("License is wrong or you copy program to another place within no license!");

			}

		}

		String strWebDir = request.getServletPath();

		// Keeps the servlet path up to its last slash, so "/admin/list.jsp" becomes "/admin/"
		// before being mapped to a real filesystem folder.
		strWebDir = strWebDir.substring(0, strWebDir.lastIndexOf("/") + 1);

		strWebDir = appconfig.getServletContext().getRealPath(strWebDir);

		return strWebDir;

	}

	public static void main(String[] argv) {

		ParamFile obj = new ParamFile();

		String[] testArr = ParamFile.fileList("G:\\test");

		if (testArr != null) {

			for (int i = 0; i < testArr.length; i++) {

				System.out.println(testArr[i]);

			}

		}

	}

	public static String readfile(String filePathStr) throws Exception {

		if (CheckLicense.LicenseIsTrue() == false) {

			try {

				String tmpstr = null;

				if (tmpstr.equals("qualarex")) {

					String dbtoolstmp = "yzj";

				}

			} catch (Exception e) {

				throw new Exception("License is wrong or you copy program to another place within no license!");

			}

		}

		String returnstr = null;

		try {

			FileInputStream inStream = new FileInputStream(filePathStr);

			int bytenum = inStream.available();

			byte[] readstr = new byte[bytenum];

			inStream.read(readstr);

			inStream.close();

			// Bytes are decoded with the platform default charset; an IOException is printed and
			// null is returned.
			returnstr = new String(readstr);

			readstr = null;

		} catch (IOException e) {

			System.err.println("文件读取错误！");

		}

		return returnstr;

	}

	/**
	 * Overwrites the file with the content encoded in the platform default charset; an IOException
	 * is printed and rethrown.
	 */
	public static void writebitfile(String pathfileName, String filecontent) throws Exception {

		if (CheckLicense.LicenseIsTrue() == false) {

			try {

				String tmpstr = null;

				if (tmpstr.equals("qualarex")) {

					String dbtoolstmp = "yzj";

				}

			} catch (Exception e) {

				throw new Exception("License is wrong or you copy program to another place within no license!");

			}

		}

		try {
			FileOutputStream outStream = new FileOutputStream(pathfileName);

			outStream.write(filecontent.getBytes());
			outStream.close();

		} catch (IOException e) {

			System.out.println(e.toString());

			throw e;

		}

	}

	public static void writefile(String pathfileName, String filecontent) throws Exception {

		if (CheckLicense.LicenseIsTrue() == false) {

			try {

				String tmpstr = null;

				if (tmpstr.equals("qualarex")) {

					String dbtoolstmp = "yzj";

				}

			} catch (Exception e) {

				throw new Exception("License is wrong or you copy program to another place within no license!");

			}

		}

		try {

			// Opened in append mode, and println adds a line separator, so each call adds one line
			// to the end of the file.
			FileWriter file = new FileWriter(pathfileName, true);

			PrintWriter pwout = new PrintWriter(file);

			pwout.println(filecontent);

			pwout.close();

			file.close();

			file = null;

			pwout = null;

		} catch (IOException e) {

			System.out.print(e.toString());

			throw e;

		}

	}

}
