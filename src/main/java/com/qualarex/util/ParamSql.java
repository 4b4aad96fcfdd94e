/*
 * Strips a leading where keyword, matched in any letter case, from a trimmed filter string; null
 * yields an empty string.
 */
package com.qualarex.util;

/**
 * ParamTool类  Sql参数辅助工具类
 */



public class ParamSql {
	 /**
	 * 消除前端传入sql语句的where关键词<BR>
	 * 消除前端传入sql语句的where关键词
	 * @param filterSql where语句
	 * @return 返回过滤后的字符串
	 */
	public static String filterWhere(String filterSql){
		 if(filterSql==null){
				  filterSql="";
		  }else{
		      filterSql=filterSql.trim();
		      if(filterSql.length()>=5){
		    	  String checkWhere=filterSql.trim().substring(0,5);
		    	  if(checkWhere.equalsIgnoreCase("where")){
		    		  // Only five letters are cut, so "where a=1" gives " a=1" with its space.
		    		  filterSql=filterSql.substring(5);    		  
		    	  }
		      }
		  }   
		  return filterSql;
	 }
}
