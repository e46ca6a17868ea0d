/*
 * Answers domain-wide connection point lookups with a single filtered query on
 * MapConnectionPointMapper, returning the mapper's list as is.
 */
package com.raltafen.map.info.provider.service.impl;

import com.raltafen.dba.filter.FilterExample;
import com.raltafen.map.info.dal.dao.MapConnectionPointMapper;
import com.raltafen.map.info.model.MapConnectionPoint;
import com.raltafen.map.info.provider.service.MapConnectionPointService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MapConnectionPointServiceImpl implements MapConnectionPointService {

	@Resource
	MapConnectionPointMapper mapConnectionPointMapper;

	@Override
	public List<MapConnectionPoint> getMapsConnectionSpotInfoByDomainId(long domainId) {
		FilterExample example = new FilterExample();
		// Only DOMAIN_ID is filtered, so points from every map in the domain come back together.
		example.createCriteria().andFieldEqualTo("DOMAIN_ID", domainId);
		return mapConnectionPointMapper.selectByExample(example);
	}

}
