/*
 * Servlet filter that fills the log4j MDC with request details while a request runs, then writes
 * one digest line for that request. doFilterInternal calls initMDC before passing down the chain,
 * so downstream logging sees the values, and it calls cleanMDC in finally to remove them from the
 * thread. The static block loads Log4jMDC.properties once; it decides which request parameters
 * become extra MDC keys and which parameter names are hidden from logged query strings. No digest
 * is written for responses whose content type is Hessian.
 */
package com.zennevo.platform.common.log.filter;

import com.zennevo.common.lang.ArrayUtils;
import com.zennevo.common.lang.NumberUtils;
import com.zennevo.common.lang.StringUtils;
import com.zennevo.platform.common.configration.ConfigrationFactory;
import com.zennevo.platform.common.configration.DirectiveLogger;
import com.zennevo.platform.common.filter.order.CommonFilterChainOrder;
import com.zennevo.platform.common.helper.TimeKey;
import com.zennevo.platform.common.log.util.MDCUtil;
import com.zennevo.platform.common.utils.LogUtil;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.MDC;
import org.springframework.core.Ordered;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.util.AntPathMatcher;
import org.springframework.util.CollectionUtils;
import org.springframework.util.PathMatcher;
import org.springframework.web.filter.RequestContextFilter;

/**
 * 请求摘要以及Log4j MDC注册filter
 * 
 */
public class RequestDigestAndLog4jMDCInitFilter extends RequestContextFilter implements DirectiveLogger,Ordered{
    
    /**
     * Separator used both in the exclude list and in each property's list of candidate parameter
     * names, e.g. "orderNo|oid".
     */
    public final static String SUB_EXPRESSION = "|";
    
    //hessian请求的content-type
    public final static String CONTENT_TYPE_HESSIAN = "application/x-hessian";
         
    //是否做启用过滤
    private boolean filerApplied = true;

    /**
     * 远程请求Addr
     * 
     * message
     */
    private final static String MDC_REMOTE_ADDR = "remoteAddr";

    /**
     * 远程请求Host
     * 
     * message
     */
    private final static String MDC_REMOTE_HOST = "remoteHost";

    /**
     * 请求的URI
     * 
     * message
     */
    private final static String MDC_REQUEST_URI = "requestURI";
    /**
     * 请求的URI包含参数
     * message
     */
    private final static String MDC_REQUEST_URI_WITH_QUERY_STRING = "requestURIWithQueryString";
    /**
     * 请求的URL
     * 
     * message
     */
    private final static String MDC_REQUEST_URL = "requestURL";
    /**
     * 请求的URL包含参数
     * message
     */
    private final static String MDC_REQUEST_URL_WITH_QUERY_STRING = "requestURLWithQueryString";

    /**
     * 请求的参数字符串
     * 
     * key
     */
    private final static String MDC_QUERY_STRING = "queryString";

    /**
     * UA信息
     * 
     * message
     */
    private final static String MDC_USER_AGENT = "userAgent";

    /**
     * HTTP请求方法
     * 
     * message
     */
    private final static String MDC_METHOD = "method";

    /**
     * HTTP Referrer or Referer
     * 
     * message
     */
    private final static String MDC_REFERRER = "referrer";

    /**
     * 错误信息
     * 
     * message
     */
    private final static String MDC_ERROR_MESSAGE = "errorMsg";

    /**
     * Loaded from the classpath. If the file is missing or cannot be read, class initialization
     * fails with IllegalStateException.
     */
    private final static String DEFAULT_STRATEGIES_PATH  = "Log4jMDC.properties";

    private final static String DEFAULT_EXCLUDE_PARAM  = "excludePrintParamNames";

    /**
     * Parameter names whose values queryString leaves out of logged query strings, matched
     * case-insensitively; filled once in the static block.
     */
    private static List<String> excludePrintParamNames = new ArrayList<String>();

