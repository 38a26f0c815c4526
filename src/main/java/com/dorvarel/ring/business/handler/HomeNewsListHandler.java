package com.dorvarel.ring.business.handler;

import android.os.Message;

import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.bean.HomeNewsInfo;
import com.dorvarel.ring.business.request.ArticlePageRequest;
import com.gallafen.bean.PageableResult;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionResult;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsListHandler extends BaseHandler {

    /**
     * Items that were cached under the mark before the run. They are appended after the fresh page
     * in run(), or put back alone when no page came, then the list is reset.
     */
    private List<HomeNewsInfo> pendingNews = new ArrayList<>();


    public HomeNewsListHandler(BusinessModule businessModule, ActionListener listener) {
        super(businessModule, listener);
    }

    @Override
    protected void onBeforeRun(TaskMark taskMark, ActionResult result) {

        // Copies the cached items before clearType drops them, so run() can keep them behind the
        // new page.
        final int size = businessModule.getCacheManager().getHomeNewsCache().count(taskMark);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                HomeNewsInfo item = businessModule.getCacheManager().getHomeNewsCache().getAt(taskMark, i);
                pendingNews.add(item);
            }
        }
        // Remove Cache InList Part
        businessModule.getCacheManager().getHomeNewsCache().clearType(taskMark);
    }

    @Override
    public String getTaskName() {
        return HomeNewsListHandler.class.getSimpleName();
    }

    @Override
    public void run(ActionResult result) {
        PageableResult<List<HomeNewsInfo>> pageResult = (PageableResult<List<HomeNewsInfo>>) result.getResult();
        if (pageResult.getContent() != null) {

            // The task mark must be an ArticlePageRequest, or this cast throws ClassCastException.
            ArticlePageRequest taskMark = (ArticlePageRequest) result.getTaskMark();
            taskMark.setPageInfo(pageResult.getPageInfo());

            List<HomeNewsInfo> newsInfos = (List<HomeNewsInfo>) pageResult.getContent();


            if (pendingNews != null && pendingNews.size() > 0) {
                List<HomeNewsInfo> news = new ArrayList<>();
                // Fresh items come first and kept items follow. For example, 10 fresh and 30 kept
                // items store 40, with the fresh ones at the top.
                news.addAll(newsInfos);
                news.addAll(pendingNews);
                businessModule.getCacheManager().getHomeNewsCache().addAll(taskMark, news);

            }else {
                businessModule.getCacheManager().getHomeNewsCache().addAll(taskMark, newsInfos);
            }

            // A new empty list is made so the kept items are not appended again on the next run.
            pendingNews = new ArrayList<>();


            if(pageResult.getPageInfo().getPageIndex() == 0) {

                // first page: report how many news items arrived
                Message message = new Message();
                message.what = 10019;
                // The count covers only the fresh items, not the kept ones added to the cache.
                message.obj = newsInfos.size();
                application.sendMessage(message);
            }
        } else {
            // Nothing came: the kept items go back under the mark, and are kept no longer.
            businessModule.getCacheManager().getHomeNewsCache().addAll(result.getTaskMark(), pendingNews);
            pendingNews = new ArrayList<>();
        }
    }


    @Override
    public void handleNotReady(ActionResult result) {
        super.handleNotReady(result);
    }
}
