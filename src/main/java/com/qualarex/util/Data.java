/*
 * Finds the rows holding the smallest and largest numeric value in one column of a string table.
 * Cells are parsed with Double.parseDouble, so non-numeric text throws, and strict comparisons
 * keep the earliest row on ties. Example: column values 3, 1, 3 give min row 1 and max row 0.
 */
package com.qualarex.util;

public class Data {
	
	 
	/**
	 * 求最大值和最小值所在的行
	 * @param dataArr 数组
	 * @param sortColumn 比较的列
	 * @return 第一行为最小值行，第二行为最大值行
	 */
	public String[][] GetArrMinMax(String[][] dataArr,int sortColumn)
	{
		String[][] retArr=null;
		if ((dataArr==null)||(dataArr.length<=0))
			return retArr;
		
		int i=0;
		double maxVal=Double.parseDouble(dataArr[0][sortColumn]);
		double minVal=maxVal;
		double compareVal=0;
		int maxID=0,minID=0;
		for(i = 1; i < dataArr.length; i++)
        {
			compareVal=Double.parseDouble(dataArr[i][sortColumn]);
            if(compareVal > maxVal)
            {
                maxVal=compareVal;
                maxID=i;
            }

            if(compareVal < minVal)
            {
                minVal=compareVal;
                minID=i;
            }
        }
        // Result width follows row 0, so shorter rows elsewhere would throw on copy.
        retArr=new String[2][dataArr[0].length];
		for(i = 0; i < dataArr[0].length; i++)
        {
			retArr[0][i]=dataArr[minID][i];
			retArr[1][i]=dataArr[maxID][i];
        }
		return retArr;
	}


}
