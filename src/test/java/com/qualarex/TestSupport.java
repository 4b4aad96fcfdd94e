package com.qualarex;

import com.qualarex.Security.CheckLicense;
import com.qualarex.db.dbtools;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.Statement;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Runs a test behind the licence check (its cached flag set here) on the stand-in database. */
public abstract class TestSupport {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void licenseOn() throws Exception {
		setLicense(true);
	}

	@After
	public void licenseOff() throws Exception {
		setLicense(false);
	}

	public static void setLicense(boolean on) throws Exception {
		Field f = CheckLicense.class.getDeclaredField("appCheckCache");
		f.setAccessible(true);
		f.setBoolean(null, on);
	}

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
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread() {
			public void run() {
				try {
					Socket s = server.accept();
					if (answer[0] == 'H')// HTTP: read the request first
						s.getInputStream().read(new byte[4096]);
					OutputStream out = s.getOutputStream();
					out.write(answer);
					s.close();
					server.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		return server.getLocalPort();
	}

	public String path(String name) {
		return new File(tmp.getRoot(), name).getPath();
	}
}
