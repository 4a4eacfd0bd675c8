package com.zennevo.platform.cache.server.soap.jaxws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/**
 * Port of the Ehcache Server SOAP endpoint (wrapped document/literal), with only the operations the cache client uses.
 */
@WebService(name = "EhcacheWebServiceEndpoint", targetNamespace = "http://soap.server.ehcache.sf.net/")
public interface EhcacheWebServiceEndpoint {

	/**
	 * @param arg0 cache name
	 * @param arg1 key
	 * @return the element, or null if the key is not in the cache
	 */
	@WebMethod
	@WebResult(name = "return", targetNamespace = "")
	Element get(@WebParam(name = "arg0", targetNamespace = "") String arg0,
			@WebParam(name = "arg1", targetNamespace = "") String arg1);

	/**
	 * @param arg0 cache name
	 * @param arg1 element
	 */
	@WebMethod
	void put(@WebParam(name = "arg0", targetNamespace = "") String arg0,
			@WebParam(name = "arg1", targetNamespace = "") Element arg1);

	/**
	 * @param arg0 cache name
	 * @param arg1 key
	 * @return true if the key was in the cache
	 */
	@WebMethod
	@WebResult(name = "return", targetNamespace = "")
	boolean remove(@WebParam(name = "arg0", targetNamespace = "") String arg0,
			@WebParam(name = "arg1", targetNamespace = "") String arg1);
}
