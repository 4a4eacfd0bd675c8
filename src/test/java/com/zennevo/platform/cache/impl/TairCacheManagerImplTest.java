/*
 * Tests the Tair cache manager configured the way application code configures it: a group name,
 * two config servers and namespace 7, followed by init. Each test uses its own group, so data does
 * not cross between tests. The tests cover put, get and remove of several value types; batch reads
 * that leave out absent keys; a read that throws on failure; the empty answers for null keys and
 * for a disabled cache; the digest log lines; and the checks init makes. Some tests pass a
 * DefaultTairManager subclass to setTairManager to force a failing result code.
 */
package com.zennevo.platform.cache.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.taobao.tair.DataEntry;
import com.taobao.tair.Result;
import com.taobao.tair.ResultCode;
import com.taobao.tair.impl.DefaultTairManager;
import com.zennevo.platform.cache.exception.TairCacheException;
import com.zennevo.platform.test.LogLines;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.junit.Test;

/**
 * TairCacheManagerImpl wired as a user wires it, against the in-memory Tair stand-in in stubs/.
 * Each test uses its own group, so its data is its own.
 */
public class TairCacheManagerImplTest {

    /**
     * init must come after all the setters, because it checks the group name and server list.
     */
    private static TairCacheManagerImpl manager(String group) {
        TairCacheManagerImpl cache = new TairCacheManagerImpl();
        cache.setGroupName(group);
        cache.setConfigServerList(Arrays.asList("127.0.0.1:5198", "127.0.0.1:5199"));
        cache.setNamespace(7);
        cache.init();
        return cache;
    }

    @Test
    public void putGetRemove() {
        TairCacheManagerImpl cache = manager("basic");
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("one", 1);
        assertTrue(cache.putObject("s", "text"));
        assertTrue(cache.putObject(42, 4200L));
        assertTrue(cache.putObject("m", map));
        assertEquals("text", cache.getObject("s"));
        // The key is the Integer 42 and the stored value the Long 4200, so a Long comes back.
        assertEquals(4200L, cache.getObject(42));
        assertEquals(map, cache.getObject("m"));
        assertTrue(cache.removeObject("s"));
        assertNull(cache.getObject("s"));
    }

    @Test
    public void mgetGivesFoundObjects() {
        TairCacheManagerImpl cache = manager("mget");
        cache.putObject("k1", "v1");
        cache.putObject("k3", 3);
        // k2 was never put, so only two entries return. Their order is not relied on; they are
        // indexed by key below.
        List<DataEntry> found = cache.mgetObject(Arrays.asList("k1", "k2", "k3"));
        assertEquals(2, found.size());
        Map<Object, Object> byKey = new HashMap<Object, Object>();
        for (DataEntry entry : found) {
            byKey.put(entry.getKey(), entry.getValue());
        }
        assertEquals("v1", byKey.get("k1"));
        assertEquals(3, byKey.get("k3"));
        // When no key is found the list is empty, not null.
        assertTrue(cache.mgetObject(Arrays.asList("x", "y")).isEmpty());

        // a failed batch read carries no value list
        cache.setTairManager(new DefaultTairManager() {
            @Override
            public Result<List<DataEntry>> mget(int namespace, List<? extends Object> keys) {
                // Every batch read now fails with SERIALIZEERROR.
                return new Result<List<DataEntry>>(ResultCode.SERIALIZEERROR);
            }
        });
        // A failed batch read gives an empty list, for both the plain variant and the modify-date
        // variant.
        assertTrue(cache.mgetObject(Arrays.asList("k1")).isEmpty());
        assertTrue(cache.mgetModifyObject(Arrays.asList("k1")).isEmpty());
    }

    @Test
    public void getObjectExceptionThrowsOnFailure() {
        TairCacheManagerImpl cache = manager("exception");
        cache.putObject("k", "v");
        assertEquals("v", cache.getObjectException("k"));
        // A missing key is not treated as a failure, so getObjectException returns null for it.
        assertNull(cache.getObjectException("missing"));
        cache.setTairManager(new DefaultTairManager() {
            @Override
            public Result<DataEntry> get(int namespace, Serializable key) {
                return new Result<DataEntry>(ResultCode.SERIALIZEERROR);
            }
        });
        // Once get fails, the thrown exception's message is the result code's own message.
        TairCacheException e = assertThrows(TairCacheException.class, () -> cache.getObjectException("k"));
        assertEquals(ResultCode.SERIALIZEERROR.getMessage(), e.getMessage());
    }

