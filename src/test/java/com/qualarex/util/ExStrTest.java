/*
 * Checks getStrForIn, which quotes items for an SQL IN list with any separator and gives null for
 * a single item or for null, and getDateString, which keeps a given value.
 */
package com.qualarex.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class ExStrTest {

	@Test
	public void strForInWithAnySeparator() {
		assertEquals("'1','2'", ExStr.getStrForIn("1,2", ','));
		assertEquals("'1','2'", ExStr.getStrForIn(";1;2;", ';'));
		assertNull(ExStr.getStrForIn("1", ','));
		assertNull(ExStr.getStrForIn(null, ','));
	}

	@Test
	public void dateStringKeepsTheDate() {
		assertEquals(ParamUtil.getDateTime(), ExStr.getDateString(null));
		assertEquals("2020-01-02 x", ExStr.getDateString("2020-01-02 x"));
	}
}
