/*
 * Small replacement for jspSmartUpload's uploaded file (not served).
 * saveAs with option 1 takes the path inside the web application, other options as it is.
 */
package com.jspsmart.upload;

import javax.servlet.ServletContext;

import org.apache.commons.fileupload.FileItem;

public class File {

	private final FileItem item;
	private final ServletContext context;

	File(FileItem item, ServletContext context) {
		this.item = item;
		this.context = context;
	}

	public String getFileName() {
		String name = item.getName().replace('\\', '/');
		return name.substring(name.lastIndexOf('/') + 1);
	}

	public String getFileExt() {
		String name = getFileName();
		int i = name.lastIndexOf('.');
		return i < 0 ? "" : name.substring(i + 1);
	}

	public int getSize() {
		return (int) item.getSize();
	}

	public byte getBinaryData(int index) {
		return item.get()[index];
	}

	public void saveAs(String destFilePathName, int optionSaveAs) throws Exception {
		if (optionSaveAs == 1)
			destFilePathName = context.getRealPath(destFilePathName);
		item.write(new java.io.File(destFilePathName));
	}
}
