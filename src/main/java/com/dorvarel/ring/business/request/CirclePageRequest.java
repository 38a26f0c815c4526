/*
 * Page task mark for one circle and one page index, both kept as strings and set in the
 * constructor. CircleInfoHandler casts its mark to this type.
 */
package com.dorvarel.ring.business.request;

import com.gallafen.task.mark.PageTaskMark;

public class CirclePageRequest extends PageTaskMark {
    private String circleId;
    private String pageIndex;

    public CirclePageRequest(String circleId, String pageIndex) {
        this.circleId = circleId;
        this.pageIndex = pageIndex;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getPageIndex() {
        return pageIndex;
    }
}
