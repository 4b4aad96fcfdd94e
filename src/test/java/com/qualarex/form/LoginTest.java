/*
 * Checks Login.Do against users seeded before each test: correct credentials return OK, fill the
 * session with the id, login name, real name and rights, and add a log row; each refusal returns
 * its own Chinese message and leaves the session without an id.
 */
package com.qualarex.form;

import static org.junit.Assert.*;

import com.qualarex.TestSupport;
import com.qualarex.db.dbtools;

import javax.servlet.http.HttpSession;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

public class LoginTest extends TestSupport {

	/**
	 * page wraps this request, so the session that Do fills is read back through it.
	 */
	private MockHttpServletRequest request = new MockHttpServletRequest();
	private MockPageContext page = new MockPageContext(new MockServletContext(), request, new MockHttpServletResponse());

	@Before
	public void users() throws Exception {
		// u1 is in group g1, which has the news and user rights; u2 is in no group.
		sql("delete from T_USER_BASE", "delete from T_USER_EXTRA", "delete from T_USER_GROUP", "delete from T_GROUP_PRIVILEGE",
				"delete from tbl_admin_log", "insert into T_USER_BASE values ('u1','张三')",
				"insert into T_USER_EXTRA values ('u1','zhang','pw','01','0',1)", "insert into T_USER_GROUP values ('u1','g1')",
				"insert into T_GROUP_PRIVILEGE values ('g1','news')", "insert into T_GROUP_PRIVILEGE values ('g1','user')",
				"insert into T_USER_BASE values ('u2','李四')", "insert into T_USER_EXTRA values ('u2','li','pw','01','0',1)");
	}

	@Test
	public void loginSetsSessionRightsAndLog() throws Exception {
		assertEquals("OK", new Login().Do(page, "zhang", "pw"));
		HttpSession session = request.getSession();
		assertEquals("u1", session.getAttribute("adminuser_id"));
		assertEquals("zhang", session.getAttribute("adminuser_name"));
		assertEquals("张三", session.getAttribute("adminuser_realname"));
		// Rights are joined with commas and wrapped in them, so each item can be matched whole.
		assertEquals(",news,user,", session.getAttribute("adminuser_type"));
		// The row holds the mock request's address, the user id, a fixed action text and 1.
		assertArrayEquals(new String[] { "127.0.0.1", "u1", "Login in system", "1" },
				dbtools.getMatrixData("select ip,admin,action,globalcompany from tbl_admin_log")[0]);

		MockHttpServletRequest other = new MockHttpServletRequest();
		assertEquals("OK", new Login().Do(new MockPageContext(new MockServletContext(), other), "li", "pw"));
		// With no group, the rights string is 0.
		assertEquals("0", other.getSession().getAttribute("adminuser_type"));
	}

	@Test
	public void loginRefusals() throws Exception {
		assertEquals("密码错误", new Login().Do(page, "zhang", "bad"));
		// A name carrying an injected OR condition matches no user.
		assertEquals("没找到该用户", new Login().Do(page, "wang' or '1'='1", "pw"));
		assertEquals("用户(密码)为空", new Login().Do(page, "zhang", ""));
		assertEquals("用户(密码)为空", new Login().Do(page, null, "pw"));
		assertNull(request.getSession().getAttribute("adminuser_id"));
		setLicense(false);
		assertEquals("系统登录失败", new Login().Do(page, "zhang", "pw"));
	}
}
