/*
 * Checks small helpers: Chinese numerals and dates, day arithmetic, numeric sorting, width-aware
 * cutting, HTML and URL encoding, config lookups, string and list helpers, min-max rows, random
 * picks, WHERE trimming and Base64.
 */
package com.qualarex.util;

import static org.junit.Assert.*;

import com.qualarex.xml.Text;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import org.junit.Test;

public class UtilTest {

	@Test
	public void chineseNumbersAndDates() {
		// Each digit maps to its own numeral, with zero as the letter O here and as 零 in Num2CN.
		assertEquals("二O二六", ParamUtil.Num2Chinese("2026"));
		assertEquals("2026", ParamUtil.Chinese2Num("二O二六"));
		assertEquals("三零五", ParamUtil.Num2CN("305"));
		assertEquals("二O二六年一二月一二日", ParamUtil.Date2Chinese("2026-12-12"));
		Date d1 = new Date(1700000000000L);
		Date d2 = new Date(1700000000000L + 3 * 86400000L);
		// Days count by calendar date, not by full 24 hours: 2 days 9.5 hours gives 3, and two
		// times on the same day give 0.
		assertEquals(3, ParamUtil.getDays("2026-12-13 08:30:00", "2026-12-10 23:00:00"));
		assertEquals(0, ParamUtil.getDays("2026-12-13 08:30:00", "2026-12-13 15:00:00"));
		// The double nearest 1.005 is a little below it, yet the result must be 1.01.
		assertEquals(1.01, ParamUtil.formatNumber(1.005, 2), 0);
		assertEquals(3, ParamUtil.getDays(d1, d2));
		assertEquals("2027-01-02 08:30:00", ParamUtil.getAddDays("2026-12-30 08:30:00", 3));
		assertEquals("20231114", ParamUtil.getDateTimefile(d1).substring(0, 8));
	}

	@Test
	public void sortAndTextWidths() {
		String[][] data = { { "a", "3" }, { "b", "10" }, { "c", "1" } };
		// Column 1 sorts as numbers; text order would put 10 before 3.
		assertArrayEquals(new String[] { "b", "a", "c" }, ParamUtil.Convert2Dto1D(ParamUtil.sortArr(data, 1, "desc"), 0));
		assertArrayEquals(new String[] { "c", "a", "b" }, ParamUtil.Convert2Dto1D(ParamUtil.sortArr(data, 1, "asc"), 0));
		// Two Latin letters count as one Chinese character, so 中文ab is 3 and a limit of 2 keeps
		// abcd.
		assertEquals(3, ParamUtil.strGBlen("中文ab"));
		assertEquals("abcd", ParamUtil.leftGBStr("abcdefgh", 2));
		assertEquals("中文", ParamUtil.leftGBStr("中文测试", 2));
		assertEquals("ab", ParamUtil.leftGBStr("ab", 5));
		// Cut to 1 unit, the text keeps the quote and a, while the div title keeps the whole
		// string; quotes become &#34;.
		assertEquals("<div title=\"&#34;ab&#34;c\">&#34;a</div>", ParamUtil.leftAlertStr("\"ab\"c", 1));
		// The space becomes &#160; and the trailing newline is dropped.
		assertEquals("&#60;a&#160;href=&#39;x&#39;&#62;&#38;&#34;", ParamUtil.HTMLencode("<a href='x'>&\"\n"));
		assertEquals("a_qu_b_eq_c_and_d", ParamUtil.encodeURL("a?b=c&d"));
		assertEquals("a?b=c&d", ParamUtil.unencodeURL("a_qu_b_eq_c_and_d"));
		assertEquals("中文 ?&", ParamUtil.getStrUtf8(ParamUtil.getUtf8Str("中文 ?&")));
	}

	@Test
	public void configAndLanguage() {
		assertEquals("yes", ParamUtil.getConfig("viewdelflag"));
		// A missing key gives the text null, not a null reference.
		assertEquals("null", ParamUtil.getConfig("no_such_key"));
		assertEquals("信息管理系统", ParamUtil.getLanguageConfig("system_name"));
		assertEquals("null", ParamUtil.getLanguageConfig("no_such_key"));
	}

	@Test
	public void exStrHelpers() throws Exception {
		ExStr ex = new ExStr();
		assertEquals("7", ex.delleftZero("007"));
		assertEquals("0", ex.delleftZero("000"));
		assertEquals("007", ex.fillZero("7", 3));
		assertEquals(";a;b;", ExStr.genStringForDB(new String[] { "a", "b" }));
		assertEquals("a,b", ExStr.genStringForIn(";a;b;", ";"));
		assertEquals("a,b", ExStr.genStringForIn(new String[] { "a", "b" }));
		// The leading separator yields no item, but the gap between two commas yields an empty
		// string.
		assertArrayEquals(new String[] { "a", "", "b" }, ExStr.split(",a,,b", ','));
		assertArrayEquals(new String[] { "a", "b" }, ExStr.splitForDB(";a;b;", ";"));
		// Items found in the second array are removed; duplicates of the rest stay.
		assertArrayEquals(new String[] { "a", "a" }, ExStr.getUninclude(new String[] { "a", "b", "a" }, new String[] { "b" }));
		assertEquals("“x’", ExStr.sqlStrchop("\"x'"));
		assertEquals("12", ex.trimSBC("１２"));
		assertEquals(0, ExStr.getInt("x"));
		assertEquals("a1", ExStr.trimChar(",a1,", ','));
	}

	@Test
	public void dataRandomSqlTextAndBase64() {
		// For the value 1, b comes before d, so the first of tied rows wins.
		String[][] minMax = new Data().GetArrMinMax(new String[][] { { "a", "5" }, { "b", "1" }, { "c", "9" }, { "d", "1" } }, 1);
		assertArrayEquals(new String[] { "b", "1" }, minMax[0]);
		assertArrayEquals(new String[] { "c", "9" }, minMax[1]);
		assertNull(new Data().GetArrMinMax(null, 0));

		String[] items = { "a", "b", "c", "d", "e" };
		String picked = new RandomFactory().GetRandStr(items, 3, ",", "'");
		String[] parts = picked.split(",");
		assertEquals(3, new HashSet(Arrays.asList(parts)).size());
		assertTrue(picked, picked.matches("'[a-e]'(,'[a-e]'){2}"));
		// Asking for 3 of 2 items returns both in order, unquoted because the quote is null.
		assertEquals("a;b", new RandomFactory().GetRandStr(new String[] { "a", "b" }, 3, ";", null));

		assertEquals(" a=1", ParamSql.filterWhere(" WHERE a=1"));
		assertEquals("", ParamSql.filterWhere(null));
		assertEquals("1234567890", Text.leftAchop("CD1234567890"));
		assertEquals("", Text.leftAchop("CD"));

		BASE64Coding b64 = new BASE64Coding();
		byte[] data = new byte[200];
		Arrays.fill(data, (byte) 7);
		String text = b64.encode(data);
		// 200 bytes encode to 268 characters, more than one line, and decode reads through the
		// breaks.
		assertTrue(text.contains("\n"));
		assertArrayEquals(data, b64.decode(text));
		assertEquals("中文", new String(b64.decode(b64.encode("中文").getBytes())));
	}
}
