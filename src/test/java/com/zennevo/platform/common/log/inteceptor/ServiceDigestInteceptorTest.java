/*
 * Tests ServiceDigestInteceptor as the only advice on a proxy over an inline OrderService,
 * capturing three digest loggers in one LogLines. The target's pay and callBank store the TimeKey
 * seen during the call in timeKeys, which shows what the interceptor puts in thread context. NDC
 * depth is checked after calls to show that nothing stays pushed. lines() turns each captured
 * event into "logger level message" with the elapsed time masked, so expected lines can be
 * compared exactly. Tests cover an unannotated method, one method per annotated service type, and
 * a class-based proxy.
 */
package com.zennevo.platform.common.log.inteceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zennevo.platform.common.base.BaseResult;
import com.zennevo.platform.common.helper.TimeKey;
import com.zennevo.platform.common.log.digest.DigestLogAnnotated;
import com.zennevo.platform.common.log.digest.ServiceTypeEnum;
import com.zennevo.platform.test.LogLines;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.log4j.NDC;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;

/**
 * ServiceDigestInteceptor on a Spring AOP proxy.
 */
public class ServiceDigestInteceptorTest {

	/**
	 * pay has no annotation; the other three use the QUERY, SAL and DAL types, each of which is
	 * expected on its own logger.
	 */
	public interface OrderService {

		BaseResult pay(String orderNo, long amount);

		@DigestLogAnnotated(serviceType = ServiceTypeEnum.QUERY, systemName = "paycore", bizKey = "PAY")
		boolean exists(String orderNo);

		@DigestLogAnnotated(serviceType = ServiceTypeEnum.SAL)
		String callBank(String orderNo);

		@DigestLogAnnotated(serviceType = ServiceTypeEnum.DAL)
		int insert(String orderNo);
	}

	/**
	 * Filled from inside target calls, in call order.
	 */
	private final List<String> timeKeys = new ArrayList<String>();

	private LogLines digest;

	private OrderService service;

	private ProxyFactory factory;

	@Before
	public void setUp() {
		// One capture over all three digest loggers, read back as one list by lines().
		digest = new LogLines(Logger.getLogger("SYS-BIZ-SERVICE-DIGEST"), Logger.getLogger("SYS-INTEGRATION-DIGEST"),
				Logger.getLogger("SYS-DAL-DIGEST"));
		factory = new ProxyFactory(new OrderService() {
			@Override
			public BaseResult pay(String orderNo, long amount) {
				timeKeys.add(TimeKey.getTimeKey());
				// "bad" makes the target throw, which gives the failure digest case.
				if ("bad".equals(orderNo)) {
					throw new IllegalArgumentException(orderNo);
				}
				return new BaseResult(true);
			}

			@Override
			public boolean exists(String orderNo) {
				return false;
			}

			@Override
			public String callBank(String orderNo) {
				timeKeys.add(TimeKey.getTimeKey());
				return "paid";
			}

			@Override
			public int insert(String orderNo) {
				return 1;
			}
		});
		factory.addInterface(OrderService.class);
		factory.addAdvice(new ServiceDigestInteceptor());
		service = (OrderService) factory.getProxy();
	}

	@After
	public void tearDown() {
		digest.detach();
	}

	/** Logger, level and message of each digest line, its time replaced by #. */
	private List<String> lines() {
		List<String> lines = new ArrayList<String>();
		for (LoggingEvent event : digest.events()) {
			// For example ",12ms)" becomes ",#ms)", because elapsed time varies from run to run.
			lines.add(event.getLoggerName() + " " + event.getLevel() + " "
				+ event.getRenderedMessage().replaceAll(",\\d+ms\\)", ",#ms)"));
		}
		return lines;
	}

	@Test
	public void logsServiceDigestWithoutAnnotationAndLeavesNoTimeKey() {
		assertTrue(service.pay("A1", 5).isSuccess());
		// Depth 0 after both the successful and the throwing call means the interceptor leaves
		// nothing on the NDC, even on an exception.
		assertEquals(0, NDC.getDepth());
		try {
			service.pay("bad", 7);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		assertEquals(0, NDC.getDepth());

		// An unannotated call sees a TimeKey during execution; the annotated SAL call in the next
		// test sees null.
		assertTrue(timeKeys.get(0).startsWith("【TimeKey="));
		List<String> lines = lines();
		assertEquals(2, lines.size());
		String method = "ServiceDigestInteceptorTest.OrderService.pay";
		// Success logs INFO with Y, the arguments (A1,5) and the result (true). The exception logs
		// WARN with E and NULL as the result. With no annotation the system name is PLATFORM and
		// the biz key is empty.
		assertEquals("SYS-BIZ-SERVICE-DIGEST INFO [(PLATFORM," + method + ",Y,#ms)(A1,5)(true)]", lines.get(0));
		assertEquals("SYS-BIZ-SERVICE-DIGEST WARN [(PLATFORM," + method + ",E,#ms)(bad,7)(NULL)]", lines.get(1));
	}

	@Test
	public void annotatedTypeChoosesLoggerSystemNameAndResult() {
		service.exists("A1");
		service.callBank("A1");
		service.insert("A1");

		assertEquals(0, NDC.getDepth());
		assertNull(timeKeys.get(0));
		String type = "ServiceDigestInteceptorTest.OrderService.";
		List<String> lines = lines();
		// bizKey PAY is the prefix, systemName paycore appears upper-cased, and a false result is
		// written as N. SAL and DAL lines carry OK and no result part; their system names are
		// INTECEPTOR and "-".
		assertEquals("SYS-BIZ-SERVICE-DIGEST INFO [PAY(PAYCORE," + type + "exists,N,#ms)(A1)(false)]", lines.get(0));
		assertEquals("SYS-INTEGRATION-DIGEST INFO [(INTECEPTOR," + type + "callBank,OK,#ms)(A1)]", lines.get(1));
		assertEquals("SYS-DAL-DIGEST INFO [(-," + type + "insert,OK,#ms)(A1)]", lines.get(2));
		assertEquals(3, lines.size());
	}

	@Test
	public void classProxyUsesTheAnnotationOnTheInterface() {
		// A class proxy subclasses the anonymous target, so the method is named after
		// ServiceDigestInteceptorTest.1, yet the interface annotation (PAY, PAYCORE) still
		// applies.
		factory.setProxyTargetClass(true);
		((OrderService) factory.getProxy()).exists("A1");
		assertEquals("SYS-BIZ-SERVICE-DIGEST INFO [PAY(PAYCORE,ServiceDigestInteceptorTest.1.exists,N,#ms)(A1)(false)]", lines().get(0));
	}
}