    /**
     * After the static block, each entry maps an MDC key to the candidate request parameter names
     * for that key.
     */
    private final static Properties bizParamNames;

    static {
        try {
            ClassPathResource resource = new ClassPathResource(DEFAULT_STRATEGIES_PATH);
            bizParamNames = PropertiesLoaderUtils.loadProperties(resource);
            String excludePrintParamNameStr = bizParamNames.getProperty(DEFAULT_EXCLUDE_PARAM);
            if(!StringUtils.isBlank(excludePrintParamNameStr))
            {
                String[] excludePrintParams = StringUtils.split(excludePrintParamNameStr,SUB_EXPRESSION);
                ArrayUtils.toList(excludePrintParams, excludePrintParamNames);
            }
            // Removed after it is read so that initMDC and cleanMDC do not treat the exclude list
            // as an MDC key.
            bizParamNames.remove(DEFAULT_EXCLUDE_PARAM);
        }
        catch (IOException ex) {
            throw new IllegalStateException("Could not load '" + DEFAULT_STRATEGIES_PATH + "': " + ex.getMessage());
        }
    }

    private PathMatcher pathMatcher = new AntPathMatcher();

	@Override
	protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response,
			FilterChain filterChain) throws ServletException, IOException {

		// When setFilerApplied(false) was called, the request passes through with no MDC values,
		// no TimeKey and no digest line.
		if (!filerApplied) {
			filterChain.doFilter(request, response);
			return;
		}
		final String requestURI = request.getRequestURI();

		String result;
		boolean hasError = false;
		StringBuffer serviceMessage = new StringBuffer();
		// 计时
		long startTime = System.currentTimeMillis();
		long spaceTime;
		String resultMsg;

		boolean isHessianService = false;

		try {
			serviceMessage.append("(").append(requestURI).append(",")
					.append(request.getMethod()).append(",");
			// Must run before the chain so that controllers and services log with these MDC
			// values.
			initMDC(request, response);
			filterChain.doFilter(request, response);
			// Checked after the chain because the handler sets the content type. It stays false
			// when the chain throws, so a failed request is digested.
			isHessianService = StringUtils.equals(response.getContentType(),
					CONTENT_TYPE_HESSIAN);
		} catch (Exception e) {
			hasError = true;
			// A view-resolution failure becomes a redirect to /404.htm; other exceptions are
			// logged as "E" and rethrown to the container.
			if (StringUtils.contains(e.getMessage(), "Could not resolve view")) {
				// The return still runs the finally block, so this redirect is also digested with
				// result E.
				response.sendRedirect(request.getContextPath() + "/404.htm");
				return;
			}
			throw e;
		} finally {
			if (!isHessianService) {
				// Result starts as Y. It becomes N when downstream code put a non-blank errorMsg
				// in the MDC, and E when the chain threw; E overrides N.
				result = "Y";
				// 计算总耗时
				spaceTime = System.currentTimeMillis() - startTime;
				// 错误信息
				String pagePattern = "({0},{1},{2},{3},{4}ms,{5})";
				// Read here because cleanMDC, later in this block, removes it.
				resultMsg = getMDC(MDC_ERROR_MESSAGE);
				if (StringUtils.isNotBlank(resultMsg)) {
					result = "N";
				}
				if (hasError) {
					result = "E";
				}
				// Writes a line such as (appName,/order/list.htm,GET,N,<elapsed>ms,stock empty);
				// the last field is empty when no error message is set.
				LogUtil.info(
						pageDigestLog,
						MessageFormat.format(
								pagePattern,
								ConfigrationFactory.getConfigration()
										.getSysAppName(), request
										.getRequestURI(), request.getMethod(),
								result, NumberUtils.toString(Long.valueOf(spaceTime)),
								resultMsg));
				LogUtil.info(webReqeustlog, "Controller process end...");
			}
			// Runs whether the chain succeeded, threw or redirected. log4j keeps MDC and NDC per
			// thread, so without this the values would carry over to the next request on the same
			// thread.
			cleanMDC();
		}
	}

    /**
     * 处理初始化相关信息
     * 
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     */
    protected void initMDC(HttpServletRequest request, HttpServletResponse response) {
        //配置TimeKey
        TimeKey.start();
        // http请求方法
        MDCUtil.putMDC(MDC_METHOD, request.getMethod());
        // 请求的URL
        MDCUtil.putMDC(MDC_REQUEST_URL, getRequestURL(request, false));
        //请求的URL包含参数
        MDCUtil.putMDC(MDC_REQUEST_URL_WITH_QUERY_STRING, getRequestURL(request, true));
        // 请求的URI
        String requestURI = request.getRequestURI();
        // 请求的参数
        String queryString = queryString(request);
        // A null queryString leaves the bare URI. An empty one, where every parameter was
        // excluded, still appends "?", e.g. /pay.htm?.
        String requestURIWithQueryString = queryString == null ? requestURI : requestURI + "?" + queryString;
        MDCUtil.putMDC(MDC_REQUEST_URI, requestURI);
        //URI包含请求参数
        MDCUtil.putMDC(MDC_REQUEST_URI_WITH_QUERY_STRING, requestURIWithQueryString);
        // 请求的参数
        MDCUtil.putMDC(MDC_QUERY_STRING, queryString);
        // 远程请求Host
        MDCUtil.putMDC(MDC_REMOTE_HOST, request.getRemoteHost());
        // 远程请求Addr
        MDCUtil.putMDC(MDC_REMOTE_ADDR, request.getRemoteAddr());
        // 请求客户端UA信息
        MDCUtil.putMDC(MDC_USER_AGENT, request.getHeader("User-Agent"));
        // Referrer
        MDCUtil.putMDC(MDC_REFERRER, request.getHeader("Referer"));
        //处理业务参数MDC
        if(CollectionUtils.isEmpty(bizParamNames)) {
            // With no business entries configured, only the standard keys are set.
            return;
        }
        // The first candidate with a non-blank value wins. For example, orderId=orderNo|oid with
        // request parameter oid=88 puts orderId=88 into the MDC.
        for(Map.Entry<Object, Object> params: bizParamNames.entrySet()){
            String mdcKey = (String)params.getKey();
            String sysParameter = (String)params.getValue();
            if(StringUtils.isBlank(mdcKey)||StringUtils.isBlank(sysParameter)){
                continue;
            }
            String[] paramStrs = StringUtils.split(sysParameter,SUB_EXPRESSION);
            if(ArrayUtils.isEmpty(paramStrs)){
                continue;
            }
            for(String param : paramStrs){
                // Names and values are trimmed, so " oid " in the file still finds parameter oid.
                String paramValue = request.getParameter(StringUtils.trim(param));
                if(StringUtils.isNotBlank(paramValue))
                {
                    MDCUtil.putMDC(mdcKey, StringUtils.trim(paramValue));
                    break;
                }
            }
        }
    }
    
    /**
     * Returns "" for a blank key or a missing value, so the digest never prints null.
     */
    protected String getMDC(String key)
    {
        if(StringUtils.isBlank(key))
        {
            return "";
        }
        Object message = MDC.get(key);
        //如果MDC提取出来是空，写入一个空白
        return message == null ? "" : message.toString();
    }

    /**
     * 回收MDC信息
     */
    protected void cleanMDC() {
        // Removes each standard key that initMDC set, plus errorMsg, which downstream code may
        // have added.
        MDCUtil.removeMDC(MDC_METHOD);
        MDCUtil.removeMDC(MDC_REQUEST_URL);
        MDCUtil.removeMDC(MDC_REQUEST_URL_WITH_QUERY_STRING);
        MDCUtil.removeMDC(MDC_REQUEST_URI);
        MDCUtil.removeMDC(MDC_REQUEST_URI_WITH_QUERY_STRING);
        MDCUtil.removeMDC(MDC_QUERY_STRING);
        MDCUtil.removeMDC(MDC_REMOTE_HOST);
        MDCUtil.removeMDC(MDC_REMOTE_ADDR);
        MDCUtil.removeMDC(MDC_USER_AGENT);
        MDCUtil.removeMDC(MDC_REFERRER);
        MDCUtil.removeMDC(MDC_ERROR_MESSAGE);
        //业务参数MDC
        if(!CollectionUtils.isEmpty(bizParamNames)) {
            for(Map.Entry<Object, Object> params: bizParamNames.entrySet()){
                String mdcKey = (String)params.getKey();
                if(StringUtils.isBlank(mdcKey)){
                    continue;
                }
                MDCUtil.removeMDC(mdcKey);
            }
        }
        //sessionId,userId
        MDCUtil.removeMDC(MDCSessionConstants.MDC_SESSION_ID);
        // initMDC never sets sessionId or userId, but they are cleared here so they do not outlive
        // the request on this thread.
        MDCUtil.removeMDC(MDCSessionConstants.MDC_USER_ID);
        //清除TimeKey
        TimeKey.clear();
    }

    /**
     * Returns the full URL without the query unless withQueryString is true. In that case it
     * appends "?" and the filtered string from queryString, so excluded parameters stay out of the
     * URL values too.
     */
    private static String getRequestURL(HttpServletRequest request, boolean withQueryString) {
        StringBuffer buffer = request.getRequestURL();
        if (withQueryString) {
            String queryString = queryString(request);
            if (queryString != null) {
                buffer.append('?').append(queryString);
            }
        }
        return buffer.toString();
    }

    /**
     * 屏蔽敏感参数后的所有url查询参数
     * @param request HttpServletRequest
     * @return String
     */
    private static String queryString(HttpServletRequest request) {
        // Only a non-blank raw query is rebuilt; otherwise the value from defaultIfBlank is
        // returned unchanged.
        String queryString = StringUtils.defaultIfBlank(request.getQueryString());
        if(!StringUtils.isBlank(queryString))
        {
            StringBuffer buffer = new StringBuffer();
            // The Servlet API's parameter map also holds form-body parameters, so a POST can log
            // more than its raw query. An empty map yields "".
            Map<String,?> parameterMap= request.getParameterMap();
            if(CollectionUtils.isEmpty(parameterMap))
            {
                return buffer.toString();
            }
            // Example: ?a=1&Password=x with "password" in the exclude list gives a=1.
            for (String key: parameterMap.keySet()) 
            {
                boolean exclude  =  false;
                for(String param:excludePrintParamNames){
                    if(StringUtils.equalsIgnoreCase(param, key)){
                        exclude = true;break;
                    }
                }
                if(!exclude)
                {
                    buffer.append(key).append("=").append(ArrayUtils.toString(parameterMap.get(key)).replace("[", "").replace("]", ""));
                    buffer.append("&");
                }
            }
            // Drops the trailing "&"; if every parameter was excluded nothing is left to print.
            queryString = buffer.length() > 0 ? buffer.substring(0, buffer.length() - 1) : "";
        }
        return queryString;
    }

    /**
     * 判断url是否需要摘要
     * 
     * @param requestUrl 请求url
     * @return matched
     */
    protected boolean pathMatchesUrl(String requestUrl) {

        // 是否是mvc业务url
        return pathMatcher.match("/**/*.do*", requestUrl) || pathMatcher.match("/**/*.htm*", requestUrl);
    }

    /**
     * 设置是否作过滤标识
     * 
     * @param filerApplied filerApplied
     */
    public void setFilerApplied(boolean filerApplied) {
        this.filerApplied = filerApplied;
    }

	@Override
	public int getOrder() {
		// Resolves to 21, the second value from CommonFilterChainOrder's counter, which places
		// this filter after the char-encoding filter at 11.
		return CommonFilterChainOrder.MVC_COMMON_LOG4JMDC_FILTER;
	}


}
