package com.raltafen.map.info.provider.service;

import com.raltafen.dba.paginator.Page;
import com.raltafen.dba.paginator.PageParam;
import com.raltafen.map.info.model.Domain;
import com.raltafen.map.info.model.custom.DomainExt;
import com.raltafen.map.info.param.QueryDomainParam;

/**
 * Queries, saves and deletes domains, including the map information attached to each domain.
 */
public interface DomainService {

	/**
	 * 查询域的地图扩展信息
	 * @param queryDomainParam 参数
	 * @param pageParam 分页参数
	 * @return
	 */
	public Page<DomainExt> getDomainExtList(QueryDomainParam queryDomainParam, PageParam pageParam);

	/**
	 * 插入或者更新域信息
	 * @param domain 域信息
	 * @return
	 */
	public Domain insertOrUpdateDomain(Domain domain);
	
	/**
	 * 删除
	 * @param domainId
	 * @return
	 */
	public boolean deleteDomain(Long domainId);
}
