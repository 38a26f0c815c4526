/*
 * Receives a finished task's mark, any failure, and the handler's tag.
 */
package com.gallafen.task2;

import com.gallafen.service.ActionException;
import com.gallafen.task.mark.TaskMark;

public interface ActionListener {
	void onResult(TaskMark taskMark, ActionException exception, Object tag);
}
