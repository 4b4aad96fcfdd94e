/*
 * Runs a task, loaded by class name, on a Timer every given number of seconds until a run count or
 * a stop flag ends it. Each tick increments runtime first, so with runtimes=2 the task runs on
 * ticks one and two, and the third tick cancels the timer. Setting timerEnd to "1" cancels at the
 * next tick. If setTask was not called, ticks only count.
 */
package com.qualarex.system;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时器线程
 * 按指定秒数周期运行，超过运行次数或timerEnd为"1"时停止
 *
 */
public class timerTask  
{
	private Timer timer;
	private int runtime=0;
	private Runnable task;

	//默认运行两次
    public int runtimes=2;
    public String timerEnd="0";
	
	
	/**
	 * 计时器线程类
	 * @see java.util.TimerTask
	 */
	public static class mainThread extends TimerTask
	{
		private final timerTask owner;
	
		/**
		 * 构造计时器线程
		 */
		public mainThread(timerTask owner)
		{
			this.owner = owner;
		}
		
		/** 
		 * @see java.util.TimerTask#run()
		 */
		public void run()
		{
			owner.runtime++;
			if ((owner.runtime>owner.runtimes)||(owner.timerEnd.equals("1")))
				this.owner.StopRun();
			else if (owner.task!=null)
				owner.task.run();
		}
	}
	
	
	/**
	 * 启动Timer线程
	 */
	public void Run(int seconds)
	{
		if (timer==null)
		{
			//每(seconds)秒调用run
			timer = new Timer();
			timer.schedule(new mainThread(this), 0, 1000*seconds);
		}
	}
	
	/**
	 * 停止Timer线程
	 */
	public void StopRun()
	{
		if (timer!=null)
		{
			timer.cancel();
			timer=null;
		}
	}
	
	public void setTask(String className)
	{
		try {
			// Needs a public no-argument constructor; on failure the trace is printed and task
			// keeps its earlier value.
			task=(Runnable)Class.forName(className).newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
