/*
 * Small replacement for jspSmartUpload (not served): only the members FileUpload calls.
 * upload() parses the PageContext's multipart request with commons-fileupload.
 */
package com.jspsmart.upload;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class SmartUpload {

	private PageContext pageContext;
	private long maxFileSize = -1;
	private Files files = new Files();

	public void initialize(PageContext pageContext) {
		this.pageContext = pageContext;
	}

	public void setMaxFileSize(long maxFileSize) {
		this.maxFileSize = maxFileSize;
	}

	public void upload() throws Exception {
		ServletFileUpload parser = new ServletFileUpload(new DiskFileItemFactory());
		parser.setFileSizeMax(maxFileSize);
		List items = parser.parseRequest((HttpServletRequest) pageContext.getRequest());
		for (Iterator it = items.iterator(); it.hasNext();) {
			FileItem item = (FileItem) it.next();
			if (!item.isFormField())
				files.add(new File(item, pageContext.getServletContext()));
		}
	}

	public Files getFiles() {
		return files;
	}
}
