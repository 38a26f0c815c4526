/*
 * Carries one finished task's mark, the service method's return value, any ActionException, and in
 * extra the value given to createTask. The runner builds it and the handler reads it.
 */
package com.gallafen.task2;

import com.gallafen.service.ActionException;
import com.gallafen.task.mark.TaskMark;

public class ActionResult{
	private Object result;
	private TaskMark taskMark;
	/**
	 * Stays null on success, and also when the runner's failure was not an ActionException.
	 */
	private ActionException exception;
	private Object extra;

	public ActionResult(TaskMark taskMark, Object result) {
		super();
		this.taskMark = taskMark;
		this.result = result;
	}
		
	public ActionResult(TaskMark taskMark) {
		super();
		this.taskMark = taskMark;
	}

	public Object getResult() {
		return result;
	}
		
	public void setResult(Object result) {
		this.result = result;
	}

	public TaskMark getTaskMark() {
		return taskMark;
	}

	public void setTaskMark(TaskMark taskMark) {
		this.taskMark = taskMark;
	}

	public ActionException getException() {
		return exception;
	}

	public void setException(ActionException exception) {
		this.exception = exception;
	}

	public Object getExtra() {
		return extra;
	}

	public void setExtra(Object extra) {
		this.extra = extra;
	}
	
}
