/*
 * Tests the local cache component. Each test builds a new one over CacheManager.create(), with its
 * disk store under the JVM temp directory. The tests cover put, get, remove and expiry timing in
 * the default area; named areas with key listing and bulk removal; areas filled by an entry
 * factory or made blocking; and the error for an area never created. A named area must be created
 * with createCacheArea before it is used by its enum name.
 */
package com.zennevo.platform.cache.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zennevo.platform.cache.LocalCacheAreaName;
import com.zennevo.platform.cache.descriptor.LocalCacheAreaConfig;
import com.zennevo.platform.cache.exception.CacheException;

import java.util.concurrent.atomic.AtomicInteger;

import net.sf.ehcache.CacheManager;
import net.sf.ehcache.constructs.blocking.CacheEntryFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LocalCacheComponentImplTest {

	/**
	 * Area names are the enum constant names. MISSING is never created, so any lookup in it fails.
	 */
	private enum Area implements LocalCacheAreaName {
		USER, LOADED, LOCKED, MISSING
	}

	private CacheManager manager;

	private LocalCacheComponentImpl cache;

	@Before
	public void setUp() throws Exception {
		manager = CacheManager.create();
		cache = new LocalCacheComponentImpl();
		cache.setEhCacheManager(manager);
		cache.setCacheStoreDiskPath(System.getProperty("java.io.tmpdir"));
		// afterPropertiesSet must run after the manager and disk path are set, in the same order a
		// Spring container would call it.
		cache.afterPropertiesSet();
	}

	@After
	public void tearDown() {
		// Shuts down the manager created in setUp once each test ends.
		manager.shutdown();
	}

	@Test
	public void defaultAreaPutGetRemoveAndExpire() throws Exception {
		assertTrue(cache.putObject("k", "v"));
		assertEquals("v", cache.getObject("k"));
		assertTrue(cache.removeObject("k"));
		assertNull(cache.getObject("k"));

		cache.putObjectWithExpire("short", "s", 1);
		// The entry was stored for 1 second but is read here with a 60-second expiry. It is still
		// present at 1.5 s, so this read lengthened its lifetime.
		assertEquals("s", cache.getObjectWithExpire("short", 60));
		Thread.sleep(1500);
		assertEquals("s", cache.getObject("short"));
		cache.putObjectWithExpire("gone", "g", 1);
		Thread.sleep(1500);
		// Without such a read, a 1-second entry is gone after 1.5 s.
		assertNull(cache.getObjectWithExpire("gone", 60));

		cache.putObjectWithExpire("session", "s7", 1);
		Thread.sleep(500);
		// This read at 0.5 s sets a 1-second expiry. The entry is still there at 1.2 s, 0.7 s
		// after the read, but gone at 1.9 s, 1.4 s after it, so the read restarted its clock.
		assertEquals("s7", cache.getObjectWithExpire("session", 1));
		Thread.sleep(700);
		assertEquals("s7", cache.getObject("session"));
		Thread.sleep(700);
		assertNull(cache.getObject("session"));
	}

	@Test
	public void namedAreaKeysAndRemoveAll() {
		LocalCacheAreaConfig config = new LocalCacheAreaConfig();
		config.setAreaName(Area.USER.name());
		cache.createCacheArea(config);
		cache.putObject(Area.USER, "a", 1);
		cache.putObject(Area.USER, "b", 2);
		// Values put in the USER area are not visible through the default area.
		assertNull(cache.getObject("a"));
		assertEquals(2, cache.getKeys(Area.USER).size());
		assertTrue(cache.isKeyInCahce(Area.USER, "a"));
		cache.removeAll(Area.USER);
		assertFalse(cache.isKeyInCahce(Area.USER, "a"));
	}

	@Test
	public void selfPopulatingAndBlockingAreas() {
		final AtomicInteger loads = new AtomicInteger();
		LocalCacheAreaConfig loaded = new LocalCacheAreaConfig();
		loaded.setAreaName(Area.LOADED.name());
		loaded.setCacheEntryFactory(new CacheEntryFactory() {
			@Override
			public Object createEntry(Object key) {
				loads.incrementAndGet();
				return "loaded-" + key;
			}
		});
		cache.createCacheArea(loaded);
		assertEquals("loaded-x", cache.getObject(Area.LOADED, "x"));
		assertEquals("loaded-x", cache.getObject(Area.LOADED, "x"));
		// The factory runs only on the first miss for x. The second read is served from the cache,
		// so the load count stays at 1.
		assertEquals(1, loads.get());

		LocalCacheAreaConfig locked = new LocalCacheAreaConfig();
		locked.setAreaName(Area.LOCKED.name());
		locked.setBlocking(true);
		cache.createCacheArea(locked);
		cache.putObject(Area.LOCKED, "k", "v");
		// A blocking area still answers an ordinary put followed by a get.
		assertEquals("v", cache.getObject(Area.LOCKED, "k"));
	}

	@Test
	public void missingAreaThrows() {
		try {
			cache.getObject(Area.MISSING, "k");
			fail();
		} catch (CacheException e) {
			// The exception message names the area that was never created.
			assertTrue(e.getMessage().contains("MISSING"));
		}
	}
}
