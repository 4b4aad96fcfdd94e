/*
 * Reads and writes whole files named relative to a static key directory. changeKeyPath replaces
 * that directory for every later call.
 */
package com.qualarex.classloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Util {
    /**
     * The directory and the file name are joined by plain concatenation, so the path must end with
     * a separator.
     */
    static String keypath = "C:/WINNT/system32/";

    public static void changeKeyPath(String keyFilePath){
        keypath=keyFilePath;
    }

    /** Return file content as an array of bytes */
    public static byte[] readFile(String filename) throws IOException {
        filename=keypath+filename;
        File file = new File(filename);
        // A missing file reports length 0, so the error comes from the FileInputStream constructor
        // as FileNotFoundException.
        long len = file.length();
        byte data[] = new byte[(int)len];
        FileInputStream fin = new FileInputStream(file);
        int r = fin.read(data);
        // A single read may return fewer bytes than the file holds; that case raises IOException
        // instead of being retried.
        if (r != len)
            throw new IOException("Only read "+r+" of "+len+" for "+file);
        fin.close();
        return data;
    }

    /** Write a byte array to a file */
    public static void writeFile(String filename, byte[] data) throws IOException
    {
        filename=keypath+filename;
        // FileOutputStream creates the target file, or truncates an existing one.
        FileOutputStream fout = new FileOutputStream(filename);
        fout.write(data);
        fout.close();
    }

}
