/*
 * Stores one page of circle news in the circle news cache under its CirclePageRequest mark.
 * onBeforeRun clears that mark's entries, and run then adds the list found under key_circle_info.
 * Unlike CircleHandler, it sets no page info on the mark and sends no message.
 */
package com.dorvarel.ring.business.handler;

import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.request.CirclePageRequest;
import com.gallafen.bean.PageableResult;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionResult;

import java.util.List;
import java.util.Map;

public class CircleInfoHandler extends BaseHandler {
    public CircleInfoHandler(BusinessModule businessModule, ActionListener listener) {
        super(businessModule, listener);
    }

    @Override
    protected void onBeforeRun(TaskMark taskMark, ActionResult result) {
        super.onBeforeRun(taskMark, result);
        businessModule.getCacheManager().getCircleNewsCache().clearType(taskMark);
    }

    @Override
    public String getTaskName() {
        return CircleInfoHandler.class.getSimpleName();
    }

    @Override
    public void run(ActionResult result) {
        PageableResult<Map<String, Object>> pageAbleResult = (PageableResult<Map<String, Object>>) result.getResult();
        if (pageAbleResult.getContent() != null) {
            // The raw List cast accepts whatever the map holds under the key. A missing key passes
            // null to addAll.
            List circleList = (List) pageAbleResult.getContent().get("key_circle_info");
            CirclePageRequest circlePageRequest = (CirclePageRequest) result.getTaskMark();
            businessModule.getCacheManager().getCircleNewsCache().addAll(circlePageRequest, circleList);

        }
    }

    @Override
    public void handleNotReady(ActionResult result) {
        super.handleNotReady(result);
    }
}
