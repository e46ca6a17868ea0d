/*
 * Implements the map info API as a Dubbo service, mostly by forwarding calls to the map,
 * map-management, domain, connection-point, line and spot services. getMapInfo loads a map and
 * attaches its lines and spots, and several methods build on it: validatePoints checks spot codes
 * against it, findNearestSpot searches its spots and then projects the query point onto its lines,
 * and getEnabledMapsByDomain loads each map bound to a domain. Domain-based lookups query the
 * domain service with a single domain id and read the map ids of the first result. The only shared
 * state is the injected services and the maxGap distance threshold read from configuration.
 */
package com.raltafen.map.info.provider.facade;

import com.alibaba.dubbo.config.annotation.Service;
import com.google.common.collect.Lists;
import com.raltafen.dba.paginator.Page;
import com.raltafen.dba.paginator.PageParam;
import com.raltafen.map.info.api.MapInfoApi;
import com.raltafen.map.info.enums.LineType;
import com.raltafen.map.info.enums.SpotType;
import com.raltafen.map.info.model.Domain;
import com.raltafen.map.info.model.Line;
import com.raltafen.map.info.model.Map;
import com.raltafen.map.info.model.MapConnectionPoint;
import com.raltafen.map.info.model.Spot;
import com.raltafen.map.info.model.custom.DomainExt;
import com.raltafen.map.info.model.custom.MapDomianExt;
import com.raltafen.map.info.model.custom.MapExt;
import com.raltafen.map.info.model.vo.VehicleMapListVO;
import com.raltafen.map.info.model.vo.VehicleMapVO;
import com.raltafen.map.info.param.QueryDomainParam;
import com.raltafen.map.info.param.QueryMapParam;
import com.raltafen.map.info.provider.service.DomainService;
import com.raltafen.map.info.provider.service.LineService;
import com.raltafen.map.info.provider.service.MapConnectionPointService;
import com.raltafen.map.info.provider.service.MapManagementService;
import com.raltafen.map.info.provider.service.MapService;
import com.raltafen.map.info.provider.service.SpotService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service(protocol = "${dubbo.protocol.id}", version = "${map.info.service.version}",
        registry = "${dubbo.registry.id}", application = "${dubbo.application.id}")
public class MapInfoApiImpl implements MapInfoApi {
    /**
     * Logs under the MapInfoApi interface's category rather than this class's.
     */
    Logger logger = LoggerFactory.getLogger(MapInfoApi.class);
    
    @Resource
    MapService mapService;
    @Resource
    MapManagementService mapManagementService;
    @Resource
    DomainService domainService;
    @Resource
    MapConnectionPointService mapConnectionPointService;
    @Resource
    LineService lineService;
    @Resource
    SpotService spotService;
    /**
     * Distance threshold for findNearestSpot, read from the lanxin.max.gap property: a spot
     * strictly closer than this is returned directly, otherwise the search falls back to
     * projections onto lines.
     */
    @Value("${lanxin.max.gap}")
    private double maxGap;
    
    @Override
    public Map getMapInfo(long id) {
        Map map = mapService.getMapById(id);
        // When no map has this id the null is returned unchanged, so callers must null-check;
        // lines and spots are attached only to a found map.
        if (map != null){
            long mapId = map.getId();
            // Uses the id read back from the loaded map to fetch the lines and spots that callers
            // such as findNearestSpot and validatePoints then walk.
            List<Line> lines = lineService.getLinesByMapId(mapId);
            List<Spot> spots = spotService.getSpotsByMapId(mapId);
            map.setLines(lines);
            map.setSpots(spots);
        }
        return map;
    }

    @Override
    public Spot getSpotInfo(long id) {
        return spotService.getSpotById(id);
    }

    @Override
    public Line getLineInfo(long id) {
        return lineService.getLineById(id);
    }

