/*
 * Holds result strings for the database package; InfoView uses PROCESS_NOINFO as the message for
 * an empty page. Several values repeat those in com.qualarex.common.Constant, which has the same
 * simple name.
 */
package com.qualarex.db;

public class Constant {
	//结果常用  
	public static final String PROCESS_OK = "OK";
	public static final String PROCESS_NOENOUGHPARAMS = "没有足够的参数";
	public static final String PROCESS_CONNECTDATABASE_ERROR = "连接数据库失败";
	public static final String PROCESS_QUERYDATA_ERROR = "查询数据失败";
	public static final String PROCESS_UPDATEDATA_ERROR = "更新数据失败";
	public static final String PROCESS_NODATA = "没有查询到相关数据";
	public static final String PROCESS_NOINFO = "没有相关信息";
	/**
	 * These cover failed file writes and having no new content to add.
	 */
	public static final String PROCESS_FILEWRITE_ERROR = "文件写入失败";
	public static final String PROCESS_NONEWDATA = "没有需要新增的内容";
	
    
}
