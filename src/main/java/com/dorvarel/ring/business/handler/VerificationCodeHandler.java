/*
 * Handler for the verification-code task: run casts the finished task's result to
 * VerificationCodeInfo and returns when it is null.
 */
package com.dorvarel.ring.business.handler;

import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.bean.VerificationCodeInfo;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionResult;

public class VerificationCodeHandler extends BaseHandler {
    public VerificationCodeHandler(BusinessModule businessModule, ActionListener actionListener) {
        super(businessModule, actionListener);
    }

    @Override
    public String getTaskName() {
        return VerificationCodeHandler.class.getSimpleName();
    }

    @Override
    public void run(ActionResult ret) {
        // A null result casts without error; a result of another type throws ClassCastException
        // before the null check.
        VerificationCodeInfo info = (VerificationCodeInfo) ret.getResult();
        if (info == null) {
            return;
        }
    }
}
