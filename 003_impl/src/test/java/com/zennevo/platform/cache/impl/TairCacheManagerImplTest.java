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
import org.junit.function.ThrowingRunnable;

/**
 * TairCacheManagerImpl wired as a user wires it, against the in-memory Tair stand-in in stubs/.
 * Each test uses its own group, so its data is its own.
 */
public class TairCacheManagerImplTest {

    private static TairCacheManagerImpl manager(String group) {
        TairCacheManagerImpl cache = new TairCacheManagerImpl();
        cache.setGroupName(group);
        cache.setConfigServerList(Arrays.asList("127.0.0.1:5198", "127.0.0.1:5199"));
        cache.setNamespace(7);
        cache.init();
        return cache;
    }

    @Test
    public void putGetRemoveAndExpiry() throws Exception {
        TairCacheManagerImpl cache = manager("basic");
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("one", 1);
        assertTrue(cache.putObject("s", "text"));
        assertTrue(cache.putObject(42, 4200L));
        assertTrue(cache.putObject("m", map));
        assertEquals("text", cache.getObject("s"));
        assertEquals(4200L, cache.getObject(42));
        assertEquals(map, cache.getObject("m"));
        assertTrue(cache.removeObject("s"));
        assertNull(cache.getObject("s"));

        assertTrue(cache.putObjectWithExpire("short", "a", 1));
        assertTrue(cache.putObjectWithExpire("renewed", "b", 1));
        Thread.sleep(600);
        assertEquals("b", cache.getObjectWithExpire("renewed", 1));
        Thread.sleep(600);
        // expired: no value and, for getObjectException, no exception either
        assertNull(cache.getObjectException("short"));
        assertEquals("b", cache.getObject("renewed"));
    }

    @Test
    public void versionsAndCounters() {
        TairCacheManagerImpl cache = manager("version");
        assertSame(ResultCode.SUCCESS, cache.putObjectExpireResultCode("k", "v1", 0, 0));
        Result<DataEntry> read = cache.getObjectWithVersionInfo("k");
        assertEquals("v1", read.getValue().getValue());
        int version = read.getValue().getVersion();
        assertSame(ResultCode.SUCCESS, cache.putObjectExpireResultCode("k", "v2", version, 0));
        assertSame(ResultCode.VERERROR, cache.putObjectExpireResultCode("k", "v3", version, 0));
        assertEquals("v2", cache.getObjectWithVersionInfo("k").getValue().getValue());

        assertEquals(Integer.valueOf(15), cache.incr("hits", 5, 10, 0).getValue());
        assertEquals(Integer.valueOf(12), cache.decr("hits", 3, 10, 0).getValue());
        assertEquals(Integer.valueOf(8), cache.decr("left", 2, 10, 0).getValue());
    }

    @Test
    public void mgetGivesFoundObjects() {
        TairCacheManagerImpl cache = manager("mget");
        cache.putObject("k1", "v1");
        cache.putObject("k3", 3);
        List<DataEntry> found = cache.mgetObject(Arrays.asList("k1", "k2", "k3"));
        assertEquals(2, found.size());
        Map<Object, Object> byKey = new HashMap<Object, Object>();
        for (DataEntry entry : found) {
            byKey.put(entry.getKey(), entry.getValue());
        }
        assertEquals("v1", byKey.get("k1"));
        assertEquals(3, byKey.get("k3"));
        assertTrue(cache.mgetObject(Arrays.asList("x", "y")).isEmpty());
    }

    @Test
    public void getObjectExceptionThrowsOnFailure() {
        TairCacheManagerImpl cache = manager("exception");
        cache.putObject("k", "v");
        assertEquals("v", cache.getObjectException("k"));
        assertNull(cache.getObjectException("missing"));
        cache.setTairManager(new DefaultTairManager() {
            @Override
            public Result<DataEntry> get(int namespace, Serializable key) {
                return new Result<DataEntry>(ResultCode.SERIALIZEERROR);
            }
        });
        TairCacheException e = assertThrows(TairCacheException.class, () -> cache.getObjectException("k"));
        assertEquals(ResultCode.SERIALIZEERROR.getMessage(), e.getMessage());
    }

