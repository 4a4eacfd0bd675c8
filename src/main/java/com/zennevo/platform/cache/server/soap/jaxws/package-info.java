/**
 * JAX-WS client of the Ehcache Server 1.0.0 SOAP endpoint; its types live in the namespace of the server's WSDL.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://soap.server.ehcache.sf.net/")
package com.zennevo.platform.cache.server.soap.jaxws;
