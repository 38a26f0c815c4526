package com.gallafen.bean;

/**
 * Paging state of a list: the offset of the last page loaded, the page size and the total count.
 * A total of 0 means nothing is loaded yet, so the next page starts at offset 0.
 */
public class PageInfo {
    private int offset;
    private int pageSize = 10;
    private int total;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotal(Integer total) {
        this.total = total == null ? 0 : total;
    }

    public int getNextOffset() {
        return total == 0 ? 0 : offset + pageSize;
    }

    /**
     * 0 for the first page.
     */
    public int getPageIndex() {
        return pageSize == 0 ? 0 : offset / pageSize;
    }
}
