package com.qualarex.xml;

import com.qualarex.db.dbtools;

import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public class XmlFactory {

 public XmlFactory() {
 }

 public String CreatXmlDom(String domfile) {
	 String retStr="文件写入失败";
	 Connection conn = dbtools.DBGetConn();
	 String strlb = "select * from news order by id asc";
	 Statement tmprs = null;
	 ResultSet rs =null;
	 String datastrtmp="";
	 Document document = new Document(new Element("xml数据测试"));
	 Element element=null;//数据节点
	 Attribute attr=null;//数据属性
	 Element elementtmp=null;//数据项目
	 try {
         tmprs = conn.createStatement();
		 rs =tmprs.executeQuery(strlb);
		 ResultSetMetaData rsmd= rs.getMetaData();// 取得结果集列数对象
		 int numberOfColumns=rsmd.getColumnCount();//取得总列数
		 
		 while (rs.next())//循环到每条数据
		 {
			element =new Element("news");//创建数据节点
			document.getRootElement().addContent(element);//数据节点添加到根
			// The id attribute comes from column 1, so the query must return the key first.
			attr =new Attribute("id",rs.getString(1));
			element.setAttribute(attr);
			// The loop stops at numberOfColumns-1, so the last column is never written as a child
			// element.
			for (int i = 1; i <= numberOfColumns-1; i++) //生成每一数据项
			{
				datastrtmp=rs.getString(i);
				// Column names are used as element names, so each must be a valid XML name.
				elementtmp =new Element(rsmd.getColumnName(i)).setText(datastrtmp);
				element.addContent(elementtmp);//数据项添加至数据节点
			}
		 }
			rs.close();
			rs = null;
			XMLOutputter outp = new XMLOutputter();
			outp.output (document, new FileOutputStream(domfile));
			retStr="OK";		 
	 }
	 catch (Exception ex) {
	 }
	 dbtools.DBCloseConn(conn);
    return retStr;
 }
 
 public String ReadXmlDom2DB(String domfile) {
	 String retStr="文件写入失败";
	 
	 return retStr;
 }
 
  //测试
  public static void main(String[] args) {
    XmlFactory test = new XmlFactory();
    System.out.println(test.CreatXmlDom("c:\\testdb.xml"));
  }
}
