/*
 * Tests the RuleScore sums over ZTB_RULE_STANDARD, and the update and query methods of deal on the
 * news table.
 */
package com.qualarex.db;

import static org.junit.Assert.*;

import com.qualarex.TestSupport;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.Test;

public class RuleScoreTest extends TestSupport {

	@Test
	public void scoresOfGroupAndRule() throws Exception {
		sql("delete from ZTB_RULE_STANDARD", "insert into ZTB_RULE_STANDARD values ('r1','g',10.5)",
				"insert into ZTB_RULE_STANDARD values ('r2','g',4.5)", "insert into ZTB_RULE_STANDARD values ('r''3','g''2',2)");
		Connection conn = dbtools.DBGetConn();
		// Group g holds rules worth 10.5 and 4.5, so its total is 15.0. The keys r'3 and g'2,
		// which contain quotes, must be matched literally and give 2.0.
		assertEquals(15.0, RuleScore.GetParentDownScore("g", conn), 0);
		assertEquals(10.5, RuleScore.GetParentScore("r1", conn), 0);
		assertEquals(2.0, RuleScore.GetParentDownScore("g'2", conn), 0);
		assertEquals(2.0, RuleScore.GetParentScore("r'3", conn), 0);
		dbtools.DBCloseConn(conn);
	}

	@Test
	public void dealQueriesAndUpdatesOnItsOwnConnection() throws Exception {
		sql("delete from news", "insert into news (id,title) values (1,'一')", "insert into news (id,title) values (2,'二')");
		deal obj = new deal();
		obj.executeUpdate("update news set title='改' where id=2");
		try {
			// A failing update must surface as SQLException rather than as a return code.
			obj.executeUpdate("update no_such_table set x=1");
			fail();
		} catch (SQLException e) {
		}
		ResultSet rs = obj.executeQuery("select title from news order by id");
		// last and getRow need a scrollable result set. Two rows, with row 2 retitled, show that
		// the earlier update took effect.
		rs.last();
		assertEquals(2, rs.getRow());
		assertEquals("改", rs.getString(1));
		Statement stmt = rs.getStatement();
		Connection conn = stmt.getConnection();
		rs.close();
		// Closing the result set is expected to close its statement too, yet the next query must
		// reuse the same connection, so deal keeps one connection across calls.
		assertTrue(stmt.isClosed());
		assertSame(conn, obj.executeQuery("select count(*) from news").getStatement().getConnection());
	}
}
