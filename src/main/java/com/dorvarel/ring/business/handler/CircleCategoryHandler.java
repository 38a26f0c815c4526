/*
 * Handler for the circle-category task: when the task finishes, run reads the result as a list of
 * CircleCategoryInfo and hands it to the business module's cache manager; onBeforeRun adds nothing
 * to BaseHandler's own step.
 */
package com.dorvarel.ring.business.handler;

import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.bean.CircleCategoryInfo;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionResult;

import java.util.List;

public class CircleCategoryHandler extends BaseHandler {

    public CircleCategoryHandler(BusinessModule businessModule, ActionListener listener) {
        super(businessModule, listener);
    }

    @Override
    public String getTaskName() {
        return CircleCategoryHandler.class.getSimpleName();
    }

    @Override
    protected void onBeforeRun(TaskMark taskMark, ActionResult result) {
        super.onBeforeRun(taskMark, result);
    }

    @Override
    public void run(ActionResult result) {
        // Unchecked cast: a result that is not a List throws ClassCastException here, while
        // element types are not checked until the list is used.
        List<CircleCategoryInfo> list = (List<CircleCategoryInfo>) result.getResult();
        // A null or empty list leaves the cached category list untouched instead of replacing it.
        if (list != null && list.size() > 0) {
            businessModule.getCacheManager().setCircleCategoryList(list);
        }
    }
}
