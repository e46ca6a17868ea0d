/*
 * Reads lines between spots from LineMapper and, for direction checks, also consults map
 * connection points. isDoubleDirectedLine first counts lines in both directions and falls back to
 * cross-map connection points only when that count is neither one nor two.
 * getLineByStartAndEndSpotId looks in one direction only and expects at most one line there.
 */
package com.raltafen.map.info.provider.service.impl;

import com.raltafen.dba.filter.FilterExample;
import com.raltafen.map.info.dal.dao.LineMapper;
import com.raltafen.map.info.dal.dao.MapConnectionPointMapper;
import com.raltafen.map.info.model.Line;
import com.raltafen.map.info.model.MapConnectionPoint;
import com.raltafen.map.info.provider.service.LineService;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class LineServiceImpl implements LineService {

	static final Logger logger = LoggerFactory.getLogger(LineService.class);
	
	@Resource
	LineMapper lineMapper;
	
	@Resource
	MapConnectionPointMapper mapConnectionPointMapper;

	@Override
	public Line getLineById(long id) {
		return lineMapper.selectByPrimaryKey(id);
	}

	@Override
	public List<Line> getLinesByMapId(long mapId) {
		FilterExample example = new FilterExample();
		example.createCriteria()
				.andFieldEqualTo("MAP_ID", mapId);
		//执行查询
		return lineMapper.selectByExample(example);
	}

	@Override
	public boolean isDoubleDirectedLine(long spotAId, long spotBId) {
		
		FilterExample example = new FilterExample();
		//查询A指向B的线路
		FilterExample.Criteria criteria = example.createCriteria();
		// The second criteria is ORed with this one, so a single query returns both A to B and B
		// to A lines.
		criteria.andFieldEqualTo("START_SPOT_ID", spotAId)
				.andFieldEqualTo("END_SPOT_ID", spotBId);
		
		//查询B指向A的线路
		example.or().andFieldEqualTo("START_SPOT_ID", spotBId)
					 .andFieldEqualTo("END_SPOT_ID", spotAId);
	
		//执行查询
		List<Line> lines = lineMapper.selectByExample(example);
		//如果查询到两条
		if(lines.size() == 2){
			// Two rows are taken as one line in each direction.
			return true;
			
		//如果只查询到一条
		}else if(lines.size() == 1){
			// One row means only one direction exists, and connection points are not checked.
			return false;
		}
		
		
		// Reached when the line query found zero rows or more than two.
		FilterExample connectionExample = new FilterExample();
		//再查地图连接点中的跨地图连接，只查询A有指向B或者B有指向A的必定存在双向跨地图连接
		FilterExample.Criteria connectionCriteria = connectionExample.createCriteria();
		connectionCriteria
				.andFieldEqualTo("LEFT_POINT_ID", spotAId)
				.andFieldEqualTo("RIGHT_POINT_ID", spotBId);
		connectionExample.or()
				.andFieldEqualTo("RIGHT_POINT_ID", spotAId)
				.andFieldEqualTo("LEFT_POINT_ID", spotBId);
		
		List<MapConnectionPoint> crossMapLine = mapConnectionPointMapper.selectByExample(connectionExample);
		// A match in either column order counts as two-way, so one connection point is enough.
		if(crossMapLine.size() > 0){
			return true;
		}
		return false;
	}

	@Override
	public Line getLineByStartAndEndSpotId(long spotAId, long spotBId) {
		
		FilterExample example = new FilterExample();
		//查询A指向B的线路
		FilterExample.Criteria criteria = example.createCriteria();
		criteria.andFieldEqualTo("START_SPOT_ID", spotAId)
				.andFieldEqualTo("END_SPOT_ID", spotBId);
		
		//执行查询
		List<Line> lines = lineMapper.selectByExample(example);
		//如果查询到多条
		if(lines!=null && lines.size()>1){
			// More than one A to B line is rejected with an exception rather than picking one of
			// them.
			throw new RuntimeException("multi lines between spot["+spotAId+"] and spot["+spotBId+"]");
			
		}else if(CollectionUtils.isEmpty(lines)){
			// Null when no line runs from A to B; a line from B to A is not considered.
			return null;
		}
		
		return lines.get(0);
	}

}
