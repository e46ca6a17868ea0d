package com.raltafen.map.info.provider.service;

import com.raltafen.dba.paginator.Page;
import com.raltafen.dba.paginator.PageParam;
import com.raltafen.map.info.model.Map;
import com.raltafen.map.info.model.custom.MapDomianExt;
import com.raltafen.map.info.model.custom.MapExt;
import com.raltafen.map.info.param.QueryMapParam;

public interface MapManagementService {
	

	/**
	 * 将.yaml.lxmap地图文件解析成map，插入或更新地图
	 * @param mapAlias 地图名称
	 * @param mapId 地图id，为空时新建地图
	 * @param mapDirPath 地图文件路径
	 * @param mapFileName 地图文件名称
	 * @param compressFileName 地图压缩文件名称
	 * @param userId 操作人的id
	 * @return
	 */
	public Map parseMapFile(String mapAlias, Long mapId, String mapDirPath, String mapFileName, String compressFileName, Long userId);
	
	/**
	 * 按地图id 删除地图
	 * @param mapId 地图id
	 * @return
	 */
	public boolean deleteMap(Long mapId);
	
	
	/**
	 * 地图与域绑定
	 * @param domainId
	 * @param mapIds
	 * @return
	 */
	public boolean domainBindingMaps(Long domainId, Long[] mapIds, Long userId);
	
	
	/**
	 * 查询地图扩展信息
	 * @param queryMapParam
	 * @param pageParam
	 * @return
	 */
	public Page<MapExt> getMapExtList(QueryMapParam queryMapParam, PageParam pageParam);
	
	/**
	 * 启用或禁用地图
	 * @param mapId
	 * @param enabled
	 * @return
	 */
	public boolean enableMap(long mapId, long enabled);
	
	/**
	 * 修改地图名称
	 * @param mapId
	 * @param newName
	 * @return
	 */
	public boolean renameMap(Long mapId, String newName, Long userId);

	/**
	 * 解绑地图
	 * @param mapId
	 * @return
	 */
	public boolean unBindMap(long mapId);
	
	/**
	 * 绑定地图
	 * @param mapId
	 * @param domainId
	 * @param userId
	 * @return
	 */
	public boolean bindMap(long mapId, long domainId, long userId);

	/**
	 * 查询地图绑定的域
	 * @param mapId
	 * @return
	 */
	public MapDomianExt selectMapBindedDomain(long mapId);
	
}
