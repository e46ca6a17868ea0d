package com.raltafen.map.info.provider.service;

import com.raltafen.map.info.model.Map;

/**
 * Read access to a single map by its id.
 */
public interface MapService {
	

	/**
	 * 查询地图
	 * @param mapId
	 * @return 
	 */
	public Map getMapById(long mapId);
	
}
