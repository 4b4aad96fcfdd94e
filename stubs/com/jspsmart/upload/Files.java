/*
 * Small replacement for jspSmartUpload's file list (not served).
 */
package com.jspsmart.upload;

import java.util.Vector;

public class Files {

	private Vector files = new Vector();

	void add(File file) {
		files.addElement(file);
	}

	public File getFile(int index) {
		return (File) files.elementAt(index);
	}
}
