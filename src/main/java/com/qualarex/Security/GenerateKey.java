/*
 * Generates a random DES key and serializes the SecretKey object to a file, which is the form
 * SecurityHandler.init reads back with ObjectInputStream from a classpath resource.
 */
package com.qualarex.Security;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class GenerateKey {

  public static void main(String[] args) {
    GenerateKey obj = new GenerateKey();

    if ( obj.makeFile())
      System.out.println("密匙文件生成成功！");
    else
      System.out.println("密匙文件生成失败！");
  }


  public boolean makeFile()
  {
    boolean ret=false;
    try{
        //生成密匙
        KeyGenerator keygen = KeyGenerator.getInstance("DES");
        SecretKey deskey = keygen.generateKey();

        //储存密匙
        ObjectOutputStream outkey = new ObjectOutputStream(new FileOutputStream("c:\\webdllkey.dat"));
        outkey.writeObject(deskey);
        outkey.close();

        // Reached only when generating, writing and closing all succeed; any exception leaves ret
        // false after printing its stack trace.
        ret=true;
      }
    catch(Exception e3)
    {
      e3.printStackTrace();
    }

    return ret;
  }

}
