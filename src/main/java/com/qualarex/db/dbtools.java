/*
 * Static JDBC helpers built on one shared pooled connection manager. They borrow and return
 * connections from a single named pool, run updates one at a time or as a batch in one
 * transaction, and read query results into string matrices, single values or one-column arrays.
 * They also render HTML fragments such as breadcrumbs, paged lists and logo grids. Overloads that
 * take no connection borrow one and hand it back to the pool themselves; overloads that take a
 * Connection or Statement leave closing it to the caller. Failures mostly come back as a result
 * value (a failure message, "", 0 or null), while many query helpers first consult a license check
 * and throw an Exception when it fails.
 */
package com.qualarex.db;

import com.qualarex.Security.CheckLicense;
import com.qualarex.util.ParamUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

public class dbtools {
  /**
   * Shared by every method; it is fetched once when the class is initialised, so all callers draw
   * on the same pool.
   */
  private static DBConnectionManager connObj= DBConnectionManager.getInstance();
  
  /**
   * Hands the connection back to the pool instead of closing it, and always returns true. Pass
   * only connections that came from DBGetConn, since both use the same pool name.
   */
  public static boolean DBCloseConn(Connection conntmp)
  {
    connObj.freeConnection("xinnetpool",conntmp); 
    return true;
  }

  public static Connection DBGetConn(){
    Connection conntmp=connObj.getConnection("xinnetpool");
    return conntmp;
  }
  
  /**
   * 执行sql
   * @param vtSQL
   * @return
   */
  public static String ExcuteBatch(Vector vtSQL)
  {
	  String strReturn = null;
	  
	  // The batch borrows its own connection, so it never joins a transaction the caller already
	  // has open.
	  Connection conn = DBGetConn();
	  
	  try {
		  // With auto-commit off, every statement in the vector commits or rolls back as one unit.
		  // If turning it off fails, that failure is ignored and the batch still runs.
		  conn.setAutoCommit(false);
	  } catch (SQLException ex2) {
	  }
	  Statement stmt = null;
	  
	  try {
	    
	    stmt = conn.createStatement();
	    
	    // Each element's toString() becomes one batched statement, in vector order; a vector of
	    // three UPDATE strings gives one batch of three. An empty vector runs an empty batch and
	    // still returns "OK".
	    for (int i = 0; i < vtSQL.size(); i++) {
	    	stmt.addBatch(vtSQL.elementAt(i).toString());
	    }
	    stmt.executeBatch();
	    // Committing only after executeBatch returns means no statement is kept unless the whole
	    // batch succeeded.
	    conn.commit();
	    
	    strReturn = "OK";
	    
	  }
	  catch (SQLException ex) {
		try {
			// Rolls back whatever part of the batch already ran. An error during rollback is
			// dropped, so the caller only sees the failure message.
			conn.rollback();
		} catch (SQLException ex3) {
		}
		
	    ex.printStackTrace();
	    strReturn = "更新数据失败";
	  }
	  finally 
	  {
	    try {
	      // Auto-commit is turned back on before the connection goes back to the pool, so the next
	      // borrower gets the default mode rather than an open transaction.
	      conn.setAutoCommit(true);
	      if (stmt != null)
	      {
	        stmt.close();
	        stmt = null;
	      }
	    }
	    catch (SQLException ex1) {
	      ex1.printStackTrace();
	    }
	    
	    dbtools.DBCloseConn(conn);
	  }
	  vtSQL = null;
	  return strReturn;
  }
  
  
  /**
   * 执行sql
   * @param tableName
   * @param primaryKey
   * @param primaryValue
   * @param fieldName
   * @param clobValue
   * @param executeType
   * @return
   */
  public static String ExcuteClobSql(String tableName,String primaryKey,String primaryValue,String fieldName,
	      String clobValue,String executeType,Connection conntmp){
	  // Starts from the failure message, so a result other than that message comes only from
	  // JClob.write() or JClob.read(). The caller's connection is neither closed nor returned
	  // here.
	  String strReturn="更新数据失败";
	  
	  try { 
		  // executeType is matched without regard to case against "write" and "read". Any other
		  // value returns the failure message. A null executeType throws inside the outer try,
		  // which prints the trace and also returns the failure message.
		  if (executeType.equalsIgnoreCase("write"))
		  {
			  try { 
				  JClob jc=new JClob(conntmp,tableName,primaryKey,primaryValue,fieldName,clobValue);
	              strReturn=jc.write();
			  } 
			  catch (Exception ex){
		    	  strReturn="更新数据失败";
			  }
		  }
		  else if (executeType.equalsIgnoreCase("read"))
		  {
			  try { 
				  JClob jc=new JClob(conntmp,tableName,primaryKey,primaryValue,fieldName,clobValue);
	              strReturn=jc.read();
			  } 
			  catch (Exception ex){
				  strReturn="更新数据失败";
			  }
		  }
	  }
	  catch (Exception e) {
		e.printStackTrace();
	  }
	  return strReturn;
  }
  
  public static String ExcuteClobSql(String tableName,String primaryKey,String primaryValue,String fieldName,
	      String clobValue,String executeType){
	  // Same dispatch as the overload above, but it borrows its own connection and builds a single
	  // JClob before choosing read or write.
	  String strReturn="更新数据失败";
	  
	  Connection conntmp=DBGetConn();
	  try { 
		  JClob jc=new JClob(conntmp,tableName,primaryKey,primaryValue,fieldName,clobValue);
		  if (executeType.equalsIgnoreCase("write"))
		  {
			  try { 
	              strReturn=jc.write();
			  } 
			  catch (Exception ex){
		    	  strReturn="更新数据失败";
			  }
		  }
		  else if (executeType.equalsIgnoreCase("read"))
		  {
			  try { 
	              strReturn=jc.read();
			  } 
			  catch (Exception ex){
				  strReturn="更新数据失败";
			  }
		  }
	  } 
	  catch (Exception e) {
		e.printStackTrace();
	  }
	  finally {
		  // The connection goes back to the pool even when JClob construction or the call fails.
		  dbtools.DBCloseConn(conntmp);
	  }
	  return strReturn;
  }
  
