/*
 * Stores the result of a collect action and brings the cached article detail's collected flag in
 * line with the returned status.
 */
package com.dorvarel.ring.business.handler;

import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.bean.AddCollectionInfo;
import com.dorvarel.ring.business.bean.ArticleDetailInfo;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionResult;

public class CollectionHandler extends BaseHandler {
	public CollectionHandler(BusinessModule businessModule,ActionListener listener) {
		super(businessModule,listener);
	}

	@Override
	public String getTaskName() {
		return CollectionHandler.class.getSimpleName();
	}

	@Override
	protected void onBeforeRun(TaskMark taskMark, ActionResult result) {
		super.onBeforeRun(taskMark, result);
	}

	@Override
	public void run(ActionResult result) {
		AddCollectionInfo bean = (AddCollectionInfo) result.getResult();
		if (bean != null) {
			businessModule.getCacheManager().setAddCollectionInfo(bean);
			ArticleDetailInfo info = businessModule.getCacheManager().getArticleDetailInfo();
			if(info != null) {
                // The int flag is compared as a string with the status. For example, 1 against "0"
                // differs, so 0 is set, while equal values leave the detail untouched. A status
                // that is not a number makes Integer.valueOf throw NumberFormatException.
                if(!String.valueOf(info.getIsCollected()).equals(bean.getCollectStatus())) {
                    info.setIsCollect(Integer.valueOf(bean.getCollectStatus()));
                }
			}
		}
	}
}
