/*
 * Casts the modify-phone task result to ModifyPhoneInfo. Whether the result is null or not,
 * nothing is cached and no message is sent.
 */
package com.dorvarel.ring.business.handler;

import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.bean.ModifyPhoneInfo;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionResult;

public class ModifyPhoneHandler extends BaseHandler {

	public ModifyPhoneHandler(BusinessModule businessModule, ActionListener listener) {
		super(businessModule,listener);
	}

	@Override
	public String getTaskName() {
		return ModifyPhoneHandler.class.getSimpleName();
	}

	@Override
	protected void onBeforeRun(TaskMark taskMark, ActionResult result) {
		super.onBeforeRun(taskMark, result);
	}
	
	@Override
	public void run(ActionResult result) {
		// A result of another type makes this cast throw ClassCastException.
		ModifyPhoneInfo info = (ModifyPhoneInfo) result.getResult();
		if (info != null) {

		}
	}
}
