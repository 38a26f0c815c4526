/*
 * Handler whose run does nothing with the result, leaving only the BaseHandler behaviour, such as
 * the message sent for exception code 7.
 */
package com.dorvarel.ring.business.handler;

import com.dorvarel.ring.business.BusinessModule;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionResult;

public class NoOpHandler extends BaseHandler {

    public NoOpHandler(BusinessModule businessModule, ActionListener listener) {
        super(businessModule, listener);
    }

    @Override
    public String getTaskName() {
        return NoOpHandler.class.getSimpleName();
    }

    @Override
    public void run(ActionResult result) {

    }
}
