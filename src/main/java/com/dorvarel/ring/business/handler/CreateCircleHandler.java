/*
 * Casts the create-circle task result to CreateCircleInfo. Whether the result is null or not,
 * nothing is cached and no message is sent.
 */
package com.dorvarel.ring.business.handler;

import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.bean.CreateCircleInfo;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionResult;

public class CreateCircleHandler extends BaseHandler {

	public CreateCircleHandler(BusinessModule businessModule, ActionListener listener) {
		super(businessModule,listener);
	}

	@Override
	public String getTaskName() {
		return CreateCircleHandler.class.getSimpleName();
	}

	@Override
	protected void onBeforeRun(TaskMark taskMark, ActionResult result) {
		super.onBeforeRun(taskMark, result);
	}
	
	@Override
	public void run(ActionResult result) {
		// A result of another type makes this cast throw ClassCastException.
		CreateCircleInfo info = (CreateCircleInfo) result.getResult();
		if (info != null) {

		}
	}
}
