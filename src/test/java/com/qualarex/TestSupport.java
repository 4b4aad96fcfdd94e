package com.qualarex;

import static org.junit.Assert.*;

import com.qualarex.Security.CheckLicense;
import com.qualarex.db.DBConnectionManager;
import com.qualarex.db.dbtools;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Runs a test behind the licence check (its cached flag set here) on the stand-in database. */
public abstract class TestSupport {

	/**
	 * Each test gets its own folder, removed afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Set before and cleared after every test, so a test that clears the flag itself leaves
	 * nothing behind.
	 */
	@Before
	public void licenseOn() throws Exception {
		setLicense(true);
	}

	@After
	public void licenseOff() throws Exception {
		setLicense(false);
	}

	/**
	 * The flag is a static field, hence the null target. Every class in the JVM sees the change.
	 */
	public static void setLicense(boolean on) throws Exception {
		Field f = CheckLicense.class.getDeclaredField("appCheckCache");
		f.setAccessible(true);
		f.setBoolean(null, on);
	}

	/**
	 * Statements run in order, and the first failure throws and skips the rest.
	 */
	public static void sql(String... statements) throws Exception {
		Connection conn = dbtools.DBGetConn();
		Statement stmt = conn.createStatement();
		for (String s : statements)
			stmt.execute(s);
		stmt.close();
		dbtools.DBCloseConn(conn);
	}

	/** A PNG picture of the given size. */
	public static byte[] picture(int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	public static BufferedImage image(byte[] data) throws Exception {
		return ImageIO.read(new ByteArrayInputStream(data));
	}

	/** A loopback server that answers one connection with the given bytes; gives its port. */
	public static int serveOnce(final byte[] answer) throws Exception {
		// Port 0 picks a free port. Binding to loopback keeps the server off other interfaces.
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread() {
			public void run() {
				try {
					Socket s = server.accept();
					// Only answers starting with 'H' read the request first, in one read of up to
					// 4096 bytes. The answer must not be empty.
					if (answer[0] == 'H')// HTTP: read the request first
						s.getInputStream().read(new byte[4096]);
					OutputStream out = s.getOutputStream();
					out.write(answer);
					s.close();
					// The server closes after one client, so a second connection is refused.
					server.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		return server.getLocalPort();
	}

	/** Statements made on the connection that tracked() gives. */
	public final List<Statement> statements = new ArrayList<Statement>();

	/** Empties the pool "xinnetpool" and puts in one connection that records its statements. */
	public Connection tracked() throws Exception {
		// The real connection is taken before the pool is emptied. The proxy is then the only free
		// connection, so the next pooled fetch returns it.
		final Connection real = dbtools.DBGetConn();
		freeConnections().clear();
		Connection conn = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Connection.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
						// Vector.contains calls equals. Forwarding it would compare the real
						// connection with the proxy and never match.
						if (m.getName().equals("equals"))
							return proxy == args[0];
						try {
							Object ret = m.invoke(real, args);
							if (ret instanceof Statement)
								statements.add((Statement) ret);
							return ret;
						} catch (InvocationTargetException e) {
							// Unwrapped so callers see the SQLException the real connection threw.
							throw e.getCause();
						}
					}
				});
		// Handing the proxy back is what places it in the pool.
		dbtools.DBCloseConn(conn);
		return conn;
	}

	/** The tracked connection is free in the pool again, its statements closed and auto-commit on. */
	public void assertReleased(Connection conn) throws Exception {
		assertTrue(freeConnections().contains(conn));
		assertTrue(conn.getAutoCommit());
		// At least one statement is required, so a path that never used the connection cannot
		// pass.
		assertFalse(statements.isEmpty());
		for (Statement s : statements)
			assertTrue(s.isClosed());
	}

	private static Vector freeConnections() throws Exception {
		Field f = DBConnectionManager.class.getDeclaredField("pools");
		f.setAccessible(true);
		// Null if "xinnetpool" has not been used yet.
		return (Vector) ((Hashtable) f.get(DBConnectionManager.getInstance())).get("xinnetpool");
	}

	/** How many files this process has open. */
	public static int openFiles() {
		// Works only where /proc exists, since it counts its fd entries.
		return new File("/proc/self/fd").list().length;
	}

	public String path(String name) {
		return new File(tmp.getRoot(), name).getPath();
	}
}
