/*
 * Copies the paging figures (current page, page size, total rows, total pages) and the data list
 * of a PageList into an existing PageQueryResult, overwriting those fields in place; pageList and
 * its page must not be null.
 */
package com.zennevo.platform.common.page.convert;

import com.zennevo.platform.common.base.PageQueryResult;
import com.zennevo.platform.common.page.PageList;

/**
 * BO 分解PageQuery组件参数.
 * 
 */
public class PageQueryResultConvert {

	public static void mergeFromPageList(PageQueryResult queryResult, PageList pageList) {
		queryResult.setCurrentPage(pageList.getPage().getCurrentPage());
		queryResult.setItemsPerPage(pageList.getPage().getPageSize());
		queryResult.setTotalItems(pageList.getPage().getRowCount());
		queryResult.setTotalPages(pageList.getPage().getTotalPage());
		queryResult.setResultList(pageList.getDatas());
	}

}
