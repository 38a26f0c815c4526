/*
 * Casts the task result to DefaultInfo and does nothing more with it. A result of another type
 * makes the cast throw ClassCastException.
 */
package com.dorvarel.ring.business.handler;

import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.bean.DefaultInfo;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionResult;

public class DefaultInfoHandler extends BaseHandler {

	public DefaultInfoHandler(BusinessModule businessModule, ActionListener listener) {
		super(businessModule,listener);
	}

	@Override
	public String getTaskName() {
		return DefaultInfoHandler.class.getSimpleName();
	}

	@Override
	public void run(ActionResult result) {
		DefaultInfo bean = (DefaultInfo) result.getResult();
		if (bean != null) {

		}
	}
}
