package com.dorvarel.ring.business.request;

import com.gallafen.task.mark.PageTaskMark;

/**
 * Page task mark for one news category and one page index, both kept as strings.
 */
public class ArticlePageRequest extends PageTaskMark {

    private String categoryId;
    private String pageIndex;

    public ArticlePageRequest(String categoryId, String pageIndex) {
        this.categoryId = categoryId;
        this.pageIndex = pageIndex;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getPageIndex() {
        return pageIndex;
    }

}
