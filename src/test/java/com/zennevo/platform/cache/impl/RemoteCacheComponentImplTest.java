package com.zennevo.platform.cache.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zennevo.platform.cache.CacheClient;
import com.zennevo.platform.cache.CacheConstant;
import com.zennevo.platform.cache.descriptor.CacheServerConfig;
import com.zennevo.platform.cache.enums.CacheServerTypeEnum;
import com.zennevo.platform.cache.exception.CacheException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.lang.math.NumberUtils;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs against the real Ehcache Server 1.0.0 started by scripts/ehcache-server.sh on 127.0.0.1, port from env
 * EHCACHE_SERVER_PORT (default 18080).
 */
public class RemoteCacheComponentImplTest {

	private static final String HOST = "127.0.0.1";
	/**
	 * NumberUtils.toInt falls back to 18080 when the variable is unset or not a number.
	 */
	private static final int PORT = NumberUtils.toInt(System.getenv("EHCACHE_SERVER_PORT"), 18080);

	private CacheServerConfigManagerImpl manager;
	private RemoteCacheComponentImpl cache;

	@Before
	public void setUp() {
		manager = newManager(config(PORT));
		cache = newCache(manager);
	}

	private static CacheServerConfig config(int port) {
		Properties properties = new Properties();
		// Every config uses the same name, host and properties, so configs differ only by port.
		properties.setProperty(CacheConstant.CACHE_SERVER_AREA_SIZE_KEY,
				String.valueOf(CacheConstant.CACHE_SERVER_AREA_SIZE_DEFAULT));
		return new CacheServerConfig("test", CacheServerTypeEnum.EHCACHE, HOST, port, properties);
	}

	private static CacheServerConfigManagerImpl newManager(CacheServerConfig... configs) {
		CacheServerConfigManagerImpl manager = new CacheServerConfigManagerImpl();
		manager.addALl(Arrays.asList(configs));
		return manager;
	}

	private static RemoteCacheComponentImpl newCache(CacheServerConfigManagerImpl manager) {
		RemoteCacheComponentImpl cache = new RemoteCacheComponentImpl();
		cache.setCacheServerConfigManager(manager);
		return cache;
	}

	@Test
	public void putGetRemove() {
		// LinkedHashMap keeps insertion order, so puts, reads and removes run in the same order.
		// Keys mix strings and a Long, and values include a list and a map holding a Date.
		Map<Object, Serializable> data = new LinkedHashMap<Object, Serializable>();
		data.put("str", "value");
		data.put("int", 42);
		data.put(7L, new ArrayList<String>(Arrays.asList("a", "b")));
		data.put("map", new HashMap<String, Date>(Collections.singletonMap("k", new Date(0))));
		for (Map.Entry<Object, Serializable> e : data.entrySet()) {
			assertTrue(cache.putObject(e.getKey(), e.getValue()));
		}
		// fresh manager and clients: each key must pick the same server and area again
		RemoteCacheComponentImpl other = newCache(newManager(config(PORT)));
		for (Map.Entry<Object, Serializable> e : data.entrySet()) {
			// A separately built manager must find every value. That means the choice of server
			// and area depends only on the key and the server list, not on per-instance state.
			assertEquals(e.getValue(), other.getObject(e.getKey()));
		}
		for (Object key : data.keySet()) {
			// removeObject reports success, and a read straight afterwards gives null.
			assertTrue(cache.removeObject(key));
			assertNull(cache.getObject(key));
		}
	}

	/**
	 * new Object() does not implement Serializable.
	 */
	@Test(expected = CacheException.class)
	public void rejectsUnserializableDataBeforeChoosingAServer() {
		// no server at all: the check must come before a client is looked up
		newCache(new CacheServerConfigManagerImpl()).putObject("key", new Object());
	}

	@Test(expected = CacheException.class)
	public void getObjectWithExpireIsNotSupported() {
		// The remote component throws CacheException for reads that carry an expiry.
		cache.getObjectWithExpire("str", 60);
	}

	@Test
	public void findsClientsByServerAndSpreadsKeys() {
		CacheClient client = manager.getCacheClient(HOST, PORT);
		assertEquals(PORT, client.getServerConfig().getPort());
		// Looking up a host and port that no config holds returns null, not an exception.
		assertNull(manager.getCacheClient(HOST, PORT + 1));
		manager.addALl(Arrays.asList(config(PORT)));
		// Adding a config for a server that is already held keeps the existing client instance.
		assertSame(client, manager.getCacheClient(HOST, PORT));

		// a second server (nothing listens there; only the choice of client is checked)
		manager.addALl(Arrays.asList(config(PORT + 1)));
		assertNotNull(manager.getCacheClient(HOST, PORT + 1));
		// Holds the same two servers added in reverse order. Every key must still map to the same
		// port as in manager.
		CacheServerConfigManagerImpl reordered = newManager(config(PORT + 1), config(PORT));
		Set<Integer> ports = new HashSet<Integer>();
		for (int i = 0; i < 50; i++) {
			int port = manager.getCacheClient("key" + i).getServerConfig().getPort();
			// Repeated lookups for one key return the very same client instance.
			assertSame(manager.getCacheClient("key" + i), manager.getCacheClient("key" + i));
			assertEquals(port, reordered.getCacheClient("key" + i).getServerConfig().getPort());
			ports.add(port);
		}
		// With 50 keys over two servers, each server receives at least one key.
		assertEquals(2, ports.size());

		// clear drops every config and client, so lookups by server and by key both give null.
		manager.clear();
		assertNull(manager.getCacheClient(HOST, PORT));
		assertNull(manager.getCacheClient("key"));
	}
}
