/*
 * Stores one page of circle detail items under its CircleRequest mark. onBeforeRun clears the
 * circle detail cache for the mark before run executes. run then sets the page info on the mark,
 * appends the list found under key_circle_info, and sends 10011 when both the response list and
 * the cached list are empty.
 */
package com.dorvarel.ring.business.handler;

import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.bean.CircleDetailListInfo;
import com.dorvarel.ring.business.request.CircleRequest;
import com.gallafen.bean.PageableResult;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionResult;

import java.util.List;
import java.util.Map;

public class CircleHandler extends BaseHandler {

    public CircleHandler(BusinessModule businessModule, ActionListener listener) {
        super(businessModule, listener);
    }

    @Override
    protected void onBeforeRun(TaskMark taskMark, ActionResult result) {
        super.onBeforeRun(taskMark, result);
        // Clearing happens before run, so the items run appends replace the mark's earlier entries
        // rather than adding to them.
        businessModule.getCacheManager().getCircleDetailCache().clearType(taskMark);
    }

    @Override
    public String getTaskName() {
        return CircleHandler.class.getSimpleName();
    }

    @Override
    public void run(ActionResult result) {
        // A null content skips the whole update, so the mark's page info and the cache stay
        // unchanged and no message is sent.
        PageableResult<Map<String, Object>> pageAbleResult = (PageableResult<Map<String, Object>>) result.getResult();
        if (pageAbleResult.getContent() != null) {
            // The mark is cast to CircleRequest, so this handler only fits tasks whose mark has
            // that type.
            CircleRequest taskMark = (CircleRequest) result.getTaskMark();

            // This is read before addAll, so the emptiness check sees the cache as it stood
            // before this page is stored.
            List<CircleDetailListInfo> circleDetailListInfoList = businessModule.getCacheManager().getCircleDetailCache().getAll(taskMark);
            List<CircleDetailListInfo> circleDetailList = (List<CircleDetailListInfo>) pageAbleResult.getContent().get("key_circle_info");
            if ((circleDetailList == null || circleDetailList.size() == 0) && (circleDetailListInfoList == null || circleDetailListInfoList.size() == 0)) {
                // neither the response nor the cache holds any circle data
                application.sendEmptyMessage(10011);
            }
            // The page info is set on the mark before addAll, so the mark already carries this
            // page's position when its items are stored.
            taskMark.setPageInfo(pageAbleResult.getPageInfo());
            businessModule.getCacheManager().getCircleDetailCache().addAll(taskMark, circleDetailList);

        }
    }

    @Override
    public void handleNotReady(ActionResult result) {
        super.handleNotReady(result);

    }
}
