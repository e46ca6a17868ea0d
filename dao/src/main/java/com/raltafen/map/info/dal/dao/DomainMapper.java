/*
 * Mapper for Domain records, adding two queries that return DomainExt rows matched against a
 * DomainExt bean, with or without paging.
 */
package com.raltafen.map.info.dal.dao;

import com.raltafen.dba.annotation.Repository;
import com.raltafen.dba.repository.GenericRepository;
import com.raltafen.map.info.model.Domain;
import com.raltafen.map.info.model.custom.DomainExt;

import java.util.List;

import org.apache.ibatis.session.RowBounds;

@Repository
public interface DomainMapper extends GenericRepository<Domain>{
	
	/**
	 * The MyBatis RowBounds argument sets the offset and limit of the returned page.
	 */
	public List<DomainExt> selectDomainExt(DomainExt bean, RowBounds bounds);
	public List<DomainExt> selectDomainExt(DomainExt bean); 

}
