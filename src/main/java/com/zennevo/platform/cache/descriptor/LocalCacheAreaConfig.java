package com.zennevo.platform.cache.descriptor;

import com.zennevo.platform.cache.enums.CachePolicyEnum;
import com.zennevo.platform.cache.enums.LocalCacheTypeEnum;
import com.zennevo.platform.cache.xmap.annotation.XNode;
import com.zennevo.platform.cache.xmap.annotation.XNodeSpring;
import com.zennevo.platform.cache.xmap.annotation.XObject;

import net.sf.ehcache.constructs.blocking.CacheEntryFactory;

/**
 * 定义一般EHCache配置的bean.
 * MaxInMemory = 10000
 * MemoryStoreEvictionPolicy = LRU
 * Persitent = false
 * OverflowToDisk = true
 * DiskExpiryThreadIntervalSeconds = 120
 * MaxElementsOnDisk = 10000000
 * UseLastSavedData = false
 */
@XObject(xParent = LocalCacheAreaConfigDescriptor.class)
public class LocalCacheAreaConfig {
	// 本地cache区域名称
	@XNode("@areaName") private String areaName;
	/**
	 * Each default here applies when the XML area element omits that attribute; only cacheType,
	 * timeToLive and timeToIdle differ from the defaults listed in the class comment.
	 */
	@XNode("@cacheType") private LocalCacheTypeEnum cacheType = LocalCacheTypeEnum.EHCACHE;
	/**
	 * <p>
	 * maxInMemory内存允许元素最大容量
	 * </p>
	 */
	@XNode("@maxInMemory") private int maxInMemory = 10000;
	/**
	 * <p>
	 * persitent标识Cache是否要做持久化. 注意如果设值为true. 则每个cache都要单独设置<br>
	 * Exception in thread "main" net.sf.ehcache.CacheException:<br>
	 * your disk path /cache/local_tmp for <Cache Name> and <Cache Name> cannot
	 * be the same because when persistence is turned on, you always have to
	 * specify a unique diskPath for your cache.
	 * </p>
	 */
	@XNode("@persitent") private boolean persitent = false;
	/**
	 * <p>
	 * overflowToDisk标识超出上限的元素是否存放到磁盘文件里. 值为false则直接丢弃. 否则存放到文件里.
	 * </p>
	 */
	@XNode("@overflowToDisk") private boolean overflowToDisk = true;
	/**
	 * <p>
	 * MemoryStoreEvictionPolicy 设置cache满了之后缓存清理的策略<br>
	 * LRU.这个是最基本的策略,也是默认的策略<br>
	 * FIFO(First In First Out)先进先出是相对简单的策略,也就像个队列一样.<br>
	 * LFU(Less Frequently Used),就是说如果一段时间之内总被使用的物件就一直把它放着,其余的出队列<br>
	 * </p>
	 */
	@XNode("@memoryStoreEvictionPolicy") private CachePolicyEnum memoryStoreEvictionPolicy = CachePolicyEnum.LRU;
	/**
	 * <p>
	 * useLastSavedData 是否再次加载最后一次的硬盘数据. 该参数针对 persitent=true
	 * </p>
	 */
	@XNode("@useLastSavedData") private boolean useLastSavedData = false;
	/**
	 * <p>
	 * DiskExpiryThread清理失效实例的时间间隔, 单位是秒，该参数针对OverflowToDisk=true
	 * </p>
	 */
	@XNode("@diskExpiryThreadIntervalSeconds") private int diskExpiryThreadIntervalSeconds = 120;
	/**
	 * <p>
	 * maxElementsOnDisk硬盘中缓存的最大上限,如果超出
	 * 则直接丢弃超出部分. 如果设值0则是无限大
	 * </p>
	 */
	@XNode("@maxElementsOnDisk") private int maxElementsOnDisk = 10000000;
	/**
	 * <p>
	 * 缓存器淘汰策略
	 * </p>
	 */
	@XNode("@cachePolicy") private CachePolicyEnum cachePolicy = CachePolicyEnum.LRU;
	/**
	 * <p>
	 * timeToLive 对象的存活时间
	 * </p>
	 */
	@XNode("@timeToLive") private int timeToLive = 0;
	/**
	 * <p>
	 * timeToIdle 对象的空闲时间
	 * </p>
	 */
	@XNode("@timeToIdle") private int timeToIdle = 0;
	/**
	 * <p>
	 * blocking 阻塞级别，是否阻塞策略
	 * </p>
	 */
	@XNode("@blocking") private boolean blocking = false;
	/**
	 * <p>
	 * cacheEntryFactory 自动更新Factory
	 * </p>
	 */
	@XNodeSpring("@cacheEntryFactory") private CacheEntryFactory cacheEntryFactory;

