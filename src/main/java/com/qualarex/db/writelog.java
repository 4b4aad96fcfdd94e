/*
 * Appends one row to tbl_admin_log holding the client IP, the session's adminuser_id, the action
 * text and a company number. The insert uses a connection borrowed from DBConnectionManager's
 * "xinnetpool" pool. A failed license check throws before anything is logged. Insert errors are
 * only printed, and the connection is always returned to the pool.
 */
package com.qualarex.db;

import com.qualarex.Security.CheckLicense;

import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.servlet.http.HttpServletRequest;

public class writelog {

    public writelog() {
	}

	public static void writein (HttpServletRequest request ,String actiontmp,int globalcompanytmp) throws Exception {
	// When LicenseIsTrue is false, this block ends by throwing the license exception, so no log
	// row is written.
	if (!CheckLicense.LicenseIsTrue()){
            try{
                String tmpstr=null;
                if(tmpstr.equals("qualarex")) {
            	String dbtoolstmp="yzj";
                }
            }
            catch (Exception e){
                throw new Exception("License is wrong or you copy program to another place within no license!");
                }
        }

	String clientIPtmp = request.getRemoteAddr();
	// A session without adminuser_id throws NullPointerException here, before any pooled
	// connection is taken.
	String adminuser_idtmp=request.getSession(true).getAttribute("adminuser_id").toString() ;
      DBConnectionManager connObj = DBConnectionManager.getInstance ();
      Connection conntmp= connObj.getConnection ("xinnetpool"); 
        PreparedStatement rstmp  =null;
     try
     {
	String upsqltmp="insert into tbl_admin_log (ip,admin,action,globalcompany) values (?,?,?,?)";
	rstmp = conntmp.prepareStatement(upsqltmp);
        rstmp.setString(1, clientIPtmp);
        rstmp.setString(2, adminuser_idtmp);
        rstmp.setString(3, actiontmp);
        rstmp.setInt(4, globalcompanytmp);
        rstmp.executeUpdate();
        rstmp.close();
      } catch (Exception wr) {
          System.err.println(wr.getMessage());
      } finally{
				if (rstmp != null) {
					try {
						rstmp.close();
						rstmp = null;
					} catch (Exception e) {}
				}
      // Once borrowed, the connection goes back to the pool whether the insert succeeded or
      // failed.
      connObj.freeConnection ("xinnetpool", conntmp);
      }
   }
}
