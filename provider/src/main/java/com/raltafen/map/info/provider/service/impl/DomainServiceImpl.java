/*
 * Creates, updates, deletes and lists domain records through the domain mappers. Listing builds a
 * filter from optional domain ids, an exact name and a creation time range. It then either loads
 * one page through row bounds or loads every matching row. In both paths, each domain's map lists
 * are trimmed to maps that MapService finds and reports as enabled.
 */
package com.raltafen.map.info.provider.service.impl;

import com.github.pagehelper.PageRowBounds;
import com.google.common.collect.Lists;
import com.raltafen.dba.filter.FilterExample;
import com.raltafen.dba.paginator.Page;
import com.raltafen.dba.paginator.PageParam;
import com.raltafen.dba.paginator.PaginatorHelper;
import com.raltafen.map.info.dal.dao.DomainMapper;
import com.raltafen.map.info.dal.dao.custom.DomainCustomMapper;
import com.raltafen.map.info.model.Domain;
import com.raltafen.map.info.model.Map;
import com.raltafen.map.info.model.custom.DomainExt;
import com.raltafen.map.info.param.QueryDomainParam;
import com.raltafen.map.info.provider.service.DomainService;
import com.raltafen.map.info.provider.service.MapService;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Component
public class DomainServiceImpl implements DomainService {

	@Resource
	DomainMapper domainMapper;
	@Resource
	DomainCustomMapper domainCustomMapper;


	@Resource
	MapService mapService;
	
	@Override
	public Domain insertOrUpdateDomain(Domain domain) {
		if(domain.getId()!=null){
			Domain oldDomain = domainMapper.selectByPrimaryKey(domain.getId());
			// An update keeps the creation time already stored, whatever the caller sent. An id
			// with no stored row leaves oldDomain null, so this throws before any update runs.
			domain.setCreateTime(oldDomain.getCreateTime());
			domainMapper.updateByPrimaryKey(domain);
		}else{
			domain.setCreateTime(new Date());
			domainMapper.insert(domain);
		}
		return domain;
	}

	@Override
	public Page<DomainExt> getDomainExtList(QueryDomainParam queryDomainParam, PageParam pageParam) {
		
		Page<DomainExt> page = null;
		
		FilterExample example = new FilterExample();
		FilterExample.Criteria criteria = example.createCriteria();
		
		// Each condition below is added only when its parameter is present; with none set, the
		// filter matches every domain.
		if(!CollectionUtils.isEmpty(queryDomainParam.getDomainIds())){
			//查询条件-domainId
			criteria.andFieldIn("domain.ID", Lists.newArrayList(queryDomainParam.getDomainIds()));
		}
		
		if(!StringUtils.isEmpty(queryDomainParam.getDomainName())){
			//查询条件-domianName 精确查询
			criteria.andFieldEqualTo("domain.NAME", queryDomainParam.getDomainName());
		}
		
		// The time range applies only when both ends are set; a single bound alone is ignored.
		if(queryDomainParam.getStartDateTime() !=null && queryDomainParam.getEndDateTime() !=null){
			//查询条件-时间范围
			criteria.andFieldBetween("domain.CREATE_TIME", queryDomainParam.getStartDateTime(), queryDomainParam.getEndDateTime());
		}
		
		// With pageParam the mapper returns one page of rows. Without it, all matching rows are
		// loaded and the total is just the list size.
		if(pageParam!=null){
			PageRowBounds pageRowBounds = PaginatorHelper.makePageRowBounds(pageParam);
			
			List<DomainExt> list = domainCustomMapper.selectDomainExtListWithRowbounds(example,pageRowBounds);
			
			// Filtering edits only each domain's map lists and never drops a domain, so the number
			// of rows from the query is unchanged.
			list = removeDisabledMap(list);
			
			page = PaginatorHelper.convertListToPage(list, pageRowBounds);
		}else{
			List<DomainExt> list = domainCustomMapper.selectDomainExtList(example);
			
			list = removeDisabledMap(list);
			
			page =  new Page<DomainExt>();
			page.setTotal(list.size());
			page.setData(list);
		}
		return page;
	}

	/**
	 * 筛去停用的地图
	 * @return
	 */
	private List<DomainExt> removeDisabledMap(List<DomainExt> domainExtList) {
		if(!CollectionUtils.isEmpty(domainExtList)){
			for(DomainExt domainExt:domainExtList){
				List<Long> mapIds=domainExt.getMapIds();
				List<String> mapNames=domainExt.getMapNames();
				if(!CollectionUtils.isEmpty(mapIds)){
					// mapIds and mapNames are handled as parallel lists, so the same index is
					// removed from both. Walking backwards means remove(int), which removes by
					// index, only shifts entries already checked. Example: ids [5,7,9] with 7
					// disabled become [5,9].
					for(int i=mapIds.size()-1;i>=0;i--){
						Map map=mapService.getMapById(mapIds.get(i));
						// A map that is missing or has enabled equal to 0 is dropped; each map id
						// costs one MapService lookup.
						if(map==null || map.getEnabled()==0){
							mapIds.remove(i);
							mapNames.remove(i);
						}
					}
				}
			}
		}
		return domainExtList;
	}

	@Override
	public boolean deleteDomain(Long domainId) {
		
		// True only when exactly one row was deleted; an unknown id gives false.
		return domainMapper.deleteByPrimaryKey(domainId)==1;
	}


}
