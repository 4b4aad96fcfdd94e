package com.qualarex.db;

import static org.junit.Assert.*;

import com.qualarex.TestSupport;

import org.junit.Before;
import org.junit.Test;

public class dbtoolsTest extends TestSupport {

	@Before
	public void data() throws Exception {
		sql("delete from news", "delete from t_products");
		for (int i = 1; i <= 5; i++)
			sql("insert into news (id,title,news_style,add_date,top,new_flag,ISPUB) values (" + i + ",'标题" + i
					+ "',';1;',DATE '2026-12-0" + i + "',0," + (i % 2) + ",'yes')");
	}

	@Test
	public void queryAndUpdateThroughThePool() throws Exception {
		assertEquals("OK", dbtools.ExcuteSql("update news set title='改' where id=2"));
		String[][] rows = dbtools.getMatrixData("select id,title from news order by id");
		assertEquals(5, rows.length);
		assertArrayEquals(new String[] { "2", "改" }, rows[1]);
		assertEquals("5", dbtools.getSingleValue("select count(*) from news"));
		assertEquals("更新数据失败", dbtools.ExcuteSql("update no_such_table set x=1"));
	}

	@Test
	public void clobWriteThenRead() throws Exception {
		sql("create table if not exists t_clob (id NUMBER(10), body CLOB)", "delete from t_clob",
				"insert into t_clob (id) values (1)");
		String text = "长文本 o'clock";
		assertEquals("OK", dbtools.ExcuteClobSql("t_clob", "id", "1", "body", text, "write"));
		assertEquals(text, dbtools.ExcuteClobSql("t_clob", "id", "1", "body", null, "read"));
		assertEquals("更新数据失败", dbtools.ExcuteClobSql("t_clob", "id", "9", "body", text, "write"));
	}

	@Test
	public void newsListSecondPage() throws Exception {
		String html = dbtools.getnewslist("select title,id from news order by id", 2, 20, "·", "list,link", 20, null,
				true, "view.jsp", "_blank", true, "2");
		assertTrue(html, html.contains("view.jsp?id=3") && html.contains("view.jsp?id=4"));
		assertFalse(html, html.contains("view.jsp?id=2") || html.contains("view.jsp?id=5"));
		assertTrue(html, html.contains("page=3"));
	}

	@Test
	public void licenceRefusesWithoutItsFlag() throws Exception {
		setLicense(false);
		assertFalse(com.qualarex.Security.CheckLicense.LicenseIsTrue());
		try {
			dbtools.getMatrixData("select * from news");
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().startsWith("License is wrong"));
		}
	}
}
