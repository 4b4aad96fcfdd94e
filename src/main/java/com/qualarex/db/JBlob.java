/*
 * Writes binary content into an Oracle BLOB column of an existing row found by a key column, using
 * one transaction per call. Each overload blanks the column with EMPTY_BLOB(), reselects it FOR
 * UPDATE to get a writable locator, then copies bytes into the locator's output stream and
 * commits. On any exception the transaction is rolled back and the exception rethrown. The finally
 * block restores the saved auto-commit mode and hands the connection back through
 * dbtools.DBCloseConn.
 */
package com.qualarex.db;

import com.qualarex.file.PicDeal;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.sql.BLOB;

public class JBlob {
    /**
     * When true, the stream overload first passes the input through PicDeal and writes that buffer
     * instead of the raw bytes; the file-path overload never reads this flag.
     */
    public boolean imgZip = false;
    public JBlob() {
    }

    public void blobInsert(String table,String Blobfield,String keyfield,String keyVal,  InputStream infileStream)  throws Exception
    {
    	ByteArrayOutputStream imgStream = new ByteArrayOutputStream();
    	// PicDeal runs before DBGetConn, so if it throws, no connection or transaction has been
    	// opened yet.
    	if(imgZip)
    	{
            imgStream = new PicDeal().imageStream2Stream(infileStream,0);
    	}
        Connection conn = dbtools.DBGetConn();
        PreparedStatement stmt   = null;
        // The caller's auto-commit mode is saved so the finally block can put it back before the
        // connection is released.
        boolean defaultCommit = conn.getAutoCommit();
        conn.setAutoCommit(false);
        String sqlStr="";
        try
        {
            // Setting EMPTY_BLOB() gives the row a fresh empty locator and discards old content;
            // the row must already exist, because with no match the update changes zero rows, the
            // select finds nothing and the commit stores nothing.
            sqlStr="update "+table+" set "+Blobfield+"=EMPTY_BLOB() where "+keyfield+"=?";
            stmt = conn.prepareStatement(sqlStr);
            stmt.setString(1, keyVal);
            stmt.executeUpdate();
            stmt.close();
            // FOR UPDATE locks the row so its locator can be written inside this transaction,
            // which is why auto-commit was turned off.
            sqlStr="SELECT "+Blobfield+" FROM "+table+" WHERE "+keyfield+"=? FOR UPDATE";
            stmt = conn.prepareStatement(sqlStr);
            stmt.setString(1, keyVal);
            ResultSet rs = stmt.executeQuery();
            while (rs.next())
            {
                BLOB blob = (BLOB)rs.getBlob(Blobfield);
                // The cast needs the Oracle driver's BLOB class; any other Blob implementation
                // fails with ClassCastException.
                BufferedOutputStream out = new BufferedOutputStream(blob.getBinaryOutputStream());
                int read;
            	if(!imgZip){
                   BufferedInputStream in = new BufferedInputStream(infileStream);
	                // Bytes are copied one at a time, and the buffered wrappers keep this from
	                // becoming one driver call per byte; closing the reader also closes the
	                // caller's stream.
	                while (( read = in.read()) != -1)
	                {
	                    out.write(read);
	                }
	                in.close();
                }
            	else{
            		imgStream.writeTo(out);
            		imgStream.flush();
            		imgStream.close();
            	}
                // Closing the output flushes the buffered bytes into the BLOB, so it has to happen
                // before the commit.
                out.close();
            }
            conn.commit();
        }
        catch(Exception ex)
        {
            // The rollback also undoes the EMPTY_BLOB update, so the row keeps its previous
            // content when the write fails.
            conn.rollback();
            throw ex;
        }
        finally
        {
            if (stmt!=null) stmt.close();
            conn.setAutoCommit(defaultCommit);
            dbtools.DBCloseConn(conn);
        }
    }
    /**
     * Same update, lock, write and commit sequence, but the bytes come from the file at this path;
     * the file is opened separately for each matching row and closed even if the copy fails.
     */
    public void blobInsert(String table,String Blobfield,String keyfield,String keyVal,  String infile)  throws Exception
    {
        Connection conn = dbtools.DBGetConn();
        PreparedStatement stmt   = null;
        boolean defaultCommit = conn.getAutoCommit();
        conn.setAutoCommit(false);
        String sqlStr="";
        try
        {
            sqlStr="update "+table+" set "+Blobfield+"=EMPTY_BLOB() where "+keyfield+"=?";
            stmt = conn.prepareStatement(sqlStr);
            stmt.setString(1, keyVal);
            stmt.executeUpdate();
            stmt.close();
            sqlStr="SELECT "+Blobfield+" FROM "+table+" WHERE "+keyfield+"=? FOR UPDATE";
            stmt = conn.prepareStatement(sqlStr);
            stmt.setString(1, keyVal);
            ResultSet rs = stmt.executeQuery();
            while (rs.next())
            {
                BLOB blob = (BLOB)rs.getBlob(Blobfield);
                BufferedOutputStream out = new BufferedOutputStream(blob.getBinaryOutputStream());
                BufferedInputStream in  = new BufferedInputStream(new FileInputStream(new File(infile)));
                int read;
                try
                {
                while (( read = in.read()) != -1)
                {
                    out.write(read);
                }
                }
                finally
                {
                in.close();
                }
                out.close();
            }
            conn.commit();
        }
        catch(Exception ex)
        {
            conn.rollback();
            throw ex;
        }
        finally
        {
            if (stmt!=null) stmt.close();
            conn.setAutoCommit(defaultCommit);
            dbtools.DBCloseConn(conn);
        }
    }
    public static void main(String[] args)
    {
          JBlob test=new JBlob();
          test.imgZip=true;
          try
          {
              test.blobInsert("test_blob", "BLOBCOL", "id","111", new FileInputStream(new File(("d:\\test.jpg"))));
          }
          catch(Exception ex)
          {
          	System.out.println("main's test.blobInsert() Exception"+ex);
          }
    }
}
