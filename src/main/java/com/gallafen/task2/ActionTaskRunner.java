/*
 * Runs one reflective service call through RunAsyncTask and routes its outcome to a
 * TaskResultHandler. A caller sets the handler and extra result, then calls start, which executes
 * the call and registers the runner under its mark in a shared static table. On completion the
 * mark is set DONE or FAILED, an ActionResult is delivered, the runner unregisters,
 * onResultDelivered runs and the runner drops its references. cancel unregisters at once and
 * releases the same references.
 */
package com.gallafen.task2;

import com.gallafen.RunAsyncTask;
import com.gallafen.handler.TaskResultHandler;
import com.gallafen.service.ActionException;
import com.gallafen.task.mark.TaskMark;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Hashtable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ActionTaskRunner {  
	
	public static final String TAG = ActionTaskRunner.class.getSimpleName();
	
	private TaskResultHandler listener;	
	private TaskMark taskMark;	
	private Method method;
	private ActionException exception;
	private boolean failed;
	private RunAsyncTask asyncTask;
	/**
	 * Shared by all runners, with one entry per mark; ActionInvoker's static helpers reach running
	 * tasks only through this table.
	 */
	private static Hashtable<TaskMark, ActionTaskRunner> runningTasks = new Hashtable<TaskMark, ActionTaskRunner>();
	private Object result;

	public ActionTaskRunner(TaskMark taskMark, Method method) {
		this.method = method;
		this.taskMark = taskMark;
		// The mark reads RUNNING from construction, before start registers the runner.
		this.taskMark.setTaskStatus(TaskMark.STATUS_RUNNING);
	}
	
	public TaskResultHandler getListener() {
		return listener;
	}

	void setListener(TaskResultHandler listener) {
		this.listener = listener;
	}
	
	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}
	
	public void start(final Object target, final Object... args) {
		asyncTask = new RunAsyncTask() {
			@Override
			protected Object doInBackground(Object... params) {
				Object result = null;
				try {
					if(method != null) {
						result = method.invoke(target, args);
						
					} 
				} catch (Exception e) {
					e.printStackTrace();	
					failed = true;
					// Method.invoke wraps what the service throws in InvocationTargetException, so
					// the cause is checked first; any other exception sets failed but leaves
					// exception null.
					if(e.getCause() instanceof ActionException) {
						exception = (ActionException) e.getCause();
					} else if (e instanceof ActionException) {
						exception = ((ActionException) e);
					}
				}			
				// Waits after the call so a dependency that is still running can finish before the
				// result is handed over; this is skipped when the task is cancelled or has no
				// handler.
				if(listener != null && !isCancelled()) {
					try {
						listener.waitForDependency(taskMark);
					} catch (Exception e) {
						e.printStackTrace();
					}							
				}
				return result;
			}
			@Override
			protected void onPostExecute(Object result) {
				ActionResult actionResult = null;
				// Without a handler, or after cancellation, nothing is delivered and the mark is
				// simply set DONE.
				if(listener != null && !isCancelled()) {
					if(failed) {
						taskMark.setTaskStatus(TaskMark.STATUS_FAILED);
					} else {
						taskMark.setTaskStatus(TaskMark.STATUS_DONE);
					}
					actionResult = new ActionResult(taskMark);
					actionResult.setResult(result);
					actionResult.setException(exception);
					// extra carries the value set through setResult, which is separate from the
					// call's return value.
					actionResult.setExtra(ActionTaskRunner.this.result);
					try {
						// Failures inside delivery are logged so that unregistering and
						// onResultDelivered still happen.
						listener.deliverResult(actionResult);
					} catch (Exception e) {
						e.printStackTrace();
					}		
				} else {
					if(taskMark != null) {
						taskMark.setTaskStatus(TaskMark.STATUS_DONE);
					}
				}
				if(taskMark != null && runningTasks.get(taskMark) == ActionTaskRunner.this) {
					// Unregisters before onResultDelivered, so that callback already sees the mark
					// as not running. A later runner registered for the same mark stays.
					runningTasks.remove(taskMark);
				}
				if(listener != null){
					try {
						listener.onResultDelivered(actionResult, taskMark);
					} catch (Exception e) {
						e.printStackTrace();
					}					
				}
				
				// Dropping these lets the mark, handler and method be collected even while the
				// runner object is still referenced.
				taskMark = null;
				listener = null;
				exception = null;
				method = null;
			}

		};
		asyncTask.execute();	
		runningTasks.put(taskMark, this);
	}
	
	public final boolean cancel(boolean mayInterruptIfRunning) {
		runningTasks.remove(taskMark);
		// Unregisters first; release then cancels the async task, sets the mark DONE and drops the
		// mark, handler, method, exception and extra result.
		return release(mayInterruptIfRunning);
	}
	
	private final boolean release(boolean mayInterruptIfRunning) {
		boolean cleared = asyncTask.cancel(mayInterruptIfRunning);
		method = null;
		listener = null;
		taskMark.setTaskStatus(TaskMark.STATUS_DONE);
		taskMark = null;
		exception = null;
		result = null;
		return cleared;
	}
	
	public final Object awaitResult() throws InterruptedException, ExecutionException {
		return asyncTask.get();
	}
	
	public final Object awaitResultTimeout(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
		return asyncTask.getWithTimeout(timeout, unit);
	}
	
	public final RunAsyncTask.Status getStatus() {
		return asyncTask.getStatus();
	}
	
	public final boolean isCancelled() {
		return asyncTask.isCancelled();
	}
	
	public static  boolean isRunning(TaskMark taskMark) {
		// True while a runner is registered for the mark, which is not the same as the mark's
		// status being RUNNING.
		return runningTasks.get(taskMark) != null;
	}

	static ActionTaskRunner getRunningTask(TaskMark taskMark) {
		return runningTasks.get(taskMark);
	}	
	
	static Collection<ActionTaskRunner> getRunningTasks() {
		return runningTasks.values();
	}
}
