/*
 * Remote cache client that talks to an Ehcache SOAP web service at the configured host and port.
 * Each key is routed by an MD5-based consistent hash to one of areaSize numbered areas, and the
 * area name selects the remote cache. Values travel as Java-serialized bytes and are deserialized
 * on read. plainObject puts go through putObjectWithExpire with expire 0. Failures are logged and
 * turned into null or false rather than thrown, except getObjectWithExpire, which always throws
 * CacheException.
 */
package com.zennevo.platform.cache;

import com.zennevo.common.lang.NumberUtils;
import com.zennevo.platform.cache.descriptor.CacheServerConfig;
import com.zennevo.platform.cache.exception.CacheException;
import com.zennevo.platform.cache.server.soap.jaxws.EhcacheWebServiceEndpoint;
import com.zennevo.platform.cache.server.soap.jaxws.EhcacheWebServiceEndpointService;
import com.zennevo.platform.cache.server.soap.jaxws.Element;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.naming.OperationNotSupportedException;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.SerializationUtils;
import org.apache.log4j.Logger;

public class EhCacheClient extends AbstractCacheClient {

	private Logger logger = Logger.getLogger("CLUSTER-CACHE-LOGGER");
	private EhcacheWebServiceEndpoint cacheService;
	private int areaSize;
	public ConsistentHash<Integer> cacheAreaHoler = null;

	public EhCacheClient(CacheServerConfig serverConfig) {
		super(serverConfig);

		// The area count from the areaSize property fixes how many areas the hash spreads keys
		// over.
		areaSize = NumberUtils.toInt(serverConfig.getProperty(CacheConstant.CACHE_SERVER_AREA_SIZE_KEY));
		try {
			cacheService = new EhcacheWebServiceEndpointService(EhCacheHelper.getWsdlUrl(serverConfig.getHost(),
					serverConfig.getPort())).getEhcacheWebServiceEndpointPort();
			List<Integer> areaList = new ArrayList<Integer>();
			for (int i = 0; i < areaSize; i++) {
				areaList.add(i);
			}
			// Areas 0 to areaSize-1 go to the ring. If anything in this try throws, cacheAreaHoler
			// stays null and later area lookups fail inside the operation methods' try blocks,
			// which log and return null or false.
			cacheAreaHoler = new ConsistentHash<Integer>(new Md5HashFunction(), 1, areaList);
		} catch (Exception e) {
			logger.error("初始化Ehcache客户端异常,serverConfig=" + serverConfig, e);
		}
	}

	private int getArea(Object key) {
		return cacheAreaHoler.get(key);
	}

	private String getAreaName(Object key) {
		return CacheConstant.CACHE_SERVER_AREA_NAME_PREFIX + getArea(key);
	}

	public Object getObject(Object key) {
		Element element = null;
		try {
			String areaName = getAreaName(key);
			if (logger.isInfoEnabled()) {
				logger.info(new StringBuffer("GET:key=").append(key).append(",cacheServer=")
						.append(serverConfig.getInfo()).append(",area=").append(areaName));
			}
			// The remote key is the key's string form, while the area comes from hashing the key
			// object itself.
			element = cacheService.get(areaName, ObjectUtils.toString(key));
		} catch (Exception e) {
			logger.error("获取元素异常，key：" + key, e);
			// A failed lookup returns null just like a miss, so callers cannot tell the two apart.
			return null;
		}
		try {
			// A missing element gives null; otherwise the stored bytes are deserialized back into
			// the object.
			return element == null ? null : SerializationUtils.deserialize(element.getValue());
		} catch (Exception e) {
			logger.error("反序列化异常，element：" + element.getValue(), e);
		}
		return null;
	}

	public Object getObjectWithExpire(Object key, int expire) {
		throw new CacheException(new OperationNotSupportedException("不支持的操作！"));
	}

	public boolean putObject(Object key, Object data) {

		return putObjectWithExpire(key, data, 0);
	}

	public boolean putObjectWithExpire(Object key, Object data, int expire) {
		Element element = new Element();
		element.setKey(ObjectUtils.toString(key));
		try {
			// Data must be Serializable; otherwise the cast fails inside this try and the put
			// returns false.
			element.setValue(SerializationUtils.serialize((Serializable) data));
		} catch (Exception e) {
			logger.error("序列化异常，key：" + key + ",data:" + data, e);
			return false;
		}
		// The same expire value sets both the idle and the live limit of the element.
		element.setTimeToIdleSeconds(expire);
		element.setTimeToLiveSeconds(expire);
		try {
			String areaName = getAreaName(key);
			if (logger.isInfoEnabled()) {
				logger.info(new StringBuffer("PUT:key=").append(element.getKey()).append(",cacheServer=")
						.append(serverConfig.getInfo()).append(",area=").append(areaName));
			}
			this.cacheService.put(areaName, element);
			return true;
		} catch (Exception e) {
			logger.error("put元素到远程Cache异常，key：" + key + ",data:" + data, e);
		}
		return false;
	}

	public boolean removeObject(Object key) {
		try {
			// Uses the same area routing and string key as get and put, so removal hits the entry
			// those wrote.
			return this.cacheService.remove(getAreaName(key), ObjectUtils.toString(key));
		} catch (Exception e) {
			logger.error("remove元素到远程Cache异常,key:" + key.toString());
		}
		return false;
	}

	@Override
	public List<CacheServerStatus> status() {
		// Returns null; no status is fetched from the server.
		return null;
	}

}
