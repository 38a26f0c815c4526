/*
 * Stores the registration result in the cache manager and writes the user's id, phone, token,
 * nickname and head image into UserPreferences.
 */
package com.dorvarel.ring.business.handler;

import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.UserPreferences;
import com.dorvarel.ring.business.bean.RegistInfo;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionResult;

public class RegisterHandler extends BaseHandler {

	public RegisterHandler(BusinessModule businessModule, ActionListener listener) {
		super(businessModule,listener);
	}

	@Override
	public String getTaskName() {
		return RegisterHandler.class.getSimpleName();
	}

	@Override
	public void run(ActionResult result) {
		RegistInfo info = (RegistInfo) result.getResult();
		if (info != null) {
			businessModule.getCacheManager().setRegistInfo(info);

			// A new UserPreferences is built on the application for each result. Nothing here sets
			// the user type, unlike TouristHandler, which sets it to "0".
			UserPreferences preferences = new UserPreferences(application);

			preferences.setUserId(info.getId());

			preferences.setPhone(info.getPhone());

			preferences.setToken(info.getToken());

			preferences.setUserName(info.getNickname());

			preferences.setUserHeadImg(info.getHeadimg());
		}
	}
}
