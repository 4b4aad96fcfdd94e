/*
 * Stand-in for the Oracle database and its JDBC driver, which can't be had here.
 * A jdbc:oracle:thin:@host:port:SID URL is served from the H2 database named SID in Oracle mode,
 * under the folder that the system property oracle.stub.base names (default ./data/; "mem:" keeps it
 * in memory). A new database gets schema.sql from the class path. EMPTY_BLOB() is added, getBlob
 * hands back oracle.sql.BLOB, and a BLOB read through SELECT ... WHERE ... FOR UPDATE writes its row
 * when the stream from getBinaryOutputStream() is closed.
 */
package oracle.jdbc.driver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sql.BLOB;

public class OracleDriver implements Driver {

	private static final String PREFIX = "jdbc:oracle:thin:";
	private static final Pattern FOR_UPDATE = Pattern
			.compile("(?is)\\s*select\\s+.+?\\s+from\\s+(\\S+)\\s+where\\s+(.+?)\\s+for\\s+update\\s*");

	static {
		try {
			DriverManager.registerDriver(new OracleDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** EMPTY_BLOB() */
	public static byte[] emptyBlob() {
		return new byte[0];
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	/**
	 * Host and port in the URL are ignored and only the SID picks the database, unlike Oracle's
	 * driver, which connects to that host and port.
	 */
	public synchronized Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		String sid = url.substring(url.lastIndexOf(':') + 1);
		String h2 = "jdbc:h2:" + System.getProperty("oracle.stub.base", "./data/") + sid
				+ ";MODE=Oracle;DB_CLOSE_DELAY=-1;NON_KEYWORDS=TOP";
		Connection conn = new org.h2.Driver().connect(h2, info);
		Statement st = conn.createStatement();
		ResultSet rs = st.executeQuery("select count(*) from information_schema.tables where table_schema='PUBLIC'");
		rs.next();
		if (rs.getInt(1) == 0)
			st.execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
		st.execute("CREATE ALIAS IF NOT EXISTS EMPTY_BLOB FOR 'oracle.jdbc.driver.OracleDriver.emptyBlob'");
		st.close();
		return (Connection) wrap(conn, Connection.class, null, null);
	}

	/** Wraps a Connection, Statement or ResultSet so that getBlob gives oracle.sql.BLOB. */
	private static Object wrap(final Object target, Class type, final String sql, final Map params) {
		final Map setParams = new HashMap();
		return Proxy.newProxyInstance(OracleDriver.class.getClassLoader(), new Class[] { type },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						String name = method.getName();
						if (name.equals("equals"))
							return Boolean.valueOf(proxy == args[0]);
						if (name.startsWith("set") && args != null && args.length == 2 && args[0] instanceof Integer)
							setParams.put(args[0], args[1]);
						Object ret;
						try {
							ret = method.invoke(target, args);
						} catch (InvocationTargetException e) {
							throw e.getCause();
						}
						if (ret instanceof PreparedStatement)
							return wrap(ret, PreparedStatement.class, (String) args[0], null);
						if (ret instanceof Statement)
							return wrap(ret, Statement.class, null, null);
						if (ret instanceof ResultSet)
							return wrap(ret, ResultSet.class, sql != null ? sql
									: (args != null && args[0] instanceof String ? (String) args[0] : ""), setParams);
						if (ret instanceof Blob) {
							Matcher m = FOR_UPDATE.matcher(sql);
							String column = args[0] instanceof Integer
									? ((ResultSet) target).getMetaData().getColumnName(((Integer) args[0]).intValue())
									: (String) args[0];
							if (!m.matches())
								return new BLOB((Blob) ret, null, null, null);
							return new BLOB((Blob) ret, ((ResultSet) target).getStatement().getConnection(),
									"update " + m.group(1) + " set " + column + "=? where " + m.group(2), params);
						}
						return ret;
					}
				});
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	/**
	 * Fixed version numbers here, unlike Oracle's driver, which reports its own release.
	 */
	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
