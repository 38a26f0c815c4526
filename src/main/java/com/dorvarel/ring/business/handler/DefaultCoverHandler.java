/*
 * Handler for the default-cover task: run reads the finished task's result as a list of
 * GetDefaultCoverInfo and stores it through the business module's cache manager; onBeforeRun only
 * defers to BaseHandler.
 */
package com.dorvarel.ring.business.handler;

import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.bean.GetDefaultCoverInfo;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionResult;

import java.util.List;

public class DefaultCoverHandler extends BaseHandler {

    public DefaultCoverHandler(BusinessModule businessModule, ActionListener listener) {
        super(businessModule, listener);
    }

    @Override
    public String getTaskName() {
        return DefaultCoverHandler.class.getSimpleName();
    }

    @Override
    protected void onBeforeRun(TaskMark taskMark, ActionResult result) {
        super.onBeforeRun(taskMark, result);
    }

    @Override
    public void run(ActionResult result) {
        // Unchecked cast: a non-List result throws ClassCastException here, and element types are
        // checked only when the cached list is read.
        List<GetDefaultCoverInfo> list = (List<GetDefaultCoverInfo>) result.getResult();
        // Only null is skipped. Unlike CircleCategoryHandler, an empty list is still passed to
        // setDefaultCovers.
        if (list != null) {
            businessModule.getCacheManager().setDefaultCovers(list);
        }
    }
}
