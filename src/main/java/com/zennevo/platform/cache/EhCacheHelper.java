/*
 * Builds the WSDL URL of the Ehcache SOAP endpoint from host and port. A malformed-URL error is
 * wrapped in a CacheException, logged, and rethrown unchecked.
 */
package com.zennevo.platform.cache;

import com.zennevo.platform.cache.exception.CacheException;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;

public class EhCacheHelper {

	private static Logger logger = Logger.getLogger(EhCacheHelper.class);

	public static URL getWsdlUrl(String host, int port) {
		try {
			// The endpoint path is fixed, so only host and port vary between servers.
			return new URL("http://" + host + ":" + port + "/ehcache/soap/EhcacheWebServiceEndpoint?wsdl");
		} catch (MalformedURLException e) {
			CacheException runtimeE = new CacheException("构造URL异常,host:" + host + ",port:" + port, e);
			logger.error(runtimeE);
			throw runtimeE;
		}
	}
}
