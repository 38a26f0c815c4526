/*
 * A TaskMark that carries paging state, so a paged task's end of data is judged from PageInfo
 * rather than from status.
 */
package com.gallafen.task.mark;

import com.gallafen.bean.PageInfo;

public class PageTaskMark extends TaskMark {

	private PageInfo pageInfo = new PageInfo();

	@Override
	public void reset() {
		super.reset();
		this.pageInfo = new PageInfo();
	}
	
	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}
	
	public void setPageSize(int pageSize) {
		this.pageInfo.setPageSize(pageSize);
	}

	@Override
	public boolean isLoadEnd() {
		// Example: offset 20, pageSize 10 and total 30 give 30 >= 30, so true; a total of 0 gives
		// false.
		return pageInfo ==null|| (pageInfo.getTotal() != 0 && (pageInfo.getOffset()+pageInfo.getPageSize())>=pageInfo.getTotal());
	}
	
	public boolean isAllLoaded() {
		return pageInfo ==null|| (pageInfo.getTotal() == 0);
	}

	@Override
	public String toString() {
		return "APageTaskMark{" +
				"pageInfo=" + pageInfo +
				"} " + super.toString();
	}
}
