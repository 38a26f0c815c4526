/*
 * Handler whose run ignores the result, so a task using it only gets the BaseHandler behaviour,
 * including the message sent for exception code 7.
 */
package com.dorvarel.ring.business.handler;

import com.dorvarel.ring.business.BusinessModule;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionResult;

public class DefaultEmptyHandler extends BaseHandler {

    public DefaultEmptyHandler(BusinessModule businessModule, ActionListener listener) {
        super(businessModule, listener);
    }

    @Override
    public String getTaskName() {
        return DefaultEmptyHandler.class.getSimpleName();
    }

    @Override
    public void run(ActionResult result) {

    }
}
