/*
 * Casts the upgrade task result to UpGradeInfo and does nothing more with it. A result of another
 * type makes the cast throw ClassCastException.
 */
package com.dorvarel.ring.business.handler;

import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.bean.UpGradeInfo;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionResult;

public class UpgradeHandler extends BaseHandler {

	public UpgradeHandler(BusinessModule businessModule, ActionListener listener) {
		super(businessModule,listener);
	}

	@Override
	public String getTaskName() {
		return UpgradeHandler.class.getSimpleName();
	}

	@Override
	public void run(ActionResult result) {
		UpGradeInfo info = (UpGradeInfo) result.getResult();
		if (info != null) {

		}
	}
}
