/*
 * Base activity that registers every live instance in one shared list and points the application's
 * current context at whichever activity is resumed. Each instance creates a handler in onCreate
 * and registers it as an application listener, and onDestroy unregisters it. Messages sent through
 * the handler reach onMessage, which subclasses override. Messages are dropped once the activity
 * is gone or finishing.
 */
package com.gallafen.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import com.gallafen.AMApplication;
import com.gallafen.MainHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public abstract class AActivity<A extends AMApplication> extends AppCompatActivity {
	public final static String TAG = AActivity.class.getSimpleName();
	protected A app;
	/**
	 * Static, so it is shared by all subclasses. onCreate adds each instance and onDestroy removes
	 * it.
	 */
	private static Vector<Activity> activities = new Vector<Activity>();
	private ActivityHandler handler;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activities.add(this);
		this.app = (A) this.getApplication();
		handler = new ActivityHandler(this);

		app.addListener(handler);
		// The context is set here and again in onResume, then cleared in onPause. The application
		// therefore holds an activity only while that activity is in the foreground.
		app.setContext(this);
	}

	@Override
	protected void onResume() {
		app.setContext(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		app.setContext(null);
		super.onPause();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onDestroy() {
		activities.remove(this);
		if (handler != null) {
			app.removeListener(handler);
		}
		super.onDestroy();
	}

	protected void finishAll() {
		// The list is copied and cleared before finishing, so the loop never walks the list that
		// the later onDestroy removals change.
		List<Activity> cacheActs = new ArrayList(activities);
		activities.clear();
		for (Activity act : cacheActs) {
			act.finish();
		}
	}

	protected void sendMessage(Message msg) {
		handler.sendMessage(msg);
	}

	protected void sendMessageDelayed(Message msg, long delayMillis) {
		handler.sendMessageDelayed(msg, delayMillis);
	}

	protected void sendEmptyMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	protected void sendEmptyMessageDelayed(int what, long delayMillis) {
		// Pending messages with the same what are cancelled first, so only the newest delayed one
		// stays queued.
		removeMessages(what);
		handler.sendEmptyMessageDelayed(what, delayMillis);
	}

	protected void removeMessages(int what) {
		handler.removeMessages(what);
	}

	/**
	 * Default does nothing. The handler calls it only while the activity is alive and not
	 * finishing.
	 */
	public void onMessage(Message msg) {

	}

	private static class ActivityHandler extends MainHandler {
		/**
		 * A weak reference keeps queued messages from holding a destroyed activity in memory.
		 */
		private final WeakReference<AActivity> activityRef;

		public ActivityHandler(AActivity activity) {
			this.activityRef = new WeakReference<AActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			AActivity activity = activityRef.get();
			if (activity == null || activity.isFinishing()) {
				return;
			}

			activity.onMessage(msg);
		}
	}
}
