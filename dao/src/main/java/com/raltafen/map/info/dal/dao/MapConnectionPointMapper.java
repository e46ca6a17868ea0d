/*
 * Binds the generic repository contract to MapConnectionPoint records, adding no queries of its
 * own.
 */
package com.raltafen.map.info.dal.dao;

import com.raltafen.dba.annotation.Repository;
import com.raltafen.dba.repository.GenericRepository;
import com.raltafen.map.info.model.MapConnectionPoint;

@Repository
public interface MapConnectionPointMapper extends GenericRepository<MapConnectionPoint> {
}
