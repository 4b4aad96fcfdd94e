/*
 * Wraps the Oracle XML SQL utility. Db2Xml runs a query and returns the result as one XML string
 * with GBK set as its encoding, and Xml2Db inserts an XML string into a named table. The file
 * variants read or write that text through ParamFile. Each call opens and closes its own
 * connection.
 */
package com.qualarex.xml;

import com.qualarex.db.dbtools;
import com.qualarex.file.ParamFile;

import java.sql.Connection;

import oracle.xml.sql.dml.OracleXMLSave;
import oracle.xml.sql.query.OracleXMLQuery;

public class oracle_2
{
  public oracle_2() {}

 //导出xml格式
  public String Db2Xml(String sql)
  {
	    String ret=null;
	    Connection conn = dbtools.DBGetConn();
	    OracleXMLQuery qry = new OracleXMLQuery(conn, sql);
	    try {
        qry.setEncoding("GBK");
        ret=qry.getXMLString();
	    } finally {
        qry.close();
		dbtools.DBCloseConn(conn);
	    }
        return ret;
  }
  
  //导出成xml文件
  public boolean Db2XmlFile(String sql,String xmlfile)
  {
	   boolean ret=false;
	   try {
		   ParamFile.writefile(xmlfile, Db2Xml(sql));
	       ret=true;
	   } catch(Exception e) {
		   e.printStackTrace();
	       ret=false;
	   }
       return ret;
  }

 //xml 字串导入数据库
  public boolean Xml2Db(String dbtable, String xmlStr)
  {
    boolean ret=false;
	Connection conn = dbtools.DBGetConn();
	OracleXMLSave sav = null;
	try {
	    sav = new OracleXMLSave(conn, dbtable);
	    sav.insertXML(xmlStr);
	    ret=true;
	} catch(Exception e) {
       e.printStackTrace();
	   ret=false;
    } finally {
	    // sav is null only when the constructor threw, so close is skipped in that case.
	    if (sav != null) sav.close();
    }
    dbtools.DBCloseConn(conn);
    return ret;
  }

 //xml 文件导入数据库
  public boolean XmlFile2Db(String dbtable, String xmlfile)
  {
	   boolean ret=false;
	   try {
		   ret=Xml2Db(dbtable,ParamFile.readfile(xmlfile));
	   } catch(Exception e) {
		   e.printStackTrace();
	       ret=false;
	   }
       return ret;
  }

 public static void main(String arg[])
 {
  oracle_2 obj = new oracle_2();
  if (obj.Db2XmlFile("select * from news", "c:\\test.xml"))
    System.out.println("数据库导出xml成功！");
  else
    System.out.println("数据库导出xml失败！");
}
}