    @Test
    public void nullKeyAndDisabledCacheGiveEmptyAnswers() {
        TairCacheManagerImpl cache = manager("empty");
        // A null key gives null or false, and calls that return a result code give INVALIDARG.
        assertNull(cache.getObject(null));
        assertFalse(cache.putObject(null, "v"));
        assertFalse(cache.removeObject(null));
        assertSame(ResultCode.INVALIDARG, cache.incr(null, 1, 0, 0).getRc());
        assertSame(ResultCode.INVALIDARG, cache.getObjectWithVersionInfo(null).getRc());
        assertSame(ResultCode.INVALIDARG, cache.putObjectExpireResultCode(null, "v", 0, 0));
        // An empty key list gives null, while a batch that finds nothing gives an empty list.
        assertNull(cache.mgetObject(new ArrayList<Object>()));

        cache.putObject("k", "v");
        // With the cache disabled, every read gives null, every write false and every result-code
        // call INVALIDARG, even for a key that holds a value.
        cache.setCacheEnabled(false);
        assertNull(cache.getObject("k"));
        assertNull(cache.getObjectException("k"));
        assertNull(cache.getModifyObject("k", 0));
        assertNull(cache.mgetObject(Arrays.asList("k")));
        assertNull(cache.mgetModifyObject(Arrays.asList("k")));
        assertFalse(cache.putObject("k", "w"));
        assertFalse(cache.removeObject("k"));
        assertSame(ResultCode.INVALIDARG, cache.decr("k", 1, 0, 0).getRc());
        assertSame(ResultCode.INVALIDARG, cache.putObjectModifyDate("k", "w", 1L));
        cache.setCacheEnabled(true);
        // Reading v after re-enabling shows that the put of w made while disabled did not
        // overwrite it.
        assertEquals("v", cache.getObject("k"));
    }

    @Test
    public void statsTaskWritesDigestLines() throws Exception {
        // Collects lines written to the TAIR-DIGEST logger. detach in finally removes the
        // collector even when an assertion fails.
        LogLines digest = new LogLines(Logger.getLogger("TAIR-DIGEST"));
        List<String> lines = digest.lines();
        try {
            TairCacheManagerImpl cache = manager("stats");
            cache.putObject("k", "v");
            cache.getObject("k");
            cache.getObject("missing");
            // Expected hit line for group stats in namespace 7. Its 0.5 matches one hit among the
            // two gets.
            String hitLine = "[CacheHitInfo_stats_7(0,1,0.5)]";
            // A snapshot may run between the calls, so wait for the one that saw them all.
            for (int i = 0; i < 30 && !(lines.contains(hitLine)
                    && startsWithAny(lines, "[PutInfo_stats_7(1,")
                    && startsWithAny(lines, "[GetInfo_stats_7(2,")); i++) {
                // Polls up to 30 times at 100 ms, about 3 seconds in all, before the assertions
                // print every collected line.
                Thread.sleep(100);
            }
            assertTrue(lines.toString(), lines.contains(hitLine));
            // Only prefixes are matched: 1 after the put name for the one put, and 2 after the get
            // name for the two gets.
            assertTrue(lines.toString(), startsWithAny(lines, "[PutInfo_stats_7(1,"));
            assertTrue(lines.toString(), startsWithAny(lines, "[GetInfo_stats_7(2,"));
        } finally {
            digest.detach();
        }
    }

    /**
     * Returns true at the first line with the prefix; an empty list gives false.
     */
    private static boolean startsWithAny(List<String> lines, String prefix) {
        for (String line : lines) {
            if (line.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initNeedsGroupAndConfigServers() {
        final TairCacheManagerImpl noGroup = new TairCacheManagerImpl();
        noGroup.setConfigServerList(Arrays.asList("127.0.0.1:5198"));
        // Without a group name, init throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> noGroup.init());
        final TairCacheManagerImpl noServers = new TairCacheManagerImpl();
        noServers.setGroupName("group");
        noServers.setConfigServerList(new ArrayList<String>());
        // An empty server list is rejected the same way as a missing group.
        assertThrows(IllegalArgumentException.class, () -> noServers.init());
    }
}
