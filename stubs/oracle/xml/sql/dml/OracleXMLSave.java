/*
 * Stand-in for Oracle's XML SQL Utility (not served), part of the database stand-in:
 * inserts each ROW of ROWSET/ROW XML into the table, its child elements naming the columns.
 */
package oracle.xml.sql.dml;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class OracleXMLSave {

	private final Connection conn;
	private final String table;

	public OracleXMLSave(Connection conn, String table) {
		this.conn = conn;
		this.table = table;
	}

	public int insertXML(String xml) throws Exception {
		SAXBuilder builder = new SAXBuilder();
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		List rows = builder.build(new StringReader(xml)).getRootElement().getChildren("ROW");
		for (int i = 0; i < rows.size(); i++) {
			List columns = ((Element) rows.get(i)).getChildren();
			StringBuffer names = new StringBuffer();
			StringBuffer marks = new StringBuffer();
			for (int j = 0; j < columns.size(); j++) {
				names.append(j == 0 ? "" : ",").append(((Element) columns.get(j)).getName());
				marks.append(j == 0 ? "?" : ",?");
			}
			PreparedStatement stmt = conn.prepareStatement("insert into " + table + " (" + names + ") values (" + marks + ")");
			for (int j = 0; j < columns.size(); j++)
				stmt.setString(j + 1, ((Element) columns.get(j)).getText());
			stmt.executeUpdate();
			stmt.close();
		}
		return rows.size();
	}

	/**
	 * Does nothing in this stub, which keeps no statement open between calls.
	 */
	public void close() {
	}
}
