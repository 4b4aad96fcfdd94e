/*
 * Produces no image itself; it writes an HTML img tag whose src points at the ShowImage servlet,
 * so the browser fetches the picture in a second request. Table, column and id column names get
 * the same defaults ShowImage uses, and each value from the request passes through
 * ParamUtil.HTMLencode before it is placed in the tag. The size is parsed to an int, defaulting to
 * 200.
 */
package com.qualarex.db;

import com.qualarex.util.ParamUtil;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>Title: 从数据库中提取图片</p>
 * <p>Description:从图库中取出帐号(acc_id),图片的宽度(可控制),图片的边框粗细(可控制),与网站主目录的相对距离(可控制)并生成图片</p>
 */

public class ShowPicture extends HttpServlet {

	protected HttpServletRequest request;
	protected HttpServletResponse response;

	public void init() throws ServletException {
	}

	public void destroy() {
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws
      ServletException, IOException {
    response.setContentType("text/html;charset=gb2312");
    String acc_id = request.getParameter("id");
    String picsize = request.getParameter("picsize");
    String picborder = request.getParameter("picborder");
    String basepath = request.getParameter("basepath");
    String table = request.getParameter("table");
    String blobfield = request.getParameter("blobfield");
    String idfield = request.getParameter("idfield");
    // basepath is joined directly in front of "ShowImage", so "../" gives "../ShowImage?table=..."
    // and it needs its own trailing slash.
    if (basepath == null) {
      basepath = "";
    }
    if (table == null || table.equals("")) {
      table = "t_products";
    }
    if (blobfield == null || blobfield.equals("")) {
      blobfield = "pd_img";
    }
    if (idfield == null || idfield.equals("")) {
      idfield = "pd_id";
    }
    PrintWriter out = response.getWriter();
    // A missing or non-numeric picsize keeps 200; for example "abc" gives 200 and "150" gives 150.
    int picsize_default = 200;
    if (picsize != null) {
      try {
        picsize_default = Integer.parseInt(picsize);
      } catch (NumberFormatException ex) {
      }
    }
      // Fixed fallback path, which ShowImage resolves against the web directory when no stored
      // image is found.
      String noimage="images/noimage.jpg";
		StringBuffer picstr = new StringBuffer("<img src=\"");
		picstr.append(ParamUtil.HTMLencode(basepath));
		picstr.append("ShowImage");
		picstr.append("?table=");
		picstr.append(ParamUtil.HTMLencode(table));
		picstr.append("&blobfield=");
		picstr.append(ParamUtil.HTMLencode(blobfield));
		picstr.append("&idfield=");
		picstr.append(ParamUtil.HTMLencode(idfield));
		picstr.append("&id=");
		// String.valueOf turns a missing id into the text "null", so the link then asks for
		// id=null; picborder below behaves the same way.
		picstr.append(ParamUtil.HTMLencode(String.valueOf(acc_id)));
		picstr.append("&img_size=");
		// Appended without encoding, since it is always an int after the parse above.
		picstr.append(picsize_default);
		picstr.append("&noimage=");
		picstr.append(noimage);
		picstr.append("\" border=\"");
		picstr.append(ParamUtil.HTMLencode(String.valueOf(picborder)));
		picstr.append("\">");
		out.print(picstr);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws
			ServletException, IOException {
		this.doGet(request, response);
	}
}
