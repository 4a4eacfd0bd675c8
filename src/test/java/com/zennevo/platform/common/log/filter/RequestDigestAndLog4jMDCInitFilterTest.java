/*
 * Runs the request digest and MDC filter through mock servlet objects, with a servlet at the end
 * of the chain that runs a body supplied by each test. The body copies the MDC and time key while
 * the request is in flight, so tests can check what the filter set, and afterwards that MDC and
 * NDC are clear again. Lines logged to SYS-PAGE-DIGEST are collected and matched as (app, uri,
 * method, flag, elapsed ms, error). Cases cover parameter hiding and renaming, the Y, N and E
 * flags, Hessian responses that write no digest, and the redirect to 404 for an unresolved view.
 */
package com.zennevo.platform.common.log.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zennevo.platform.common.configration.ConfigrationFactory;
import com.zennevo.platform.common.helper.TimeKey;
import com.zennevo.platform.test.LogLines;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.log4j.MDC;
import org.apache.log4j.NDC;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * RequestDigestAndLog4jMDCInitFilter run the way a servlet container runs it.
 */
public class RequestDigestAndLog4jMDCInitFilterTest {

	/** What the servlet at the end of the chain does. */
	private interface Body {
		/**
		 * Lets each test pass the servlet's work as a lambda that may throw ServletException.
		 */
		void run(HttpServletResponse response) throws ServletException;
	}

	private LogLines pageDigest;

	private List<String> lines;

	private RequestDigestAndLog4jMDCInitFilter filter;

	@Before
	public void setUp() throws ServletException {
		// This app_name is the h5app value that appears first in every digest line.
		ConfigrationFactory.getConfigration().setProperty("app_name", "h5app");
		pageDigest = new LogLines(Logger.getLogger("SYS-PAGE-DIGEST"));
		lines = pageDigest.lines();
		filter = new RequestDigestAndLog4jMDCInitFilter();
		filter.init(new MockFilterConfig());
	}

	@After
	public void tearDown() {
		pageDigest.detach();
		// Removes errorMsg in case a test left it set on this thread.
		MDC.remove("errorMsg");
	}

