/*
 * Static and instance string helpers for zero padding, quote cleanup, SQL-style list building and
 * console printing of arrays. The delimiter helpers pair up: genStringForDBField wraps items as
 * ";a;b;", and splitForDB and genStringForInquiry strip the outer separators to recover the items
 * or a comma list for an IN clause. getString feeds getGBStr, which re-decodes ISO8859-1 bytes and
 * then replaces quotes through sqlStrchop.
 */
package com.qualarex.util;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Vector;

public class ExStr {

	public ExStr() {
	}

	/**
	 * 
	 * 去掉数字字符前的0
	 * @param strNum
	 * @return
	 * @exception IOException
	 */
	public String delleftZero(String strNum) throws IOException {
		int i = 0;
		String strtmp = strNum;
		// Strings of length 0 or 1 come back unchanged. Example: "007" gives "7"; "000" leaves i
		// equal to the length, so it gives "0".
		if (strNum.length() > 1) {
			for (i = 0; i < strNum.length(); i++) {
				if (strNum.charAt(i) != '0') {
					strNum = strNum.substring(i, strNum.length());
					break;
				}
			}
			if (i == strtmp.length()) {
				strNum = "0";
			}
			return strNum;
		} else {
			return strNum;
		}
	}

	/**
	 * 
	 * 数字前自动填0
	 * @param strNum
	 * @param intLen
	 * @return
	 * @exception IOException
	 */
	public String fillZero(String strNum, int intLen) throws IOException {
		int li_length = strNum.length();
		// Prepends intLen minus length zeros: "5" with 3 gives "005", and a longer input is
		// returned as is.
		if (li_length <= intLen) {
			for (int i = 0; i < (intLen - li_length); i++) {
				strNum = "0" + strNum;
			}
			return strNum;
		} else {
			return strNum;
		}
		
	}

