/*
 * Stores one page of comments along with the full comment map, then refreshes the comment count of
 * a cached home news item. onBeforeRun clears the comment cache under the mark. run sets the page
 * info on the CacheKeyRequest mark, adds the list from key_value, and compares key_remark with the
 * item's count, sending 10020 only when the two differ.
 */
package com.dorvarel.ring.business.handler;

import android.text.TextUtils;

import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.bean.ArticleCommentInfo;
import com.dorvarel.ring.business.bean.HomeNewsInfo;
import com.dorvarel.ring.business.request.CacheKeyRequest;
import com.gallafen.bean.PageableResult;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionResult;

import java.util.HashMap;
import java.util.List;

public class CommentCountHandler extends BaseHandler {

	public CommentCountHandler(BusinessModule businessModule, ActionListener listener) {
		super(businessModule,listener);
	}

	@Override
	public String getTaskName() {
		return CommentCountHandler.class.getSimpleName();
	}

	@Override
	protected void onBeforeRun(TaskMark taskMark, ActionResult result) {
		super.onBeforeRun(taskMark, result);
		businessModule.getCacheManager().getCommentCache().clearType(taskMark);
	}
	
	@Override
	public void run(ActionResult result) {
		PageableResult<HashMap<String, Object>> pageResult = (PageableResult<HashMap<String, Object>>) result.getResult();
		if (pageResult != null && pageResult.getContent() != null) {
			CacheKeyRequest taskMark = (CacheKeyRequest) result.getTaskMark();
			// The page info is recorded on the mark before the comments are added under it.
			taskMark.setPageInfo(pageResult.getPageInfo());

			HashMap<String, Object> hashMap = (HashMap<String, Object>) pageResult.getContent();

			if(hashMap != null) {
				businessModule.getCacheManager().setCommentMap(hashMap);

				List<ArticleCommentInfo> commentInfos = (List<ArticleCommentInfo>) hashMap.get("key_value");
				businessModule.getCacheManager().getCommentCache().addAll(taskMark, commentInfos);

				String commentCount = (String) hashMap.get("key_remark");
				// The article id comes from the session, not from the mark, so the count goes to
				// whichever article the session holds when run executes. A null id or an article
				// missing from the home news cache skips the count update.
				String articleId = businessModule.getAMApplication().getSession().getArticleId();
				if (articleId != null) {
					HomeNewsInfo newsInfo = businessModule.getCacheManager().getHomeNewsCache().getById(articleId);
					if (newsInfo != null) {
						// TextUtils.equals treats two nulls as equal, so a missing key_remark
						// against a null count sends nothing. A count of "5" against "6" sets "6"
						// and sends 10020.
						if (!TextUtils.equals(newsInfo.getCommentCount(), commentCount)) {
							newsInfo.setCommentCount(commentCount);
							// comment count changed
							application.sendEmptyMessage(10020);
						}
					}
				}
			}
		}
	}
}
