/*
 * Picks num distinct items at random from a string array and joins them with a separator, each
 * optionally wrapped on both sides by a marker, for example 'c','q','a' with separator comma and
 * marker quote. Fewer items than num returns every item in array order.
 */
package com.qualarex.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * RandomFactory类  随机数 工厂
 */
public class RandomFactory{
	/**
	 * 获取随机数集合<BR>
	 * 指定集合，指定随机个数，指定连接符，指定集合项标签
     * @param inStr 集合
     * @param num 指定随机个数
     * @param split 指定连接符
     * @param superscript 指定集合项标签
     * @return 返回用连接符拼接的随机项字符串
     */
	public String GetRandStr(String inStr[],int num,String split,String superscript){
		String ret="";
		int i=0;
		// Null or empty input returns null, not an empty string.
		if(inStr==null||inStr.length==0){
			inStr=null;
			return null;
		}
		// Only strictly fewer items skip the draw; an array exactly num long still comes back
		// shuffled.
		if(inStr.length<num){//被随机数组小于需要的随机个数
			if(superscript==null){
				for(i=0;i<inStr.length;i++){//自己循环
					if(i==0){
						ret=inStr[i];
					}else{
						ret=ret+split+inStr[i];
					}
				}
			}else{
				for(i=0;i<inStr.length;i++){//自己循环
					if(i==0){
						ret=superscript+inStr[i]+superscript;
					}else{
						ret=ret+split+superscript+inStr[i]+superscript;
					}
				}
			}
			return ret;
		}
		int inStrLen=inStr.length;
		int rand=0;
		String usedStr=",";
		// Indexes are drawn until num distinct ones are kept; usedStr holds them between commas so
		// 1 is not found inside 11. Repeated draws are discarded, so rounds grow as num nears the
		// array length; num 0 returns an empty string.
		Vector vec= new Vector(); 
		while(vec.size()<num){
			rand=(int) (inStrLen*Math.random());
			if(usedStr.indexOf(","+rand+",")<0){//未使用过的随机数
				vec.add(inStr[rand]);
				usedStr=usedStr+rand+","; 
			}
			i++;
		}

		String[] retArr= new String[num];  
		i=0;
	    // The Vector keeps draw order, so the joined result is in random order.
	    for(Enumeration e = vec.elements();e.hasMoreElements();){  
	    	retArr[i]=(String)e.nextElement();  
	    	i++;  
	    }
		
		// A null marker joins the bare items.
		if(superscript==null){
			for(i=0;i<num;i++){//自己循环
				if(i==0){
					ret=retArr[i];
				}else{
					ret=ret+split+retArr[i];
				}
			}
		}else{
			for(i=0;i<num;i++){//自己循环
				if(i==0){
					ret=superscript+retArr[i]+superscript;
				}else{
					ret=ret+split+superscript+retArr[i]+superscript;
				}
			}
		}

		vec=null;
		inStr=null;
		return ret;
	}
	
    public static void main(String [] args){
    	String test[]={"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t"};
    	System.out.println(new com.qualarex.util.RandomFactory().GetRandStr(test,5,",","'"));

    }
}