	public String filtrateNonNumber(String string) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < string.length(); i++)
			if (string.charAt(i) >= '0' && string.charAt(i) <= '9')
				sb.append(string.charAt(i));
		return sb.toString();
	}

	public static String genStringForDB(String[] input) {
        return genStringForDBField(input, ";");
    }

	public static String genStringForDBField(String[] input, String split) {
		// An empty array yields just the separator; ["a","b"] with ";" yields ";a;b;", with a
		// separator before and after every item.
		if (input.length == 0) {
			return split;
		} else {
			String strRet = split;
			for (int i = 0; i < input.length; i++) {
				strRet = strRet + input[i] + split;
			}
			input = null;
			return strRet;
		}
	}

    public static String genStringForIn(String input, String strSplit) {
        return genStringForInquiry(input, strSplit);
    }

	public static String genStringForIn(String[] input) {
		// An empty array gives null; ["1","2"] gives "1,2" once the trailing comma is cut.
		if (input.length == 0) {
			return null;
		} else {
			String strRet = "";
			for (int i = 0; i < input.length; i++) {
				strRet = strRet + input[i] + ",";
			}
			input = null;
			return strRet.substring(0, strRet.length() - 1);
		}
	}

    public static String genStringForIn(String input) {
        return genStringForInquiry(input, ",");
    }

    public static String genStringForInquiry(String input, String strSplit) {
        // Drops the first and last character, then turns strSplit (a regex) into commas: ";a;b;"
        // gives "a,b". Length 1 gives null, and an empty string throws in substring.
        if (input.length() == 1) {
            return null;
        } else {
            return input.substring(1, input.length() - 1)
            .replaceAll(strSplit, ",");
        }
    }

	public static String getDateString(String input) {
		// Timestamp text starts "yyyy-mm-dd", so the 10 characters keep the date.
		return input == null ? new Timestamp(System.currentTimeMillis())
				.toString().substring(0, 10) : input;
	}

	/**
	 * 字符转换成浮点型
	 * 
	 * @param input
	 * @return
	 */
	public static float getFloat(String input) {
		try {
			// Null or unparsable text gives 0 instead of throwing.
			return input == null ? 0 : Float.parseFloat(input);
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	/**
	 * 按ISO8859-1字节重新解码成中文并替换引号
	 * 
	 * @param str
	 * @return
	 */
	public static String getGBStr(String str) {

		try {
			// Takes the bytes as ISO8859-1 and rebuilds with the platform default charset; any
			// failure, including a null str, returns the text "null".
			return sqlStrchop(new String(str.getBytes("ISO8859-1")));
		} catch (Exception e) {
			return "null";
		}
	}

	/**
	 * 字符转换成整型
	 * 
	 * @param input
	 * @return
	 */
	public static int getInt(String input) {
		try {
			return input == null ? 0 : Integer.parseInt(input);
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	/**
	 * 取分割的内容数组转换成IN的条件语句（主要用于checkbox）
	 * 
	 * @param input
	 * @return
	 */
	public static String getStrForIn(String input, char splitChar) {
		String ret = null;
		String[] tmpArr = null;
		// "1,2" with ',' gives "'1','2'". Input of length 0 or 1, or null, gives null.
		if (input != null && input.length() > 1) {
			// Cuts one separator from each end, so a leading separator does not produce an empty
			// quoted item.
			input = trimChar(input, splitChar);
			tmpArr = input.split(splitChar + "");
			ret = ",";
			for (int i = 0; i < tmpArr.length; i++) {
				ret = ret + "'" + tmpArr[i] + "',";
			}
			// The seed comma and the last appended comma are stripped together here.
			ret = trimChar(ret, ',');
		}
		return ret;
	}

	/**
	 * 判断字符如果为null为空串
	 * 
	 * @param input
	 * @return
	 */
	public static String getString(String input) {
		// Null becomes an empty string; anything else goes through getGBStr's re-decoding and
		// quote replacement.
		return input == null ? "" : getGBStr(input);
	}

	/**
	 * 去除两个字符串集合相同的部分结果最长为原来strOld的长度
	 * 
	 * @param strOld
	 * @param strInclude
	 * @return
	 */
	public static String[] getUninclude(String[] strOld, String[] strInclude) {
		Vector vRet = new Vector();
		String[] strRet = null;
		boolean blnUninclude = true;
		int i;
		// Keeps each strOld item that equals no strInclude item, preserving its order and
		// duplicates.
		for (i = 0; i < strOld.length; i++) {
			for (int j = 0; j < strInclude.length; j++) {
				if (strOld[i].equals(strInclude[j]))
					blnUninclude = false;
			}
			if (blnUninclude)
				vRet.add(strOld[i]);
			blnUninclude = true;
		}
		strRet = new String[vRet.size()];
		for (i = 0; i < strRet.length; i++) {
			strRet[i] = (String) vRet.elementAt(i);
		}
		strOld = null;
		strInclude = null;
		return strRet;
	}

	/**
	 * 判断是否数字字符
	 * 
	 * @param val
	 * @return
	 */
	public boolean isNumber(String val) {
		try {
			// True only for what Integer.parseInt accepts, so decimals, values beyond int range
			// and null give false.
			Integer.parseInt(val);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * 字符自动在头部补0的数量
	 * 
	 * @param input
	 * @param digit
	 * @return
	 */
	public String leftFillZero(String input, int digit) {
		if (input == null)
			input = "";
		// Input longer than digit makes len negative, so the loop is skipped and input is returned
		// untouched.
		int len = digit- input.length();
		for (int i = 0; i < len; i++) {
			input = "0" + input;
		}
		return input;
	}

	/**
	 * 在控制台打印二维数组
	 * 
	 * @param src
	 */
	public void print2DStringArray(String[][] src) {
		String tmp = "X";
		tmp = tmp + '\t';
		// Column numbers come from row 0's width, so src needs at least one row.
		for (int i = 0; i < src[0].length; i++)
			tmp = tmp + String.valueOf(i) + '\t';
		System.out.println(tmp);
		for (int i = 0; i < src.length; i++) {
			tmp = src[i][0];
			for (int j = 1; j < src[i].length; j++)
				tmp = tmp + '\t' + src[i][j];
			System.out.println(i + ":" + '\t' + tmp);
		}
	}

	/**
	 * 在控制台打印三维数组
	 * 
	 * @param matrix
	 */
	public void print3DStringArray(String[][][] matrix) {
		String sLine = "";
		for (int i = 0; i < matrix.length; i++) {
			sLine = String.valueOf(i) + ": ";
			// Inner bounds come from matrix[0] and matrix[0][0], so every block must be at least
			// that large.
			for (int j = 0; j < matrix[0].length; j++) {
				for (int k = 0; k < matrix[0][0].length; k++) {
					sLine = sLine + '\t' + matrix[i][j][k];
				}
				sLine = sLine + '\t';
			}
			System.out.println(sLine);
		}
	}

	/**
	 * 在控制台打印一维数组
	 * 
	 * @param src
	 */
	public void printStringArray(String[] src) {
		for (int i = 0; i < src.length; i++)
			System.out.println(String.valueOf(i + 1) + '\t' + src[i]);
	}

	/**
	 * 字符自动在尾部补0的数量
	 * 
	 * @param input
	 * @param digit
	 * @return
	 */
	public static String rightFillZero(String input, int digit) {
		if (input == null)
			input = "";
		int len = digit - input.length();
		for (int i = 0; i < len; i++) {
			input = input + "0";
		}
		return input;
	}

	/**
	 * 字符串分割数组的方法
	 * @param strVal
	 * @param ch
	 * @return
	 */
	public static String[] split(String strVal,char ch)
	{
		int ix=0;
		int iStep=0;
		// Strips one leading separator and ensures a trailing one, so separators and items match
		// in count. Example: ",a,,b" with ',' becomes "a,,b," and gives ["a","","b"]. An empty
		// string throws at charAt.
		if (strVal.charAt(0)==ch)
			strVal=strVal.substring(1);
		if (strVal.charAt(strVal.length()-1)!=ch)
			strVal=strVal+ch;
		for(int i=0;i<strVal.length();i++)
			if (strVal.charAt(i)==ch)
				ix++;
		String rtn[] = new String[ix];

		ix=0;
    	for(int i=0;i<strVal.length();i++)
    		if (strVal.charAt(i)==ch){
    			rtn[iStep++]=strVal.substring(ix,i);
    			ix=i+1;
    		}
    	return rtn;
	}
	
	public static String[] splitForDB(String input, String strSplit) {
        // Removes the first separator match and splits on the rest, both as regex; ";a;b;" gives
        // ["a","b"] because split drops trailing empty items.
        if (input.length() < 2) {
            return new String[0];
        } else {
            return (input.replaceFirst(strSplit, "")).split(strSplit);
        }
    }
	
	/**
	 * 替换引号内容
	 * 
	 * @param str
	 * @return
	 */
	public static String sqlStrchop(String str) {
		String reStr = "";
		if (str == null || str.equals("")) {
			return reStr;
		}
        // Quotes are swapped for full-width curly quote characters, not escaped.
        reStr = str.replaceAll("\"", "“");
        reStr = reStr.replaceAll("'", "’");
		return reStr;
	}
	
	/**
	 * 去除两边的指定字符
	 * 
	 * @param strVal
	 * @param ch
	 * @return
	 */
	public static String trimChar(String strVal, char ch) {
		// A one-character string gives null even when it is not ch; an empty string throws at
		// charAt. At most one ch is removed from each end.
		if (strVal.length() == 1) {
			return null;
		} else {
			if (strVal.charAt(0) == ch)
				strVal = strVal.substring(1);
			if (strVal.charAt(strVal.length() - 1) == ch)
				strVal = strVal.substring(0, strVal.length() - 1);
			return strVal;
		}
	}

	/**
	 * 将序列中的全角数字转换为半角数字
	 * 
	 * @param strVal
	 * @return
	 */
	public String trimSBC(String strVal) {
		char[] tmp = strVal.toCharArray();
		// Only full-width digits are mapped; every other character is kept.
		for (int i = 0; i < tmp.length; ++i) {
			switch (tmp[i]) {
			case '０':
				tmp[i] = '0';
				break;
			case '１':
				tmp[i] = '1';
				break;
			case '２':
				tmp[i] = '2';
				break;
			case '３':
				tmp[i] = '3';
				break;
			case '４':
				tmp[i] = '4';
				break;
			case '５':
				tmp[i] = '5';
				break;
			case '６':
				tmp[i] = '6';
				break;
			case '７':
				tmp[i] = '7';
				break;
			case '８':
				tmp[i] = '8';
				break;
			case '９':
				tmp[i] = '9';
				break;
			}
		}
		return String.valueOf(tmp);

	}
	
	/**
	 * 更新char数组内容
	 * @param strVal
	 * @param ix
	 * @param ch
	 * @return
	 */
	public String updateString(String strVal,int ix,char ch)
	{
		char c1[] = strVal.toCharArray();
		// An ix outside the string throws ArrayIndexOutOfBoundsException.
		c1[ix] = ch;
		return String.valueOf(c1);
	}
}
