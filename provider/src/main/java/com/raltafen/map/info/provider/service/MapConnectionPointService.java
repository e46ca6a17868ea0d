/*
 * Declares a lookup that returns every map connection point registered under one domain id.
 */
package com.raltafen.map.info.provider.service;

import com.raltafen.map.info.model.MapConnectionPoint;

import java.util.List;

public interface MapConnectionPointService {

	/**
	 * 获取域下所有地图连接点
	 * @param domainId
	 * @return
	 */
	public List<MapConnectionPoint> getMapsConnectionSpotInfoByDomainId(long domainId);

}
