/*
 * Retries deleting one file on a java.util.Timer until the delete succeeds or an attempt limit is
 * passed. DelThread increments the owning object's runtime counter on each attempt and calls
 * StopRun to cancel. Run starts a schedule only when no timer is active, so StopRun must run
 * before a new schedule can begin.
 */
package com.qualarex.file;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class FileDelTimer {

	/**
	 * Attempt counter shared with DelThread; it is never reset, so a restarted schedule keeps
	 * counting from its earlier value.
	 */
	private int runtime = 0;

	public int runtimes = 2;

	private Timer timer;

	public String filename = null;
	
    
	
	public FileDelTimer() {

	}

	public FileDelTimer(String file, int seconds, int runNum) {

		timer = new Timer();

		timer.schedule(new DelThread(this,file, runNum), 0, seconds * 1000);

	}

	public static class DelThread extends TimerTask {

		private String file_del = null;

		private int runTimes = 0;

		private boolean file_del_success = false;
		
		private final FileDelTimer fileDelTimer;

		public DelThread(FileDelTimer fileDelTimer,String file, int runNum) {
			
			this.fileDelTimer = fileDelTimer;
			
			file_del = file;

			runTimes = runNum;

		}

		public void run() {


			File file = new File(this.file_del);

			if (file != null) {

				this.file_del_success = file.delete();

			} else {

				this.file_del_success = true;

			}

			file = null;


			this.fileDelTimer.runtime++;


			// Stops on success or once attempts exceed the limit, so up to runTimes + 1 attempts
			// run; with 2, the third failure gives runtime 3 > 2.
			if (this.file_del_success || this.fileDelTimer.runtime > this.runTimes) {

				this.fileDelTimer.StopRun();

			}

		}

	}

	public void Run(int seconds) {

        if(this.timer == null){
        	
        	timer = new Timer();
        	timer.schedule(new DelThread(this,this.filename,this.runtimes), 0, seconds * 1000);
        	
        }
        
	}
	 
	public void StopRun(){
		
		if(this.timer != null){
			
			this.timer.cancel();
			
			this.timer = null;
			
		}
		
	}

	public static void main(String[] args) {

		FileDelTimer obj = new FileDelTimer();

		obj.filename = "D:\\army_newsys\\newsys\\zbtb\\provider\\upload\\1.xls";
		
		obj.runtimes = 100;

		obj.Run(5);

		obj = null;

	}

	

}
