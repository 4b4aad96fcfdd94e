/*
 * Builds HTML table markup from database query results for list pages. InfoList renders every row
 * of a caller's query on a given connection, shortening the first column and optionally linking it
 * with the second column as id. InfoPagesList opens its own connection, counts matching rows, asks
 * dbPages for the row window and pager markup, fetches that window with nested Oracle rownum
 * queries, and renders it with optional headers, widths and a pager row. Both return a string and
 * do not throw for query failures.
 */
package com.qualarex.db;

import com.qualarex.util.ParamUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 数据库多个信息显示
 *
 */

public class InfoView {

	
    /**
     * 信息列表
     * @param viewformat  显示先导符号
     * @param cssformat  class样式名称 (el="ca3,teachingpad,teachingpad";)
     * @param linkType  _blank  _parent
     */
    public static String InfoList(Connection conntmp,String strsql,int charlong,String viewformat,String cssformat,int heightformat,boolean linkyesno,String linkpage,String linkType){

		// Stays empty when getMatrixData throws (the exception is swallowed) or returns no rows,
		// so the caller then gets an empty string rather than an empty table.
		StringBuffer returnStr=new StringBuffer();
		
		//单个数组
		String[][] dataArr=null;
		try{
			dataArr=dbtools.getMatrixData(strsql,conntmp);
		} catch(Exception ex){
			
		}
		
		if ((dataArr!=null)&&(dataArr.length>0)){
			int dataArrLineCount=dataArr.length;
			// The column count comes from the first row and is used for every row.
			int dataArrColumnCount=dataArr[0].length;
			
			//CSS样式处理
			String[] cssformatArrTmp=cssformat.split(",");
			String[] cssformatArr=new String[2];
			int cssformatArrTmpLen=cssformatArrTmp.length;
			// Pads or trims the list to exactly two class names, the first for the table and the
			// second for the links. For example, "ca3" gives {"ca3", ""} and
			// "ca3,teachingpad,teachingpad" gives {"ca3", "teachingpad"}.
			if (cssformatArrTmpLen!=2){
				for (int k=0;k<2;k++){
					if (k<cssformatArrTmpLen)
						cssformatArr[k]=cssformatArrTmp[k];
					else
						cssformatArr[k]="";
				}
			} else{
				cssformatArr=cssformatArrTmp;
			}
			
			
			//表体部分
			//顶部
			returnStr.append("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class="+cssformatArr[0]+">");
			//中部条目部分
			String returnlinetmp=null;
			String linkparam="";
			if (linkyesno){
				for (int i=0;i<dataArrLineCount;i++){
					returnStr.append("<tr>");
					//取得链接url参数
					linkparam=dataArr[i][1];
					for(int j=0;j<dataArrColumnCount;j++){
						returnStr.append("<td height=\""+heightformat+"\">");
						//如果过长，截取字符串
						returnlinetmp=dataArr[i][0];
						if (ParamUtil.strGBlen(returnlinetmp)>charlong)
							returnlinetmp=ParamUtil.leftGBStr(returnlinetmp,charlong)+"...";

						// Column 0 becomes the link, and column 1 yields an empty cell because it
						// serves only as the id. Columns from 2 on are written as they are.
						if (j==0){
                            returnStr.append(viewformat+"<a href=\""+linkpage+"?id="+linkparam+"\" class=\""+cssformatArr[1]+"\" target=\""+linkType+"\" title=\""+dataArr[i][j]+"\">"+returnlinetmp+"</a>");
    					} else if(j>1) {
							returnStr.append(dataArr[i][j]);
						}

						returnStr.append("</td>");
					}
					returnStr.append("</tr>");
				}
			} else {
			    for (int i=0;i<dataArrLineCount;i++){
					returnStr.append("<tr>");
					for(int j=0;j<dataArrColumnCount;j++){
						returnStr.append("<td height=\""+heightformat+"\">");
						//如果过长，截取字符串
					
						returnlinetmp=dataArr[i][0];
						if (ParamUtil.strGBlen(returnlinetmp)>charlong)
							returnlinetmp=ParamUtil.leftGBStr(returnlinetmp,charlong)+"...";
						
						// Without links, viewformat plus the shortened column 0 fill the first
						// cell, and every other column, including column 1, is written unchanged.
						if (j==0){
							returnStr.append(viewformat + returnlinetmp);
						} else {
						    returnStr.append(dataArr[i][j]);
						}
						
						returnStr.append("</td>");
					}
					returnStr.append("</tr>");
			    }
			    
			}
			//末尾
			returnStr.append("</table>");

		}

		return returnStr.toString();
	}
    