    @Override
    public boolean validatePoints(long mapId, String... points) {
        // Null or empty input counts as invalid rather than vacuously valid.
        if (points == null || points.length == 0){
            logger.info("no points specified");
            return  false;
        }
        Map map = getMapInfo(mapId);
        if (map == null){
            return  false;
        }
        // Collects spot codes into a set so each requested point is a constant-time lookup, and
        // duplicate points are harmless; the loop stops at the first code the map lacks, e.g.
        // points A, B, Z against spots A, B, C fail at Z.
        Set<String> spots = map.getSpots().stream().map(Spot::getCode).collect(Collectors.toSet());
        for (String str : points){
            if (!spots.contains(str)){
                logger.info("map [" + mapId + "]"  + " doesn`t contain point [" + str + "]");
                return false;
            }
        }
        return true;
    }

    @Override
    public List<Spot> getSpotByType(long mapId, SpotType type) {
        return spotService.getSpotByType(mapId, type);
    }

    @Override
    public Spot getSpotByCode(long mapId, String code) {
        return spotService.getSpotByCode(mapId, code);
    }

    @Override
    public boolean isDoubleDirectedLine(long startSpotId, long endSpotId) {
        return lineService.isDoubleDirectedLine(startSpotId, endSpotId);
    }

    @Override
    public Line findLineBySpots(long startSpotId, long endSpotId) {
        return lineService.getLineByStartAndEndSpotId(startSpotId, endSpotId);
    }

    @Override
    public Spot findNearestSpotBySpots(List<Spot> spots, double x, double y) {
        // A null or empty list yields null.
        if (CollectionUtils.isEmpty(spots)) {
            return null;
        }

        Double minLen = null;
        Spot nearestSpot = null;
        // 查找范围内最近的点
        for (Spot spot : spots) {
            // Null entries are skipped; if every entry is null the result stays null.
            if (spot == null) {
                continue;
            }
            double length = Math.sqrt(Math.pow(spot.getX() - x, 2) + Math.pow(spot.getY() - y, 2));
            // Strict less-than keeps the earliest spot on ties, e.g. from (0,0) the spots (0,1)
            // and (1,0) are both at distance 1, so the one listed first wins.
            if (minLen == null || length < minLen) {
                minLen  = length;
                nearestSpot = spot;
            }
        }
        return nearestSpot;
    }

    @Override
    public boolean deleteMap(Long mapId) {
        return mapManagementService.deleteMap(mapId);
    }

    @Override
    public Page<MapExt> getMapExtList(QueryMapParam qryParam,PageParam pageParam) {
        return mapManagementService.getMapExtList(qryParam,pageParam);
    }

    @Override
    public boolean unBindMap(long mapId) {
        return mapManagementService.unBindMap(mapId);
    }

    @Override
    public boolean bindMap(long mapId, long domainId,long userId) {
        return mapManagementService.bindMap(mapId, domainId,userId);
    }

    @Override
    public MapDomianExt selectMapBindedDomain(long mapId) {
        return mapManagementService.selectMapBindedDomain(mapId);
    }

    @Override
    public boolean enableMap(Long mapId, Long enabled) {
        return mapManagementService.enableMap(mapId,enabled);
    }

    @Override
    public Domain insertOrUpdateDomain(Domain domain) {
        if(domain == null ){
            return null;
        }
        return domainService.insertOrUpdateDomain(domain);
    }

    @Override
    public boolean deleteDomain(Long domainId) {
        return domainService.deleteDomain(domainId);
    }

    @Override
    public boolean domainBindingMaps(Long domainId, Long[] mapIds,Long userId) {
        return mapManagementService.domainBindingMaps(domainId, mapIds,userId);
    }

    @Override
    public Page<DomainExt> getDomainExtList(QueryDomainParam queryDomainParam, PageParam pageParam) {
        return domainService.getDomainExtList(queryDomainParam,pageParam);
    }

