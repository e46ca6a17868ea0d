package com.raltafen.map.info.api;

import com.raltafen.dba.paginator.Page;
import com.raltafen.dba.paginator.PageParam;
import com.raltafen.map.info.enums.SpotType;
import com.raltafen.map.info.model.Domain;
import com.raltafen.map.info.model.Line;
import com.raltafen.map.info.model.Map;
import com.raltafen.map.info.model.Spot;
import com.raltafen.map.info.model.custom.DomainExt;
import com.raltafen.map.info.model.custom.MapDomianExt;
import com.raltafen.map.info.model.custom.MapExt;
import com.raltafen.map.info.model.vo.VehicleMapListVO;
import com.raltafen.map.info.param.QueryDomainParam;
import com.raltafen.map.info.param.QueryMapParam;

import java.util.List;

/**
 * 地图信息服务
 */
public interface MapInfoApi {

    /**
     * 通过mapId获取Map对象
     * @param mapId
     * @return
     */
    Map getMapInfo(long mapId);

    /**
     * 通过spotId获取Spot对象
     * @param spotId
     * @return
     */
    Spot getSpotInfo(long spotId);

    /**
     * 通过spotCode获取Spot对象
     * @param mapId
     * @param spotCode
     * @return
     */
    Spot getSpotByCode(long mapId, String spotCode);

    /**
     * 通过lineId获取Line对象
     * @param lineId
     * @return
     */
    Line getLineInfo(long lineId);

    /**
     * 验证locations是否都在地图上
     * @param points
     * @return
     */
    boolean validatePoints(long mapId, String... points);

    /**
     * 获取地图上所有指定类型的点
     * @param mapId
     * @param spotType
     * @return
     */
    List<Spot> getSpotByType(long mapId, SpotType spotType);

    /**
     * 判断线段(两个相邻点)是否双向
     * @param startSpotId
     * @param endSpotId
     * @return 是否为双向
     */
    boolean isDoubleDirectedLine(long startSpotId, long endSpotId);


    /**
     * 获取某一点对象最近的点对象
     * @param mapId
     * @param x
     * @param y
     * @return
     */
    Spot findNearestSpot(long mapId, double x, double y);

    /**
     * 获取线路上两个点相连的线
     * @param startSpotId
     * @param endSpotId
     * @return
     */
    Line findLineBySpots(long startSpotId, long endSpotId);

    /**
     * 查找点集合中最近的那个点
     * @param spots
     * @param x
     * @param y
     * @return
     */
    Spot findNearestSpotBySpots(List<Spot> spots, double x, double y);





    /**
     * 插入或更新地图
     * @param mapAlias
     * @return
     */
    boolean insertOrUpdateMap(String mapAlias, Long operatorId, String mapDirPath, String mapFileName, String compressFileName, Long mapId);

    /**
     * 删除地图
     * @param mapId
     * @return
     */
    boolean deleteMap(Long mapId);

    /**
     * 启用地图
     * @param mapId
     * @param enabled
     * @return
     */
    boolean enableMap(Long mapId, Long enabled);

    /**
     * 获取地图列表
     * @param queryParam
     * @param pageParam
     * @return
     */
    Page<MapExt> getMapExtList(QueryMapParam queryParam, PageParam pageParam);

    /**
     * 重命名地图
     * @param mapId
     * @param mapName
     * @param operatorId
     * @return
     */
    boolean renameMap(Long mapId, String mapName, Long operatorId);

    /**
     * 解绑地图
     * @param mapId
     * @return
     */
    boolean unBindMap(long mapId);

    /**
     * 绑定地图
     * @param mapId
     * @param bindingDomainId
     * @param operatorId
     * @return
     */
    boolean bindMap(long mapId, long bindingDomainId, long operatorId);

    /**
     * 查询地图绑定的域
     * @param mapId
     * @return
     */
    MapDomianExt selectMapBindedDomain(long mapId);

    /**
     * 插入或更新域
     * @param domain
     * @return
     */
    Domain insertOrUpdateDomain(Domain domain);

    /**
     * 获取域列表
     * @param queryParam
     * @param pageParam
     * @return
     */
    Page<DomainExt> getDomainExtList(QueryDomainParam queryParam, PageParam pageParam);

    /**
     * 删除域
     * @param domainId
     * @return
     */
    boolean deleteDomain(Long domainId);

    /**
     * 通过域id获取已启用地图的List
     *
     * @param domainId
     * @return
     */
    List<Map> getEnabledMapsByDomain(long domainId);

    /**
     * Domain map list for the vehicle side. The implementation returns null, not an empty list,
     * when the domain is not found or has no maps. It lists every map id of the domain, whether or
     * not the map is enabled.
     */
    VehicleMapListVO getMapListForVehicleMac(Long domainId);

    /**
     * 域绑定对应的地图
     * @param domainId
     * @param mapIds
     * @param operatorId
     * @return
     */
    boolean domainBindingMaps(Long domainId, Long []mapIds, Long operatorId);

    /**
     * 通过域ID获取地图连接线List
     *
     * @param domainId
     * @return
     */
    List<Line> getMapConnectionLinesByDomainId(long domainId);

    /**
     * 通过域ID拿到该域下所有的点
     * @param domainId
     * @return
     */
    List<Spot> getSpotByDomain(Long domainId);
}
