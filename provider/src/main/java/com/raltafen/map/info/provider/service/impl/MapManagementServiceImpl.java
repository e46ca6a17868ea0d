/*
 * Manages stored maps and their links to domains. parseMapFile reads a map file into a Map with
 * its spots and lines. It inserts that map, or, when an id is given, syncs the stored spots by
 * code and the stored lines by endpoints to the file. Spots are written before lines in both
 * paths, because the file's lines name their endpoints by spot refId, and those are translated to
 * database ids through a refId-to-id map built while saving spots. bindMap, unBindMap,
 * domainBindingMaps and selectMapBindedDomain read or rewrite the MapDomain link table, and
 * enableMap requires such a link before enabling. getMapExtList turns a QueryMapParam into
 * FilterExample criteria, with validated ordering and optional paging.
 */
package com.raltafen.map.info.provider.service.impl;

import com.github.pagehelper.PageRowBounds;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.raltafen.common.utils.file.FileUtil;
import com.raltafen.dba.filter.FilterExample;
import com.raltafen.dba.paginator.Page;
import com.raltafen.dba.paginator.PageParam;
import com.raltafen.dba.paginator.PaginatorHelper;
import com.raltafen.map.info.dal.dao.DomainMapper;
import com.raltafen.map.info.dal.dao.LineMapper;
import com.raltafen.map.info.dal.dao.MapDomainMapper;
import com.raltafen.map.info.dal.dao.MapMapper;
import com.raltafen.map.info.dal.dao.SpotMapper;
import com.raltafen.map.info.dal.dao.custom.MapCustomMapper;
import com.raltafen.map.info.model.Domain;
import com.raltafen.map.info.model.Line;
import com.raltafen.map.info.model.Map;
import com.raltafen.map.info.model.MapDomain;
import com.raltafen.map.info.model.Spot;
import com.raltafen.map.info.model.custom.MapDomianExt;
import com.raltafen.map.info.model.custom.MapExt;
import com.raltafen.map.info.param.QueryMapParam;
import com.raltafen.map.info.provider.service.MapManagementService;
import com.raltafen.map.info.provider.service.impl.mapfile.MapFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Component
public class MapManagementServiceImpl implements MapManagementService {

    static final Logger logger = LoggerFactory.getLogger(MapManagementServiceImpl.class);

    /**
     * Accepts one or more comma-separated column names (letter or underscore first, then letters,
     * digits, underscores or dots), each optionally followed by ASC or DESC in any case. For
     * example "map.ID desc, USERMAPNAME" matches, while anything with parentheses, quotes or
     * semicolons fails and the sort is dropped.
     */
    private static final Pattern ORDER_BY_PATTERN = Pattern.compile(
            "^\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:ASC|DESC))?(\\s*,\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:ASC|DESC))?)*\\s*$");

    @Resource
    MapMapper mapMapper;

    @Resource
    SpotMapper spotMapper;

    @Resource
    LineMapper lineMapper;

    @Resource
    MapDomainMapper mapDomainMapper;

    @Resource
    DomainMapper domainMapper;
    /**
     * map自定义sql
     */

    @Resource
    MapCustomMapper mapCustomMapper;

