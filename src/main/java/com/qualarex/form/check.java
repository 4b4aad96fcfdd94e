/*
 * Guards JSP pages. Each method first checks the license and throws when it fails, then checks a
 * session attribute or a department relation. When that check does not pass, it redirects the
 * response to a login or error page. The methods only send the redirect and then return normally,
 * so they do not stop the calling page's own processing.
 */
package com.qualarex.form;

import com.qualarex.Security.CheckLicense;
import com.qualarex.util.ParamUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class check
{
  public static void checkDownDept(HttpServletResponse httpservletresponse,String parentDept,String subDept)throws Exception{
	  // When the license check fails, dereferencing the null tmpstr always lands in the catch, so
	  // the method ends by throwing the license Exception and no check below runs.
	  if(!CheckLicense.LicenseIsTrue()){
	      try{
		    	  String tmpstr=null;
		    	  if(tmpstr.equals("qualarex")){
		    	  }
	          }catch(Exception nolicense){
	    		throw new Exception("License is wrong or you copy program to another place within no license!");
	  		  }
	  }
	  // The redirect goes to err.jsp relative to the current page when ParamUtil.isDownDept
	  // rejects the pair.
	  if(!ParamUtil.isDownDept(parentDept,subDept)){
		  httpservletresponse.sendRedirect("err.jsp?errmsg=你不能越级操作上级部门的用户！");
		  return;
	  }
  }
 //判断是否登录
  public static void checklogin(HttpServletRequest httpservletrequest,HttpServletResponse httpservletresponse,String loginuser,String redirectUrl)throws Exception{
	  if(!CheckLicense.LicenseIsTrue()){
	      try{
		    	  String tmpstr=null;
		    	  if(tmpstr.equals("qualarex")){
		    		 String dbtoolstmp="yzj";
		    	  }
	          }catch(Exception nolicense){
	    		throw new Exception("License is wrong or you copy program to another place within no license!");
	  		  }
	  }
	  try{
		 // getSession(true) creates a session if none exists; a missing attribute makes toString
		 // throw, and the catch turns that into the same redirect as an empty value.
		 String loginusertmp =httpservletrequest.getSession(true).getAttribute(loginuser).toString();
	     if(loginusertmp!=null&&!loginusertmp.equals("")){	 
	     }else{
	    	 httpservletresponse.sendRedirect(redirectUrl);
	     }
	  }catch(Exception nonesession){
		  httpservletresponse.sendRedirect(redirectUrl);
	  }
  }
  //系统已定登录页为../login.jsp页面
  public static void checklogin(HttpServletRequest httpservletrequest,HttpServletResponse httpservletresponse,String loginuser)throws Exception{
	  if(!CheckLicense.LicenseIsTrue()){
	      try{
		    	  String tmpstr=null;
		    	  if(tmpstr.equals("qualarex")){
		    		 String dbtoolstmp="yzj";
		    	  }
	          }catch(Exception nolicense){
	    		throw new Exception("License is wrong or you copy program to another place within no license!");
	  		  }
	  }
	  try{
		 String loginusertmp =httpservletrequest.getSession(true).getAttribute(loginuser).toString();
	     if(loginusertmp!=null&&!loginusertmp.equals("")){	 
	     }else{
	    	 // Fixed target one directory above the requesting page.
	    	 httpservletresponse.sendRedirect("../login.jsp");
	     }
	  }catch(Exception nonesession){
		  httpservletresponse.sendRedirect("../login.jsp");
	  }
  }
  //判断是否有指定的操作权限
  public static void checkrights(HttpServletRequest httpservletrequest,HttpServletResponse httpservletresponse,String userRights,String thiskey) throws Exception{
	  if(!CheckLicense.LicenseIsTrue()){
	      try{
		    	  String tmpstr=null;
		    	  if(tmpstr.equals("qualarex")){
		    		 String dbtoolstmp="yzj";
		    	  }
	          }catch(Exception nolicense){
	    		throw new Exception("License is wrong or you copy program to another place within no license!");
	  		  }
	  }
	  try{
		  // The attribute named by userRights supplies the privilege string; a missing attribute
		  // and a failed check both redirect to the error page.
		  String userRightsStr = httpservletrequest.getSession(true).getAttribute(userRights).toString();
		  if(!ParamUtil.checkUserRights(userRightsStr,thiskey)){
			  httpservletresponse.sendRedirect("../err.jsp?errmsg=你没有操作本栏目的权限！");
		  }
	  }catch(Exception nonesession){
		  httpservletresponse.sendRedirect("../err.jsp?errmsg=你没有操作本栏目的权限！");
	  }
  }
}
