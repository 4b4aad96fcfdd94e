/*
 * Tests the SecurityHandler string encryption round trip, and Util key-file writes and reads under
 * a temporary key path, with the licence flag on.
 */
package com.qualarex.Security;

import static org.junit.Assert.*;

import com.qualarex.TestSupport;
import com.qualarex.classloader.Util;

import org.junit.Test;

public class SecurityHandlerTest extends TestSupport {

	@Test
	public void encryptThenDecryptWithKeyFile() {
		SecurityHandler obj = new SecurityHandler();
		String secret = obj.EncryptStr("2030-01-01 中文");
		// The ciphertext is expected to be a run of colon-led two-digit lowercase hex values, and
		// two different plaintexts must not encrypt alike.
		assertTrue(secret, secret.matches("(:[0-9a-f]{2})+"));
		assertFalse(secret.equals(new SecurityHandler().EncryptStr("2030-01-02 中文")));
		assertEquals("2030-01-01 中文", new SecurityHandler().DecryptStr(secret));
		// Text that does not decrypt gives the string fail rather than an exception.
		assertEquals("fail", obj.DecryptStr(":00:01"));
	}

	@Test
	public void classloaderUtilWritesThenReads() throws Exception {
		Util.changeKeyPath(tmp.getRoot().getPath() + "/");
		byte[] data = { 1, 0, 2, (byte) 255 };
		Util.writeFile("k.dat", data);
		assertArrayEquals(data, Util.readFile("k.dat"));
		try {
			// Reading a file that was never written must throw IOException.
			Util.readFile("none.dat");
			fail();
		} catch (java.io.IOException e) {
		}
	}
}
