/*
 * Receives a file over TCP. Start connects to ServerPort on the local host and copies every byte
 * the server sends into NewFile until the stream ends. Close then closes the socket.
 */
package com.qualarex.net;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.Socket;

public class FileClient{
       /**
        * These fields are static, so setting them through any instance, as main does, changes them
        * for all instances.
        */
       public  static String NewFile="test.jpg";
       public  static int ServerPort = 20000;
       private Socket server=null;

       public boolean Close(){
    	   boolean ret=false;
    	   // Returns false if Start never opened a socket.
    	   try{server.close();ret=true;}catch (Exception ex) {}
    	   return(ret);
       }

       public boolean Start(){
    	   boolean ret=false;
    	   RandomAccessFile raf=null;
	       try{
	            File file = new File(NewFile);
	            file.createNewFile();
	            raf = new RandomAccessFile(file,"rw");
	            // discard any previous content of the target file
	            raf.setLength(0);
	            // Truncation happens before connecting, so a failed connection still leaves an
	            // empty target file.
	            server = new Socket(InetAddress.getLocalHost(),ServerPort);
	            InputStream netIn = server.getInputStream();
	            InputStream in = new DataInputStream(new BufferedInputStream(netIn));
	            byte[] buf = new byte[2048];
	            // Reads up to 2048 bytes per call and writes exactly the count read.
	            int num = in.read(buf);
	            while(num!=-1){
	                raf.write(buf,0,num);
	                num = in.read(buf);
	            }
	            in.close();
	            raf.close();
	            ret=true;
       		}catch (Exception e){e.printStackTrace();}
	        finally{try{if(raf!=null)raf.close();}catch (IOException ex) {}}
	        return(ret);
       }

       public static void main(String[]args){
              FileClient obj = new FileClient();
              obj.ServerPort=10000;
              obj.NewFile = "d:\\test.jpg";
              boolean ret = obj.Start();
              ret = obj.Close();
       }
 }
