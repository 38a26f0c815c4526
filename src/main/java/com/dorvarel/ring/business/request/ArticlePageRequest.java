package com.dorvarel.ring.business.request;

import com.gallafen.task.mark.PageTaskMark;

/**
 * Page task mark for one article and one page index, both kept as strings.
 */
public class ArticlePageRequest extends PageTaskMark {

    private String articleId;
    private String pageIndex;

    public ArticlePageRequest(String articleId, String pageIndex) {
        this.articleId = articleId;
        this.pageIndex = pageIndex;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getPageIndex() {
        return pageIndex;
    }

}
