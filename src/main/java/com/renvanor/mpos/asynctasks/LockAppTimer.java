/*
 * A background thread that wakes once per second and compares the time since the last touch()
 * against the period. When the idle time exceeds the period, it broadcasts the app-lock intent and
 * ends its loop. Callers call touch() on user activity, setPeriod() to change the threshold while
 * running, and stopIt() to end the loop after the current sleep.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Intent;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;

public class LockAppTimer extends Thread {
	/**
	 * Volatile because the timer thread reads it while UI code writes it through touch().
	 */
	private volatile long lastUsed;
	private volatile long period;
	private static final String TAG = "Lock";
	private volatile boolean stop;
	/**
	 * In seconds; multiplied by 1000 for Thread.sleep.
	 */
	private int sleepingTime = 1;

	// the period here is in ms
	public LockAppTimer(long period) {
		this.period = period;
		stop = false;
	}

	public void run() {
		// Touching first means idle time is counted from thread start, not from an older
		// timestamp.
		touch();
		do {
			// Idle time is measured before the sleep. With period 60000 and the last touch at 0,
			// the check made at about 60.5 s sees idle above the period and broadcasts after that
			// second's sleep, near 61.5 s.
			long idle = (System.currentTimeMillis() - lastUsed);
			try {
				Thread.sleep(sleepingTime * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (idle > period) {
				Intent i = new Intent(WaiterPadApplication.getAppContext()
						.getString(R.string.broadcast_app_lock));
				WaiterPadApplication.getAppContext().sendBroadcast(i);
				// After a lock the loop exits and the thread ends; a Thread cannot be restarted,
				// so a new instance is needed.
				stop = true;
			}
		} while (!stop);
	}

	public synchronized void touch() {
		lastUsed = System.currentTimeMillis();
	}

	public synchronized void forceInterrupt() {
		this.interrupt();
	}

	public synchronized void stopIt() {
		stop = true;
	}

	public synchronized boolean isThreadRunning() {
		// Also reports true for a timer that has not been started yet.
		return !stop;
	}

	public synchronized void setPeriod(long period) {
		this.period = period;
	}
}