  /**
   * 执行sql
   * @param strSQL
   * @param stmt
   * @return
   */
  public static String ExcuteSql(String strSQL,Statement stmt){
    String strReturn=null;
    try {
      // Runs on the caller's statement and leaves it open, so one statement can be reused for
      // several updates. The result is "OK" or the failure message, never an exception.
      stmt.executeUpdate(strSQL); 
      strReturn="OK";
    }
    catch (SQLException ex) {
      ex.printStackTrace();
      strReturn="更新数据失败";
    }
    return strReturn;
  }

  /**
   * 执行sql
   * @param strSQL
   * @param conn
   * @return
   */
  public static String ExcuteSql(String strSQL,Connection conn){
    String strReturn=null;
    Statement stmt=null;
    try {
      // Creates and closes its own statement but leaves the caller's connection open, so the
      // caller can group several calls on one connection.
      stmt = conn.createStatement();
      stmt.executeUpdate(strSQL);
      strReturn="OK";
    }
    catch (SQLException ex) {
      ex.printStackTrace(); 
      strReturn="更新数据失败";
    }
    finally
    {
      try {
        if (stmt != null)
        {
          stmt.close();
          stmt = null;
        }
      }
      catch (SQLException ex1) {
        ex1.printStackTrace();
      }
    }
    return strReturn;
  }

  
  /**
   * 执行sql
   * @param strSQL
   * @return
   */
  public static String ExcuteSql(String strSQL){
    String strReturn=null;
    // Borrows a pooled connection for this single update and hands it back in the finally block
    // below.
    Connection conn=DBGetConn();
    Statement stmt=null;
    try {
      stmt = conn.createStatement();
      stmt.executeUpdate(strSQL);
      strReturn="OK";
    }
    catch (SQLException ex) {
      ex.printStackTrace(); 
      strReturn="更新数据失败";
    }
    finally
    {
      try {
        if (stmt != null)
        {
          stmt.close();
          stmt = null;
        }
        dbtools.DBCloseConn(conn);
      }
      catch (SQLException ex1) {
        ex1.printStackTrace();
      }
    }
    return strReturn;
  }
  
  /**
   * 根据父目录id取得上级目录显示字符串
   * @param id 栏目的id
   * @param initStr 初始的字符串
   * @param conn
   * @return
   */
  public static String getCatalogParent(String id,String initStr,Connection conn) throws Exception {
	   // Builds a breadcrumb of links by climbing cl_parent one level per recursive call and
	   // prepending each name. The id must exist in t_catalog, because dataArr[0] is read without
	   // a row check.
	   String sql = "select cl_parent,cl_name from t_catalog where cl_code=?";  
	   String[][] dataArr=dbtools.getMatrixData(sql,id,conn);
	   // Checks whether the parent code itself is a row in t_catalog. Example: C has parent B, B
	   // has parent A, and A's parent is not in the table. Then C gives "==><a>C</a>", B prepends
	   // "==><a>B</a>", and A, whose parent count is 0, prepends "<a>A</a>" with no arrow.
	   String[][] countArr=getMatrixData("select count(*) from t_catalog where cl_code=?",dataArr[0][0],conn);
	   String checkparent=(countArr!=null&&countArr.length>0)?countArr[0][0]:"";
	   if(Integer.parseInt(checkparent)>0){
	      initStr = "==><a href=\"\">"+dataArr[0][1]+ "</a>"+ initStr;
	      initStr = getCatalogParent(dataArr[0][0],initStr,conn);
	   }else{
	      initStr = "<a href=\"\">"+dataArr[0][1]+ "</a>"+ initStr;
	   }
	   return initStr;
	}  
  
  /**
   * Runs the SQL on the caller's connection and returns a rows-by-columns String array, with SQL
   * NULL stored as "". Only the statement is closed; the connection stays open.
   */
  public static String[][] getMatrixData(String strSQL,Connection conntmp)
      throws Exception{
    // When the license check returns false, the method throws an Exception with the license
    // message before it runs any SQL.
    if(CheckLicense.LicenseIsTrue()==false){
      try {
        String tmpstr=null;
        if(tmpstr.equals("qualarex")){
          String dbtoolstmp="yzj";
        }
      }
      catch (Exception e) {
        throw new Exception("License is wrong or you copy program to another place within no license!");  
      }
    }
    String[][] strReturn = null;
    Statement stmttmp=null;
    try {
      // The statement must be scrollable because the row count is found by jumping to the last row
      // and then rewinding with beforeFirst().
      stmttmp = conntmp.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
      ResultSet rs=stmttmp.executeQuery(strSQL);
      int cols=rs.getMetaData().getColumnCount();
      rs.last();
      // getRow() on the last row gives the row count: 3 rows of 2 columns allocate String[3][2].
      // An empty result leaves last() false and getRow() at 0, which gives a zero-row array rather
      // than null.
      strReturn=new String[rs.getRow()][cols];
      rs.beforeFirst();
      int i=0;
      while(rs.next()){
          for(int j=0;j<cols;j++){
            strReturn[i][j]=(rs.getString(j+1)==null)?"":rs.getString(j+1);
          }
          i++;
        }
      rs.close();
    }
    catch (SQLException ex) {
      // The SQLException is swallowed, and the method returns whatever strReturn holds: null if
      // the failure came before the array was allocated.
      ex.printStackTrace();
    }
    finally
    {
      try {
        if (stmttmp != null)
        {
          stmttmp.close();
          stmttmp = null;
        }
      }
      catch (SQLException ex1) {
        ex1.printStackTrace();
      }
    }
    return strReturn;
  }

