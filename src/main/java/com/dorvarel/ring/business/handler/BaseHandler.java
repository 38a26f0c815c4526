/*
 * Common base for the business handlers. It passes the module's application to TaskResultHandler,
 * keeps the module so subclasses can reach the cache manager and task mark pool, and turns one
 * kind of failed result into an application message.
 */
package com.dorvarel.ring.business.handler;

import com.dorvarel.ring.business.BusinessModule;
import com.gallafen.handler.TaskResultHandler;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionResult;

public abstract class BaseHandler extends TaskResultHandler {

    protected BusinessModule businessModule;

    public BaseHandler(BusinessModule businessModule, ActionListener listener) {
        super(businessModule.getAMApplication(), listener);
        this.businessModule = businessModule;
    }

    @Override
    protected void onFinish(ActionResult result) {
        // a failure with exception code 7 is reported to the application as message 10013
        if (result.getException() != null && result.getException().getExCode() == 7) {
            application.sendEmptyMessage(10013);
        }
    }

}
