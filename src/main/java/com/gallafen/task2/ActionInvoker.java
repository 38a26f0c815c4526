/*
 * Base for objects that call methods of a service by name through reflection. createTask wraps a
 * named method and its handler in an ActionTaskRunner for the caller to start. The static helpers
 * find a mark's registered runner to cancel it, or to move, clear or check who hears its result.
 * Looked-up methods are cached per name in methodCache.
 */
package com.gallafen.task2;

import com.gallafen.AMApplication;
import com.gallafen.handler.TaskResultHandler;
import com.gallafen.service.ServiceListener;
import com.gallafen.task.mark.TaskMark;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ActionInvoker {
	public static final String TAG = ActionInvoker.class.getSimpleName();
	protected Map<String, Method> methodCache = new HashMap<String, Method>();

	protected AMApplication application;
	protected ServiceListener service;

	public ActionInvoker(AMApplication application, ServiceListener service) {
		super();
		this.application = application;
		this.service = service;
	}
	
	protected Object invokeService(String method, Object... params) throws Exception{
		// Exceptions thrown by the service method arrive wrapped in InvocationTargetException.
		return findMethod(method).invoke(service, params);
	}
	
	protected ActionTaskRunner createTask(TaskResultHandler listener, TaskMark taskMark, String methodName, Object result) {		
		Method method = findMethod(methodName);
		// Constructing the runner already sets the mark to RUNNING, but isRunning only sees it
		// once start registers it.
		ActionTaskRunner task = new ActionTaskRunner(taskMark, method);
		task.setListener(listener);
		task.setResult(result);
		return task;
	}
	
	// 按名字查找服务方法，并缓存结果
	private Method findMethod(String methodName) {
		Method method = methodCache.get(methodName);
		if(method == null) {
			Method[] methods = service.getClass().getMethods();
			for (Method m : methods) {
				// Matches on name alone, so for an overloaded name the first one Class.getMethods
				// lists is cached; only public methods, inherited ones included, are searched.
				if(m.getName().equals(methodName)) {
					methodCache.put(methodName, m);
					method = m;
					break;
				}
			}
		}
		if(method == null) {
			throw new NoSuchMethodError("unknow method : " + methodName);
		}
		return method;
	}
	
	protected static void cancelTask(TaskMark taskMark) {
		ActionTaskRunner taskRunner = ActionTaskRunner.getRunningTask(taskMark);
		if(taskRunner != null) {
			taskRunner.cancel(true);
		}
	}
	
	protected static ActionTaskRunner attachListener(ActionListener listener, TaskMark taskMark) {
		ActionTaskRunner taskRunner = ActionTaskRunner.getRunningTask(taskMark);
		if(taskRunner != null) {
			TaskResultHandler taskResultListener = taskRunner.getListener();
			// Moves a running task's result to the new listener; returns null when no runner is
			// registered for the mark.
			if(taskResultListener != null && taskResultListener.getListener() != listener) {
				taskResultListener.setListener(listener);
			} 
		} 
		return taskRunner;
	}
	
	public static ActionTaskRunner attachTask(ActionListener listener, TaskMark taskMark) {
		return attachListener(listener, taskMark);
	}	
	
	public void onStart() {
	}
	
	public static ActionTaskRunner setDependTask(TaskMark taskMark) {
		ActionTaskRunner runner = ActionTaskRunner.getRunningTask(taskMark);
		if (runner != null) {
			TaskResultHandler taskResultListener = runner.getListener();
			if (taskResultListener != null) {
				// Clears the listener, so the task's result is still handled and onFinish runs,
				// but no onResult is sent.
				taskResultListener.setListener(null);
			}
		}
		return runner;
	}
		
	public static void detachListener(ActionListener listener) {
		// Copies the registered runners first so the loop walks a fixed list; listeners are
		// matched by identity.
		List<ActionTaskRunner> taskList = new ArrayList<ActionTaskRunner>(ActionTaskRunner.getRunningTasks());
		for (int index = 0; index < taskList.size(); index++) {
			ActionTaskRunner task = taskList.get(index);
			TaskResultHandler taskResultListener = task.getListener();
			if(taskResultListener != null && taskResultListener.getListener()==listener) {
				taskResultListener.setListener(null);
			}			
		}
	}
	
	public static boolean canRunAfter(TaskMark taskMark) {
		return ActionTaskRunner.isRunning(taskMark);
	}
}