  /**
   * Package-private variant whose SQL must contain exactly one "?". paramValue is bound with
   * setString, so it is sent as a bound parameter rather than joined into the SQL text.
   */
  static String[][] getMatrixData(String strSQL,String paramValue,Connection conntmp)
      throws Exception{
    if(CheckLicense.LicenseIsTrue()==false){
      // Unlike the other overloads, a failed license check throws directly here.
      throw new Exception("License is wrong or you copy program to another place within no license!");
    }
    String[][] strReturn = null;
    PreparedStatement pstmt=null;
    try {
      pstmt = conntmp.prepareStatement(strSQL,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
      pstmt.setString(1,paramValue);
      ResultSet rs=pstmt.executeQuery();
      int cols=rs.getMetaData().getColumnCount();
      rs.last();
      strReturn=new String[rs.getRow()][cols];
      rs.beforeFirst();
      int i=0;
      while(rs.next()){
          for(int j=0;j<cols;j++){
            strReturn[i][j]=(rs.getString(j+1)==null)?"":rs.getString(j+1);
          }
          i++;
        }
      rs.close();
    }
    catch (SQLException ex) {
      ex.printStackTrace();
    }
    finally
    {
      try {
        if (pstmt != null)
        {
          pstmt.close();
          pstmt = null;
        }
      }
      catch (SQLException ex1) {
        ex1.printStackTrace();
      }
    }
    return strReturn;
  }

  /**
   * Same conversion as the connection overload, but on a connection borrowed from the pool and
   * returned in the finally block.
   */
  public static String[][] getMatrixData(String strSQL)
      throws Exception{
    if(CheckLicense.LicenseIsTrue()==false){
      try {
        String tmpstr=null;
        if(tmpstr.equals("qualarex")){
          String dbtoolstmp="yzj";
        }
      }
      catch (Exception e) {
        throw new Exception("License is wrong or you copy program to another place within no license!");  
      }
    }
    String[][] strReturn = null;
    Connection conntmp=DBGetConn();
    Statement stmttmp=null;
    try {
      stmttmp = conntmp.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
      ResultSet rs=stmttmp.executeQuery(strSQL);
      int cols=rs.getMetaData().getColumnCount();
      rs.last();
      strReturn=new String[rs.getRow()][cols];
      rs.beforeFirst();
      int i=0;
      while(rs.next()){
          for(int j=0;j<cols;j++){
            strReturn[i][j]=(rs.getString(j+1)==null)?"":rs.getString(j+1);
          }
          i++;
        }
      rs.close();
    }
    catch (SQLException ex) {
      ex.printStackTrace();
    }
    finally
    {
      try {
        if (stmttmp != null)
        {
          stmttmp.close();
          stmttmp = null;
        }
        dbtools.DBCloseConn(conntmp);
      }
      catch (SQLException ex1) {
        ex1.printStackTrace();
      }
    }
    return strReturn;
  }

  /**
   * Uses the caller's statement, which must have been created scroll-insensitive. On a
   * forward-only statement, last() throws an SQLException, which is caught, and null is returned.
   * The result set is closed here but the statement is not.
   */
  public static String[][] getMatrixData(String strSQL,Statement stmt)
      throws Exception{
    if(CheckLicense.LicenseIsTrue()==false){
      try {
        String tmpstr=null;
        if(tmpstr.equals("qualarex")){
          String dbtoolstmp="yzj";
        }
      }
      catch (Exception e) {
        throw new Exception("License is wrong or you copy program to another place within no license!");  
      }
    }
    String[][] strReturn = null;
    try {
      ResultSet rs=stmt.executeQuery(strSQL);
      int cols=rs.getMetaData().getColumnCount();
      rs.last();
      strReturn=new String[rs.getRow()][cols];
      rs.beforeFirst();
      int i=0;
      while(rs.next()){
          for(int j=0;j<cols;j++){
            strReturn[i][j]=(rs.getString(j+1)==null)?"":rs.getString(j+1);
          }
          i++;
        }
      rs.close();
    }
    catch (SQLException ex) {
      ex.printStackTrace();
    }
    return strReturn;
  }

  /**
   * The three getSingleValue overloads pass straight through to the matching gettablevalue, so
   * they share its license check and its "" on failure.
   */
  public static String getSingleValue(String strsqltmp,Connection conntmp)
      throws Exception{
    return gettablevalue(strsqltmp,conntmp);
  }

  public static String getSingleValue(String strsqltmp,Statement tmprs)
      throws Exception{
    return gettablevalue(strsqltmp,tmprs);
  }

  public static String getSingleValue(String strsqltmp)
      throws Exception{
    return gettablevalue(strsqltmp);
  }

  /**
   * Counts rows in table whose primaryKey column equals primaryValue. The table and column names
   * are joined into the SQL text, while the value is bound as a parameter.
   */
  public static int getSonObjNum(String table,String primaryKey,String primaryValue,Connection conn){
    int RetVal=0;
    String sql="select count(*) from "+table+" where "+primaryKey+"=?";
    String numStr="0";
    try {
      String[][] countArr=getMatrixData(sql,primaryValue,conn);
      // A result such as [["5"]] gives 5. A null or empty matrix, or any exception above, keeps
      // the default "0", so failures read as a count of zero.
      numStr=(countArr!=null&&countArr.length>0)?countArr[0][0]:"0";
    }
    catch (Exception ex) {
    }
    RetVal=Integer.parseInt(numStr);
    return RetVal;
  }

  /**
   * Same count as above, on a pooled connection that is returned in the finally block.
   */
  public static int getSonObjNum(String table,String primaryKey,String primaryValue){
  int RetVal=0;
  String sql="select count(*) from "+table+" where "+primaryKey+"=?";
  String numStr="0";
  Connection conntmp=DBGetConn();
  try {
    String[][] countArr=getMatrixData(sql,primaryValue,conntmp);
    numStr=(countArr!=null&&countArr.length>0)?countArr[0][0]:"0";
  }
  catch (Exception ex) {
  }
  finally {
    dbtools.DBCloseConn(conntmp);
  }
  RetVal=Integer.parseInt(numStr);
  return RetVal;
  }

  /**
   * Builds a product-category breadcrumb by following ParentID up from idtmp until it reaches 0,
   * then prepends a fixed root link.
   */
  public static String get_parentname_list(int idtmp,String inputstr)
      throws Exception{
    if(CheckLicense.LicenseIsTrue()==false){
      try {
        String tmpstr=null;
        if(tmpstr.equals("qualarex")){
          String dbtoolstmp="yzj";
        }
      }
      catch (Exception e) {
        throw new Exception("License is wrong or you copy program to another place within no license!");  
      }
    }
    String restr="";
    String outputstr="";
    String style_nametmp="";
    int parent_idtmp=0;
    // idtmp is an int, so the SQL text only ever gets a number here.
    String strsqltmp="select ParentID,name from products_style where id="+idtmp;
    Connection conntmp=DBGetConn();
    Statement tmprs=null;
    try {
        tmprs=conntmp.createStatement();
        ResultSet rstmp=null;
        try{
          rstmp=tmprs.executeQuery(strsqltmp);
        }
        catch(SQLException be){
          System.err.println("be.executeQuery: " + be.getMessage());
        }
        if(rstmp.next()){
          parent_idtmp=Integer.parseInt(rstmp.getString(1));
          style_nametmp=rstmp.getString(2);
          outputstr="<a href='?parent_id="+idtmp+"'><font color=black>"+style_nametmp+"</font></a>>>"+inputstr;
          // The recursive call runs before this level returns its connection, so a chain n levels
          // deep holds n pooled connections at the same time. Example: id 5 (name X, parent 2) and
          // id 2 (name Y, parent 0) give the root link, then ">>", then Y, ">>", X, ">>".
          if(parent_idtmp!=0){
            restr=get_parentname_list(parent_idtmp,outputstr);
          }
          else{
            restr="<a href='?parent_id=0'><font color=black>产品管理</font></a>>>"+outputstr;
          }
        }
        else{
          // An id with no row yields only the root link.
          restr="<a href='?parent_id=0'><font color=black>产品管理</font></a>>>";
        }
    rstmp.close();
      }
    catch (Exception wr) {
        // Any exception, including one from a failed query, makes the whole breadcrumb "".
        restr="";
      }
    if (tmprs!=null) tmprs.close();
    DBCloseConn(conntmp);
    return restr;
  }

  /**
   * Renders one page of a query as an HTML table of rows. Column 1 is the display title, column 2
   * is the id used in links, and column 3 is shown after the title when the select list has more
   * than two items. A new_flag column is read when viewnewpic is set. The statement is closed
   * here, but the connection is left to the caller.
   */
  public static String getnewslist(String strsqltmp, int listcount, int charlong, String viewformat, String classformat, int heightformat, String viewnewpic, boolean linkyesno, String linkpage, String linktype, boolean pageyesno, String urlparam, String currentpage, Connection conntmp) throws Exception
  {
    String restr = "";
    // Up to four CSS classes separated by commas. A list shorter than four is padded with "link":
    // "a,b" becomes [a,b,link,link]. Index 0 styles the table, 1 the links and 2 the extra column
    // text.
    String[] classformatArrTmp = classformat.split(",");
    String[] classformatArr = new String[4];
    int classformatArrTmpLen = classformatArrTmp.length;
    if (classformatArrTmpLen != 4) {
      for (int k = 0; k < 4; k++) {
        if (k < classformatArrTmpLen)
          classformatArr[k] = classformatArrTmp[k];
        else {
          classformatArr[k] = "link";
        }
      }
    }
    else {
      classformatArr = classformatArrTmp;
    }

    String datestrtmp = "";
    // Takes the second space-separated token as the select list and counts its commas. "select
    // title,id,add_date from news" gives 3 items, so the third column is shown. This only works
    // when the select list is written without spaces.
    String[] strsqltmpArr = strsqltmp.split(" ");
    String[] strsqltmpkeywordArr = strsqltmpArr[1].split(",");
    int strsqltmpkeywordnum = strsqltmpkeywordArr.length;

    int intPageSize = listcount;

    int intRowCount = 1;
    int intPageCount = 0;

    int intPage = 1;
    int i = 0;

    if (pageyesno) {
      if ((currentpage == null) || (currentpage.equals("")))
        intPage = 1;
      else {
        // A non-numeric currentpage throws NumberFormatException here, before the try block, so it
        // propagates to the caller instead of yielding "".
        intPage = Integer.parseInt(currentpage);
        if (intPage < 1)
          intPage = 1;
      }
    }
    Statement tmprs = null;
    try {
      tmprs = conntmp.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      ResultSet rstmp = null;
      try
      {
        rstmp = tmprs.executeQuery(strsqltmp); } catch (SQLException be) {
        System.err.println("be.executeQuery: " + be.getMessage());
      }

      rstmp.last();
      // Jumping to the last row gives the total row count, which is why the statement is created
      // scrollable.
      intRowCount = rstmp.getRow();

      if (listcount > intRowCount) {
        // When there are fewer rows than listcount, one page holds them all: 5 rows with listcount
        // 10 give a page size of 5.
        intPageSize = intRowCount;
      }

      // an empty result leaves the page count at 0
      if (intPageSize > 0) {
        // Ceiling division: 23 rows in pages of 10 give (23+9)/10 = 3 pages.
        intPageCount = (intRowCount + intPageSize - 1) / intPageSize;
      }

      if (rstmp.first()) {
        if (intPage > intPageCount) {
          // A requested page beyond the last one is clamped to the last page, so page 9 of 3 shows
          // page 3.
          intPage = intPageCount;
        }

        if(intPageCount>0){
          try {
            // Moves to the first row of the page: page 3 of size 10 starts at row 21. A failed
            // move is ignored and reading continues from the first row.
            rstmp.absolute((intPage - 1) * intPageSize + 1);
          }
          catch (Exception e) {
          }
  
          i = 0;
          int absoluterscount = (intPage - 1) * intPageSize;
  
          restr = "<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=" + classformatArr[0] + ">";
          String viewpic = "";
  
          // Stops after a full page or at the last row, whichever comes first. Page 3 of 23 rows
          // reads rows 21 to 23 only.
          for (i = 0; (i < intPageSize) && 
            (absoluterscount + i + 1 <= intRowCount); i++)
          {
            String returnlinetmp = rstmp.getString(1);
            // The title is measured with ParamUtil.strGBlen and, when longer than charlong, cut
            // with ParamUtil.leftGBStr and marked with "...". The full title still goes into the
            // link's title attribute.
            if (ParamUtil.strGBlen(returnlinetmp) > charlong) {
              returnlinetmp = ParamUtil.leftGBStr(returnlinetmp, charlong) + "...";
            }
            if (strsqltmpkeywordnum > 2) {
              datestrtmp = "&nbsp;<font class=\"" + classformatArr[2] + "\">" + rstmp.getString(3) + "</font>";
            }
            // Reading new_flag by name means the query must return that column whenever viewnewpic
            // is non-empty; otherwise the exception empties the whole result.
            if ((viewnewpic != null) && (!viewnewpic.equals("")) && (rstmp.getInt("new_flag") == 1))
              viewpic = "<img src='" + viewnewpic + "'>";
            else {
              viewpic = "";
            }
            // A null viewformat gives plain text with no link even when linkyesno is true. When
            // viewformat is set but linkyesno is false, the text is prefixed with viewformat but
            // still has no link.
            if (viewformat == null)
              restr = restr + "<tr><td height=" + heightformat + ">" + returnlinetmp + datestrtmp + viewpic + "</td></tr>";
            else if (linkyesno) {
              if (linktype.indexOf("popwin") >= 0) {
                String widthtmp = "";
                String heighttmp = "";
                try {
                  String[] linkStyleArr = linktype.split(",");
                  // Drops the first seven characters of the first comma segment (the word popwin
                  // plus one separator), so "popwin:500,400" yields width 500 and height 400. A
                  // missing height throws, and the 380x250 defaults are used instead.
                  widthtmp = linkStyleArr[0].substring(7, linkStyleArr[0].length());
                  heighttmp = linkStyleArr[1];
                } catch (Exception linkwrong) {
                  widthtmp = "380";
                  heighttmp = "250";
                }
                restr = restr + "<tr><td height=" + heightformat + "><a href=\"javascript:popwin('" + linkpage + "','" +
                  rstmp.getString(2) + "','" + widthtmp + "','" + heighttmp + "');\" title='" + rstmp.getString(1) + "' class=" + classformatArr[1] + ">" + viewformat + returnlinetmp + datestrtmp + "</a>" + viewpic + "</td></tr>";
              }
              else {
                // In any other case, linktype is used as the link target and the id from column 2
                // is passed as the id query parameter.
                restr = restr + "<tr><td height=" + heightformat + "><a href=\"" + linkpage + "?id=" + 
                  rstmp.getString(2) + "\" target=\"" + 
                  linktype + "\" title='" + rstmp.getString(1) + "' class=" + classformatArr[1] + ">" + viewformat + returnlinetmp + datestrtmp + "</a>" + viewpic + "</td></tr>";
              }
            }
            else {
              restr = restr + "<tr><td height=" + heightformat + ">" + viewformat + returnlinetmp + datestrtmp + viewpic + "</td></tr>";
            }
            // The cursor advances after each row, and the loop bounds keep it from reading past
            // intRowCount.
            rstmp.next();
          }
          rstmp.close();
          if (pageyesno) {
            // Pager HTML comes from element 2 of dbPages.GetPageInfo, which is given the total row
            // count, the requested page size and urlparam as a query string starting with "?".
            String[] pageinfoArr = new dbPages().GetPageInfo(intRowCount + "", listcount, currentpage, "?" + urlparam);
            restr = restr + "<tr><td align='center'>" + pageinfoArr[2] + "</td></tr>";
            pageinfoArr = null;
          }
          restr = restr + "</table>";
        }
      }
      else
      {
        // Shown when the query returns no rows at all.
        restr = "没有相关信息！";
      }
    }
    catch (Exception wr)
    {
      // Any failure while reading or rendering discards the partial HTML and returns "".
      restr = "";
    }
    finally
    {
      if (tmprs != null) tmprs.close();
    }

    return restr;
  }

  /**
   * Identical rendering to the overload above, except the pager is built without extra URL
   * parameters.
   */
  public static String getnewslist(String strsqltmp, int listcount, int charlong, String viewformat, String classformat, int heightformat, String viewnewpic, boolean linkyesno, String linkpage, String linktype, boolean pageyesno, String currentpage, Connection conntmp) throws Exception
  {
    String restr = "";
    String[] classformatArrTmp = classformat.split(",");
    String[] classformatArr = new String[4];
    int classformatArrTmpLen = classformatArrTmp.length;
    if (classformatArrTmpLen != 4) {
      for (int k = 0; k < 4; k++) {
        if (k < classformatArrTmpLen)
          classformatArr[k] = classformatArrTmp[k];
        else {
          classformatArr[k] = "link";
        }
      }
    }
    else {
      classformatArr = classformatArrTmp;
    }

    String datestrtmp = "";
    String[] strsqltmpArr = strsqltmp.split(" ");
    String[] strsqltmpkeywordArr = strsqltmpArr[1].split(",");
    int strsqltmpkeywordnum = strsqltmpkeywordArr.length;

    int intPageSize = listcount;

    int intRowCount = 1;
    int intPageCount = 0;

    int intPage = 1;
    int i = 0;

    if (pageyesno) {
      if ((currentpage == null) || (currentpage.equals("")))
        intPage = 1;
      else {
        intPage = Integer.parseInt(currentpage);
        if (intPage < 1)
          intPage = 1;
      }
    }
    Statement tmprs = null;
    try {
      tmprs = conntmp.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      ResultSet rstmp = null;
      try
      {
        rstmp = tmprs.executeQuery(strsqltmp); } catch (SQLException be) {
        System.err.println("be.executeQuery: " + be.getMessage());
      }

      rstmp.last();
      intRowCount = rstmp.getRow();

      if (listcount > intRowCount) {
        intPageSize = intRowCount;
      }

      // an empty result leaves the page count at 0
      if (intPageSize > 0) {
        intPageCount = (intRowCount + intPageSize - 1) / intPageSize;
      }

      if (rstmp.first()) {
        if (intPage > intPageCount) {
          intPage = intPageCount;
        }

        if(intPageCount>0){
          try {
            rstmp.absolute((intPage - 1) * intPageSize + 1);
          }
          catch (Exception e) {
          }
  
          i = 0;
          int absoluterscount = (intPage - 1) * intPageSize;
  
          restr = "<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=" + classformatArr[0] + ">";
          String viewpic = "";
  
          for (i = 0; (i < intPageSize) && 
            (absoluterscount + i + 1 <= intRowCount); i++)
          {
            String returnlinetmp = rstmp.getString(1);
            if (ParamUtil.strGBlen(returnlinetmp) > charlong) {
              returnlinetmp = ParamUtil.leftGBStr(returnlinetmp, charlong) + "...";
            }
            if (strsqltmpkeywordnum > 2) {
              datestrtmp = "&nbsp;<font class=\"" + classformatArr[2] + "\">" + rstmp.getString(3) + "</font>";
            }
            if ((viewnewpic != null) && (!viewnewpic.equals("")) && (rstmp.getInt("new_flag") == 1))
              viewpic = "<img src='" + viewnewpic + "'>";
            else {
              viewpic = "";
            }
            if (viewformat == null)
              restr = restr + "<tr><td height=" + heightformat + ">" + returnlinetmp + datestrtmp + viewpic + "</td></tr>";
            else if (linkyesno) {
              if (linktype.indexOf("popwin") >= 0) {
                String widthtmp = "";
                String heighttmp = "";
                try {
                  String[] linkStyleArr = linktype.split(",");
                  widthtmp = linkStyleArr[0].substring(7, linkStyleArr[0].length());
                  heighttmp = linkStyleArr[1];
                } catch (Exception linkwrong) {
                  widthtmp = "380";
                  heighttmp = "250";
                }
                restr = restr + "<tr><td height=" + heightformat + "><a href=\"javascript:popwin('" + linkpage + "','" +
                  rstmp.getString(2) + "','" + widthtmp + "','" + heighttmp + "');\" title='" + rstmp.getString(1) + "' class=" + classformatArr[1] + ">" + viewformat + returnlinetmp + datestrtmp + "</a>" + viewpic + "</td></tr>";
              }
              else {
                restr = restr + "<tr><td height=" + heightformat + "><a href=\"" + linkpage + "?id=" + 
                  rstmp.getString(2) + "\" target=\"" + 
                  linktype + "\" title='" + rstmp.getString(1) + "' class=" + classformatArr[1] + ">" + viewformat + returnlinetmp + datestrtmp + "</a>" + viewpic + "</td></tr>";
              }
            }
            else {
              restr = restr + "<tr><td height=" + heightformat + ">" + viewformat + returnlinetmp + datestrtmp + viewpic + "</td></tr>";
            }
            rstmp.next();
          }
          rstmp.close();
          if (pageyesno) {
            // Uses the three-argument GetPageInfo, so pager links carry no extra query string.
            String[] pageinfoArr = new dbPages().GetPageInfo(intRowCount + "", listcount, currentpage);
            restr = restr + "<tr><td align='center'>" + pageinfoArr[2] + "</td></tr>";
            pageinfoArr = null;
          }
          restr = restr + "</table>";
        }
      }
      else
      {
        restr = "没有相关信息！";
      }
    }
    catch (Exception wr)
    {
      restr = "";
    }
    finally
    {
      if (tmprs != null) tmprs.close();
    }

    return restr;
  }

  /**
   * Same rendering again, but on a pooled connection that is returned before the method ends. Here
   * the table and link class attributes are written inside quotes.
   */
  public static String getnewslist(String strsqltmp, int listcount, int charlong, String viewformat, String classformat, int heightformat, String viewnewpic, boolean linkyesno, String linkpage, String linktype, boolean pageyesno, String currentpage)
      throws Exception{
    String restr="";
    String[] classformatArrTmp=classformat.split(",");
    String[] classformatArr=new String[4];
    int classformatArrTmpLen=classformatArrTmp.length;
    if(classformatArrTmpLen!=4){
      for(int k=0;k<4;k++){
        if(k<classformatArrTmpLen){
          classformatArr[k]=classformatArrTmp[k];
        }
        else{
          classformatArr[k]="link";
        }
      }
    }
    else{
      classformatArr=classformatArrTmp;
    }
    // Borrowed after the class list is parsed, so an exception from classformat.split (for example
    // a null classformat) leaves no connection to return.
    Connection conntmp=DBGetConn();
    String datestrtmp="";
    String[] strsqltmpArr=strsqltmp.split(" ");
    String[] strsqltmpkeywordArr=strsqltmpArr[1].split(",");
    int strsqltmpkeywordnum=strsqltmpkeywordArr.length;
    int intPageSize=listcount;
    int intRowCount=1;
    int intPageCount=0;
    int intPage = 1;
    int i=0;
    if (pageyesno) {
      if (currentpage==null||currentpage.equals("")){intPage = 1;}
      else {
        intPage = Integer.parseInt(currentpage);
        if (intPage < 1) {
          intPage = 1;
        }
      }
    }
    Statement tmprs = null;
    try {
      tmprs = conntmp.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
      ResultSet rstmp = null;
      try{
        rstmp = tmprs.executeQuery(strsqltmp);
      }
      catch(SQLException be){
        System.err.println("be.executeQuery: " + be.getMessage());
      }
      rstmp.last();
      intRowCount=rstmp.getRow();
      if(listcount>intRowCount){intPageSize=intRowCount;}
      // an empty result leaves the page count at 0
      if(intPageSize>0){intPageCount = (intRowCount + intPageSize - 1) / intPageSize;}
      if(rstmp.first()){
        if (intPage > intPageCount){intPage = intPageCount;}
        if(intPageCount>0){
          try {
            rstmp.absolute((intPage - 1) * intPageSize + 1);
          }
          catch (Exception e) {
          }
          i = 0;
          int absoluterscount=(intPage-1)*intPageSize;
          restr = "<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\""+ classformatArr[0] +"\">";
          String viewpic="";
          for (i = 0; i < intPageSize && absoluterscount + i + 1 <= intRowCount; i++) {
            String returnlinetmp=rstmp.getString(1);
            if(ParamUtil.strGBlen(returnlinetmp)>charlong){returnlinetmp =ParamUtil.leftGBStr(returnlinetmp, charlong) + "...";}
            if(strsqltmpkeywordnum>2){datestrtmp="&nbsp;<font class=\""+ classformatArr[2] +"\">"+rstmp.getString(3)+"</font>";}
            if(viewnewpic!=null && viewnewpic.equals("")==false && rstmp.getInt("new_flag")==1){viewpic="<img src='"+viewnewpic+"'>";}
            else{viewpic="";}
            if (viewformat == null) {
              restr = restr+"<tr><td height="+heightformat+">" + returnlinetmp + datestrtmp + viewpic + "</td></tr>";
            }
            else if(linkyesno) {
              if(linktype.indexOf("popwin")>=0){
                String widthtmp="";
                String heighttmp="";
                try {
                 String[] linkStyleArr=linktype.split(",");
                 widthtmp=linkStyleArr[0].substring(7,linkStyleArr[0].length());
                 heighttmp=linkStyleArr[1];
                }
                catch(Exception linkwrong){
                 widthtmp="380";
                 heighttmp="250";
                }
                restr = restr+"<tr><td height="+heightformat+"><a href=\"javascript:popwin('"+linkpage+"','"+rstmp.getString(2)+"','"+widthtmp+"','"+heighttmp+"');\" title='" +rstmp.getString(1)+"' class=\""+ classformatArr[1] +"\">" +viewformat + returnlinetmp + datestrtmp + "</a>"+viewpic+"</td></tr>";
              }
              else{
                restr = restr+"<tr><td height="+heightformat+"><a href=\"" + linkpage + "?id=" + rstmp.getString(2) + "\" target=\"" + linktype + "\" title='" +rstmp.getString(1)+"' class=\""+ classformatArr[1] +"\">" +viewformat + returnlinetmp + datestrtmp  + "</a>"+viewpic+"</td></tr>";
              }
            }
            else {
              restr = restr + "<tr><td height=" + heightformat + ">" + viewformat + returnlinetmp + datestrtmp + viewpic+"</td></tr>";
            }
            rstmp.next();
          }
          rstmp.close();
          if(pageyesno){
            String[] pageinfoArr=new dbPages().GetPageInfo(intRowCount+"",listcount,currentpage);
            restr += "<tr><td align='center'>"+pageinfoArr[2]+"</td></tr>";
            pageinfoArr=null;
          }
          restr+="</table>";
        }
      }
      else{
        restr="没有相关信息！";
      }
    } catch (Exception wr) {
      restr = "";
    }
    if (tmprs != null) tmprs.close();
    // This return to the pool is not in a finally block; it runs because the try above catches
    // every Exception.
    DBCloseConn(conntmp);
    return restr;
  }
  /**
   * Collects column 1 of every row into a String array, in result order. A failed query leaves the
   * list empty, so the caller gets a zero-length array rather than an exception.
   */
  public static String[] gettableArr(String strsqltmp)
      throws Exception{
    if(CheckLicense.LicenseIsTrue()==false){
      try {
        String tmpstr=null;
        if(tmpstr.equals("qualarex")){
          String dbtoolstmp="yzj";
        }
      }
      catch (Exception e) {
        throw new Exception("License is wrong or you copy program to another place within no license!");  
      }
    }
    ArrayList dataArr=new ArrayList();
    Connection conntmp=DBGetConn();
    Statement tmprs=null;
    try {
        tmprs=conntmp.createStatement();
        ResultSet rstmp=null;
        try{
          rstmp=tmprs.executeQuery(strsqltmp);
        }
        catch(SQLException be){
          System.err.println("be.executeQuery: " + be.getMessage());
        }
        while(rstmp.next()){
          dataArr.add(rstmp.getString(1));
        }
        rstmp.close();
        rstmp=null;
      }
    catch (Exception wr) {
      }
    finally
    {
      if (tmprs != null)
       try {
         tmprs.close();
         tmprs = null;
         }
       catch (Exception e)
        {
	}
      // The connection goes back to the pool whether or not the query succeeded.
      dbtools.DBCloseConn(conntmp);
    }
   int dataArrNum=dataArr.size();
   String[] restrArr=new String[dataArrNum];
   for (int i=0;i<dataArrNum;i++ ){
     restrArr[i]=dataArr.get(i).toString();
   } 
   return restrArr;
  }  
  /**
   * Returns column 1 of the first row as a string. If there is no row, or the query fails, the
   * exception is caught and "" is returned. A SQL NULL comes back as null, not "". The caller's
   * connection stays open.
   */
  public static String gettablevalue(String strsqltmp,Connection conntmp)
      throws Exception{
    if(CheckLicense.LicenseIsTrue()==false){
      try {
        String tmpstr=null;
        if(tmpstr.equals("qualarex")){
          String dbtoolstmp="yzj";
        }
      }
      catch (Exception e) {
        throw new Exception("License is wrong or you copy program to another place within no license!");  
      }
    }
    String restr="";
    Statement tmprs=null;
    try {
        tmprs=conntmp.createStatement();
        ResultSet rstmp=null;
        try{
          rstmp=tmprs.executeQuery(strsqltmp);
        }
        catch(SQLException be){
          System.err.println("be.executeQuery: " + be.getMessage());
        }
        rstmp.next();
        restr=rstmp.getString(1);
        rstmp.close();
      }
    catch (Exception wr) {
        restr="";
      }
    finally
    {
      if (tmprs != null)
       try {
         tmprs.close();
         tmprs = null;
         }
       catch (Exception e)
        {
	}
    }
    return restr;
  }  

  /**
   * Same single-value lookup, on a pooled connection that is returned in the finally block.
   */
  public static String gettablevalue(String strsqltmp)
      throws Exception{
    if(CheckLicense.LicenseIsTrue()==false){
      try {
        String tmpstr=null;
        if(tmpstr.equals("qualarex")){
          String dbtoolstmp="yzj";
        }
      }
      catch (Exception e) {
        throw new Exception("License is wrong or you copy program to another place within no license!");  
      }
    }
    String restr="";
    Connection conntmp=DBGetConn();
    Statement tmprs=null;
    try {
        tmprs=conntmp.createStatement();
        ResultSet rstmp=null;
        try{
          rstmp=tmprs.executeQuery(strsqltmp);
        }
        catch(SQLException be){
          System.err.println("be.executeQuery: " + be.getMessage());
        }
        rstmp.next();
        restr=rstmp.getString(1);
        rstmp.close();
      }
    catch (Exception wr) {
        restr="";
      }
    finally
    {
      if (tmprs != null)
       try {
         tmprs.close();
         tmprs = null;
         }
       catch (Exception e)
        {
	}
      dbtools.DBCloseConn(conntmp);
    }
    return restr;
  }  

  /**
   * Runs on the caller's statement and closes only the result set, so the statement can be reused
   * for further lookups.
   */
  public static String gettablevalue(String strsqltmp,Statement tmprs)
      throws Exception{
    if(CheckLicense.LicenseIsTrue()==false){
      try {
        String tmpstr=null;
        if(tmpstr.equals("qualarex")){
          String dbtoolstmp="yzj";
        }
      }
      catch (Exception e) {
        throw new Exception("License is wrong or you copy program to another place within no license!");  
      }
    }
    String restr="";
    ResultSet rstmp=null;
    try {
        rstmp=tmprs.executeQuery(strsqltmp);
        rstmp.next();
        restr=rstmp.getString(1);
        rstmp.close();
      }
    catch (Exception wr) {
        restr="";
      }
    finally
    {
      if (rstmp != null)
       try {
         rstmp.close();
         rstmp = null;
         }
       catch (Exception e)
        {
	}
    }
    return restr;
  }  


  public static void main(String args[]){
    String tmp[][];
    try{
      tmp=getMatrixData("select id,title,news_style,to_char(add_date,'yyyy-mm-dd'),top,new_flag from news where (news_style like '%;1;%') order by top desc,id desc");
      // Printing a two-dimensional array shows only its type and identity hash, not the rows.
      System.out.println(tmp);
    }
    catch(Exception ex){
    }
  
  }  

  /**
	 * 显示露出链接表中的数据
	 * @param maxcolumnnum
	 * @param maxlinenum
	 * @param strsqltmp
	 * @param formatstr
	 * @return htmlTable
	 * @throws Exception
	 */
	public static String showlogolist(int maxcolumnnum,int maxlinenum,String strsqltmp,String formatstr)
	      throws Exception{
    if(CheckLicense.LicenseIsTrue()==false){
      try {
        String tmpstr=null;
        if(tmpstr.equals("qualarex")){
          String dbtoolstmp="yzj";
        }
      }
      catch (Exception e) {
        throw new Exception("License is wrong or you copy program to another place within no license!");  
      }
    }
	  String returnstr="";
	  int i=0;
	  int j=0;
	  int k=0;
	  int totalnum=0;
	  // The format string holds fields separated by semicolons: image width, image height, border,
	  // cell height, table CSS class, and a prefix for image paths. The default gives 90, 33, 0,
	  // 40, "blue" and a single space. A string with fewer than six fields throws on indexing, and
	  // the method returns "".
	  if(formatstr==null){formatstr="90;33;0;40;blue; ";}
    String[] formatstrArr=formatstr.split(";");
    Connection conntmp=DBGetConn();
    Statement tmprs = null;
	  try {
      tmprs = conntmp.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
      ResultSet rstmp = null;
      try
      {
        rstmp = tmprs.executeQuery(strsqltmp); 
      }
      catch (SQLException be) {
         System.err.println("be.executeQuery: " + be.getMessage());
      }

      rstmp.last();
      // Only the row count is needed from this jump; first() then moves back to the first row
      // before the grid is filled.
      totalnum = rstmp.getRow();
      if(totalnum>0){
        returnstr="<table width='100%' border='0' cellspacing='0' cellpadding='0' class='"+formatstrArr[4]+"'>";
        rstmp.first();
        // Fills a grid of maxlinenum rows by maxcolumnnum cells from the result in order, with k
        // counting the cells used. Example: a 2x3 grid with 4 rows of data gives three logos in
        // the first row, then one logo and two blank cells. Rows beyond the grid size are not
        // shown.
        for(i=0;i<maxlinenum;i++){
          returnstr=returnstr+"<tr>";
        for(j=0;j<maxcolumnnum;){
          if(k<totalnum){
            // Integer division sets the cell width: 3 columns give 33%.
            returnstr=returnstr+"<td align='center' width='"+(100/maxcolumnnum)+"%' height='"+formatstrArr[3]+"'>";
            String keywordstmp=rstmp.getString(1);
            if(keywordstmp!=null&&keywordstmp.length()>0){
            // The stored path has "../admin/" rewritten to "admin/" (replaceAll treats it as a
            // regex) and the prefix field added in front.
            String keywordstmp2=formatstrArr[5]+keywordstmp.replaceAll("../admin/","admin/");
            int keywordspoint=keywordstmp.lastIndexOf(".");
            String keywordspointsub=keywordstmp.substring(keywordspoint+1);
              // The file extension is the text after the last dot. An "swf" file gets an
              // object/embed player block; any other file becomes an image linked to column 2 and
              // opening in a new window.
              if(keywordspointsub.equalsIgnoreCase("swf")){
                returnstr=returnstr+"<object classid=\"clsid:D27CDB6E-AE6D-11cf-96B8-444553540000\" codebase=\"http://download.macromedia.com/pub/shockwave/cabs/flash/swflash.cab#version=6,0,29,0\" width=\""+ formatstrArr[0]+"\" height=\""+ formatstrArr[1]+"\">";
                returnstr=returnstr+"<param name=\"movie\" value=\""+ keywordstmp2+"\"><param name=\"quality\" value=\"high\">";
                returnstr=returnstr+"<embed src=\""+ keywordstmp2+"\" quality=\"high\" pluginspage=\"http://www.macromedia.com/go/getflashplayer\" type=\"application/x-shockwave-flash\" width=\""+ formatstrArr[0]+"\" height=\""+ formatstrArr[1]+"\"></embed></object>";
              }
              else{
                returnstr=returnstr+"<a href='"+rstmp.getString(2)+"' target='_blank'><img src='" + keywordstmp2 + "' width='"+formatstrArr[0]+"' height='"+formatstrArr[1]+"' border='"+formatstrArr[2]+"'></a>";
              }
            }
            else{
              // When column 1 is empty, the cell shows a text link whose label is column 3.
              returnstr=returnstr+"<a href='"+rstmp.getString(2)+"' target='_blank'>"+rstmp.getString(3)+"</a>";
            }
            returnstr=returnstr+"</td>";
          }
          else{
            returnstr=returnstr+"<td>&nbsp;</td>";
          }
          // next() is called for every cell, even past the last row. That does no harm, because
          // the k < totalnum check stops any further reads.
          rstmp.next();
          j++;
          k++;
        }
        returnstr=returnstr+"</tr>";
      }
      returnstr=returnstr+"</table>";
      }
      else{
        returnstr="";
      }
      rstmp.close();
      }
    catch (Exception wr) {
        // Any failure, including a missing format field, returns "" instead of a partial table.
        returnstr="";
      }
    if (tmprs != null) tmprs.close();
    DBCloseConn(conntmp);
    return returnstr;
  }

}
