/*
 * JAX-WS service client for the Ehcache Server SOAP endpoint; it is built from a WSDL URL and
 * hands out a typed proxy for the port.
 */
package com.zennevo.platform.cache.server.soap.jaxws;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

/**
 * Ehcache Server SOAP service, built from the WSDL the server publishes.
 */
@WebServiceClient(name = "EhcacheWebServiceEndpointService", targetNamespace = "http://soap.server.ehcache.sf.net/")
public class EhcacheWebServiceEndpointService extends Service {

	private static final String NAMESPACE = "http://soap.server.ehcache.sf.net/";

	public EhcacheWebServiceEndpointService(URL wsdlLocation) {
		// The QName must match the service name in the WSDL's namespace, or JAX-WS cannot find the
		// service.
		super(wsdlLocation, new QName(NAMESPACE, "EhcacheWebServiceEndpointService"));
	}

	@WebEndpoint(name = "EhcacheWebServiceEndpointPort")
	public EhcacheWebServiceEndpoint getEhcacheWebServiceEndpointPort() {
		// Returns a proxy that implements EhcacheWebServiceEndpoint for the named port.
		return super.getPort(new QName(NAMESPACE, "EhcacheWebServiceEndpointPort"), EhcacheWebServiceEndpoint.class);
	}
}
