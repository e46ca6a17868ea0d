/*
 * Looks up the Domain bound to a map, and MapExt lists selected by a FilterExample, paged or
 * whole.
 */
package com.raltafen.map.info.dal.dao.custom;

import com.raltafen.dba.annotation.Repository;
import com.raltafen.dba.filter.FilterExample;
import com.raltafen.map.info.model.Domain;
import com.raltafen.map.info.model.custom.MapExt;

import java.util.List;

import org.apache.ibatis.session.RowBounds;

@Repository
public interface MapCustomMapper {
	
	/**
	 * The id is a primitive long, so callers cannot pass null.
	 */
	public Domain selectMapBindedDomain(long mapId);
	
	/**
	 * RowBounds gives the page's offset and limit.
	 */
	public List<MapExt> selectMapExtListWithRowbounds(FilterExample filter, RowBounds bounds);
	
	public List<MapExt> selectMapExtList(FilterExample filter);
}