    /**
     * 新闻分页列表
     * @param initSql	初始化理解字符串
     * @param dbTable	表名
     * @param dbField	数据库字段名字段值
     * @param filterSqL	过滤、造型条件
     * @param columnHeader 列头展示(无需可为null)
     * @param columnWidth 列宽(默认为自适应)
     * @param lineCharLen 行标题长度
     * @param lineFormat 提供单行前显示图片等
     * @param css 样式集
     * @param lineHeight 行高
     * @param viewUrl 查看页面（暂为尾字符串含参数格式）
     * @param pageSize 每页条目
     * @param currentPage 当前页数
     * @param scriptUrl 当前查询的对应脚本路径
     * @param linkType 打开方式
     */
    public static String InfoPagesList(String initSql,String dbTable,String dbField,String filterSqL,String[] columnHeader,String[] columnWidth,int lineCharLen,String lineFormat,String css,int lineHeight,String viewUrl,int pageSize,String currentPage,String scriptUrl,String linkType){

		StringBuffer returnStr=new StringBuffer();
        StringBuffer sql=new StringBuffer();
		int i=0;
		int j=0;
		int k=0;
        // Cleared only when the statement cannot be created; rendering is then skipped, and only
        // the failure message is returned after cleanup.
        boolean querySuccess=true;

		//提供数据的连接句柄
        Connection conn=dbtools.DBGetConn();
		Statement stmt =null;
		try{
            // This single scroll-insensitive, read-only statement is passed to dbtools for both
            // the count query and the page query.
            stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);//此连接上生成的 ResultSet 对象将是可滚动的，但不会受其他的更改影响。
		}catch(SQLException ex){
			ex.printStackTrace();
            querySuccess=false;
            returnStr.append("查询数据失败");
		}

