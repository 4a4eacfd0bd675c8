/*
 * Checks four small helpers. They cover table-rule derivation from ids, copying paging data from a
 * PageList into a PageQueryResult, the invocation headers that ContextLifeManager keeps between
 * entrance and query, and the time key's start, replacement and clearing.
 */
package com.zennevo.platform.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zennevo.platform.common.base.PageQueryResult;
import com.zennevo.platform.common.helper.TimeKey;
import com.zennevo.platform.common.page.PageList;
import com.zennevo.platform.common.page.convert.PageQueryResultConvert;
import com.zennevo.platform.common.service.ctx.ContextLifeManager;
import com.zennevo.platform.common.service.invoke.UniformContextHeaders;
import com.zennevo.platform.common.utils.TableRuleUtils;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CommonHelpersTest {

	@Test
	public void tableRules() {
		// Both cases fit using the last digit: 10045 gives 5, and 7 gives 7.
		assertEquals(5, TableRuleUtils.getTableRule("10045"));
		assertEquals(7, TableRuleUtils.getTableRule("7"));
		for (int i = 0; i < 50; i++) {
			// Each of 50 random rules must be exactly two decimal digits.
			assertTrue(TableRuleUtils.getTableRandomRule().matches("\\d\\d"));
		}
	}

	@Test
	public void pageListMergesIntoResult() {
		PageList pageList = new PageList();
		pageList.getPage().setCurrentPage(2);
		pageList.getPage().setPageSize(10);
		pageList.getPage().setRowCount(25);
		pageList.getPage().setTotalPage(3);
		List<String> datas = Arrays.asList("a", "b");
		pageList.setDatas(datas);
		PageQueryResult result = new PageQueryResult();
		// currentPage maps to currentPage, pageSize to itemsPerPage, rowCount to totalItems and
		// totalPage to totalPages. The data list is shared by reference, not copied.
		PageQueryResultConvert.mergeFromPageList(result, pageList);
		assertEquals(2, result.getCurrentPage());
		assertEquals(10, result.getItemsPerPage());
		assertEquals(25, result.getTotalItems());
		assertEquals(3, result.getTotalPages());
		assertSame(datas, result.getResultList());
	}

	@Test
	public void contextLifeCycle() {
		// Entering with null leaves no headers, so the following query creates fresh ones. These
		// have a 36-character invoke id and caller app name "-".
		ContextLifeManager.checkEntrance(null);
		UniformContextHeaders created = ContextLifeManager.checkAPIQuery();
		assertEquals(36, created.getInvokeId().length());
		assertEquals("-", created.getCaller().getAppName());
		UniformContextHeaders given = new UniformContextHeaders();
		// Headers passed in are kept as they are, and the next query returns that same object.
		ContextLifeManager.checkEntrance(given);
		assertSame(given, ContextLifeManager.checkAPIQuery());
	}

	@Test
	public void timeKeyOnNdc() {
		TimeKey.start();
		String key = TimeKey.getTimeKey();
		assertNotNull(key);
		// The key is 32 lowercase hex digits wrapped in 【TimeKey= and 】.
		assertTrue(key.matches("【TimeKey=[0-9a-f]{32}】"));
		TimeKey.start();
		// A second start replaces the key with a different one.
		assertTrue(!key.equals(TimeKey.getTimeKey()));
		TimeKey.clear();
		// After clear, no key is returned.
		assertNull(TimeKey.getTimeKey());
	}
}
