/*
 * Turns a finished task's ActionResult into app-side effects and then notifies a weakly held
 * ActionListener. The runner calls waitForDependency from its work step, then deliverResult, then
 * onResultDelivered. deliverResult picks run or handleNotReady by the mark's status, reports to
 * the listener and always ends with onFinish. Subclasses supply run, onFinish and getTaskName, and
 * may set tag, which is passed to the listener.
 */
package com.gallafen.handler;

import android.app.Activity;
import android.os.SystemClock;

import com.gallafen.AMApplication;
import com.gallafen.service.ActionException;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionResult;

import java.lang.ref.WeakReference;

public abstract class TaskResultHandler{
	protected Object tag;
	
	protected AMApplication application;

	/**
	 * Held weakly so a pending task does not keep a screen alive; getListener returns null once
	 * the listener is collected or cleared with setListener(null).
	 */
	private WeakReference<ActionListener> listenerRef;	
	
	public TaskResultHandler(AMApplication application, ActionListener listener) {
		super();
		this.application = application;
		this.listenerRef = new WeakReference<ActionListener>(listener);
	}
	
	public ActionListener getListener() {
		return listenerRef.get();
	}
	public void setListener(ActionListener listener) {
		this.listenerRef = new WeakReference<ActionListener>(listener);
	}
	
	// 等待依赖任务结束，最多 50 次，每次 150ms
	public void waitForDependency(TaskMark resultTaskMark) {
		TaskMark dependTask = resultTaskMark.getDependTask();
		// The loop ends when the dependency leaves RUNNING or after 50 sleeps, so the wait is
		// capped near 50 × 150 ms = 7.5 s, and it blocks the calling thread the whole time.
		if(dependTask != null && dependTask.getTaskStatus() == TaskMark.STATUS_RUNNING) {
			int waitIndex = 0;
			while(dependTask.getTaskStatus() == TaskMark.STATUS_RUNNING) {
				if(waitIndex >= 50) {
					break;
				}
				SystemClock.sleep(150);
				waitIndex++;
			}		
		}
	}	
	
	public void onResultDelivered(ActionResult result,
			TaskMark resultTaskMark) {

	}

	
	/**
	 * 根据任务状态处理结果，并通知监听者
	 */
	public void deliverResult(ActionResult result) {
		TaskMark resultTaskMark = result.getTaskMark();
		try {
			if(resultTaskMark.getTaskStatus() == TaskMark.STATUS_DONE) {
				if(resultTaskMark.getTaskType() ==TaskMark.TYPE_PAGED) {
					onBeforeRun(resultTaskMark, result);
				}
				resultTaskMark.setLastExecuteTime(System.currentTimeMillis());
				run(result);
			} else {
				handleNotReady(result);
			}
		} catch (Exception e) {
			// Caught so the listener is still told and onFinish still runs, as a failure when the
			// task itself had none.
			e.printStackTrace();
			if (result.getException() == null) {
				result.setException(new ActionException(ActionException.OPERATE_ERROR, "handle error:" + e, e));
			}
		}

		ActionListener listener = getListener();
		// A finishing Activity is skipped, but onFinish below still runs.
		if(listener!= null && (!(listener instanceof Activity) || !((Activity)listener).isFinishing())) {
			listener.onResult(resultTaskMark, result.getException(), tag);
		} 
		onFinish(result);

	}

	protected abstract void onFinish(ActionResult result);

	protected void onBeforeRun(TaskMark resultTaskMark, ActionResult result) {};

	public abstract String getTaskName();
	
	public void handleNotReady(ActionResult result) {		
	}
	
	public abstract void run(ActionResult result);
	
	public Object getTag() {
		return tag;
	}

}
