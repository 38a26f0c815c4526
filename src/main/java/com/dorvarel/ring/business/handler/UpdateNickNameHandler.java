/*
 * Casts the nickname update result to UpdateNickNameInfo. Whether the result is null or not,
 * nothing is stored and no message is sent.
 */
package com.dorvarel.ring.business.handler;

import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.bean.UpdateNickNameInfo;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionResult;

public class UpdateNickNameHandler extends BaseHandler {

    public UpdateNickNameHandler(BusinessModule businessModule, ActionListener listener) {
        super(businessModule, listener);
    }

    @Override
    public String getTaskName() {
        return UpdateNickNameHandler.class.getSimpleName();
    }

    @Override
    protected void onBeforeRun(TaskMark taskMark, ActionResult result) {
        super.onBeforeRun(taskMark, result);
    }

    @Override
    public void run(ActionResult result) {
        // A result of another type makes this cast throw ClassCastException.
        UpdateNickNameInfo info = (UpdateNickNameInfo) result.getResult();
        if (info != null) {
        }
    }
}
