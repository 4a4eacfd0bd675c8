/*
 * Runs ServiceTemplateImpl over a DataSourceTransactionManager on a fresh, uniquely named H2
 * in-memory database per test, with a one-column pay_order table. Each callback from insert()
 * records whether a real transaction is active, inserts a row and optionally throws. The row count
 * afterwards therefore shows commit or rollback, and the calls list shows order. Results are
 * checked for success, code and message for each kind of exception. assertProfilerBalanced checks
 * that the template closes every profiler entry it opens, even when the callback fails.
 */
package com.zennevo.platform.common.service.template.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zennevo.platform.common.base.BaseResult;
import com.zennevo.platform.common.enums.BaseResultCodeEnum;
import com.zennevo.platform.common.enums.EnumBase;
import com.zennevo.platform.common.exception.BaseRuntimeException;
import com.zennevo.platform.common.helper.ProfilerHelper;
import com.zennevo.platform.common.service.template.ServiceCallback;
import com.zennevo.platform.common.service.template.ServiceCheckCallback;
import com.zennevo.platform.common.service.template.ServiceWithLockCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabase;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * ServiceTemplateImpl over a DataSourceTransactionManager on an H2 in-memory database.
 */
public class ServiceTemplateImplTest {

	/** A business result code as a user defines one. */
	private enum PayResultEnum implements EnumBase {
		/**
		 * The constant's name becomes the result code and message() the result message, as the
		 * rollback test checks.
		 */
		BALANCE_SHORT;

		@Override
		public String message() {
			return "余额不足";
		}

		@Override
		public Number value() {
			return 101;
		}
	}

	/**
	 * JUnit creates a new instance per test, so this list starts empty each time.
	 */
	private final List<String> calls = new ArrayList<String>();

	private EmbeddedDatabase db;

	private JdbcTemplate jdbc;

	private ServiceTemplateImpl template;

	@Before
	public void setUp() {
		// A unique name gives each test its own database; tearDown shuts it down.
		db = new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2).generateUniqueName(true).build();
		jdbc = new JdbcTemplate(db);
		jdbc.execute("create table pay_order (order_no varchar(32))");
		template = new ServiceTemplateImpl();
		// The transaction manager and the JdbcTemplate share one DataSource, so the callback's
		// inserts join the template's transaction and roll back with it.
		template.setTransactionTemplate(new TransactionTemplate(new DataSourceTransactionManager(db)));
	}

	@After
	public void tearDown() {
		db.shutdown();
		ProfilerHelper.reset();
	}

	/** The caller's release ends its own entry only if the template left none of its entries open. */
	private static void assertProfilerBalanced() {
		ProfilerHelper.release();
		assertNull(ProfilerHelper.getEntry());
	}

	private ServiceCallback insert(final String orderNo, final RuntimeException failure) {
		return () -> {
			// Records "execute:true" when the callback runs inside a real transaction.
			calls.add("execute:" + TransactionSynchronizationManager.isActualTransactionActive());
			jdbc.update("insert into pay_order values (?)", orderNo);
			if (failure != null) {
				throw failure;
			}
		};
	}

	private int rows() {
		return jdbc.queryForObject("select count(*) from pay_order", Integer.class);
	}

	@Test
	public void executeCommitsAndSetsSuccessMessage() {
		BaseResult result = new BaseResult(true);
		// This overload fills the given result; the one-argument form below returns its own
		// result.
		template.execute(result, insert("A1", null));
		assertTrue(result.isSuccess());
		assertEquals(BaseResultCodeEnum.SUCCESS.getMessage(), result.getMessage());

		assertTrue(template.execute(insert("A2", null)).isSuccess());
		assertEquals(2, rows());
		assertEquals(Arrays.asList("execute:true", "execute:true"), calls);
	}

	@Test
	public void businessExceptionRollsBackWithItsCode() {
		BaseResult result = new BaseResult(true);
		// A BaseRuntimeException carrying a result enum sets the code to the enum name and the
		// message to the enum's message.
		template.execute(result, insert("A1", new BaseRuntimeException(PayResultEnum.BALANCE_SHORT)));
		assertFalse(result.isSuccess());
		assertEquals("BALANCE_SHORT", result.getCode());
		assertEquals("余额不足", result.getMessage());

		// without a result code enum it falls back to SYSTEM_FAILURE and keeps its own message
		result = new BaseResult(true);
		template.execute(result, insert("A2", new BaseRuntimeException("limit exceeded")));
		assertFalse(result.isSuccess());
		assertEquals(BaseResultCodeEnum.SYSTEM_FAILURE.name(), result.getCode());
		assertEquals("limit exceeded", result.getMessage());
		// Both failed inserts were rolled back, so no row is left.
		assertEquals(0, rows());
	}

	@Test
	public void otherExceptionRollsBackAsSystemError() {
		// Opens the caller's own profiler entry, which assertProfilerBalanced releases.
		ProfilerHelper.start("调用");
		BaseResult result = template.execute(insert("A1", new IllegalStateException("db down")));
		assertProfilerBalanced();
		assertFalse(result.isSuccess());
		// Any exception that is not a BaseRuntimeException becomes SYSTEM_ERROR with that code's
		// standard message.
		assertEquals(BaseResultCodeEnum.SYSTEM_ERROR.name(), result.getCode());
		assertEquals(BaseResultCodeEnum.SYSTEM_ERROR.getMessage(), result.getMessage());
		assertEquals(0, rows());
	}

	@Test
	public void executeWithLockChecksThenLocksThenExecutesInOneTransaction() {
		final ServiceCallback insert = insert("A1", null);
		BaseResult result = new BaseResult(true);
		template.executeWithLock(result, new ServiceWithLockCallback() {
			@Override
			public void check() {
				calls.add("check");
			}

			@Override
			public void lock() {
				calls.add("lock:" + TransactionSynchronizationManager.isActualTransactionActive());
			}

			@Override
			public void executeService() {
				insert.executeService();
			}
		});
		// check runs first; lock and execute then both see an active transaction, and the row
		// commits.
		assertEquals(Arrays.asList("check", "lock:true", "execute:true"), calls);
		assertEquals(BaseResultCodeEnum.SUCCESS.getMessage(), result.getMessage());
		assertEquals(1, rows());
	}

	@Test
	public void executeWithoutTransactionKeepsWorkDoneBeforeFailure() {
		final ServiceCallback insert = insert("A1", new IllegalStateException("mq down"));
		BaseResult result = new BaseResult(true);
		ProfilerHelper.start("调用");
		template.executeWithoutTransaction(result, new ServiceCheckCallback() {
			@Override
			public void check() {
				calls.add("check");
			}

			@Override
			public void executeService() {
				insert.executeService();
			}
		});
		assertProfilerBalanced();
		// Without a transaction the insert is committed at once, so the row survives the later
		// exception, while the result still reports SYSTEM_ERROR.
		assertEquals(Arrays.asList("check", "execute:false"), calls);
		assertEquals(BaseResultCodeEnum.SYSTEM_ERROR.name(), result.getCode());
		assertEquals(1, rows());
	}
}
