package com.dorvarel.ring.business.handler;

import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.bean.GetDefaultCoverInfo;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionResult;

import java.util.List;

public class CommentListHandler extends BaseHandler {

    public CommentListHandler(BusinessModule businessModule, ActionListener listener) {
        super(businessModule, listener);
    }

    @Override
    public String getTaskName() {
        return CommentListHandler.class.getSimpleName();
    }

    @Override
    protected void onBeforeRun(TaskMark taskMark, ActionResult result) {
        super.onBeforeRun(taskMark, result);
    }

    @Override
    public void run(ActionResult result) {
        List<GetDefaultCoverInfo> list = (List<GetDefaultCoverInfo>) result.getResult();
        // Only null is skipped. Unlike ArticleListHandler, an empty list is still passed to
        // setDefaultCovers.
        if (list != null) {
            businessModule.getCacheManager().setDefaultCovers(list);
        }
    }
}
