package com.raltafen.map.info.provider.service;

import com.raltafen.map.info.model.Line;

import java.util.List;

/**
 * Lookups of lines, the connections between spots on a map.
 */
public interface LineService {

	/**
	 * 获取路径
	 * @param id
	 * @return
	 */
	public Line getLineById(long id);
	
	/**
	 * 获取地图的线路 
	 * @param mapId
	 * @return
	 */
	public List<Line> getLinesByMapId(long mapId);

	/**
	 * 判断两个站点是否是双向站点
	 * @param spotAId
	 * @param spotBId
	 * @return
	 */
	public boolean isDoubleDirectedLine(long spotAId, long spotBId);

	/**
	 * 获取两个站点之间的line，单向连接
	 * @param spotAId
	 * @param spotBId
	 * @return
	 */
	public Line getLineByStartAndEndSpotId(long spotAId, long spotBId);
}
