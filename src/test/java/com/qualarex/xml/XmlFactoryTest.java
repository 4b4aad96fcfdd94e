/*
 * Checks XmlFactory, which writes the news table to XML, one element per row with the id as an
 * attribute and each column as an uppercase child, and reads such a file back into the table.
 */
package com.qualarex.xml;

import static org.junit.Assert.*;

import com.qualarex.TestSupport;
import com.qualarex.db.dbtools;
import com.qualarex.file.ParamFile;

import org.junit.Before;
import org.junit.Test;

public class XmlFactoryTest extends TestSupport {

	@Before
	public void data() throws Exception {
		sql("delete from news", "insert into news (id,title,news_style,ISPUB) values (1,'一','a','yes')",
				"insert into news (id,title,ISPUB) values (2,'二','no')");
	}

	@Test
	public void createWritesEveryColumn() throws Exception {
		assertEquals("OK", new XmlFactory().CreatXmlDom(path("news.xml")));
		String xml = ParamFile.readfile(path("news.xml"));
		assertTrue(xml, xml.contains("<news id=\"1\"><ID>1</ID><TITLE>一</TITLE>") && xml.contains("<ISPUB>no</ISPUB>"));
	}

	@Test
	public void readPutsTheRowsBack() throws Exception {
		new XmlFactory().CreatXmlDom(path("news.xml"));
		sql("delete from news");
		assertEquals("OK", new XmlFactory().ReadXmlDom2DB(path("news.xml")));
		String[][] rows = dbtools.getMatrixData("select id,title,news_style,ISPUB from news order by id");
		assertArrayEquals(new String[] { "1", "一", "a", "yes" }, rows[0]);
		// A news_style that was never set reads back as empty text.
		assertArrayEquals(new String[] { "2", "二", "", "no" }, rows[1]);
		// Reading the same file a second time fails, as does reading a missing file, both with the
		// same message.
		assertEquals("文件写入失败", new XmlFactory().ReadXmlDom2DB(path("news.xml")));
		assertEquals("文件写入失败", new XmlFactory().ReadXmlDom2DB(path("missing.xml")));
	}
}