	/**
	 * Not passed to the ehcache Cache in createCacheArea; only the fields read there shape the
	 * cache.
	 */
	public LocalCacheTypeEnum getCacheType() {
		return cacheType;
	}

	public void setCacheType(LocalCacheTypeEnum cacheType) {
		this.cacheType = cacheType;
	}

	public int getMaxInMemory() {
		return maxInMemory;
	}

	/**
	 * Passed as the in-memory element limit of the ehcache Cache when the area is created;
	 * changing it afterwards does not resize an existing cache.
	 */
	public void setMaxInMemory(int maxInMemory) {
		this.maxInMemory = maxInMemory;
	}

	public boolean isPersitent() {
		return persitent;
	}

	public void setPersitent(boolean persitent) {
		this.persitent = persitent;
	}

	/**
	 * Not read in createCacheArea; eviction there comes from memoryStoreEvictionPolicy only.
	 */
	public CachePolicyEnum getCachePolicy() {
		return cachePolicy;
	}

	public void setCachePolicy(CachePolicyEnum cachePolicy) {
		this.cachePolicy = cachePolicy;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public CachePolicyEnum getMemoryStoreEvictionPolicy() {
		return memoryStoreEvictionPolicy;
	}

	/**
	 * Its enum name is passed to MemoryStoreEvictionPolicy.fromString, so every CachePolicyEnum
	 * constant must keep a name ehcache recognises.
	 */
	public void setMemoryStoreEvictionPolicy(CachePolicyEnum memoryStoreEvictionPolicy) {
		this.memoryStoreEvictionPolicy = memoryStoreEvictionPolicy;
	}

	public boolean isOverflowToDisk() {
		return overflowToDisk;
	}

	public void setOverflowToDisk(boolean overflowToDisk) {
		this.overflowToDisk = overflowToDisk;
	}

	public int getTimeToLive() {
		return timeToLive;
	}

	/**
	 * Value in seconds, used as the cache-wide default; 0 is passed through unchanged to ehcache.
	 */
	public void setTimeToLive(int timeToLive) {
		this.timeToLive = timeToLive;
	}

	public int getTimeToIdle() {
		return timeToIdle;
	}

	public void setTimeToIdle(int timeToIdle) {
		this.timeToIdle = timeToIdle;
	}

	public int getDiskExpiryThreadIntervalSeconds() {
		return diskExpiryThreadIntervalSeconds;
	}

	public void setDiskExpiryThreadIntervalSeconds(int diskExpiryThreadIntervalSeconds) {
		this.diskExpiryThreadIntervalSeconds = diskExpiryThreadIntervalSeconds;
	}

	public int getMaxElementsOnDisk() {
		return maxElementsOnDisk;
	}

	public void setMaxElementsOnDisk(int maxElementsOnDisk) {
		this.maxElementsOnDisk = maxElementsOnDisk;
	}

	public boolean isUseLastSavedData() {
		return useLastSavedData;
	}

	public void setUseLastSavedData(boolean useLastSavedData) {
		this.useLastSavedData = useLastSavedData;
	}

	public CacheEntryFactory getCacheEntryFactory() {
		return cacheEntryFactory;
	}

	/**
	 * An UpdatingCacheEntryFactory makes the area an UpdatingSelfPopulatingCache, any other
	 * factory a SelfPopulatingCache.
	 */
	public void setCacheEntryFactory(CacheEntryFactory cacheEntryFactory) {
		this.cacheEntryFactory = cacheEntryFactory;
	}

	public boolean isBlocking() {
		return blocking;
	}

	/**
	 * When true, the area becomes a plain BlockingCache and any cacheEntryFactory decoration is
	 * discarded.
	 */
	public void setBlocking(boolean blocking) {
		this.blocking = blocking;
	}
}
