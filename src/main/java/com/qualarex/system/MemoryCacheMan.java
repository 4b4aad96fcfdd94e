/*
 * Runs System.gc() on a background Timer at a fixed period given in minutes, with no delay before
 * the first run. The static Run method builds an instance only while the shared static timer is
 * null, and the constructor stores its new Timer in that field. StopRun cancels the timer and
 * resets the field to null, so a later Run can start again.
 */
package com.qualarex.system;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 内存管理线程
 * 
 */
public class MemoryCacheMan {

	/**
	 * Timer对象
	 */
	private static Timer timer;
	
	
	/**
	 * 缓存线程类
	 * @see java.util.TimerTask
	 */
	public static class CacheThread extends TimerTask
	{
		private final MemoryCacheMan owner;		
	
		/**
		 * 构造缓存线程
		 */
		public CacheThread(MemoryCacheMan owner)
		{
			this.owner = owner;
		}
		
		/** 
		 * @see java.util.TimerTask#run()
		 */
		public void run()
		{
			System.gc();
		}
	}
	
	/**
	 * 启动线程
	 *
	 */
	public MemoryCacheMan(int minutes)
	{
		//每(minute)分钟调用run
		timer = new Timer();
		timer.schedule(new CacheThread(this), 0, 1000*60*minutes);
	} 
	
	
	/**
	 * 启动Timer线程
	 */
	public static void Run(int minutes)
	{
		if (timer==null)
			new MemoryCacheMan(minutes);
		else
			System.out.println( "Timer线程已经启动");
	}
	
	/**
	 * 停止Timer线程
	 */
	public static void StopRun()
	{
		if (timer==null)
		{
			System.out.println( "Timer线程还没启动");
		}
		else
		{
			timer.cancel();
			timer=null;
			System.out.println( "中止Timer线程");
		}
	}
	
	
	public static void main(String[] args) {
	}
}
