/*
 * Root of a cacheAreas configuration element.
 */
package com.zennevo.platform.cache.descriptor;

import com.zennevo.platform.cache.xmap.annotation.XNodeList;
import com.zennevo.platform.cache.xmap.annotation.XObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置描述信息，包含本地cache区域配置列表.
 */
@XObject(value = "cacheAreas")
public class LocalCacheAreaConfigDescriptor {

	/**
	 * Each area child element becomes one LocalCacheAreaConfig, collected in an ArrayList.
	 */
	@XNodeList(value = "area", type = ArrayList.class, componentType = LocalCacheAreaConfig.class) private List<LocalCacheAreaConfig> cacheAreaConfigList;

	public List<LocalCacheAreaConfig> getCacheAreaConfigList() {
		return cacheAreaConfigList;
	}

}
