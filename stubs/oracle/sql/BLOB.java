/*
 * Stand-in for the Oracle driver's BLOB, part of the database stand-in (see oracle.jdbc.driver.OracleDriver).
 * It reads through the H2 Blob it wraps; a BLOB from SELECT ... FOR UPDATE writes its row when the stream
 * from getBinaryOutputStream() is closed.
 */
package oracle.sql;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;

public class BLOB implements Blob {

	private final Blob blob;
	private final Connection conn;
	private final String updateSql;
	private final Map params;

	public BLOB(Blob blob, Connection conn, String updateSql, Map params) {
		this.blob = blob;
		this.conn = conn;
		this.updateSql = updateSql;
		this.params = params;
	}

	public OutputStream getBinaryOutputStream() throws SQLException {
		if (updateSql == null)
			throw new SQLException("BLOB was not selected FOR UPDATE");
		return new ByteArrayOutputStream() {
			// Writes the row with one UPDATE only when the stream is closed, unlike Oracle's
			// driver, which writes through the LOB locator itself. The SELECT's parameters each
			// move up one place, so a WHERE parameter set at 1 binds at 2.
			public void close() throws IOException {
				try {
					PreparedStatement stmt = conn.prepareStatement(updateSql);
					stmt.setBytes(1, toByteArray());
					for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
						Map.Entry e = (Map.Entry) it.next();
						stmt.setObject(((Integer) e.getKey()).intValue() + 1, e.getValue());
					}
					stmt.executeUpdate();
					stmt.close();
				} catch (SQLException e) {
					throw new IOException(e);
				}
			}
		};
	}

	public long length() throws SQLException {
		return blob.length();
	}

	public byte[] getBytes(long pos, int length) throws SQLException {
		return blob.getBytes(pos, length);
	}

	public InputStream getBinaryStream() throws SQLException {
		return blob.getBinaryStream();
	}

	public InputStream getBinaryStream(long pos, long length) throws SQLException {
		return blob.getBinaryStream(pos, length);
	}

	public long position(byte[] pattern, long start) throws SQLException {
		return blob.position(pattern, start);
	}

	public long position(Blob pattern, long start) throws SQLException {
		return blob.position(pattern, start);
	}

	public int setBytes(long pos, byte[] bytes) throws SQLException {
		return blob.setBytes(pos, bytes);
	}

	public int setBytes(long pos, byte[] bytes, int offset, int len) throws SQLException {
		return blob.setBytes(pos, bytes, offset, len);
	}

	public OutputStream setBinaryStream(long pos) throws SQLException {
		return blob.setBinaryStream(pos);
	}

	public void truncate(long len) throws SQLException {
		blob.truncate(len);
	}

	public void free() throws SQLException {
		blob.free();
	}
}
