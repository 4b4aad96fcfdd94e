/*
 * Reads or replaces one CLOB column of the row picked by a key column and value, on a connection
 * that the caller owns and keeps open. The constructor only stores the names and values. write
 * runs an update of the column, and read selects it and copies the whole CLOB into a string. Each
 * call prepares its own statement and closes it.
 */
package com.qualarex.db;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * 读写一行记录的CLOB字段
 */
public class JClob {

	private Connection conn;
	private String table;
	private String keyField;
	private String keyValue;
	private String field;
	private String value;

	public JClob(Connection conn, String table, String keyField, String keyValue, String field, String value) {
		this.conn = conn;
		this.table = table;
		this.keyField = keyField;
		this.keyValue = keyValue;
		this.field = field;
		this.value = value;
	}

	/**
	 * 写入CLOB字段
	 * @return 成功返回OK，没有该记录返回更新数据失败
	 */
	public String write() throws Exception {
		String retStr = Constant.PROCESS_UPDATEDATA_ERROR;
		// Table and column names are joined into the SQL text, while the new value and the key
		// value are bound as parameters.
		PreparedStatement stmt = conn.prepareStatement("update " + table + " set " + field + "=? where " + keyField + "=?");
		try {
			stmt.setString(1, value);
			stmt.setString(2, keyValue);
			// If no row has the key, zero rows are updated and the failure code is kept; any count
			// above zero counts as success.
			if (stmt.executeUpdate() > 0)
				retStr = Constant.PROCESS_OK;
		} finally {
			stmt.close();
		}
		return retStr;
	}

	/**
	 * 读取CLOB字段
	 * @return CLOB内容，没有该记录或为空时返回空串
	 */
	public String read() throws Exception {
		String retStr = "";
		PreparedStatement stmt = conn.prepareStatement("select " + field + " from " + table + " where " + keyField + "=?");
		try {
			stmt.setString(1, keyValue);
			ResultSet rs = stmt.executeQuery();
			// Only the first matching row is read. A NULL column or no row at all gives the empty
			// string.
			if (rs.next()) {
				Clob clob = rs.getClob(1);
				if (clob != null)
					retStr = clob.getSubString(1, (int) clob.length());
			}
			rs.close();
		} finally {
			stmt.close();
		}
		return retStr;
	}
}