    @Override
    public boolean renameMap(Long mapId, String name,Long userId) {
        return mapManagementService.renameMap(mapId,name,userId);
    }

    @Override
    public boolean insertOrUpdateMap(String mapAlias,Long userId, String mapDirPath, String mapFileName, String compressFileName,Long mapId) {
        // Reports success whenever parseMapFile returns any non-null result; the arguments are
        // passed in a different order, with mapId second and userId last.
        return mapManagementService.parseMapFile(mapAlias, mapId, mapDirPath, mapFileName, compressFileName, userId)!= null;
    }

    @Override
    public Spot findNearestSpot(long mapId, double x, double y) {
        // Loads the map together with its spots and lines; an unknown map id is logged and yields
        // null.
        Map mapInfo = getMapInfo(mapId);
        if (mapInfo == null) {
            logger.warn("Illegal Map id {}", mapId);
            return null;
        }

        // 查找范围内最近的点
        List<Spot> spots = mapInfo.getSpots();
        Double minLen = null;
        Spot nearestSpot = null;
        for (Spot spot : spots) {
            // Euclidean distance to each spot; an empty spot list leaves minLen null and sends the
            // search straight to the lines.
            double length = Math.sqrt(Math.pow(spot.getX() - x, 2) + Math.pow(spot.getY() - y, 2));
            if (minLen == null || length < minLen) {
                minLen  = length;
                nearestSpot = spot;
            }
        }
        // 如果范围内最近点小于最大间距，直接返回
        if (minLen != null && minLen < maxGap) {
            return nearestSpot;
        }

        // 查找范围内离线路的垂足最近点
        List<Line> lines = mapInfo.getLines();
        Double minLength = null;
        Spot res = null;
        Spot bestEndSpot = null;
        // For each line, loads both end spots by id and drops the query point perpendicularly onto
        // the line through them. The foot is kept only if it lies between the ends, and among kept
        // feet the closest one is remembered with its line's end spot.
        for (Line line : lines) {
            Spot startSpot = getSpotInfo(line.getStartSpotId());
            Spot endSpot = getSpotInfo(line.getEndSpotId());
            Spot tempSpot = projectivePoint2Line(startSpot, endSpot, x, y);
            if (isInLine(startSpot, endSpot, tempSpot.getX(), tempSpot.getY())) {
                double length = Math.sqrt(Math.pow(tempSpot.getX() - x, 2) + Math.pow(tempSpot.getY() - y, 2));
                if (minLength == null || length < minLength) {
                    res = tempSpot;
                    minLength = length;
                    bestEndSpot = endSpot;
                }
            }
        }
        // 找到垂足且其所在线路终点编码非空时，返回垂足作为二级点
        if (bestEndSpot != null && !StringUtils.isEmpty(bestEndSpot.getCode())) {
            res.setCode("");
            res.setType(SpotType.SECOND_SPOT);
            res.setParentId(bestEndSpot.getId());
            res.setMapId(mapId);
            return res;
        }
        // 如果都没有，则返回空
        logger.warn("can`t find nearest spot[" + x + "," + y + "]");
        return null;
    }

