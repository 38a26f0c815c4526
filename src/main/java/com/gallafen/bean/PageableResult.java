package com.gallafen.bean;

/**
 * One page of a list result with its paging state.
 */
public class PageableResult<T> {
    private final T content;
    private final PageInfo pageInfo;

    public PageableResult(T content, PageInfo pageInfo) {
        this.content = content;
        this.pageInfo = pageInfo;
    }

    public T getContent() {
        return content;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }
}
