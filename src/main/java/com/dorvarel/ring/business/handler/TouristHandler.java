/*
 * Records a tourist session in UserPreferences: user type "0", plus the returned id, nickname and
 * token.
 */
package com.dorvarel.ring.business.handler;

import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.UserPreferences;
import com.dorvarel.ring.business.bean.TouristsInfo;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionResult;

public class TouristHandler extends BaseHandler {

	public TouristHandler(BusinessModule businessModule, ActionListener listener) {
		super(businessModule,listener);
	}

	@Override
	public String getTaskName() {
		return TouristHandler.class.getSimpleName();
	}

	@Override
	public void run(ActionResult result) {
		TouristsInfo info = (TouristsInfo) result.getResult();
		if (info != null) {

			// Unlike RegisterHandler, nothing is put in the cache manager, and the phone and head
			// image are not written.
			UserPreferences userPreferences = new UserPreferences(application);

			userPreferences.setUserType("0");

			userPreferences.setUserId(info.getId());

			userPreferences.setUserName(info.getUbiNickName());

			userPreferences.setToken(info.getToken());
		}
	}
}
