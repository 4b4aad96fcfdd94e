/*
 * Converts between database rows and XML with one connection per call. CreatXmlDom writes the news
 * table, ordered by id, as news elements under one root, each with one child per column.
 * ReadXmlDom2DB turns each child of the root into an insert statement. Both return "OK" on success
 * and a fixed failure text otherwise, with exceptions only printed.
 */
package com.qualarex.xml;

import com.qualarex.db.dbtools;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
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
			// The id attribute comes from column 1, whose value is also written again as a child
			// element by the loop below.
			attr =new Attribute("id",rs.getString(1));
			element.setAttribute(attr);
			for (int i = 1; i <= numberOfColumns; i++) //生成每一数据项
			{
				datastrtmp=rs.getString(i);
				// Column names, as the driver reports them, become element names.
				elementtmp =new Element(rsmd.getColumnName(i)).setText(datastrtmp);
				element.addContent(elementtmp);//数据项添加至数据节点
			}
		 }
			rs.close();
			rs = null;
			tmprs.close();
			XMLOutputter outp = new XMLOutputter();
			FileOutputStream out = new FileOutputStream(domfile);
			outp.output (document, out);
			out.close();
			retStr="OK";		 
	 }
	 catch (Exception ex) {
		 ex.printStackTrace();
	 }
	 dbtools.DBCloseConn(conn);
    return retStr;
 }
 
 public String ReadXmlDom2DB(String domfile) {
	 String retStr="文件写入失败";
	 Connection conn = dbtools.DBGetConn();
	 PreparedStatement stmt = null;
	 try {
		 SAXBuilder builder = new SAXBuilder();
		 builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		 builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		 List elements = builder.build(new FileInputStream(domfile)).getRootElement().getChildren();
		 for (int i = 0; i < elements.size(); i++)//每个数据节点为表中一条数据
		 {
			 Element element = (Element) elements.get(i);
			 List items = element.getChildren();//数据项目
			 StringBuffer fields = new StringBuffer();
			 StringBuffer values = new StringBuffer();
			 for (int j = 0; j < items.size(); j++)
			 {
				 // The row element names the table and its children name the columns, so
				 // <news><id>1</id><title>x</title></news> becomes insert into news (id,title)
				 // values (?,?).
				 fields.append(j == 0 ? "" : ",").append(((Element) items.get(j)).getName());
				 values.append(j == 0 ? "?" : ",?");
			 }
			 stmt = conn.prepareStatement("insert into " + element.getName() + " (" + fields + ") values (" + values + ")");
			 for (int j = 0; j < items.size(); j++)
				 stmt.setString(j + 1, ((Element) items.get(j)).getText());
			 stmt.executeUpdate();
			 stmt.close();
		 }
		 // Rows inserted before a failure are not undone here; they stay under whatever commit
		 // mode the connection has.
		 retStr="OK";
	 }
	 catch (Exception ex) {
		 ex.printStackTrace();
	 }
	 dbtools.DBCloseConn(conn);
	 return retStr;
 }
 
  //测试
  public static void main(String[] args) {
    XmlFactory test = new XmlFactory();
    System.out.println(test.CreatXmlDom("c:\\testdb.xml"));
  }
}
