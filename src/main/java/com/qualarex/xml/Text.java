/*
 * Collects the trailing decimal digits of a string by walking its characters backward and
 * prepending each one, stopping at the first non-digit.
 */
package com.qualarex.xml;

public class Text {
 public Text(){}
 //取字符串末尾连续的数字部分
  public static String leftAchop(String instr)
  {
	  String ret="";
	  String numChar="0123456789";
	  char inChar[]=instr.toCharArray();
	  for (int i=inChar.length-1;i>=0;i--)
	  {
		  if (numChar.indexOf(""+inChar[i])>=0)
		      ret=inChar[i]+ret;
		  else break;
	  }
	  return ret;
  }
 public static void main(String arg[])
 {
  System.out.println(leftAchop("CD1234567890"));
 }
}
