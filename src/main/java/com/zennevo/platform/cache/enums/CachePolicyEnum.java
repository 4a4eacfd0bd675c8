package com.zennevo.platform.cache.enums;

/**
 * <pre>
 * FIFO(First In First Out)先进先出是相对简单的策略,也就像个队列一样.
 * LRU.这个是最基本的策略,也是默认的策略
 * LFU(Less Frequently Used),就是说如果一段时间之内总被使用的物件就一直把它放着,其余的出队列.
 * </pre>
 * @see com.zennevo.platform.cache.descriptor.LocalCacheAreaConfig#getMemoryStoreEvictionPolicy()
 */
public enum CachePolicyEnum {
	/**
	 * Names must match ehcache eviction policy names, since LocalCacheComponentImpl converts them
	 * by name.
	 */
	FIFO, LRU, LFU
}
