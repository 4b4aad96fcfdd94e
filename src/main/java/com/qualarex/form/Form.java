/*
 * Turns submitted HTTP form parameters into SQL text for one table. getFormParamsValues keeps the
 * request parameters that pass an exclusion list and an identifier-shape test, and returns them as
 * {name, value} rows. getParamSql joins such rows into an insert, update or delete statement,
 * doubling single quotes in values. getFormParamSql chains the two, and getParamVal looks up a
 * value in the same rows.
 */
package com.qualarex.form;

import com.qualarex.util.ParamUtil;

import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public class Form{
   public static String getFormParamSql(HttpServletRequest request, String filterObj, String TableName, String sqlType, String sqlFilter) {
	   String retSql = null;
       String[][] dataFormArr = getFormParamsValues(request,filterObj);
       retSql = getParamSql(dataFormArr,TableName,sqlType,sqlFilter);
       dataFormArr=null;
       return(retSql);
   }
   public static String[][] getFormParamsValues(HttpServletRequest request,String filterObj){
	   String[][] retArr=null;
	   if(filterObj==null)filterObj="";
	   Enumeration paramNames = request.getParameterNames();
	   String paramName = "";
	   int paramNamesLen = 0;
	   Vector objArr = new Vector();
	   while(paramNames.hasMoreElements()) {
		    paramName = (String)paramNames.nextElement();
		    // Names are searched with commas on both sides, so ",id,submit," excludes id and
		    // submit, while "id,submit" excludes neither.
		    if(filterObj.indexOf(","+paramName+",")<0&&isColumnName(paramName)){
		    	objArr.add(paramName);
		    }
	   }
	   paramNamesLen = objArr.size();
	   retArr = new String[paramNamesLen][2];
	   for(int i=0;i<paramNamesLen;i++){
		   retArr[i][0]=(String)objArr.elementAt(i);
		   // getParameter yields only the first value of a repeated parameter.
		   retArr[i][1]=ParamUtil.getStr(request.getParameter((String)objArr.elementAt(i)));
	   }
	   // An empty result comes back as null, not as a zero-length array.
	   if(retArr.length==0)retArr=null;
	   return(retArr);
   }
   /**
    * Names are written into the SQL unquoted, so only identifier-shaped ones pass: "user_name" is
    * kept, while "1col" and "a.b" are dropped.
    */
   private static boolean isColumnName(String name){
	   if(name==null||name.length()==0||!Character.isJavaIdentifierStart(name.charAt(0)))return(false);
	   for(int i=1;i<name.length();i++){
		   if(!Character.isJavaIdentifierPart(name.charAt(i)))return(false);
	   }
	   return(true);
   }
   private static String quoteValue(String value){
	   // A null value becomes the text "null", and O'Brien becomes O''Brien inside the enclosing
	   // quotes.
	   return(String.valueOf(value).replace("'", "''"));
   }
   /**
   * 生成[某表]（增，删，改）的SQL语句
   *
   * @param    inputArr            要操作的数据
   * @param    TableName           表名
   * @param    sqlType             sql语句的类型insert,update,delete
   * @param    sqlFilter           SQL语句限制条件块，主要在update,delete时使用，sqlType=insert此参数不使用
   *
   * @return   返回SQL语句
   */
  public static String getParamSql(String[][] inputArr,String TableName,String sqlType,String sqlFilter){
        StringBuffer retSql = new StringBuffer();
        String[] sqlTypeArr = {"insert","update","delete"};
        // The type test is case-sensitive, so "INSERT" falls through to the null return.
        if(sqlType==null||sqlType.equals(""))sqlType=sqlTypeArr[0];
        if(sqlType.equals(sqlTypeArr[0])||sqlType.equals(sqlTypeArr[1])||sqlType.equals(sqlTypeArr[2])){}else{
        	System.out.println("无效的sql类型标识符号，ql类型标识符号只能为insert,update,delete");
        	return(null);
        }
        int i=0;
        int inputArrLen = (inputArr==null)?0:inputArr.length;
        if(sqlType.equals(sqlTypeArr[0])){
	        	StringBuffer str = new StringBuffer();
	        	StringBuffer str2 = new StringBuffer();
	        	// Rows {a,1},{b,x'y} give insert into T (a,b) values ('1','x''y'), and no rows
	        	// give insert into T () values ().
	        	for(i=0;i<inputArrLen;i++){
	        		if(i==0){
	        			str.append(inputArr[i][0]);
	        			str2.append("'").append(quoteValue(inputArr[i][1])).append("'");
	        		}else{
	        			str.append(",").append(inputArr[i][0]);
	        			str2.append(",'").append(quoteValue(inputArr[i][1])).append("'");
	        		}
	        	}
	          retSql.append(sqlType).append(" into ").append(TableName).append(" (").append(str).append(") values (").append(str2).append(")");
        }
        else if(sqlType.equals(sqlTypeArr[1])){
        	StringBuffer strupdate = new StringBuffer();
        	for(i=0;i < inputArrLen;i++){
        		if(i==0)
        			strupdate.append(inputArr[i][0]).append("='").append(quoteValue(inputArr[i][1])).append("'");
        		else
        			strupdate.append(",").append(inputArr[i][0]).append("='").append(quoteValue(inputArr[i][1])).append("'");
        	}
            // sqlFilter follows "where" verbatim, so it must hold the full condition.
            retSql.append(sqlType).append(" ").append(TableName).append(" set ").append(strupdate).append(" where ").append(sqlFilter);
        }
        else if(sqlType.equals(sqlTypeArr[2])){
        	// Delete ignores inputArr.
        	retSql.append(sqlType).append(" from ").append(TableName).append(" where ").append(sqlFilter);
        }
        inputArr=null;
        return(retSql.toString());
  }
  /**
   * 获取二维数组中的数据
   *
   * @param    inputArr            二维数组数据
   * @param    getObj              要获取二维数组的对象名
   *
   * @return   返回字符串，值为二维数组中对象的值，查不到返回空
   */
    public static String getParamVal(String[][] inputArr,String getObj){
    	// The first matching name wins, and "" is returned when none matches; inputArr must not be
    	// null, which is what getFormParamsValues returns for an empty form.
    	String retStr = "";
    	for(int i=0;i<inputArr.length;i++){
    		if(inputArr[i][0].equals(getObj)){
    			retStr = inputArr[i][1];
    			break;
    		}
    	}
    	inputArr=null;
    	return(retStr);
    }
    public static void main(String args[])
	{
		String[][] dataFormArr = new String[5][2];
		for(int i=0;i<5;i++){
			dataFormArr[i][0]="field"+i;
			dataFormArr[i][1]="中文测试信息"+i;
		}
	    // The filter is unused for insert, so this prints an insert over field0 to field4.
	    String teststr = Form.getParamSql(dataFormArr,"testtable","insert","field3=1");
	    System.out.println("SQL: "+teststr);
	}

}
