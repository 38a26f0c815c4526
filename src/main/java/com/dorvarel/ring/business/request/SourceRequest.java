/*
 * Page task mark holding one source id, set in the constructor and read through getSourceId.
 */
package com.dorvarel.ring.business.request;

import com.gallafen.task.mark.PageTaskMark;

public class SourceRequest extends PageTaskMark {

    private String sourceId;

    public SourceRequest(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceId() {
        return sourceId;
    }
}
