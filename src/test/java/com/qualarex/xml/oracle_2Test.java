/*
 * Checks oracle_2, which turns a query result into GBK-declared ROWSET XML, as text or as a file,
 * and loads such XML into a named table.
 */
package com.qualarex.xml;

import static org.junit.Assert.*;

import com.qualarex.TestSupport;
import com.qualarex.db.dbtools;

import org.junit.Test;

public class oracle_2Test extends TestSupport {

	@Test
	public void db2XmlThenXml2DbIntoAnotherTable() throws Exception {
		// The title's <, & and > must be escaped in the XML and restored in the copy; news_copy
		// has the same three columns.
		sql("delete from news", "insert into news (id,title,news_style) values (1,'中文 <&>','a')",
				"insert into news (id,title) values (2,'b')",
				"create table if not exists news_copy (id NUMBER(10), title VARCHAR2(400), news_style VARCHAR2(200))",
				"delete from news_copy");
		oracle_2 obj = new oracle_2();
		String xml = obj.Db2Xml("select id,title,news_style from news order by id");
		assertTrue(xml, xml.contains("encoding=\"GBK\"") && xml.contains("<ROWSET>") && xml.contains("<TITLE>中文 &lt;&amp;&gt;</TITLE>"));
		assertTrue(obj.Xml2Db("news_copy", xml));
		String[][] rows = dbtools.getMatrixData("select id,title,news_style from news_copy order by id");
		assertArrayEquals(new String[] { "1", "中文 <&>", "a" }, rows[0]);
		assertArrayEquals(new String[] { "2", "b", "" }, rows[1]);
		// An unknown table gives false rather than an exception.
		assertFalse(obj.Xml2Db("no_such_table", xml));
	}

	@Test
	public void xmlFileToDbGivesXml2DbResult() throws Exception {
		sql("delete from news", "insert into news (id,title) values (1,'a')");
		oracle_2 obj = new oracle_2();
		assertTrue(obj.Db2XmlFile("select id,title from news", path("n.xml")));
		sql("delete from news");
		assertTrue(obj.XmlFile2Db("news", path("n.xml")));
		assertEquals("a", dbtools.getSingleValue("select title from news where id=1"));
		// Loading the same file again fails, and XmlFile2Db passes that false on.
		assertFalse(obj.XmlFile2Db("news", path("n.xml")));
	}
}
