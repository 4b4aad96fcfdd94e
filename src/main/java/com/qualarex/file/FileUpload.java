/*
 * Receives one multipart upload through SmartUpload and accepts it only if its extension matches
 * extfilter ignoring case and its size is below maxsize. It saves the file under filesavePath with
 * its own name and returns "OK", or a message saying why it was refused or failed.
 */
package com.qualarex.file;

import com.jspsmart.upload.SmartUpload;
import com.qualarex.util.ParamUtil;

import javax.servlet.jsp.PageContext;

public class FileUpload {

	public String upload(PageContext pageContext, int maxsize, String extfilter, String filesavePath)  {
		String ret = "";
		String fileExt=null;
		com.jspsmart.upload.File file = null;
		SmartUpload obj = new SmartUpload();
		try {
			obj.initialize(pageContext);
			obj.setMaxFileSize(maxsize);
			obj.upload();
			file = obj.getFiles().getFile(0);
			fileExt = file.getFileExt();
			file.getBinaryData(0);
			if (fileExt.equalsIgnoreCase(extfilter)) {
				if (file.getSize() < maxsize) {
					String filename = filesavePath + "/"
							+ file.getFileName();
					file.saveAs(filename, 1);
					ret = "OK";
				} else {
					// The limit is shown as maxsize / 1024000, so 2048000 bytes reads as 2 before
					// formatting to two decimals.
					ret = "上传" + extfilter + "文件不能超过"
							+ ParamUtil.formatNumber(maxsize / 1024000D, 2)
							+ "M！";
				}
			} else {
				ret = "上传文件类型错误！只能上传扩展名为" + extfilter + "文件！";
			}
		} catch (Exception e) {
			ret = "上传文件失败！" + e.getMessage();
		}
		return ret;
	}

}