    /**
     * Returns null when building or parsing the MapFile throws an IOException, since the exception
     * is only printed and map is never assigned.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Map parseMapFile(String mapAlias, Long mapId, String mapDirPath, String mapFileName,
            String compressFileName, Long userId) {
        Map map = null;
        try {
            // Drops the last path component, so "/data/maps/m1" becomes "/data/maps". mapDirPath
            // must contain File.separator, or substring(0, -1) throws.
            MapFile mapFile = new MapFile(mapAlias,
                    mapDirPath.substring(0, mapDirPath.lastIndexOf(File.separator)), mapFileName,
                    compressFileName, userId);
            map = mapFile.parseMap();
            if (mapId != null) {
                // Giving the parsed map the caller's id makes updateMap overwrite that row and its
                // children instead of creating a new map.
                map.setId(mapId);
                updateMap(map);
            } else {
                insertMap(map);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * 更新地图: 1.更新map本身的信息 2.更新map下的spot：根据code比较，同code的更新，刷新refId，没有则新建，表里多余的spot删除。
     * 3.更新line：根据实际的spot计算startID,endID,相同的实际端点直接更新除id之外的值，
     * 没有的新建(full_load_weight，空的话给默认值1.0)，表里多余的删除。
     */
    private void updateMap(Map map) {
        long mapId = map.getId();
        mapMapper.updateByPrimaryKey(map);

        FilterExample filter = new FilterExample();
        filter.createCriteria().andFieldEqualTo("MAP_ID", mapId);
        // Stored spots are read before any write, so the delete pass below only considers rows
        // that existed before this update.
        List<Spot> tableSpots = spotMapper.selectByExample(filter);
        List<Spot> fileSpots = map.getSpots();

        List<Spot> updateSpotList = Lists.newArrayList(); // 需要更新的Spot
        List<Integer> matchedSpotsIndexList = Lists.newArrayList(); // 已匹配、无需删除的spot索引
        List<Spot> deleteSpotList = Lists.newArrayList(); // 需要被删除的spot
        List<Spot> insertSpotList = Lists.newArrayList(); // 需要插入的spot

        // Matches by code against the first stored spot with that code. Two file spots with the
        // same code would both take that row's id, and further stored duplicates of a code stay
        // unmatched and are deleted.
        for (Spot fSpot : fileSpots) {
            boolean handleFlag = false;
            String fCode = fSpot.getCode();
            fSpot.setMapId(mapId);
            for (int i = 0, len = tableSpots.size(); i < len; i++) {
                Spot tSpot = tableSpots.get(i);
                String tCode = tSpot.getCode();
                if (fCode.equals(tCode)) {
                    // Taking the stored id lets updateByPrimaryKey overwrite the existing row,
                    // while every other field, refId included, comes from the file.
                    fSpot.setId(tSpot.getId());
                    updateSpotList.add(fSpot);
                    matchedSpotsIndexList.add(i);
                    handleFlag = true;
                    break;
                }
            }

            if (!handleFlag) {
                insertSpotList.add(fSpot);
            }
        }

        // 找到需要删除的spot
        for (int i = 0, len = tableSpots.size(); i < len; i++) {

            boolean flag = false;
            // A stored spot whose index was never recorded as matched has no counterpart in the
            // file.
            for (int index : matchedSpotsIndexList) {
                if (index == i) {
                    flag = true;
                    break;
                }
            }
            if (flag == false) {
                deleteSpotList.add(tableSpots.get(i));
            }
        }

        // Maps the file's refId to the database id. For example, a file spot with refId 7 matched
        // to stored id 42 gives 7→42, and an inserted spot maps to the id read back from it after
        // insert.
        java.util.Map<Long, Long> refIdMap = Maps.newHashMap();
        for (Spot udtSpot : updateSpotList) {
            spotMapper.updateByPrimaryKey(udtSpot);
            refIdMap.put(udtSpot.getRefId(), udtSpot.getId());
        }

        for (Spot instSpot : insertSpotList) {
            spotMapper.insert(instSpot);
            refIdMap.put(instSpot.getRefId(), instSpot.getId());

        }
        // Deletes run after updates and inserts, so refIdMap is complete before any row is
        // removed.
        for (Spot delSpot : deleteSpotList) {
            spotMapper.deleteByPrimaryKey(delSpot.getId());
        }

        // Reuses the MAP_ID filter. Stored lines still point at database spot ids, so a line whose
        // spot was deleted and re-inserted under a new id will not match and is replaced.
        List<Line> tableLines = lineMapper.selectByExample(filter);
        List<Line> fileLines = map.getLines();

        List<Line> updateLineList = Lists.newArrayList(); // 需要更新的Line
        List<Integer> matchedLinesIndexList = Lists.newArrayList(); // 已匹配、无需删除的line索引
        List<Line> deleteLineList = Lists.newArrayList(); // 需要被删除的line
        List<Line> insertLineList = Lists.newArrayList(); // 需要插入的line

        for (Line fLine : fileLines) {
            boolean handleFlag = false;
            // The translation here is used only for comparison. fLine keeps its refIds until the
            // update and insert loops below rewrite them.
            long fStartSpotId = refIdMap.get(fLine.getStartSpotId());
            long fEndSpotId = refIdMap.get(fLine.getEndSpotId());
            fLine.setMapId(mapId);
            for (int i = 0, len = tableLines.size(); i < len; i++) {
                Line tLine = tableLines.get(i);
                long tStartSpotId = tLine.getStartSpotId();
                long tEndSpotId = tLine.getEndSpotId();
                // Direction matters: a file line A→B does not match a stored B→A, so it is
                // inserted, and the stored B→A is deleted unless the file also has it.
                if (fStartSpotId == tStartSpotId && fEndSpotId == tEndSpotId) {
                    // 同向边
                    fLine.setId(tLine.getId());

                    // 1.0 is set only when both sides are null. Otherwise the file's value,
                    // possibly null, is passed on to the selective update.
                    if (null == tLine.getFullLoadWeight() && null == fLine.getFullLoadWeight()) { // 如果表中满载系数为空，且文件中也没有，则设置默认值
                        fLine.setFullLoadWeight(1D);
                    }

                    updateLineList.add(fLine);
                    matchedLinesIndexList.add(i);
                    handleFlag = true;
                    break;
                }
            }
            if (!handleFlag) { // 不存在该线段
                insertLineList.add(fLine);
            }
        }

        // 找到需要删除的line
        for (int i = 0, len = tableLines.size(); i < len; i++) {
            boolean flag = false;
            for (int index : matchedLinesIndexList) {
                if (index == i) {
                    flag = true;
                    break;
                }
            }
            if (flag == false) {
                deleteLineList.add(tableLines.get(i));
            }
        }

        for (Line udtLine : updateLineList) {
            // refIds are swapped for database ids exactly once per line, here or in the insert
            // loop, because refIdMap is keyed by refId.
            udtLine.setStartSpotId(refIdMap.get(udtLine.getStartSpotId()));
            udtLine.setEndSpotId(refIdMap.get(udtLine.getEndSpotId()));
            lineMapper.updateByPrimaryKeySelective(udtLine);
        }

        for (Line instLine : insertLineList) {
            instLine.setStartSpotId(refIdMap.get(instLine.getStartSpotId()));
            instLine.setEndSpotId(refIdMap.get(instLine.getEndSpotId()));
            // New lines without a weight get 1.0, the same default insertMap uses.
            if (null == instLine.getFullLoadWeight()) {
                instLine.setFullLoadWeight(1D);
            }
            lineMapper.insert(instLine);
        }

        for (Line delLine : deleteLineList) {
            lineMapper.deleteByPrimaryKey(delLine.getId());
        }
    }

