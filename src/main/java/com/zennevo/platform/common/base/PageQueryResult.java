/*
 * A result that holds paging figures and one page of rows; Lombok generates the accessors, and the
 * counts start at 0.
 */
package com.zennevo.platform.common.base;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 分页查询结果.
 */
@Getter
@Setter
public class PageQueryResult extends BaseResult {

	private static final long serialVersionUID = 4424791580418337370L;

	private int currentPage;

	private int itemsPerPage;

	private int totalItems;

	private int totalPages;

	private List<?> resultList;
}