        if (querySuccess){
			try{
				//CSS样式处理
				String[] cssformatArrTmp=css.split(",");
				String[] cssformatArr=new String[3];
				int cssformatArrTmpLen=cssformatArrTmp.length;
				// Normalises the list to exactly three class names: table, title link and header
				// row. For example, "ca3,newslist,newslist" from main is used as given, while
				// "ca3" becomes {"ca3", "", ""}.
				if (cssformatArrTmpLen!=3){
					for ( k=0;k<3;k++){
						if (k<cssformatArrTmpLen)
							cssformatArr[k]=cssformatArrTmp[k];
						else
							cssformatArr[k]="";
					}
				} else{
					cssformatArr=cssformatArrTmp;
				}
				cssformatArrTmp=null;

				//字段宽度处理
				if (columnWidth==null){
					String[] dbFieldArr=dbField.split(",");
					columnWidth=new String[dbFieldArr.length];
					for (i=0;i<dbFieldArr.length;i++){
						columnWidth[i]="";
					}
					dbFieldArr=null;
				}

				//列标题处理
				String columnHeadStr="";
				int columnHeaderLen=0;
				// Header cells read columnWidth at the same index, so columnWidth needs at least
				// as many entries as columnHeader; otherwise the exception is caught below and the
				// failure text is returned.
				if (columnHeader!=null){
					columnHeaderLen=columnHeader.length;

					StringBuffer columnHead=new StringBuffer();
					columnHead.append("<tr class=\""+cssformatArr[2]+"\">\n");
					for (i=0;i<columnHeaderLen;i++){
						columnHead.append("\n<td width=\""+columnWidth[i]+"\" height=\""+lineHeight+"\">"+columnHeader[i]+"</td>\n");
					}
					columnHead.append("</tr>\n");
					columnHeadStr=columnHead.toString();
					columnHead=null;
				}

				//求取总数
				sql.append("select count(*) from "+dbTable+" "+filterSqL);
				// The total comes from dbTable with filterSqL appended, not from initSql, so the
				// pager totals follow that filter; filterSqL is expected to start with "where".
				String totalNum=dbtools.gettablevalue(sql.toString(),stmt);

				//分页数组
				String[] pageinfoArr=new dbPages().GetPageInfo(totalNum, pageSize, currentPage, scriptUrl);
				
				//重新获取字段
				sql=new StringBuffer();
				// rownum can only be capped in the inner query, because it is assigned as rows
				// pass; the outer filter on the aliased rowno then drops the earlier rows. For
				// example, bounds 15 and 30 keep rows 16 to 30. dbField must name columns that
				// initSql returns.
				sql.append("select " + dbField + " from (select " + dbField +
						",rownum as rowno from ("+initSql+") a where rownum<=" + pageinfoArr[1] + ") b where b.rowno>" + pageinfoArr[0]);
				//内容数组
				String[][] dataArr=dbtools.getMatrixData(sql.toString(),stmt);

				//重要判断
				if ((dataArr!=null)&&(dataArr.length>0)){
					
					int dataArrLineCount=dataArr.length;
					int dataArrColumnCount=dataArr[0].length;
					//十分重要，第一个字段应该为ID，因此最左侧表头要后1位	
					String linetmp="";
					//校对表头等字段数量
					if (columnHeaderLen>0){
						// With headers, the column loop stops at the smaller of the row width and
						// the header count. For example, 3 data columns and 2 headers render only
						// column 1, since column 0 is skipped.
						dataArrColumnCount=(dataArrColumnCount<columnHeaderLen)?dataArrColumnCount:columnHeaderLen;
					}
					
					//表体部分
					//顶部
					returnStr.append("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\""+cssformatArr[0]+"\">\n");
					
					//内容部分
					for ( i=0;i<dataArrLineCount;i++){
						returnStr.append("<tr>\n");

						for ( j=1;j<dataArrColumnCount;j++){
							if (j==1){
								//如果过长，截取字符串
								linetmp=dataArr[i][1];
								if (ParamUtil.strGBlen(linetmp)>lineCharLen)
									linetmp = ParamUtil.leftGBStr(linetmp, lineCharLen) + "...";
								// Column 1 becomes the link text, cut with ParamUtil.leftGBStr and
								// given "..." when ParamUtil.strGBlen exceeds lineCharLen. The
								// title keeps the full value, and the href appends ?id= and column
								// 0 to viewUrl.
								returnStr.append("<td width=\""+columnWidth[j]+"\" height=\""+lineHeight+"\">"+lineFormat + "<a href=\""+viewUrl+"?id=" + dataArr[i][0] + "\" target=\""+linkType+"\" class=\""+cssformatArr[1]+"\" title=\""+dataArr[i][1]+"\">" +
										""+linetmp +"</a></td>\n");
										 
							}else{
								returnStr.append("<td width=\""+columnWidth[j]+"\">"+dataArr[i][j] + "</td>\n");
							}
						}
						returnStr.append("</tr>\n");
					}
					// The pager markup is added only when the page has rows; an empty page gets no
					// pager row.
					returnStr.append("<tr><td height=\""+lineHeight+"\" colspan=\""+dataArrColumnCount+"\" align=\"center\">"+pageinfoArr[2] + "</td>\n</tr>\n</table>");
				}else{
					//无内容
					returnStr.append("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\""+cssformatArr[0]+"\">\n");
					// An empty page still shows the header row, and the PROCESS_NOINFO cell spans
					// columnHeaderLen columns, which is 0 when no headers were given.
					returnStr.append(columnHeadStr+ "<tr>\n<td height=\""+lineHeight+"\" colspan=\""+columnHeaderLen+"\">"+Constant.PROCESS_NOINFO+"</td>\n</tr>\n</table>");
				}

				dataArr=null;
				pageinfoArr=null;
				cssformatArr=null;
			}catch(Exception ex2){
				ex2.printStackTrace();
				// The failure text is appended after whatever markup was already built, so part of
				// a table can come before it.
				returnStr.append("查询数据失败");
			}
        }


        //释放连接
        try{
            if (stmt!=null) stmt.close();
            stmt=null;
        } catch (SQLException ex1){
            ex1.printStackTrace();
		} finally{
			// The connection goes back through DBCloseConn whether or not closing the statement
			// failed.
			dbtools.DBCloseConn(conn);
		}

		sql = null;
		columnWidth = null;
		
		return returnStr.toString();

    }

	
	
	//test
	public static void main(String[] args)
	{
		//test 分页
		String sqlStr="select id,title,to_char(add_date,'yyyy-mm-dd') as shijian,new_flag from news where news_style like '%;1;%'";
        // Passes no headers or widths, a title length of 25, 15 rows per page, page "1", and
        // "?classid=1&" as scriptUrl.
        String test=InfoPagesList(sqlStr,"news","id,title,shijian","where news_style like '%;1;%' and ISPUB='yes'",null,null,25,"<img src='images/index-f-s3.jpg' width='10' height='11' border=0> ","ca3,newslist,newslist",15,"view.jsp",15,"1","?classid=1&","_blank");
        System.out.println(test);
	}
 
}
