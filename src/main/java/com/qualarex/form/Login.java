/*
 * Checks an account and password against the user tables. On success it fills the session with the
 * user's id, account, password and real name, plus a privilege string when the user takes
 * privileges from a group. It returns "OK" on success and otherwise a status text naming the
 * failure.
 */
package com.qualarex.form;

import com.qualarex.db.dbtools;
import com.qualarex.db.writelog;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

/**
 * 控制跟登录相关的操作
 */
public class Login
{
	/**
	 * Set from the page context at the start of each Do call.
	 */
	private HttpServletRequest request;

	public String Do(PageContext pagecontext,String userAccount,String userPwd){
		 request = (HttpServletRequest)pagecontext.getRequest();
		 String status = "系统登录失败";
		 if (userAccount != null && userPwd != null && userAccount.length() != 0 && userPwd.length() != 0) {
		      try{
		    	   // Only STATUS=1 accounts match and only the first row is used; its columns are
		    	   // USERID, PASSWD, UNITCODE, DEFAULTPRV and NAME, indexed 0 to 4.
		    	   String[][] userInfo = dbtools.getMatrixData("select a.USERID,a.PASSWD,a.UNITCODE,a.DEFAULTPRV,b.NAME from T_USER_EXTRA a,T_USER_BASE b where a.USERID=b.USERID and a.account='" + userAccount.replace("'", "''") + "' and a.STATUS=1");
		           if (userInfo != null && userInfo.length != 0) {
		            	    String db_user_pwd = userInfo[0][1];
		            	    // Exact, case-sensitive match of the stored and entered password.
		            	    if(db_user_pwd .compareTo(userPwd) ==0){
				               request.getSession(true).setAttribute("adminuser_id", userInfo[0][0]);
				               request.getSession(true).setAttribute("adminuser_name", userAccount);
				               request.getSession(true).setAttribute("adminuser_pwd", userPwd);
				               request.getSession(true).setAttribute("adminuser_realname", userInfo[0][4]);
				               StringBuffer userRights = new StringBuffer("");
				               //DEFAULTPRV为0时按用户组加载权限
				               if(userInfo[0][3].equals("0")){
					        	         String groupId = dbtools.getSingleValue("select GROUPID from T_USER_GROUP where USERID='"+userInfo[0][0]+"'");
					        	         String[][] groupRightsPoint = dbtools.getMatrixData("select PRIVILEGE from T_GROUP_PRIVILEGE where GROUPID='"+groupId+"'");
							             if(groupRightsPoint!=null&&groupRightsPoint.length>0){
					        	        	 		// Privileges 3 and 7 give ",3,7,", with commas on
					        	        	 		// both ends; a group with no privileges yields "0".
					        	        	 		userRights.append(",");
					        	        	 		for(int i=0;i<groupRightsPoint.length;i++){
					        	        	 			userRights.append(groupRightsPoint[i][0]).append(",");
					        	        	 		}
					        	         }else{
					        	        	 userRights.append("0");
							             }
					        	         request.getSession(true).setAttribute("adminuser_type",userRights.toString());
							     }
	                             // Reached only after a password match; any exception in the try
	                             // block yields the generic failure status instead of OK.
	                             writelog.writein(request,"Login in system",1);
				                 status = "OK";
		            	    }else{
		            	    	status = "密码错误";
		            	    }
		           } else {
		        	   status = "没找到该用户";
		           }
		           userInfo=null;
		       } catch (Exception ex) {
		    	   System.err.println(ex.getMessage());
				   status = "系统登录失败";
		       }
		   } else {
			   status = "用户(密码)为空";
		   }
		   return(status);
	}
}
