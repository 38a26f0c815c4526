/*
 * Copies four entries from the article detail result map into the shared cache manager: the
 * detail, the recommended article list, the ad and the god comment. Nothing else is read from the
 * result, and no message is sent.
 */
package com.dorvarel.ring.business.handler;

import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.bean.ArticleAdInfo;
import com.dorvarel.ring.business.bean.ArticleDetailInfo;
import com.dorvarel.ring.business.bean.ArticleGodCommentInfo;
import com.dorvarel.ring.business.bean.RecommendArticleInfo;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionResult;

import java.util.HashMap;
import java.util.List;

public class ArticleDetailHandler extends BaseHandler {
	public ArticleDetailHandler(BusinessModule businessModule,ActionListener listener) {
		super(businessModule,listener);
	}

	@Override
	public String getTaskName() {
		return ArticleDetailHandler.class.getSimpleName();
	}

	@Override
	protected void onBeforeRun(TaskMark taskMark, ActionResult result) {
		super.onBeforeRun(taskMark, result);
	}
	
	@Override
	public void run(ActionResult result) {
		// A null map skips every store, so the cache keeps what it held. A key missing from a
		// non-null map makes get return null, and that null is passed to the matching setter.
		HashMap<String, Object> hashMap = (HashMap<String, Object>) result.getResult();
		if(hashMap != null) {
			ArticleDetailInfo bean = (ArticleDetailInfo) hashMap.get("key_detail");
			businessModule.getCacheManager().setArticleDetailInfo(bean);

			List<RecommendArticleInfo> newsList = (List<RecommendArticleInfo>) hashMap.get("key_recommend_article");
			businessModule.getCacheManager().setRecommendArticles(newsList);

			ArticleAdInfo adBeans = (ArticleAdInfo) hashMap.get("key_article_ad");
			businessModule.getCacheManager().setArticleAdInfo(adBeans);

			ArticleGodCommentInfo articleGodCommentInfo = (ArticleGodCommentInfo) hashMap.get("key_god");
			businessModule.getCacheManager().setArticleGodCommentInfo(articleGodCommentInfo);
		}
	}
}
