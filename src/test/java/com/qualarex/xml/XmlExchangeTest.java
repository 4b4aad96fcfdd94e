/*
 * Checks XmlExchange: XmlExp writes tables to a .army file and records in data_exchange the id
 * range it exported for each table, so the next call takes only rows past the last ENDID. XmlImp
 * loads such a file and removes it. GetXmlParam and SortXmlParam read named fields from XML rows.
 */
package com.qualarex.xml;

import static org.junit.Assert.*;

import com.qualarex.TestSupport;
import com.qualarex.db.dbtools;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

public class XmlExchangeTest extends TestSupport {

	@Before
	public void data() throws Exception {
		sql("delete from news", "delete from data_exchange", "delete from data_exchange_log",
				"insert into news (id,title) values (1,'一')", "insert into news (id,title) values (2,'二')");
	}

	@Test
	public void incrementalExportWritesArmyFileAndExchangeRows() throws Exception {
		XmlExchange obj = new XmlExchange();
		// The operator name holds a quote and must reach the log unchanged.
		obj.setOperator("7");
		obj.setOperator_name("O'Neil");
		String army = obj.XmlExp(new String[][] { { "news", "id" } }, tmp.getRoot().getPath());
		assertNotNull(army);
		assertTrue(army.endsWith(".army") && new File(army).isFile());
		assertFalse(new File(army.replace(".army", ".bak")).exists());
		// The first export runs from 0 to 2, the largest id.
		assertArrayEquals(new String[] { "0", "2" }, dbtools.getMatrixData("select STARTID,ENDID from data_exchange where TBLTABLE='news'")[0]);
		assertEquals("O'Neil", dbtools.getSingleValue("select OPERATOR_NAME from data_exchange_log"));

		// nothing new: no file; a new row: exported from the last ENDID
		assertNull(obj.XmlExp(new String[][] { { "news", "id" } }, tmp.getRoot().getPath()));
		sql("insert into news (id,title) values (3,'三')");
		assertNotNull(obj.XmlExp(new String[][] { { "news", "id" } }, tmp.getRoot().getPath()));
		// STARTID takes the last ENDID, 2, and ENDID takes the new largest id, 3.
		assertArrayEquals(new String[] { "2", "3" }, dbtools.getMatrixData("select STARTID,ENDID from data_exchange")[0]);

		// ids past int range by value; text ids as text, as the export query compares them
		sql("insert into news (id,title) values (3000000000,'大')");
		assertNotNull(obj.XmlExp(new String[][] { { "news", "id" } }, tmp.getRoot().getPath()));
		// 3000000000 exceeds the int maximum 2147483647 and is still stored exactly.
		assertEquals("3000000000", dbtools.getSingleValue("select ENDID from data_exchange"));
		sql("delete from ZTB_RULE_STANDARD", "insert into ZTB_RULE_STANDARD values ('CD12','g',1)",
				"insert into data_exchange values ('ZTB_RULE_STANDARD','0','CD5')");
		// As text, CD12 sorts before CD5 because 1 precedes 5, so no row is newer and ENDID stays
		// CD5.
		assertNull(obj.XmlExp(new String[][] { { "ZTB_RULE_STANDARD", "RS_ID" } }, tmp.getRoot().getPath()));
		assertEquals("CD5", dbtools.getSingleValue("select ENDID from data_exchange where TBLTABLE='ZTB_RULE_STANDARD'"));
	}

	@Test
	public void readAndSortXmlParams() throws Exception {
		java.nio.file.Files.write(new File(path("s.xml")).toPath(), ("<rows><row><name>a</name><score>3</score></row>"
				+ "<row><name>b</name><score>9</score></row><row><name>c</name><score>1</score></row><row><score>3</score></row></rows>").getBytes());
		XmlExchange obj = new XmlExchange();
		String[][] rows = obj.GetXmlParam(path("s.xml"), new String[] { "name", "score" });
		assertEquals(4, rows.length);
		assertArrayEquals(new String[] { "b", "9" }, rows[1]);
		// A row lacking name gives null in that place; fields follow the order asked for.
		assertArrayEquals(new String[] { null, "3" }, rows[3]);
		// Rows come back as score then name, without x: the minimum is the score 1 row and the
		// maximum the score 9 row.
		String[][] minMax = obj.SortXmlParam(path("s.xml"), new String[] { "x", "score", "name" });
		assertArrayEquals(new String[] { "1", "c" }, minMax[0]);
		assertArrayEquals(new String[] { "9", "b" }, minMax[1]);
		assertNull(obj.GetXmlParam(path("none.xml"), new String[] { "name" }));
	}

	@Test
	public void fullExportThenImportRestoresRows() throws Exception {
		String army = new XmlExchange().XmlExp(new String[] { "news" }, tmp.getRoot().getPath());
		// Removing the five characters .army gives a folder name, and no such folder may exist
		// after export.
		String folder = army.substring(0, army.length() - 5);
		assertFalse(new File(folder).exists());
		sql("delete from news");
		assertTrue(new XmlExchange().XmlImp(army));
		String[][] rows = dbtools.getMatrixData("select id,title from news order by id");
		assertArrayEquals(new String[] { "2", "二" }, rows[1]);
		assertFalse(new File(folder).exists() || new File(army).exists());
		// A second import of the removed file returns false.
		assertFalse(new XmlExchange().XmlImp(army));
	}
}
