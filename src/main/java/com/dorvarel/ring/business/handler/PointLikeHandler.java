/*
 * Applies a like result to the cached object chosen by the current page tag. For a non-null bean,
 * run first stores the bean in the cache manager. It then updates the matching comment, the
 * article detail together with its home news item, or the god comment. Message 10015 is sent when
 * a comment's like count changed, while 10016 and 10017 are sent whenever their branch runs.
 */
package com.dorvarel.ring.business.handler;

import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.bean.ArticleCommentInfo;
import com.dorvarel.ring.business.bean.ArticleDetailInfo;
import com.dorvarel.ring.business.bean.ArticleGodCommentInfo;
import com.dorvarel.ring.business.bean.HomeNewsInfo;
import com.dorvarel.ring.business.bean.PointLikeInfo;
import com.dorvarel.ring.business.service.impl.PointLikeResult;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionResult;

public class PointLikeHandler extends BaseHandler {
	public PointLikeHandler(BusinessModule businessModule,ActionListener listener) {
		super(businessModule,listener);
	}

	@Override
	public String getTaskName() {
		return PointLikeHandler.class.getSimpleName();
	}

	@Override
	protected void onBeforeRun(TaskMark taskMark, ActionResult result) {
		super.onBeforeRun(taskMark, result);
	}

	@Override
	public void run(ActionResult result) {
		PointLikeInfo bean = (PointLikeInfo) result.getResult();
		if (bean != null) {
			businessModule.getCacheManager().setPointLikeInfo(bean);
			
			// The branch is chosen by the static PointLikeResult.pageTag, not by the bean. Whatever
			// the tag holds when run executes decides which cache is updated. An unmatched tag
			// only stores the bean.
			if("point_like_comment".equals(PointLikeResult.pageTag)){
				// The comment is looked up by the bean's id. A comment that is not in the comment
				// cache gets no update and no message.
				ArticleCommentInfo info = businessModule.getCacheManager().getCommentCache().getById(bean.getId());
				if(info != null) {
					// Only a changed count triggers the update, so a changed like flag with an
					// unchanged count is left as it is.
					if(info.getLikeCount() != bean.getLikeCount()) {
						info.setLikeCount(bean.getLikeCount());
						info.setIslike(bean.getIslike());
						// comment like changed
						application.sendEmptyMessage(10015);
					}
				}
			}else if("point_like_detail".equals(PointLikeResult.pageTag)){
				ArticleDetailInfo info = businessModule.getCacheManager().getArticleDetailInfo();
				if(info != null) {
					if(info.getTotallike() != bean.getLikeCount()) {
						info.setTotallike(bean.getLikeCount());
						info.setIslike(bean.getIslike());
						// The changed detail is passed back to the cache manager after being
						// updated in place.
						businessModule.getCacheManager().setArticleDetailInfo(info);
					}
				}
				
				// The same bean id is used to find the home news item, so the detail and the list
				// item are matched by one id. Only the item's count is updated, not its like flag.
				HomeNewsInfo newsInfo = businessModule.getCacheManager().getHomeNewsCache().getById(bean.getId());
				if(newsInfo != null) {
					if(newsInfo.getLikeCount() != bean.getLikeCount()) {
						newsInfo.setLikeCount(bean.getLikeCount());
					}
				}
				
				// article like changed
				application.sendEmptyMessage(10016);
			}else if("point_like_god_comment".equals(PointLikeResult.pageTag)){
				ArticleGodCommentInfo info = businessModule.getCacheManager().getArticleGodCommentInfo();
				if(info!= null) {
					// There is no count comparison in this branch. The god comment's count and
					// flag are always overwritten, and 10017 is sent even when no god comment is
					// cached.
					info.setLikeCount(bean.getLikeCount());
					info.setIslike(bean.getIslike());
				}
				// god comment like changed
				application.sendEmptyMessage(10017);
			}
		}
	}
}
