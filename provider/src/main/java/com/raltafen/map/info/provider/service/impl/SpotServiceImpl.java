/*
 * Answers spot queries. Each method either selects one spot by primary key or builds a
 * FilterExample on MAP_ID, plus CODE or TYPE where needed, and passes it to SpotMapper.
 * getSpotByCode returns null when nothing matches, and getSpotByType returns null for a null type.
 */
package com.raltafen.map.info.provider.service.impl;

import com.raltafen.dba.filter.FilterExample;
import com.raltafen.map.info.dal.dao.SpotMapper;
import com.raltafen.map.info.enums.SpotType;
import com.raltafen.map.info.model.Spot;
import com.raltafen.map.info.provider.service.SpotService;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class SpotServiceImpl implements SpotService {

    /**
     * Logs under the SpotService interface's name, not this class's.
     */
    static final Logger logger = LoggerFactory.getLogger(SpotService.class);

    @Resource
    SpotMapper spotMapper;

    @Override
    public Spot getSpotById(long id) {
        return spotMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<Spot> getSpotsByMapId(long mapId) {
        FilterExample example = new FilterExample();
        example.createCriteria().andFieldEqualTo("MAP_ID", mapId);
        return spotMapper.selectByExample(example);
    }

    @Override
    public Spot getSpotByCode(long mapId, String code) {

        FilterExample filterExample = new FilterExample();
        filterExample.createCriteria().andFieldEqualTo("MAP_ID", mapId).andFieldEqualTo("CODE", code);
        List<Spot> spots = spotMapper.selectByExample(filterExample);
        if (CollectionUtils.isEmpty(spots)) {
            logger.warn("no spot named[" + code + "] in map[" + mapId + "]");
            return null;
        }
        // When several spots in the map share the code, only the first returned row is used.
        return spots.get(0);
    }

    @Override
    public List<Spot> getSpotByType(long mapId, SpotType type) {
        // A null type returns null rather than an empty list, so callers must check for it.
        if (type == null) {
            logger.warn("unknown Spot type");
            return null;
        }

        FilterExample example = new FilterExample();
        example.createCriteria().andFieldEqualTo("TYPE", type.getCode()).andFieldEqualTo("MAP_ID", mapId);
        return spotMapper.selectByExample(example);
    }
}
