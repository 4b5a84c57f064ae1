/*
 * Page holder for local queries. setTotalCount recomputes totalPages, and parsePage copies another
 * page's rows and totals into this one, either after clearing or appended.
 */
package com.jallevel.core.common.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库分页对象，页码从0开始
 */
public class SQLitePage {
	private int pageNo = 0;
	private int pageSize = 10;
	private int totalCount = 0;
	private int totalPages = 0;
	private List result = new ArrayList();

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
		// Ceiling division: totalCount 21 with pageSize 10 gives 3 pages, and a pageSize of 0 or
		// less gives 0. Changing pageSize afterwards does not update totalPages.
		this.totalPages = pageSize > 0 ? (totalCount + pageSize - 1) / pageSize : 0;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public List getResult() {
		return result;
	}

	/**
	 * 取另一分页的数据
	 *
	 * @param reset true 先清空当前数据，false 追加
	 */
	public void parsePage(SQLitePage page, boolean reset) {
		if (reset) {
			result.clear();
		}
		// pageNo and pageSize stay as they are; only the rows and the totals come from the other
		// page.
		result.addAll(page.getResult());
		this.totalCount = page.getTotalCount();
		this.totalPages = page.getTotalPages();
	}
}
