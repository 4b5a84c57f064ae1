/*
 * Holds one paged server result and its paging counters. parsePage replaces or appends rows from a
 * response map and refreshes totalCount, totalPages and the optional hasNext flag. hasNextPage
 * prefers that flag over comparing pageNo with totalPages. Parsing never changes pageNo or
 * pageSize; the caller sets them.
 */
package com.jallevel.core.common.net;

import com.jallevel.core.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分页对象
 * <p>
 * 服务端分页数据：{pageNo, pageSize, totalCount, totalPages, hasNext, result:[...]}
 */
public class Page {
	/** 当前页码，首次加载前为0 */
	private int pageNo = 0;
	/** 每页条数 */
	private int pageSize = 10;
	/** 总条数 */
	private int totalCount = 0;
	/** 总页数 */
	private int totalPages = 0;
	/** 是否有下一页，服务端未返回时按页码计算 */
	private Boolean hasNext = null;
	/** 数据列表 */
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

	public int getTotalPages() {
		return totalPages;
	}

	public List getResult() {
		return result;
	}

	/**
	 * 是否有下一页
	 */
	public boolean hasNextPage() {
		// A hasNext sent by the server wins. Otherwise, with pageNo 2 and totalPages 3 there is a
		// next page, and with pageNo 3 there is not.
		if (hasNext != null) {
			return hasNext;
		}
		return pageNo < totalPages;
	}

	/**
	 * 解析分页数据，替换当前数据
	 */
	public void parsePage(Map<String, Object> map) {
		parsePage(map, false);
	}

	/**
	 * 解析分页数据
	 *
	 * @param append true 追加到当前数据后，false 替换当前数据
	 */
	public void parsePage(Map<String, Object> map, boolean append) {
		if (!append) {
			result.clear();
		}
		// A null map means no more data: the rows are already cleared unless appending, and
		// hasNext is forced to false.
		if (map == null) {
			hasNext = false;
			return;
		}
		Object list = map.get("result");
		if (list instanceof List) {
			result.addAll((List) list);
		}
		totalCount = StringUtil.toInt(map.get("totalCount"));
		if (map.get("totalPages") != null) {
			totalPages = StringUtil.toInt(map.get("totalPages"));
		} else {
			// Ceiling division when the server omits totalPages: totalCount 25 and pageSize 10
			// give (25 + 9) / 10 = 3.
			totalPages = pageSize > 0 ? (totalCount + pageSize - 1) / pageSize : 0;
		}
		Object next = map.get("hasNext");
		// A missing hasNext resets the flag to null, so hasNextPage falls back to page counting;
		// any text other than "true" (in any case) reads as false.
		hasNext = next == null ? null : Boolean.valueOf(StringUtil.getTrim(next));
	}
}
