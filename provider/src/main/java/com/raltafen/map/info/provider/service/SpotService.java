package com.raltafen.map.info.provider.service;

import com.raltafen.map.info.enums.SpotType;
import com.raltafen.map.info.model.Spot;

import java.util.List;

/**
 * Lookups of spots within a map, by id, by code or by type.
 */
public interface SpotService {
	
	/**
	 * 获取站点
	 * @param spotId
	 * @return
	 */
	public Spot getSpotById(long spotId);
	
	/**
	 *  获取地图的站点
	 * @param mapId
	 * @return
	 */
	public List<Spot> getSpotsByMapId(long mapId);
	
	/**
	 * 根据地图id和站点编码查询
	 * @param mapId
	 * @param spotCode
	 * @return
	 */
	public Spot getSpotByCode(long mapId, String spotCode);
	
	
	/**
	 * 按类型查询站点
	 * @param mapId
	 * @param spotType
	 * @return
	 */
	public List<Spot> getSpotByType(long mapId, SpotType spotType);
}
