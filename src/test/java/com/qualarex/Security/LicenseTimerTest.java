/*
 * Checks that a LicenseTimer built with (1, 5) has its private runtime counter at 1 soon after
 * start and at 2 a second later, reading the counter through reflection.
 */
package com.qualarex.Security;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

public class LicenseTimerTest {

	@Test
	public void checksOnceASecondUntilRunNum() throws Exception {
		LicenseTimer timer = new LicenseTimer(1, 5);
		Field runtime = LicenseTimer.class.getDeclaredField("runtime");
		runtime.setAccessible(true);
		Thread.sleep(500);
		assertEquals(1, runtime.getInt(timer));
		Thread.sleep(1000);
		assertEquals(2, runtime.getInt(timer));
		timer.StopRun();
	}
}
