/*
 * Checks check's guards, which redirect rather than throw: checklogin sends a session with no id
 * or an empty one to the given page, by default ../login.jsp; checkrights sends a user lacking the
 * column to ../err.jsp; checkDownDept guards department codes; with a bad license, checklogin
 * throws.
 */
package com.qualarex.form;

import static org.junit.Assert.*;

import com.qualarex.TestSupport;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class checkTest extends TestSupport {

	private MockHttpServletRequest request = new MockHttpServletRequest();

	/**
	 * Runs one guard on a fresh response and returns its redirect, or null when the request got
	 * through: 0 is checklogin with a page, 1 is checklogin alone, and anything else is
	 * checkrights for news.
	 */
	private String redirect(int form) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		if (form == 0)
			check.checklogin(request, response, "adminuser_id", "login.jsp");
		else if (form == 1)
			check.checklogin(request, response, "adminuser_id");
		else
			check.checkrights(request, response, "adminuser_type", "news");
		return response.getRedirectedUrl();
	}

	@Test
	public void loginRedirectsOnlyWithoutSession() throws Exception {
		assertEquals("login.jsp", redirect(0));
		assertEquals("../login.jsp", redirect(1));
		request.getSession().setAttribute("adminuser_id", "");
		assertEquals("login.jsp", redirect(0));
		request.getSession().setAttribute("adminuser_id", "u1");
		assertNull(redirect(0));
		assertNull(redirect(1));
	}

	@Test
	public void rightsAndDepartments() throws Exception {
		assertEquals("../err.jsp?errmsg=你没有操作本栏目的权限！", redirect(2));
		request.getSession().setAttribute("adminuser_type", ",user,");
		assertEquals("../err.jsp?errmsg=你没有操作本栏目的权限！", redirect(2));
		// newsadmin holds news only as a substring, so the right is still refused; only the whole
		// item news passes.
		request.getSession().setAttribute("adminuser_type", ",user,newsadmin,0");
		assertEquals("../err.jsp?errmsg=你没有操作本栏目的权限！", redirect(2));
		request.getSession().setAttribute("adminuser_type", ",user,news,");
		assertNull(redirect(2));

		MockHttpServletResponse response = new MockHttpServletResponse();
		check.checkDownDept(response, "0100", "010203");
		check.checkDownDept(response, "0110", "011023");
		assertNull(response.getRedirectedUrl());
		// 0200 may not act on 010203, unlike 0100, and this redirect has no ../ prefix.
		check.checkDownDept(response, "0200", "010203");
		assertEquals("err.jsp?errmsg=你不能越级操作上级部门的用户！", response.getRedirectedUrl());

		setLicense(false);
		try {
			check.checklogin(request, response, "adminuser_id");
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().startsWith("License is wrong"));
		}
	}
}
