/*
 * Servlet that sends raw image bytes fetched by Db2Img.View, using request parameters for the
 * table, column, id column, id and size. Missing table, blob and id column names default to
 * t_products, pd_img and pd_id. When View returns nothing, the file named by noimage is sent
 * instead. That file is resolved under the web directory from ParamFile.getWebDir and is rejected
 * unless it lies inside it.
 */
package com.qualarex.db;

import com.qualarex.file.ParamFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>Title: 从数据库中提取图片</p>
 * <p>Description:按表名、图片字段、ID字段和ID从数据库中取出图片并输出,无图片时输出noimage指定的文件</p>
 */
public class ShowImage extends HttpServlet {

        /**
         * Set in init and read in doGet, where it lets ParamFile.getWebDir locate the web
         * directory.
         */
        protected ServletConfig config;
	protected HttpServletRequest request;
	protected HttpServletResponse response;

        public ShowImage() {
	}

	public void init(ServletConfig conf) throws ServletException {
              config=conf;
	}

	public void destroy() {
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws
      ServletException, IOException {// doGet function
		//得到图片容器网站中的列名
                        response.setContentType("image/*;charset=GB2312");
      String table=request.getParameter("table");
      String blobfield=request.getParameter("blobfield");
      String idfield=request.getParameter("idfield");
      //取得需要查询的图片ID号
                String id=request.getParameter("id");
      //取得需要图片的尺寸
                String img_size=request.getParameter("img_size");
	      //取得无图片的显示文件名
	      String noimage=request.getParameter("noimage");

      if(table==null||table.equals(""))
      {
                table="t_products";
      }
            if(blobfield==null||blobfield.equals(""))
            {
                blobfield="pd_img";
            }
      if(idfield==null||idfield.equals(""))
      {
           idfield="pd_id";
      }
      ServletOutputStream sos =response.getOutputStream();

      ByteArrayOutputStream os=(new Db2Img()).View(table,blobfield,idfield,id,img_size);

      // Null and zero-length results are both treated as having no stored image.
      if(os==null||os.size()==0)
      {
	      	String webdir=null;
	      	try{
	      		// If getWebDir throws, webdir stays null and the check below rejects the request
	      		// with FileNotFoundException.
	      		webdir=ParamFile.getWebDir(config,request);
	   		noimage=webdir+"/"+noimage;
	      	}
	      	catch(Exception ex)
	      	{
	      		ex.printStackTrace();
	      	}
              File file = new File(noimage);
              //无图片文件只取网站目录内的
              if(webdir==null||!file.getCanonicalPath().startsWith(new File(webdir).getCanonicalPath()+File.separator))
                  throw new FileNotFoundException(noimage);
              FileInputStream inStream  = new FileInputStream(file);
              // The buffer is sized from available(), which is taken as the file's length, and
              // filled with a single read.
              int bytenum = inStream.available();
              byte[] readstr = new byte[bytenum];
              inStream.read(readstr);
              inStream.close();
              inStream=null;
              sos.write(readstr);
              readstr=null;
      }
      else
      {
          sos.write(os.toByteArray());
          os.close();
          os=null;
      }
      sos.close();
      sos=null;
	}// end of doGet

	/**
	 * POST requests are served exactly like GET.
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws
			ServletException, IOException {
		this.doGet(request, response);
	}
}
