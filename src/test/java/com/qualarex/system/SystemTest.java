/*
 * Checks that MemoryCacheMan's static timer is made by the first Run, reused by the next one and
 * cleared by StopRun, which may be called again, and that SysConfig's view-delete flag is on.
 */
package com.qualarex.system;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

public class SystemTest {

	@Test
	public void memoryCacheManRunsOnceAndStops() throws Exception {
		Field timer = MemoryCacheMan.class.getDeclaredField("timer");
		timer.setAccessible(true);
		MemoryCacheMan.Run(1);
		Object first = timer.get(null);
		assertNotNull(first);
		MemoryCacheMan.Run(1);
		assertSame(first, timer.get(null));
		MemoryCacheMan.StopRun();
		assertNull(timer.get(null));
		MemoryCacheMan.StopRun();
	}

	@Test
	public void viewDelFlagFromConfig() {
		assertTrue(SysConfig.isViewDelFlag());
	}
}
