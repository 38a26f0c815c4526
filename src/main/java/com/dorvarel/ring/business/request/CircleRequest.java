/*
 * Page task mark for one circle id. CircleHandler and SendCircleHandler use it as the circle
 * detail cache key.
 */
package com.dorvarel.ring.business.request;

import com.gallafen.task.mark.PageTaskMark;

public class CircleRequest extends PageTaskMark {

    private String circleId;

    public CircleRequest(String circleId) {
        this.circleId = circleId;
    }

    public String getCircleId() {
        return circleId;
    }

}
