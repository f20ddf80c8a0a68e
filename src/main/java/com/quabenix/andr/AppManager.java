/*
 * Tracks open activities in one shared stack so code can finish the newest one, a given one, or
 * all of them; only activities passed to addActivity are tracked.
 */
package com.quabenix.andr;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity栈管理：UIActivity创建时加入，销毁时移除
 */
public class AppManager {
	private static AppManager instance;
	private Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 结束当前（最后加入的）Activity
	 */
	public void finishActivity() {
		// lastElement throws NoSuchElementException on an empty stack, so call this only after at
		// least one addActivity.
		finishActivity(activityStack.lastElement());
	}

	/**
	 * 结束指定的Activity
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	public void finishAllActivity() {
		for (Activity activity : activityStack) {
			activity.finish();
		}
		activityStack.clear();
	}
}