    /**
     * 计算点投影在线上的点的坐标
     *
     * @param s1 点1，
     * @param s2 点2，两者组成线
     * @param x  投影点横坐标
     * @param y  投影点纵坐标
     * @return 构建spot返回
     */
    private Spot projectivePoint2Line(Spot s1, Spot s2, double x, double y) {
        Spot res = new Spot();
        // bug of float point
        double eps = 0.0001;
        // Both ends within eps on both axes means the line degenerates to a point, so the query
        // point itself is returned as the projection.
        if (Math.abs(s1.getX() - s2.getX()) < eps && Math.abs(s1.getY() - s2.getY()) < eps) {
            // 线为点，直接返回（float point bug）
            res.setX(x);
            res.setY(y);
        } else if (Math.abs(s1.getX() - s2.getX()) < eps) {
            // 斜率不存在
            res.setX(s2.getX());
            // For a vertical line the foot takes the line's x and keeps the query's y.
            res.setY(y);
        } else if (Math.abs(s1.getY() - s2.getY()) < eps) {
            // 斜率为零
            res.setX(x);
            // For a horizontal line the foot keeps the query's x and takes the line's y.
            res.setY(s1.getY());
        } else {
            // General case; the foot's coordinates are rounded to three decimals by formatting and
            // re-parsing them.
            DecimalFormat dFormat = new DecimalFormat("#.000");

            // y = kx + b
            double k = (s2.getY() - s1.getY()) / (s2.getX() - s1.getX());
            double b = s1.getY() - k * s1.getX();

            // 垂足的横坐标
            double oldX = x;
            // Foot of the perpendicular: x' = (k²·x1 + k·(y − y1) + x) / (k² + 1). For example,
            // with ends (0,0) and (2,2) and query (2,0): k = 1, so x' = (0 + 0 + 2) / 2 = 1.
            x = (Math.pow(k, 2) * s1.getX() + k * (y - s1.getY()) + x) / (Math.pow(k, 2) + 1);
            // Moves along the perpendicular of slope −1/k from the query point, using oldX because
            // x was already overwritten; in the example y' = −1·(1 − 2) + 0 = 1, giving (1,1).
            y = (-1 / k) * (x - oldX) + y;

            res.setX(Double.valueOf(dFormat.format(x)));
            res.setY(Double.valueOf(dFormat.format(y)));
        }

        return res;
    }

    /**
     * 判断 投影点是否在线内部
     */
    private boolean isInLine(Spot startSpot, Spot endSpot, double x, double y) {
        // The projected point already lies on the infinite line, so an inclusive bounding-box test
        // decides whether it falls between the ends; e.g. with ends (0,0) and (2,2), the foot
        // (1,1) passes and (3,3) fails.
        double  minX = Math.min(startSpot.getX(), endSpot.getX()),
         maxX = Math.max(startSpot.getX(), endSpot.getX());
        double minY = Math.min(startSpot.getY(), endSpot.getY()),
         maxY = Math.max(startSpot.getY(), endSpot.getY());

        return minX <= x && maxX >= x && minY <= y && maxY >= y;
    }

    @Override
    public List<Line> getMapConnectionLinesByDomainId(long domainId) {
        // Builds one synthetic line of map-connection type per connection point in the domain,
        // running from the left point to the right point and carrying that point's length and
        // weight.
        List<Line> connectionLines = Lists.newArrayList();
        List<MapConnectionPoint> mapsConnectionSpots = mapConnectionPointService.getMapsConnectionSpotInfoByDomainId(domainId);
        for (MapConnectionPoint mapConnectionPoint : mapsConnectionSpots) {
            Line connectionLine = new Line();
            connectionLine.setType(LineType.LINE_TYPE_MAP_CONNECTION);
            connectionLine.setStartSpotId(mapConnectionPoint.getLeftPointId());
            connectionLine.setEndSpotId(mapConnectionPoint.getRightPointId());
            connectionLine.setLength(mapConnectionPoint.getLength());
            connectionLine.setWeight(mapConnectionPoint.getWeight());
            connectionLines.add(connectionLine);
        }
        return connectionLines;
    }