	private MockHttpServletResponse doFilter(MockHttpServletRequest request, final Body body) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		// MockFilterChain calls the anonymous servlet's service method when the filter passes the
		// request on, so the body runs inside the filter.
		filter.doFilter(request, response, new MockFilterChain(new HttpServlet() {
			@Override
			protected void service(HttpServletRequest req, HttpServletResponse res) throws ServletException {
				body.run(res);
			}
		}));
		return response;
	}

	/**
	 * params must come as name, value pairs, so their count must be even.
	 */
	private static MockHttpServletRequest request(String method, String uri, String... params) {
		MockHttpServletRequest request = new MockHttpServletRequest(method, uri);
		StringBuilder query = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
			// Builds the query string by joining name=value pairs with & in the given order.
			query.append(query.length() == 0 ? "" : "&").append(params[i]).append('=').append(params[i + 1]);
		}
		// With no params the query string is null rather than empty.
		request.setQueryString(params.length == 0 ? null : query.toString());
		return request;
	}

	@Test
	public void putsRequestIntoMdcDuringChainAndCleansItAfter() throws Exception {
		MockHttpServletRequest request = request("GET", "/order/pay.htm", "orderNo", "A1", "password", "secret",
			"phone", "138");
		request.addHeader("User-Agent", "junit");
		request.addHeader("Referer", "http://localhost/cart.htm");
		Map<String, Object> seen = new HashMap<String, Object>();
		doFilter(request, res -> {
			seen.putAll(MDC.getContext());
			seen.put("timeKey", TimeKey.getTimeKey());
		});

		assertEquals("GET", seen.get("method"));
		assertEquals("/order/pay.htm", seen.get("requestURI"));
		// password is removed, while orderNo and phone stay in their original order.
		assertEquals("orderNo=A1&phone=138", seen.get("queryString"));
		assertEquals("/order/pay.htm?orderNo=A1&phone=138", seen.get("requestURIWithQueryString"));
		assertEquals("http://localhost/order/pay.htm?orderNo=A1&phone=138", seen.get("requestURLWithQueryString"));
		assertEquals("127.0.0.1", seen.get("remoteAddr"));
		assertEquals("junit", seen.get("userAgent"));
		assertEquals("http://localhost/cart.htm", seen.get("referrer"));
		// Log4jMDC.properties: orderNo=orderNo|orderId, mobile=mobile|phone
		assertEquals("A1", seen.get("orderNo"));
		// The phone parameter is stored under the MDC key mobile.
		assertEquals("138", seen.get("mobile"));
		assertFalse(seen.toString(), seen.toString().contains("secret"));
		assertTrue(String.valueOf(seen.get("timeKey")).startsWith("【TimeKey="));

		for (String key : seen.keySet()) {
			// After the chain, every key the body saw is gone from MDC and the NDC depth is back
			// to 0.
			assertNull(key, MDC.get(key));
		}
		assertEquals(0, NDC.getDepth());
		assertEquals(1, lines.size());
		// Exactly one digest line: app, URI, method, Y for success, elapsed milliseconds and an
		// empty error field.
		assertTrue(lines.get(0), lines.get(0).matches("\\(h5app,/order/pay\\.htm,GET,Y,\\d+ms,\\)"));
	}

	@Test
	public void hidesExcludedParamEvenWhenItIsTheOnlyOne() throws Exception {
		Map<String, Object> seen = new HashMap<String, Object>();
		// The value must be hidden even when payPassword is the only parameter, so no & precedes
		// it.
		doFilter(request("POST", "/login.htm", "payPassword", "secret"), res -> seen.putAll(MDC.getContext()));
		assertFalse(seen.toString(), seen.toString().contains("secret"));
	}

	@Test
	public void logsNForRecordedErrorThenYThenEForException() throws Exception {
		// Putting errorMsg into MDC during the request makes its digest line record N with that
		// message.
		doFilter(request("POST", "/pay.htm"), res -> MDC.put("errorMsg", "balance short"));
		// the error of the first request must not leak into the next one on this thread
		doFilter(request("GET", "/home.htm"), res -> {
		});
		// any other exception reaches the container, which logs it and sends the error page
		IllegalStateException boom = assertThrows(IllegalStateException.class, () -> doFilter(request("GET", "/boom.htm"), res -> {
			throw new IllegalStateException("boom");
		}));

		// Three lines: N with the recorded message, Y for the clean request, and E for the
		// exception, which still reaches the caller unchanged.
		assertEquals(3, lines.size());
		assertTrue(lines.get(0), lines.get(0).matches("\\(h5app,/pay\\.htm,POST,N,\\d+ms,balance short\\)"));
		assertTrue(lines.get(1), lines.get(1).matches("\\(h5app,/home\\.htm,GET,Y,\\d+ms,\\)"));
		assertTrue(lines.get(2), lines.get(2).matches("\\(h5app,/boom\\.htm,GET,E,\\d+ms,\\)"));
		assertEquals("boom", boom.getMessage());
	}

	@Test
	public void skipsDigestForHessianAndRedirectsUnresolvedViewTo404() throws Exception {
		doFilter(request("POST", "/remote/orderService"),
			res -> res.setContentType(RequestDigestAndLog4jMDCInitFilter.CONTENT_TYPE_HESSIAN));
		// A response with the Hessian content type writes no digest line, and MDC and NDC are
		// still left clear.
		assertEquals(0, lines.size());
		assertNull(MDC.get("requestURI"));
		assertEquals(0, NDC.getDepth());

		MockHttpServletRequest request = request("GET", "/shop/missing.htm");
		// The context path is put in front of the 404 target, giving /shop/404.htm.
		request.setContextPath("/shop");
		MockHttpServletResponse response = doFilter(request, res -> {
			throw new ServletException("Could not resolve view with name 'missing'");
		});
		// A ServletException saying the view could not be resolved is not rethrown: the filter
		// redirects instead and the digest records E.
		assertEquals("/shop/404.htm", response.getRedirectedUrl());
		assertEquals(1, lines.size());
		assertTrue(lines.get(0), lines.get(0).matches("\\(h5app,/shop/missing\\.htm,GET,E,\\d+ms,\\)"));
	}
}
