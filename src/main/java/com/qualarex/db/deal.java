/*
 * Runs raw SQL strings against a database whose URL, driver and credentials come from the "config"
 * resource bundle. The driver class is loaded once, in the constructor. executeQuery reuses one
 * connection per object, opening it when it is null or closed, and returns a scrollable read-only
 * result. executeUpdate opens its own connection for each call and closes it afterwards.
 */
package com.qualarex.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ResourceBundle;

public class deal{
	String dbserver_url;
	String dbserver_driver;
	String dbserver_user;
	String dbserver_pwd;
	Connection  conn ;
	ResultSet rs;
        /**
         * getBundle throws MissingResourceException when the bundle is absent, and each getString
         * below does the same for a missing key.
         */
        ResourceBundle db= ResourceBundle.getBundle("config");
	public deal(){
		dbserver_url =db.getString("dbserver_url");
		dbserver_driver=db.getString("dbserver_driver");
		dbserver_user=db.getString("dbserver_user");
		dbserver_pwd=db.getString("dbserver_pwd");
		conn=null;
		rs=null;
	     try {
			// A failed driver load is only printed, so the error shows up later when getConnection
			// fails.
			Class.forName(dbserver_driver);
			}
			 catch(java.lang.ClassNotFoundException be)  {
		          System.err.println("be: "+be.getMessage());
		    }
	}

	public ResultSet executeQuery(String sql) throws Exception {
          rs=null;
	  //同一对象的查询共用一个连接，结果集关闭时语句随之关闭
	  if (conn==null||conn.isClosed()) conn =DriverManager .getConnection (dbserver_url,dbserver_user,dbserver_pwd);
          Statement  stmt = conn.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
          // The statement closes when its result set closes, while the shared connection stays
          // open for the next query.
          stmt.closeOnCompletion();
	  rs=stmt.executeQuery (sql);
	  if(rs==null) System.exit(1);
          return rs;
    }

	public void executeUpdate(String sql) throws SQLException{
	   // This local connection shadows the field, so updates never touch or close the connection
	   // used by queries.
	   Connection conn=null;
	   try {
                  conn=DriverManager.getConnection(dbserver_url,dbserver_user,dbserver_pwd);
		  Statement  stmt = conn.createStatement( ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
		  stmt.executeUpdate (sql);
		  stmt.close();
		 }
	  catch( java.sql.SQLException  ex ) {
	  	System.err.println("ex.executeUpdate: "+ex.getMessage());
	  	throw ex;
	       }
	  finally {
		  if (conn!=null) conn.close();
	  }

   }
}