    @Override
    @Deprecated
    public List<Spot> getSpotByDomain(Long domainId) {
        List<Spot> spotList = new ArrayList<>();
        // A null domain id yields an empty list.
        if (domainId == null)  {
            return spotList;
        }
        List<Long> domainIds = Lists.newArrayList();
        QueryDomainParam queryDomainParam = new QueryDomainParam();
        domainIds.add(domainId);
        queryDomainParam.setDomainIds(domainIds);
        // Queries with no page parameter and reads only the first domain record, merging the spots
        // of every map bound to it.
        Page<DomainExt> page = domainService.getDomainExtList(queryDomainParam,null);
        if (!CollectionUtils.isEmpty(page.getData())){
            DomainExt domainExt = page.getData().get(0);
            if (!CollectionUtils.isEmpty(domainExt.getMapIds())) {
                for (Long mapId : domainExt.getMapIds()) {
                    List<Spot> spots = spotService.getSpotsByMapId(mapId);
                    spotList.addAll(spots);
                }
            }
        }
        if (!CollectionUtils.isEmpty(spotList)) {
            // Drops route spots and second-level spots and keeps all other types.
            spotList = spotList
                    .stream()
                    .filter(spot -> !spot.getType().equals(SpotType.SPOT_TYPE_ROUTE) && !spot.getType().equals(SpotType.SECOND_SPOT))
                    .collect(Collectors.toList());
        }
        return spotList;
    }

    /**
     * 获取域内使能的地图
     */
    @Override
    public List<Map> getEnabledMapsByDomain(long domainId) {
        List<Map> maps = Lists.newArrayList();
        QueryDomainParam queryDomainParam = new QueryDomainParam();
        List<Long> domainIds = Lists.newArrayList();
        domainIds.add(domainId);
        queryDomainParam.setDomainIds(domainIds);
        // Goes through this class's getDomainExtList with a null page parameter; a missing page,
        // no domain record, or a domain with no maps each yield an empty list.
        Page<DomainExt> page = getDomainExtList(queryDomainParam,null);
        if (page == null || CollectionUtils.isEmpty(page.getData())){
            return maps;
        }
        if (CollectionUtils.isEmpty(page.getData().get(0).getMapIds())){
            return maps;
        }
        for (Long id : page.getData().get(0).getMapIds()){
            Map mapInfo = getMapInfo(id);
            // Only maps whose enabled flag equals 1 are returned, each with its lines and spots
            // loaded.
            if (mapInfo.getEnabled() == 1L){
                maps.add(mapInfo);
            }
        }
        return maps;
    }

    /**
     * 域内地图列表，返回给车端
     */
    @Override
    public VehicleMapListVO getMapListForVehicleMac(Long domainId) {
        QueryDomainParam queryDomainParam = new QueryDomainParam();
        queryDomainParam.setDomainIds(Collections.singletonList(domainId));
        Page<DomainExt> domainExtList = domainService.getDomainExtList(queryDomainParam,null);
        // Returns null, not an empty list, when the domain is not found or has no bound maps.
        if(null!=domainExtList&&!CollectionUtils.isEmpty(domainExtList.getData())){
            if (!CollectionUtils.isEmpty(domainExtList.getData().get(0).getMapIds())){
                List<Long> mapIds = domainExtList.getData().get(0).getMapIds();
                // Produces one entry per bound map id, in the domain's order, built from the map
                // record alone without lines or spots.
                List<VehicleMapVO> resultNodeList = mapIds.stream()
                        .map(s -> getVehicleMapVO(mapService.getMapById(s)))
                        .collect(Collectors.toList());
                VehicleMapListVO result = new VehicleMapListVO();
                result.setVehicleMapList(resultNodeList);
                return result;
            }
        }
        return null;
    }

    private VehicleMapVO getVehicleMapVO(Map mapById) {
        VehicleMapVO resultNode = new VehicleMapVO();
        resultNode.setMapName(mapById.getName());
        resultNode.setMapVersion(mapById.getVersion());
        resultNode.setMd5(mapById.getMd5());
        // The map's stored path is what the vehicle receives as the map URL.
        resultNode.setMapUrl(mapById.getMapPath());
        // Formats the last update time as year-month-day hour:minute:second in the JVM's default
        // time zone.
        String updateTime = DateFormatUtils.format(mapById.getLastUpdatetime(), "yyyy-MM-dd HH:mm:ss");
        resultNode.setUpdateTime(updateTime);
        return resultNode;
    }


}
