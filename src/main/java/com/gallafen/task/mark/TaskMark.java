/*
 * Tracks one task's status, type, optional dependency and last execution time, which runners and
 * handlers read and set while the task runs. A mark starts IDLE and goes back to IDLE, with type
 * DEFAULT, on reset.
 */
package com.gallafen.task.mark;

import android.util.Log;

public abstract class TaskMark {
	
	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_PAGED = 1;
	
	public static final int STATUS_DONE = 0;
	public static final int STATUS_RUNNING = 1;
	public static final int STATUS_FAILED = 2;
	public static final int STATUS_IDLE = 3;

	protected int taskStatus = STATUS_IDLE;
	private TaskMark dependTask;
	protected int taskType = TYPE_DEFAULT;
	protected long lastExecuteTime;
	

	
	public int getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(int taskStatus) {
		this.taskStatus = taskStatus;
	}	
	
	public boolean isLoadEnd() {
		Log.d("isLoadEnd=========",""+taskStatus);
		// True only in DONE, so a FAILED or IDLE mark is not at its end.
		return taskStatus == STATUS_DONE;
	}

	public TaskMark getDependTask() {
		return dependTask;
	}
	
	public void setDependTask(TaskMark dependTask) {
		this.dependTask = dependTask;
	}
	
	public boolean canRunAfter(TaskMark taskMark) {
		// Always false here; subclasses may override it.
		return false;
	}

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public long getLastExecuteTime() {
		return lastExecuteTime;
	}

	public void setLastExecuteTime(long lastExecuteTime) {
		this.lastExecuteTime = lastExecuteTime;
	}

	public void reset() {
		this.taskStatus =  TaskMark.STATUS_IDLE;
		// Resets the dependency too, except when it points straight back to this mark, which keeps
		// a two-mark loop from recursing without end; the dependency link and lastExecuteTime are
		// kept.
		if(this.dependTask != null && this.dependTask.getDependTask() != this) {
			this.dependTask.reset();
		}
		this.taskType =TaskMark.TYPE_DEFAULT;
	}	
	
	/**
	 * 这里使用类名字作为TaskType标记
	 */
	public long getTypeKey() {
		// Hash of the simple class name, so every mark of the same class gets the same key.
		return this.getClass().getSimpleName().hashCode();
	}

	@Override
	public String toString() {
		return "ATaskMark{" +
				"taskStatus=" + taskStatus +
				// As in reset(), a mark that depends back on this one is named, not printed again.
				", dependTask=" + (dependTask != null && dependTask.getDependTask() == this ? dependTask.getClass().getName() : dependTask) +
				", taskType=" + taskType +
				", lastExecuteTime=" + lastExecuteTime +
				'}';
	}
	
}
