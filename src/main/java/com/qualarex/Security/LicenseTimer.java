/*
 * Repeats the license check on a background java.util.Timer, starting at once and then every given
 * number of seconds. The timer is cancelled as soon as a check passes or the run count goes past
 * the limit.
 */
package com.qualarex.Security;

import java.util.Timer;
import java.util.TimerTask;

public class LicenseTimer {

    public int runtimes=2;
    private Timer timer;
    private int runtime=0;

    public LicenseTimer(int seconds,int runNum) {

        timer = new Timer();
        // The period is in milliseconds, so seconds must be positive; a zero or negative value
        // makes schedule throw IllegalArgumentException.
        timer.schedule(new CheckThread(runNum),0,seconds*1000);

    }

    public LicenseTimer() {

    }

    /**
     * start thread
     */
    public void Run(int seconds){
		// Scheduling happens in a new LicenseTimer, whose CheckThread counts and stops against
		// that instance's own fields; this object's timer field is left unchanged.
		if(timer==null)
			new LicenseTimer(seconds,this.runtimes);

    }

    /**
     * stop thread
     */
    public void StopRun(){

		if(timer!=null){
			timer.cancel();
			timer = null;
		}

    }

	public static void main(String[] args){

		LicenseTimer  obj= new LicenseTimer();
		obj.runtimes=500;	//最多检查500次后自动停止运作；
		obj.Run(1);
		obj=null;
	}

    public class CheckThread extends TimerTask {

        private boolean check_sccess;
        private int runTimes;

        public CheckThread(int runNum){
		runTimes=0;
		check_sccess=false;
		runTimes=runNum;
        }

        public void run() {
            check_sccess=CheckLicense.LicenseIsTrue();
			runtime++;

			// runtime is incremented before the test, so with runNum 500 the task runs at most 501
			// times and stops when runtime reaches 501.
			if((check_sccess)||(runtime>runTimes)){
				StopRun();
			}
        }
    }
};