    private void insertMap(Map map) {
        // The spots and lines below read map.getId() after this insert to fill their MAP_ID.
        mapMapper.insert(map);
        java.util.Map<Long, Long> refIdMap = Maps.newHashMap();
        // 插入spot，并将插入后表中的ID对应到refIDMap中
        for (Spot spot : map.getSpots()) {
            spot.setMapId(map.getId());
            spotMapper.insert(spot);
            refIdMap.put(spot.getRefId(), spot.getId());
        }
        // 插入线段
        for (Line line : map.getLines()) {
            line.setMapId(map.getId());
            // Endpoints arrive as file refIds. If spot refId 3 was saved with id 15, a line
            // starting at 3 is stored as starting at 15.
            line.setStartSpotId(refIdMap.get(line.getStartSpotId()));
            line.setEndSpotId(refIdMap.get(line.getEndSpotId()));
            if (null == line.getFullLoadWeight()) {
                line.setFullLoadWeight(1D);
            }
            lineMapper.insert(line);
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean deleteMap(Long mapId) {
        // Returns false without deleting anything when the id has no map row. Otherwise it removes
        // the map, its spots, lines and domain links, then its directory.
        Map map = mapMapper.selectByPrimaryKey(mapId);
        if (map == null) {
            return false;
        }
        mapMapper.deleteByPrimaryKey(mapId);

        FilterExample filter = new FilterExample();
        filter.createCriteria().andFieldEqualTo("MAP_ID", mapId);

        spotMapper.deleteByExample(filter);
        lineMapper.deleteByExample(filter);
        mapDomainMapper.deleteByExample(filter);

        // 删除地图目录
        String mapPath = map.getMapPath();
        if (StringUtils.isNotEmpty(mapPath)) {
            // mapPath points at a file inside the map's directory, so "/data/maps/m1/a.map"
            // removes "/data/maps/m1" with all its contents.
            String mapPathDir = mapPath.substring(0, mapPath.lastIndexOf(File.separator));
            if (new File(mapPathDir).exists()) {
                FileUtil.deleteDir(new File(mapPathDir));
            }
        }
        return true;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean domainBindingMaps(Long domainId, Long[] mapIds, Long userId) {
        // An empty mapIds array passes this check and simply clears every map link of the domain.
        if (domainId == null || mapIds == null || userId == null) {
            logger.warn("illegal param {}, {}, {}", domainId, mapIds, userId);
            return false;
        }
        Domain domain = domainMapper.selectByPrimaryKey(domainId);
        if (domain == null) {
            return false;
        }

        FilterExample filter = new FilterExample();
        FilterExample.Criteria criteria = filter.createCriteria();
        criteria.andFieldEqualTo("DOMAIN_ID", domainId);
        // Replaces rather than adds: all existing links of this domain are removed before the
        // given maps are linked.
        mapDomainMapper.deleteByExample(filter);

        // Each id becomes one row stamped with the current time. Map ids are not checked against
        // the map table, and a repeated id gives repeated rows.
        for (long mapId : mapIds) {
            MapDomain mapDomain = new MapDomain();
            mapDomain.setUserId(userId);
            mapDomain.setMapId(mapId);
            mapDomain.setTime(new Date());
            mapDomain.setDomainId(domainId);
            mapDomainMapper.insert(mapDomain);
        }
        return true;
    }

    @Override
    public Page<MapExt> getMapExtList(QueryMapParam queryMapParam, PageParam pageParam) {
        // 构造查询条件
        FilterExample example = new FilterExample();
        FilterExample.Criteria criteria = example.createCriteria();
        createMapQueryCriteria(queryMapParam, criteria);
        /* 设置绑定了Domain的查询条件 */
        if (queryMapParam.getBindStatus() == null || queryMapParam.getBindStatus() == 1) {
            if (!CollectionUtils.isEmpty(queryMapParam.getDomainIds())) {
                criteria.andFieldIn("domain.ID", Lists.newArrayList(queryMapParam.getDomainIds()));
            } else if (queryMapParam.getDomainIds() != null) {
                // 传入了空的domainIds，直接返回空结果
                return new Page<MapExt>(0L, Lists.newArrayList());
            }
        } else if ((queryMapParam.getBindStatus() == 0 && CollectionUtils.isEmpty(queryMapParam.getDomainIds()))
                || queryMapParam.getBindStatus() == 2) {
            criteria.andFieldIsNull("domain.ID");
        } else {
            // The remaining case, such as 0 with domainIds, ORs unbound maps with maps in the
            // given domains. The map filters are applied again to the second group because each OR
            // group carries only its own conditions.
            criteria.andFieldIsNull("domain.ID");
            FilterExample domainExample = new FilterExample();
            FilterExample.Criteria domainCriteria = domainExample.createCriteria().andFieldIn("domain.ID",
                    Lists.newArrayList(queryMapParam.getDomainIds()));
            createMapQueryCriteria(queryMapParam, domainCriteria);
            example.or(domainCriteria);
        }

        // 设置排序字段
        if (StringUtils.isNotEmpty(queryMapParam.getOrderByFileds())) {
            // Only a string matching ORDER_BY_PATTERN becomes the ORDER BY clause, since it is
            // placed into the query text.
            if (ORDER_BY_PATTERN.matcher(queryMapParam.getOrderByFileds()).matches()) {
                example.setOrderByClause(queryMapParam.getOrderByFileds());
            } else {
                logger.warn("illegal order by fields {}", queryMapParam.getOrderByFileds());
            }
        }

        Page<MapExt> page;
        // 存在分页
        if (pageParam != null) {
            PageRowBounds pageRowBounds = PaginatorHelper.makePageRowBounds(pageParam);
            List<MapExt> mapExts = mapCustomMapper.selectMapExtListWithRowbounds(example, pageRowBounds);
            page = PaginatorHelper.convertListToPage(mapExts, pageRowBounds);
        } else {
            // 不存在分页
            List<MapExt> list = mapCustomMapper.selectMapExtList(example);
            page = new Page<MapExt>();
            page.setData(list);
            page.setTotal(list.size());
        }
        return page;
    }

    private void createMapQueryCriteria(QueryMapParam queryMapParam, FilterExample.Criteria criteria) {
        if (!CollectionUtils.isEmpty(queryMapParam.getMapIds())) {
            criteria.andFieldIn("map.ID", Lists.newArrayList(queryMapParam.getMapIds()));
        }
        // enableStatus 1 keeps enabled maps and 2 keeps disabled ones. Any other value adds no
        // condition.
        if (queryMapParam.getEnableStatus() == 1) {// enable
            criteria.andFieldEqualTo("map.ENABLED", 1);
        } else if (queryMapParam.getEnableStatus() == 2) { // disable
            criteria.andFieldEqualTo("map.ENABLED", 0);
        }
        if (!StringUtils.isEmpty(queryMapParam.getKeyWords())) {
            // The keyword is wrapped in % so it matches anywhere in the user map name.
            criteria.andFieldLike("map.USERMAPNAME", "%" + queryMapParam.getKeyWords() + "%");
        }
    }

    @Override
    public boolean enableMap(long mapId, long enabled) {
        boolean ret = false;
        Map map = mapMapper.selectByPrimaryKey(mapId);
        if (map != null) {
            // Only enabling needs a bound domain. Any other value, 0 or not, is stored without
            // that check.
            if (enabled == 1) {
                MapDomianExt mapDomianExt = selectMapBindedDomain(mapId);
                if (mapDomianExt == null || mapDomianExt.getDomain() == null) {
                    logger.info("can not enabled map[" + mapId + "] , cause can not bind domain ");
                    // This early return skips the summary log below.
                    return false;
                }
            }
            map.setEnabled(enabled);
            mapMapper.updateByPrimaryKey(map);
            ret = true;
        }
        // Every value except 0 is logged as "Enabled".
        logger.info("Map [" + mapId + "] " + (enabled == 0 ? "Disabled" : "Enabled") + " ret :" + ret);
        return ret;

    }

    @Override
    public MapDomianExt selectMapBindedDomain(long mapId) {
        MapDomianExt mapDomianExt = null;
        // A null domain means the map is unbound, and the method then returns null rather than an
        // empty wrapper.
        Domain domain = mapCustomMapper.selectMapBindedDomain(mapId);
        if (domain != null) {
            mapDomianExt = new MapDomianExt();
            mapDomianExt.setDomain(domain);
            FilterExample example = new FilterExample();
            example.createCriteria().andFieldEqualTo("DOMAIN_ID", domain.getId());
            example.createCriteria().andFieldEqualTo("MAP_ID", mapId);
            List<MapDomain> mapDomains = mapDomainMapper.selectByExample(example);
            if (!CollectionUtils.isEmpty(mapDomains)) {
                // Only the first matching link row is kept.
                mapDomianExt.setMapDomain(mapDomains.get(0));
            }
        }
        return mapDomianExt;
    }

    @Override
    public boolean renameMap(Long mapId, String name, Long userId) {
        // A null userId is not rejected and is stored as the last updater.
        if (StringUtils.isEmpty(name) || mapId == null) {
            logger.info("Can not rename map[" + mapId + "] to name [" + name + "]");
            return false;
        }
        Map map = mapMapper.selectByPrimaryKey(mapId);

        if (map == null) {
            return false;
        }
        map.setUsermapname(name);
        map.setLastUpdateuser(userId);
        map.setLastUpdatetime(new Date());
        // True only when the update reports at least one affected row.
        return mapMapper.updateByPrimaryKey(map) > 0;

    }

    @Override
    public boolean unBindMap(long mapId) {
        Map map = mapMapper.selectByPrimaryKey(mapId);
        long count = 0;
        if (map != null) {
            logger.info("Unbind map [" + mapId + "]");
            FilterExample example = new FilterExample();
            example.createCriteria().andFieldEqualTo("MAP_ID", mapId);
            // Removes every domain link of the map at once.
            count = mapDomainMapper.deleteByExample(example);
        } else {
            logger.info("can not unbind map, cause can not find map according map[" + mapId + "]");
        }
        // Also false when the map exists but had no links to remove.
        return count > 0;

    }

    @Override
    public boolean bindMap(long mapId, long domainId, long userId) {
        Map map = mapMapper.selectByPrimaryKey(mapId);
        if (map == null) {
            logger.info("can not bind map, cause can not find map according map[" + mapId + "]");
            return false;
        }
        // 判断该地图是否存在绑定的情况
        MapDomianExt mapDomianExt = selectMapBindedDomain(mapId);
        // A map holds at most one domain through this method: an existing link must be removed
        // with unBindMap first.
        if (mapDomianExt != null && mapDomianExt.getDomain() != null) {
            logger.info("You must unbind map[" + mapId + "] to Domain[" + mapDomianExt.getDomain().getId()
                    + "] first ,before u bind it to Domain[" + domainId + "]");
            return false;
        }

        if (domainMapper.selectByPrimaryKey(domainId) == null) {
            logger.info("Can not bind map[" + mapId + "] to Domain[" + domainId + "],cause domain id is invalid");
            return false;
        }

        MapDomain mapDomain = new MapDomain();
        mapDomain.setDomainId(domainId);
        mapDomain.setTime(new Date());
        mapDomain.setMapId(mapId);
        mapDomain.setUserId(userId);
        // True only when exactly one link row was inserted.
        return mapDomainMapper.insert(mapDomain) == 1;

    }
}
