/*
 * Pairs one page of data with its paging figures.
 */
package com.zennevo.platform.common.page;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 一页数据及其分页信息.
 */
@Getter
@Setter
public class PageList {

	/**
	 * Created eagerly, so getPage() returns a usable object unless a caller sets it to null.
	 */
	private Page page = new Page();

	private List<?> datas;

	/**
	 * 分页信息.
	 */
	@Getter
	@Setter
	public static class Page {

		private int currentPage;

		private int pageSize;

		private int rowCount;

		private int totalPage;
	}
}
