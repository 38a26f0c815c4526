/*
 * Stores a posted comment result in the cache manager. A null result leaves the cache alone, and a
 * result of another type fails the cast.
 */
package com.dorvarel.ring.business.handler;

import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.bean.PostCommentInfo;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionResult;

public class PostCommentHandler extends BaseHandler {

	public PostCommentHandler(BusinessModule businessModule, ActionListener listener) {
		super(businessModule,listener);
	}

	@Override
	public String getTaskName() {
		return PostCommentHandler.class.getSimpleName();
	}

	@Override
	public void run(ActionResult result) {
		PostCommentInfo bean = (PostCommentInfo) result.getResult();
		if (bean != null) {
			businessModule.getCacheManager().setPostCommentInfo(bean);
		}
	}
}
