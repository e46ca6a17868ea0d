/*
 * getMapById passes the id straight to MapMapper's primary-key select and returns that row
 * unchanged.
 */
package com.raltafen.map.info.provider.service.impl;

import com.raltafen.map.info.dal.dao.MapMapper;
import com.raltafen.map.info.model.Map;
import com.raltafen.map.info.provider.service.MapService;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class MapServiceImpl implements MapService {

    @Resource
    MapMapper mapMapper;

    @Override
    public Map getMapById(long id) {
        return mapMapper.selectByPrimaryKey(id);
    }
}
