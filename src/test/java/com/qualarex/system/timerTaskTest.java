/*
 * Checks timerTask, which builds a Runnable from its class name and runs it each period; the
 * static counter records the runs.
 */
package com.qualarex.system;

import static org.junit.Assert.*;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class timerTaskTest {

	static final AtomicInteger RUNS = new AtomicInteger();

	public static class Counter implements Runnable {
		public void run() {
			RUNS.incrementAndGet();
		}
	}

	@Test
	public void runsTheTaskOnEachTickUntilRuntimes() throws Exception {
		RUNS.set(0);
		timerTask timer = new timerTask();
		timer.setTask(Counter.class.getName());
		timer.Run(1);
		Thread.sleep(2500);
		// With runtimes left unchanged, the count stops at 2, both after 2.5 s and a second later.
		assertEquals(2, RUNS.get());
		Thread.sleep(1000);
		assertEquals(2, RUNS.get());
	}

	@Test
	public void timerEndStopsAtTheNextTick() throws Exception {
		RUNS.set(0);
		timerTask timer = new timerTask();
		timer.runtimes = 100;
		timer.setTask(Counter.class.getName());
		timer.Run(1);
		Thread.sleep(500);
		timer.timerEnd = "1";
		Thread.sleep(2000);
		// timerEnd set to 1 at 0.5 s leaves the count at 1 two seconds later.
		assertEquals(1, RUNS.get());
	}
}
