/*
 * Reads the viewdelflag setting once and caches it. Only "yes", in any letter case, makes the
 * result true, and a missing setting is never re-read.
 */
package com.qualarex.system;

import com.qualarex.util.ParamUtil;

public class SysConfig {
	private static boolean ViewDelFlag=false;
	private static boolean readConfig=false;
	
	public SysConfig() {
	}
	
	public static boolean isViewDelFlag() {
		if (readConfig==false)
		{
			String flag=ParamUtil.getConfig("viewdelflag");
			if ((flag!=null)&&(flag.equalsIgnoreCase("yes")))
				ViewDelFlag=true;
			readConfig=true;
		}
		return ViewDelFlag;
	}
	
}
