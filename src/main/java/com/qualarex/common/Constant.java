/*
 * Holds result strings for processing outcomes: PROCESS_OK for success, and Chinese messages for
 * existing or missing data, too few, too many or empty parameters, and failed database connection,
 * query, update or data operations.
 */
package com.qualarex.common;

public class Constant {
	//结果常用  
	public static final String PROCESS_OK = "OK";
	public static final String PROCESS_YESDATA = "数据已经存在";
	public static final String PROCESS_NOENOUGHPARAMS = "没有足够的参数";
	public static final String PROCESS_CONNECTDATABASE_ERROR = "连接数据库失败";
	public static final String PROCESS_QUERYDATA_ERROR = "查询数据失败";
	public static final String PROCESS_UPDATEDATA_ERROR = "更新数据失败";
	public static final String PROCESS_NODATA = "没有查询到相关数据";
	public static final String PROCESS_MOREPARAMS = "参数过多";
	public static final String PROCESS_NOPARAMS = "参数为空";
	public static final String PROCESS_DEALDATA_ERROR = "操作数据失败";
    //登录常用
	public static final String PROCESS_LOGIN_ERROR = "系统登录失败";
	public static final String PROCESS_LOGIN_NULL_ERROR = "用户(密码)为空";
	public static final String PROCESS_LOGIN_PWD_ERROR = "密码错误";
	public static final String PROCESS_LOGIN_USER_ERROR = "没找到该用户";

}
