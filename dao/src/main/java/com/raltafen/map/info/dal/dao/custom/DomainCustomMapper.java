/*
 * Returns DomainExt lists selected by a FilterExample, in one paged and one unpaged form.
 */
package com.raltafen.map.info.dal.dao.custom;

import com.raltafen.dba.annotation.Repository;
import com.raltafen.dba.filter.FilterExample;
import com.raltafen.map.info.model.custom.DomainExt;

import java.util.List;

import org.apache.ibatis.session.RowBounds;

@Repository
public interface DomainCustomMapper {
	
	/**
	 * RowBounds applies the page offset and limit to the filtered result.
	 */
	public List<DomainExt> selectDomainExtListWithRowbounds(FilterExample example, RowBounds bounds);
	
	public List<DomainExt> selectDomainExtList(FilterExample example);
	
}
