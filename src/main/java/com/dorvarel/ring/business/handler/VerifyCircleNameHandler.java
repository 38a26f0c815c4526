/*
 * Handler for the circle-name check: run stores the task's VerifyCircleNameInfo result through the
 * business module's cache manager, and onBeforeRun only defers to BaseHandler.
 */
package com.dorvarel.ring.business.handler;

import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.bean.VerifyCircleNameInfo;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionResult;

public class VerifyCircleNameHandler extends BaseHandler {
    public VerifyCircleNameHandler(BusinessModule businessModule, ActionListener actionListener) {
        super(businessModule, actionListener);
    }

    @Override
    public String getTaskName() {
        return VerifyCircleNameHandler.class.getSimpleName();
    }

    @Override
    protected void onBeforeRun(TaskMark mark, ActionResult ret) {

        super.onBeforeRun(mark, ret);
    }

    @Override
    public void run(ActionResult ret) {

        VerifyCircleNameInfo info = (VerifyCircleNameInfo) ret.getResult();
        // On a null result nothing is written, so whatever VerifyCircleNameInfo the cache already
        // holds stays in place.
        if (info == null) {
            return;
        }

        businessModule.getCacheManager().setVerifyCircleNameInfo(info);
    }
}
