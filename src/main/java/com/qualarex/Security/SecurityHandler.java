/*
 * Encrypts and decrypts strings with a DES key that each instance loads from the classpath
 * resource webdllkey.dat. EncryptStr writes the cipher bytes as colon-prefixed two-digit hex
 * pairs, and DecryptStr parses that form back to bytes before decrypting. Both methods catch any
 * failure, print its stack trace and return the literal string "fail" instead of throwing.
 */
package com.qualarex.Security;

import com.sun.crypto.provider.SunJCE;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.security.Security;
import java.util.StringTokenizer;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public class SecurityHandler {

  /**
   * The algorithm is given without a mode or padding, so the provider's defaults for DES apply;
   * the key read in init must be a key for this algorithm.
   */
  String Algorithm = "DES"; //定义 加密算法,可用 DES,DESede,Blowfish
  SecretKey deskey = null;
  String keyFile = "webdllkey.dat";

  public SecurityHandler(){
      init();
  }

  public String DecryptStr(String str) // 加密后的String转换成加密前的String
  {
    String _r = "fail";
    try
    {
      byte[] newBytes = String2Bytes(str);
      Cipher c1 = Cipher.getInstance(Algorithm);

      c1.init(Cipher.DECRYPT_MODE,deskey); // 初始化为解密模式的密码器

      byte[] clearByte = c1.doFinal(newBytes); // 解密过程是在doFinal()过程中完成
      // The text is decoded with the platform default charset, so it matches str.getBytes() in
      // EncryptStr only when both run with the same default.
      _r = new String(clearByte);
    }
    catch (Exception e3)
    {
      e3.printStackTrace();
    }

    return _r;

  }
  public String EncryptStr(String str)  //String转换成加密后的String
  {
      String _r="fail";
      try{
        Cipher c1 = Cipher.getInstance(Algorithm); // 实例化支持DES算法的密码器

        c1.init(Cipher.ENCRYPT_MODE,deskey);                         // 初始化为加密模式的密码器

        byte[] cipherByte = c1.doFinal(str.getBytes());              // 加密过程是在doFinal()过程中完成
        _r = this.byte2hex(cipherByte);

      }
      catch(Exception e){
        e.printStackTrace();
      }

      return _r;
  }

  public byte[] String2Bytes(String str) throws Exception {

    StringTokenizer token = new StringTokenizer(str,":");
    String _r="";
    while (token.hasMoreTokens()) {
      String a=token.nextToken();
      int tmp=Integer.parseInt(a,16);
      // Each hex token from 00 to ff becomes one char, and ISO-8859-1 maps those chars back one to
      // one as bytes; for example, ":0a:ff" yields {10, -1}. StringTokenizer skips empty tokens,
      // so the leading colon has no effect.
      _r+=(char)tmp;
    }

    return _r.getBytes("iso-8859-1");
  }

  public String byte2hex(byte[] b) {
    String _r="";
    int c=0;
    for (int n = 0; n < b.length; n++){
      c=b[n];
      // Java bytes are signed, so adding 256 maps -1 to 255, which prints as ff.
      if (b[n]<0)
         c=256+b[n];

      String tmp = Integer.toString(c, 16);
      if (tmp.length() == 1)
        tmp = "0" + tmp;

      // A colon is placed before every pair, so {10, -1} becomes ":0a:ff" and an empty array gives
      // an empty string.
      _r = _r + ":" + tmp;
    }

    return _r;
  }

  public void init()
  {
    InputStream is=null;
    try{
       // The leading slash resolves the name from the classpath root. A missing resource yields
       // null, the ObjectInputStream constructor then throws, and deskey stays null.
       is=this.getClass().getResourceAsStream("/"+keyFile);
       // addProvider does nothing when a provider with the same name is already installed, so
       // repeated construction is harmless.
       Security.addProvider(new SunJCE());

      ObjectInputStream inkey = new ObjectInputStream(is);
      deskey = (SecretKey)inkey.readObject();
      inkey.close();

    }
    catch(Exception e3)
    {
      e3.printStackTrace();
    }

  }

  public static void main(String[] args)
  {
    String test="abcdefghijklmnopqrstuvwxyz";
    SecurityHandler obj = new SecurityHandler();

    String out1=obj.EncryptStr(test);
    System.out.println(out1);
    System.out.println(obj.DecryptStr(out1));

 }
}
