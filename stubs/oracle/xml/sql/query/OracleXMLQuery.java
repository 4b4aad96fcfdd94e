/*
 * Stand-in for Oracle's XML SQL Utility (not served), part of the database stand-in:
 * gives a query's rows as ROWSET/ROW XML, one element a non-null column, declaring the encoding set.
 */
package oracle.xml.sql.query;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class OracleXMLQuery {

	private final Connection conn;
	private final String sql;
	private String encoding = "UTF-8";

	public OracleXMLQuery(Connection conn, String sql) {
		this.conn = conn;
		this.sql = sql;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String getXMLString() {
		Element rowset = new Element("ROWSET");
		try {
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			ResultSetMetaData md = rs.getMetaData();
			for (int num = 1; rs.next(); num++) {
				Element row = new Element("ROW").setAttribute("num", num + "");
				for (int i = 1; i <= md.getColumnCount(); i++) {
					String value = rs.getString(i);
					if (value != null)
						row.addContent(new Element(md.getColumnLabel(i).toUpperCase()).setText(value));
				}
				rowset.addContent(row);
			}
			stmt.close();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		return new XMLOutputter(Format.getPrettyFormat().setEncoding(encoding)).outputString(new Document(rowset));
	}

	/**
	 * Does nothing here, unlike Oracle's close, which releases the object's context.
	 */
	public void close() {
	}
}
