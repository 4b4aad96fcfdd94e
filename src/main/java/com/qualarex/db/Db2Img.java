/*
 * Reads an image stored in an Oracle BLOB column, finding the row by one id column matched against
 * a bound value, and returns its bytes in a ByteArrayOutputStream. When a size factor is given,
 * the bytes are rescaled through PicDeal. Table and id column names pass isIdentifier before they
 * are joined into the SQL text. The connection comes from dbtools and goes back through
 * DBCloseConn in the finally block, even on early returns.
 */
package com.qualarex.db;

import com.qualarex.file.PicDeal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sql.BLOB;

/**
 * 数据库图片显示
 * 参数：数据库表、blob字段名、id字段名、和id值
 *
 */

public class Db2Img {

	
	/**
	 * 数据库图片小图显示
	 * @param table  表名
	 * @param blobfield blob字段名
	 * @param idfield 索引id名
	 * @param id 索引id值
	 */
	public ByteArrayOutputStream View(String table, String blobfield, String idfield, String id, String img_size)
	{
		// An empty stream, not null, comes back when no row matches or an exception occurs. Null
		// is returned only for a null BLOB, a null binary stream or a zero-length BLOB.
		ByteArrayOutputStream returnStream = new ByteArrayOutputStream();
        Connection conn = dbtools.DBGetConn();
        PreparedStatement stmt = null;
        try{
	        if (!isIdentifier(table) || !isIdentifier(idfield)) {
	        	throw new SQLException("Invalid table or column name");
	        }
	        String sqlStr="SELECT * FROM "+table+" WHERE "+idfield+"=?";
	        stmt = conn.prepareStatement(sqlStr);
	        stmt.setString(1, id);
	        ResultSet rs = stmt.executeQuery();
	        // retrieve the blob object locator from the resultset
	        if (rs.next()) {
	           // The value is cast to Oracle's BLOB class, so a driver returning another Blob type
	           // raises ClassCastException, which is caught below and turned into an empty result.
	           BLOB blob = (BLOB)rs.getBlob(blobfield);
	           if (blob == null){
	        	   return null;
	           }
	           	           
	           InputStream pi = blob.getBinaryStream();
	           if (pi==null){
	        	   return null;
	           }
	           int blobsize = (int) blob.length();
	           if (blobsize == 0) {
	        	   return null;
	           }
	           // The buffer is the size of the whole BLOB, but the loop still copies chunk by
	           // chunk until read returns -1, because one read may return fewer bytes.
	           byte [] blobbytes = new byte[blobsize];
	           int bytesRead = 0; 
	         
	           while ((bytesRead = pi.read(blobbytes)) != -1) {
	               returnStream.write(blobbytes, 0, bytesRead);
	           }
	              pi.close ();
	              pi = null;
	              blob = null;
	        }
	        stmt.close();
	        stmt=null;
        } catch(Exception e){
            e.printStackTrace();
            // Clears any bytes already copied, so a failure partway through does not return part
            // of an image.
            returnStream.reset();
        } finally{
            try{
                if (stmt!=null) stmt.close();
            } catch(SQLException e){
            }
            dbtools.DBCloseConn(conn);
        }
        
        if (img_size!=null){
        	//压缩图片
        	try{
        		ByteArrayInputStream is=new ByteArrayInputStream(returnStream.toByteArray()); 
        		// img_size is parsed as a float and passed to PicDeal. A non-numeric value or any
        		// failure there is ignored, and the unscaled bytes are returned.
        		returnStream= new PicDeal().imageStream2Stream(is,Float.parseFloat(img_size));
        		is.close();
        		is=null;
        	}catch(Exception ex){
        		
        	}
        	
        }
        
        return returnStream;
	}

	/**
	 * Accepts dotted names such as schema.table: each part must start with a letter or underscore
	 * and contain only letters, digits, _, $ or #. For example, "a.b1" passes, while "a..b", "a.",
	 * "1t" and "t x" fail, because split with -1 keeps empty parts.
	 */
	private static boolean isIdentifier(String name) {
		if (name == null || name.length() == 0) {
			return false;
		}
		String[] parts = name.split("\\.", -1);
		for (String part : parts) {
			if (part.length() == 0 || !Character.isLetter(part.charAt(0)) && part.charAt(0) != '_') {
				return false;
			}
			for (int i = 0; i < part.length(); i++) {
				char c = part.charAt(i);
				if (!Character.isLetterOrDigit(c) && c != '_' && c != '$' && c != '#') {
					return false;
				}
			}
		}
		return true;
	}

	
 
}
