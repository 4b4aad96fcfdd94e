/*
 * Decides whether the application may run: the MD5 hash of this machine's CPU id must equal the
 * license entry of the config resource bundle, and the decrypted timeliness entry must not be a
 * date already past. A pass is remembered in a static flag, so later calls return true without
 * reading the bundle or the CPU id again. A failed check is repeated in full on every call.
 */
package com.qualarex.Security;

import com.qualarex.util.MD5;
import com.qualarex.util.ParamUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.ResourceBundle;

import org.gms.SystemInfo;

public class CheckLicense {
    private static boolean appCheckCache=false;

	public static boolean LicenseIsTrue()
	{
	  boolean returntmp = false;

      //缓存检查标记

      if(!appCheckCache){
		String getLicenseStr,getLocalServer="";
		getLicenseStr=getLicense();
		  SystemInfo obj = new SystemInfo();

		  getLocalServer=MD5.MD5Encode(obj.getCPUID());

		  // The date is checked only once the hashes match, because && stops at the first false
		  // operand.
		  if((getLocalServer.compareTo(getLicenseStr)==0)&&(!isDateOut()))
			{
			returntmp = true;
                        appCheckCache = true;
			}

      }else
          returntmp=true;

      return returntmp;
	}


	public static String getConfig(String parm)
	{
      // A missing config bundle or key throws MissingResourceException rather than returning null.
      ResourceBundle db = ResourceBundle.getBundle("config");
      String configStr=db.getString(parm);

      return configStr;
    }

    private static String getLicense()
	{
	  return getConfig("license");
	}
	
	private static String getServerIP()
	{
	 InetAddress myIPaddress = null;
	 String returnvalues = null;
	 try {
	 myIPaddress = InetAddress.getLocalHost();
	 } catch (UnknownHostException e) {
	 myIPaddress = null;
	 }
	 if(myIPaddress!=null){
	  returnvalues = myIPaddress.toString();
	 }
	   return returnvalues;
	}

    private static boolean isDateBefore(String dt)
	{
      Date date=new Date();
      Date dat=ParamUtil.parseDate(dt);
      boolean ret=false;
      if (dat.before(date))
      	ret=true;

      return ret;
    }

    private static boolean isDateOut()
	{
      boolean ret=false;
      SecurityHandler obj = new SecurityHandler();
      // The timeliness value is stored encrypted in SecurityHandler's colon-separated hex form and
      // is decrypted before being parsed as a date.
      if (CheckLicense.isDateBefore(obj.DecryptStr(CheckLicense.getConfig("timeliness"))))
          ret=true;

      return ret;
    }

    /**
     * Prints the raw and decrypted timeliness entry and reports an expired date, so the config can
     * be checked by hand.
     */
    public static void main(String[] args)
	{
      String test=CheckLicense.getConfig("timeliness");
      System.out.println(test);
      System.out.println(new SecurityHandler().DecryptStr(test));
      if (CheckLicense.isDateOut())
          System.out.println("时间过期");

    }
}
