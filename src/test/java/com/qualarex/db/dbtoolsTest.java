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
	public void logoList() throws Exception {
		sql("update news set news_style='../admin/logo'||id||'.gif'", "update news set news_style='x.swf' where id=2");
		String html = dbtools.showlogolist(2, 2, "select news_style,title from news where id<=3 order by id", "90;33;0;40;blue;pre/");
		assertTrue(html, html.startsWith("<table width='100%' border='0' cellspacing='0' cellpadding='0' class='blue'><tr><td align='center' width='50%' height='40'>"
				+ "<a href='标题1' target='_blank'><img src='pre/admin/logo1.gif' width='90' height='33' border='0'></a></td>"));
		assertTrue(html, html.contains("<embed src=\"pre/x.swf\"") && html.endsWith("<td>&nbsp;</td></tr></table>"));
		assertEquals("", dbtools.showlogolist(2, 2, "select news_style,title from news where id>9", null));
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
