package com.dorvarel.ring.business.handler;

import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.bean.VerificationCodeInfo;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionResult;

public class VerificationCodeTask extends BaseHandler {
    public VerificationCodeTask(BusinessModule businessModule, ActionListener actionListener) {
        super(businessModule, actionListener);
    }

    @Override
    public String getTaskName() {
        return VerificationCodeTask.class.getSimpleName();
    }

    @Override
    public void run(ActionResult ret) {
        VerificationCodeInfo ssoUser = (VerificationCodeInfo) ret.getResult();
        if (ssoUser == null) {
            return;
        }
    }
}
