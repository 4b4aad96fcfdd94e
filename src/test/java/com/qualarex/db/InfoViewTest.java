/*
 * Tests the InfoView HTML list builders. Before each test, the news table is rebuilt with rows
 * whose ids run from 1 to 5, with titles and styles numbered to match.
 */
package com.qualarex.db;

import static org.junit.Assert.*;

import com.qualarex.TestSupport;

import java.sql.Connection;

import org.junit.Before;
import org.junit.Test;

public class InfoViewTest extends TestSupport {

	@Before
	public void data() throws Exception {
		sql("delete from news");
		for (int i = 1; i <= 5; i++)
			sql("insert into news (id,title,news_style) values (" + i + ",'标题" + i + "','s" + i + "')");
	}

	@Test
	public void infoListWithAndWithoutLinks() throws Exception {
		Connection conn = dbtools.DBGetConn();
		String sql = "select title,id,news_style from news where id=1";
		// With links on, the title becomes an anchor to view.jsp?id=<second column>, the second
		// class name goes on the anchor, and the third column fills the last cell.
		assertEquals("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=ca3><tr><td height=\"20\">·"
				+ "<a href=\"view.jsp?id=1\" class=\"list\" target=\"_blank\" title=\"标题1\">标题1</a></td><td height=\"20\"></td>"
				+ "<td height=\"20\">s1</td></tr></table>",
				InfoView.InfoList(conn, sql, 10, "·", "ca3,list", 20, true, "view.jsp", "_blank"));
		// With links off and a length of 1, the title is cut to its first character plus "...",
		// and the id shows as a plain cell.
		assertEquals("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=ca3><tr><td height=\"20\">·标..."
				+ "</td><td height=\"20\">1</td><td height=\"20\">s1</td></tr></table>",
				InfoView.InfoList(conn, sql, 1, "·", "ca3", 20, false, "view.jsp", "_blank"));
		// A query with no rows gives an empty string, not an empty table.
		assertEquals("", InfoView.InfoList(conn, "select title from news where id>9", 10, "", "", 20, true, "", ""));
		dbtools.DBCloseConn(conn);
	}

	@Test
	public void pagesListByRownum() throws Exception {
		// Page 2 at 2 rows per page must show only ids 3 and 4, using the second class on anchors,
		// and link to page 3 through the ?c=1& prefix.
		String html = InfoView.InfoPagesList("select id,title,news_style from news order by id", "news", "id,title,news_style", "",
				null, null, 20, "·", "list,link,head", 18, "view.jsp", 2, "2", "?c=1&", "_blank");
		assertTrue(html, html.contains("<a href=\"view.jsp?id=3\" target=\"_blank\" class=\"link\" title=\"标题3\">标题3</a>")
				&& html.contains("view.jsp?id=4") && !html.contains("view.jsp?id=2") && !html.contains("view.jsp?id=5"));
		assertTrue(html, html.contains("<td width=\"\">s4</td>") && html.contains("<a href=\"?c=1&page=3\">"));

		// With headers and widths given and no rows, the output should hold a head row with those
		// widths and one message cell spanning both columns.
		html = InfoView.InfoPagesList("select id,title from news where id>9", "news", "id,title", "where id>9",
				new String[] { "编号", "标题" }, new String[] { "10%", "90%" }, 20, "", "list,link,head", 18, "view.jsp", 2, "1", "?", "_blank");
		assertTrue(html, html.contains("<tr class=\"head\">") && html.contains("<td width=\"90%\" height=\"18\">标题</td>")
				&& html.contains("colspan=\"2\">没有相关信息</td>"));
	}
}
