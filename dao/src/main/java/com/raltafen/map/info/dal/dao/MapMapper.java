/*
 * Binds the generic repository contract to the model Map type, not java.util.Map.
 */
package com.raltafen.map.info.dal.dao;

import com.raltafen.dba.annotation.Repository;
import com.raltafen.dba.repository.GenericRepository;
import com.raltafen.map.info.model.Map;

@Repository
public interface MapMapper extends GenericRepository<Map> {
}