    @Test
    public void modifyDateRefusesEarlierWrites() {
        TairCacheManagerImpl cache = manager("modify");
        assertSame(ResultCode.SUCCESS, cache.putObjectModifyDate("k", "v2", 2000L));
        assertSame(ResultCode.VERERROR, cache.putObjectModifyDate("k", "v1", 1000L));
        assertEquals("v2", cache.getModifyObject("k", 0));
        assertSame(ResultCode.SUCCESS, cache.putObjectModifyDate("k", "v3", 3000L, 60));
        assertEquals("v3", cache.getModifyObject("k", 0));
        List<DataEntry> found = cache.mgetModifyObject(Arrays.asList("k", "missing"));
        assertEquals(1, found.size());
        assertEquals("k", found.get(0).getKey());
        assertEquals("v3", found.get(0).getValue());
        assertSame(ResultCode.INVALIDARG, cache.putObjectModifyDate("k", "v4", -1L));
    }

    @Test
    public void nullKeyAndDisabledCacheGiveEmptyAnswers() {
        TairCacheManagerImpl cache = manager("empty");
        assertNull(cache.getObject(null));
        assertFalse(cache.putObject(null, "v"));
        assertFalse(cache.removeObject(null));
        assertSame(ResultCode.INVALIDARG, cache.incr(null, 1, 0, 0).getRc());
        assertSame(ResultCode.INVALIDARG, cache.getObjectWithVersionInfo(null).getRc());
        assertSame(ResultCode.INVALIDARG, cache.putObjectExpireResultCode(null, "v", 0, 0));
        assertNull(cache.mgetObject(new ArrayList<Object>()));

        cache.putObject("k", "v");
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
        assertEquals("v", cache.getObject("k"));
    }

    @Test
    public void unsupportedOperationsThrow() {
        final TairCacheManagerImpl cache = manager("unsupported");
        List<ThrowingRunnable> calls = Arrays.<ThrowingRunnable> asList(
            () -> cache.getServerConfigList(), () -> cache.isStandalone(),
            () -> cache.setStandalone(true), () -> cache.keyList("127.0.0.1", 5191),
            () -> cache.remoevServer(0, 7), () -> cache.removeArea("127.0.0.1", 5191, 7),
            () -> cache.removeGroupServer(), () -> cache.removeGroupServer(7),
            () -> cache.removeServer(0), () -> cache.getId());
        for (ThrowingRunnable call : calls) {
            assertThrows(UnsupportedOperationException.class, call);
        }
    }

    @Test
    public void statsTaskWritesDigestLines() throws Exception {
        LogLines digest = new LogLines(Logger.getLogger("TAIR-DIGEST"));
        List<String> lines = digest.lines();
        try {
            TairCacheManagerImpl cache = manager("stats");
            cache.putObject("k", "v");
            cache.getObject("k");
            cache.getObject("missing");
            String hitLine = "[CacheHitInfo_stats_7(0,1,0.5)]";
            for (int i = 0; i < 30 && !lines.contains(hitLine); i++) {
                Thread.sleep(100);
            }
            assertTrue(lines.toString(), lines.contains(hitLine));
            assertTrue(lines.toString(), startsWithAny(lines, "[PutInfo_stats_7(1,"));
            assertTrue(lines.toString(), startsWithAny(lines, "[GetInfo_stats_7(2,"));
        } finally {
            digest.detach();
        }
    }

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
        assertThrows(IllegalArgumentException.class, () -> noGroup.init());
        final TairCacheManagerImpl noServers = new TairCacheManagerImpl();
        noServers.setGroupName("group");
        noServers.setConfigServerList(new ArrayList<String>());
        assertThrows(IllegalArgumentException.class, () -> noServers.init());
    }
}
