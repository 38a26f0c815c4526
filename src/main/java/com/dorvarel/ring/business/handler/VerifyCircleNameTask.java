package com.dorvarel.ring.business.handler;

import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.bean.VerifyCircleNameInfo;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionResult;

public class VerifyCircleNameTask extends BaseHandler {
    public VerifyCircleNameTask(BusinessModule businessModule, ActionListener actionListener) {
        super(businessModule, actionListener);
    }

    @Override
    public String getTaskName() {
        return VerifyCircleNameTask.class.getSimpleName();
    }

    @Override
    protected void onBeforeRun(TaskMark mark, ActionResult ret) {

        super.onBeforeRun(mark, ret);
    }

    @Override
    public void run(ActionResult ret) {

        VerifyCircleNameInfo ssoUser = (VerifyCircleNameInfo) ret.getResult();
        if (ssoUser == null) {
            return;
        }

        businessModule.getCacheManager().setVerifyCircleNameInfo(ssoUser);
    }
}
