/*
 * Tests two timing interceptors on a JDK interface proxy whose target only sleeps for the
 * requested milliseconds, so each call's duration is set by its argument. Each test builds the
 * proxy and resets the shared ProfilerHelper state. It then captures one interceptor's logger with
 * LogLines and checks how many lines that logger writes for short and long calls. tearDown
 * detaches the capture and resets the profiler, so neither log output nor profiler entries carry
 * into the next test.
 */
package com.zennevo.platform.common.log.inteceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zennevo.platform.common.helper.ProfilerHelper;
import com.zennevo.platform.test.LogLines;

import java.util.List;
import java.util.regex.Pattern;

import org.aopalliance.intercept.MethodInterceptor;
import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;

/**
 * PerformanceMonitorInterceptor and TransDurationMonitorInterceptor on proxies.
 */
public class MonitorInterceptorTest {

	public interface Job {

		void execute(long millis);

		void run(long millis);
	}

	private LogLines log;

	private List<String> lines;

	@After
	public void tearDown() {
		log.detach();
		ProfilerHelper.reset();
	}

	/**
	 * Adds the interface so the proxy implements Job and the cast below succeeds. Spring invokes
	 * advices in the order they are added, so the first interceptor passed wraps the rest.
	 */
	private static Job proxy(MethodInterceptor... interceptors) {
		ProxyFactory factory = new ProxyFactory(new Job() {
			@Override
			public void execute(long millis) {
				sleep(millis);
			}

			@Override
			public void run(long millis) {
				sleep(millis);
			}
		});
		factory.addInterface(Job.class);
		for (MethodInterceptor interceptor : interceptors) {
			factory.addAdvice(interceptor);
		}
		return (Job) factory.getProxy();
	}

	/**
	 * Job methods declare no checked exceptions, so an interrupt is rethrown unchecked.
	 */
	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void performanceDumpOnlyForCallOverThreshold() {
		PerformanceMonitorInterceptor perf = new PerformanceMonitorInterceptor();
		perf.setThreshold(50);
		Job job = proxy(perf);
		// Reset after the proxy is built, so only the calls below reach the profiler.
		ProfilerHelper.reset();
		log = new LogLines(Logger.getLogger(PerformanceMonitorInterceptor.class));
		lines = log.lines();

		// About 0 ms is under the 50 ms threshold, so nothing is dumped.
		job.run(0);
		assertEquals(0, lines.size());

		// 120 ms exceeds 50 ms, giving a threshold warning with the real time, then the profiler
		// dump naming the method.
		job.execute(120);
		assertEquals(2, lines.size());
		// Quoted because the nested interface's name contains '.' and '$', which are regex
		// metacharacters.
		String method = Pattern.quote(Job.class.getName() + ".execute");
		assertTrue(lines.get(0), lines.get(0).matches("方法" + method + "的执行时间超过阈值，实际执行时间为\\d+毫秒。"));
		assertTrue(lines.get(1), lines.get(1).matches("\\[\\d+ms\\] Invoking method: " + method + "\n"));
	}

	@Test
	public void transDurationDumpOnlyForSlowExecute() {
		PerformanceMonitorInterceptor perf = new PerformanceMonitorInterceptor();
		perf.setThreshold(50);
		TransDurationMonitorInterceptor trans = new TransDurationMonitorInterceptor();
		trans.setThreshold(50);
		Job job = proxy(perf, trans);
		ProfilerHelper.reset();
		log = new LogLines(Logger.getLogger(TransDurationMonitorInterceptor.class));
		lines = log.lines();

		// A slow run and a fast execute both leave the transaction logger silent; only a slow
		// execute below produces output.
		job.run(120);
		job.execute(0);
		assertEquals(0, lines.size());

		job.execute(120);
		// A slow execute gives the warning, then a "Process Detail" dump that ends with the
		// execute method.
		assertEquals(2, lines.size());
		assertTrue(lines.get(0), lines.get(0).matches("事务执行时间超过阈值，实际执行时间为\\d+毫秒。"));
		assertTrue(lines.get(1), lines.get(1).startsWith("Process Detail: ["));
		assertTrue(lines.get(1), lines.get(1).endsWith("] Invoking method: " + Job.class.getName() + ".execute\n"));
	}
}
