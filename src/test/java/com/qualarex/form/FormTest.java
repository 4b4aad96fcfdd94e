/*
 * Checks Form's SQL builders: request parameters, minus the names in the skip list, become an
 * insert, update or delete for the table; an empty action acts as insert and an unknown one gives
 * null.
 */
package com.qualarex.form;

import static org.junit.Assert.*;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class FormTest {

	@Test
	public void sqlFromRequest() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("id", "1");
		request.addParameter("title", "O'Neil \"x\"");
		request.addParameter("submit", "保存");
		// This name appears in neither expected statement, so such a parameter is left out.
		request.addParameter("1; drop table news", "x");
		// Quotes in values turn typographic: ' becomes ’ and " becomes “ on both sides.
		assertEquals("insert into news (id,title) values ('1','O’Neil “x“')",
				Form.getFormParamSql(request, ",submit,", "news", "insert", null));
		assertEquals("insert into news (id,title) values ('1','O’Neil “x“')",
				Form.getFormParamSql(request, ",submit,", "news", "", null));
		assertEquals("update news set id='1',title='O’Neil “x“' where id=1",
				Form.getFormParamSql(request, ",submit,", "news", "update", "id=1"));
		assertEquals("delete from news where id=1", Form.getFormParamSql(request, ",submit,", "news", "delete", "id=1"));
		assertEquals("delete from news where id=1", Form.getFormParamSql(new MockHttpServletRequest(), null, "news", "delete", "id=1"));
		assertNull(Form.getFormParamSql(request, ",submit,", "news", "select", "id=1"));
		assertEquals("O’Neil “x“", Form.getParamVal(Form.getFormParamsValues(request, null), "title"));
	}

	@Test
	public void quotesDoubled() {
		// Given name-value pairs directly, getParamSql doubles single quotes instead.
		String[][] data = { { "title", "a'b" }, { "id", "2" } };
		assertEquals("insert into news (title,id) values ('a''b','2')", Form.getParamSql(data, "news", "insert", null));
		assertEquals("update news set title='a''b',id='2' where id=1", Form.getParamSql(data, "news", "update", "id=1"));
	}
}
