/*
 * Checks that FileClient saves what the server on its static ServerPort sends into its static
 * NewFile (both set before Start), and that GetUrlStr.Get returns the first body line of an HTTP
 * reply or throws IOException on an error status.
 */
package com.qualarex.net;

import static org.junit.Assert.*;

import com.qualarex.TestSupport;
import com.qualarex.util.GetUrlStr;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class FileClientTest extends TestSupport {

	@Test
	public void receivesTheServersBytes() throws Exception {
		byte[] data = new byte[5000];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) i;
		FileClient.ServerPort = serveOnce(data);
		FileClient.NewFile = path("got.jpg");
		// The old file is 9000 bytes, so the equality below shows that the 5000 received bytes
		// replace it wholly.
		Files.write(Paths.get(FileClient.NewFile), new byte[9000]);
		FileClient obj = new FileClient();
		assertTrue(obj.Start());
		assertTrue(obj.Close());
		assertArrayEquals(data, Files.readAllBytes(Paths.get(FileClient.NewFile)));
		assertFalse(new FileClient().Start());
	}

	@Test
	public void urlFirstLine() throws Exception {
		int port = serveOnce("HTTP/1.0 200 OK\r\nContent-Type: text/plain\r\n\r\nfirst\nsecond\n".getBytes());
		assertEquals("first", GetUrlStr.Get("http://127.0.0.1:" + port + "/ShowPicture?id=1"));
		port = serveOnce("HTTP/1.0 500 Error\r\n\r\n".getBytes());
		try {
			GetUrlStr.Get("http://127.0.0.1:" + port + "/ShowPicture?id=1");
			fail();
		} catch (java.io.IOException e) {
		}
	}
}
