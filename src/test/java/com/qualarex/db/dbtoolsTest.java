/*
 * Tests the dbtools helpers over the pooled connection: SQL execution, matrix and single-value
 * queries, CLOB access, news and logo lists, batches, category trails and the licence check.
 * Before each test, news is reset to five published rows with ids 1 to 5 and style ;1;, and
 * new_flag is 1 for odd ids and 0 for even ids. Several tests use tracked() and assertReleased to
 * check that a helper frees its connection with its statements closed.
 */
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
		// Bad SQL comes back as the failure message, not as an exception.
		assertEquals("更新数据失败", dbtools.ExcuteSql("update no_such_table set x=1"));

		DBConnectionManager pool = DBConnectionManager.getInstance();
		java.sql.Connection conn = pool.getConnection("testpool");
		// Freeing the same connection twice leaves one copy in testpool, so the first get reuses
		// it and the second get opens a new one.
		pool.freeConnection("testpool", conn);
		pool.freeConnection("testpool", conn);
		assertSame(conn, pool.getConnection("testpool"));
		assertNotSame(conn, pool.getConnection("testpool"));
	}

	@Test
	public void clobWriteThenRead() throws Exception {
		sql("create table if not exists t_clob (id NUMBER(10), body CLOB)", "delete from t_clob",
				"insert into t_clob (id) values (1)");
		String text = "长文本 o'clock";
		// The text holds a single quote, which must survive the write and the read unchanged.
		// Writing to the missing id 9 gives the failure message.
		assertEquals("OK", dbtools.ExcuteClobSql("t_clob", "id", "1", "body", text, "write"));
		assertEquals(text, dbtools.ExcuteClobSql("t_clob", "id", "1", "body", null, "read"));
		assertEquals("更新数据失败", dbtools.ExcuteClobSql("t_clob", "id", "9", "body", text, "write"));
	}

	@Test
	public void newsListSecondPage() throws Exception {
		// Page 2 at 2 rows per page holds ids 3 and 4 and links on to page 3.
		String html = dbtools.getnewslist("select title,id from news order by id", 2, 20, "·", "list,link", 20, null,
				true, "view.jsp", "_blank", true, "2");
		assertTrue(html, html.contains("view.jsp?id=3") && html.contains("view.jsp?id=4"));
		assertFalse(html, html.contains("view.jsp?id=2") || html.contains("view.jsp?id=5"));
		assertTrue(html, html.contains("page=3"));
	}

	@Test
	public void logoList() throws Exception {
		sql("update news set news_style='../admin/logo'||id||'.gif'", "update news set news_style='x.swf' where id=2",
				"update news set news_style=null where id=3");
		java.sql.Connection conn = tracked();
		// With 2 per row, the expected output has a 90×33 image in a 50%-wide cell of height 40,
		// in a table of class blue. The href is the title column, and pre/ replaces the leading
		// ../ of the stored path. A .swf is drawn with embed, the row with a null style shows its
		// id as text, and an empty cell pads the last row.
		String html = dbtools.showlogolist(2, 2, "select news_style,title,id from news where id<=3 order by id", "90;33;0;40;blue;pre/");
		assertTrue(html, html.startsWith("<table width='100%' border='0' cellspacing='0' cellpadding='0' class='blue'><tr><td align='center' width='50%' height='40'>"
				+ "<a href='标题1' target='_blank'><img src='pre/admin/logo1.gif' width='90' height='33' border='0'></a></td>"));
		assertTrue(html, html.contains("<embed src=\"pre/x.swf\"") && html.endsWith("<a href='标题3' target='_blank'>3</a></td><td>&nbsp;</td></tr></table>"));
		// No rows give an empty string, even when the format is null.
		assertEquals("", dbtools.showlogolist(2, 2, "select news_style,title from news where id>9", null));
		assertReleased(conn);
	}

	@Test
	public void batchCommitsOrRollsBack() throws Exception {
		java.util.Vector batch = new java.util.Vector();
		batch.add("insert into news (id,title) values (6,'六')");
		batch.add("update news set title='改' where id=1");
		// A batch whose statements all work is committed as a whole.
		assertEquals("OK", dbtools.ExcuteBatch(batch));
		assertEquals("六", dbtools.getSingleValue("select title from news where id=6"));
		batch.clear();
		batch.add("insert into news (id,title) values (7,'七')");
		batch.add("insert into news (id,title) values (6,'重复')");
		// The second batch fails on the repeated id 6, and a count of 0 for id 7 shows that its
		// earlier insert was rolled back too.
		assertEquals("更新数据失败", dbtools.ExcuteBatch(batch));
		assertEquals("0", dbtools.getSingleValue("select count(*) from news where id=7"));
	}

	@Test
	public void listsCountsAndTrails() throws Exception {
		assertArrayEquals(new String[] { "标题1", "标题2" }, dbtools.gettableArr("select title from news where id<3 order by id"));
		assertEquals(5, dbtools.getSonObjNum("news", "news_style", ";1;"));
		// A value containing quotes is matched literally and counts 0 rows.
		assertEquals(0, dbtools.getSonObjNum("news", "news_style", "x' or '1'='1"));
		sql("delete from t_catalog", "insert into t_catalog values ('01','0','根')", "insert into t_catalog values ('0101','01','子')",
				"insert into t_catalog values ('010101','0101','孙')", "delete from products_style",
				"insert into products_style values (1,0,'手机')", "insert into products_style values (2,1,'智能机')");
		java.sql.Connection conn = dbtools.DBGetConn();
		// The trail climbs from 010101 through its parent codes and is printed root first, joined
		// with ==>.
		assertEquals("<a href=\"\">根</a>==><a href=\"\">子</a>==><a href=\"\">孙</a>", dbtools.getCatalogParent("010101", "", conn));
		dbtools.DBCloseConn(conn);
		conn = tracked();
		assertEquals("<a href='?parent_id=0'><font color=black>产品管理</font></a>>><a href='?parent_id=1'><font color=black>手机</font></a>>>"
				+ "<a href='?parent_id=2'><font color=black>智能机</font></a>>>", dbtools.get_parentname_list(2, ""));
		// The unknown id 9 gives only the top link.
		assertEquals("<a href='?parent_id=0'><font color=black>产品管理</font></a>>>", dbtools.get_parentname_list(9, ""));
		assertReleased(conn);
	}

	@Test
	public void newsListPopwinLinks() throws Exception {
		java.sql.Connection conn = tracked();
		// Popup size 600 by 400 is taken from the target. With 3 rows, id 4 must not appear. The
		// date shows in a font of the third class, and new.gif follows only when new_flag is 1, so
		// id 1 gets it and id 2 does not.
		String html = dbtools.getnewslist("select title,id,to_char(add_date,'yyyy-mm-dd'),new_flag from news order by id", 3, 20, "·",
				"list,link,date", 20, "new.gif", true, "view.jsp", "popwin=600,400", false, null);
		assertTrue(html, html.contains("<a href=\"javascript:popwin('view.jsp','1','600','400');\" title='标题1' class=\"link\">·标题1"
				+ "&nbsp;<font class=\"date\">2026-12-01</font></a><img src='new.gif'></td>") && !html.contains("标题4"));
		assertTrue(html, html.contains("view.jsp','2','600','400');") && html.contains("2026-12-02</font></a></td>"));
		// A bare popwin target falls back to 380 by 250. Page 3 holds id 5 and links back to page
		// 2 with the c=1& prefix.
		html = dbtools.getnewslist("select title,id from news order by id", 2, 20, "", "list", 20, null, true, "view.jsp", "popwin",
				true, "c=1&", "3", conn);
		assertTrue(html, html.contains("popwin('view.jsp','5','380','250')") && html.contains("<a href=\"?c=1&page=2\">"));
		// A query with no rows gives the no-information message.
		assertEquals("没有相关信息！", dbtools.getnewslist("select title,id from news where id>9", 2, 20, "", "list", 20, null, false,
				"", "", true, "1", conn));
		dbtools.DBCloseConn(conn);
		assertReleased(conn);
	}

	@Test
	public void licenceRefusesWithoutItsFlag() throws Exception {
		// With the cached flag cleared, the query must fail with a message starting License is
		// wrong.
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
