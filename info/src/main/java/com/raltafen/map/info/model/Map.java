/*
 * Holds one map as a serializable bean: the stored file set (name, version, MD5, archive and image
 * paths and sizes), its origin and size, a user-given name, an enabled flag and who last changed
 * it. Its Line and Spot lists are filled for calls that return a whole map, such as getMapInfo and
 * getEnabledMapsByDomain in the tests. MapExt extends it with the bound domain.
 */
package com.raltafen.map.info.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 地图信息
 */
public class Map implements Serializable {
    private static final long serialVersionUID = 995452399198161014L;

    /**
     * 地图id
     */
    private Long id;

    /**
     * 地图文件名称
     */
    private String name;

    /**
     * 用户命名的地图名称
     */
    private String usermapname;

    /**
     * 地图版本号
     */
    private String version;

    /**
     * 地图文件MD5
     */
    private String md5;

    /**
     * 压缩地图路径
     */
    private String mapPath;

    /**
     * 压缩地图大小
     */
    private String mapSize;

    /**
     * 地图图片路径
     */
    private String backimgPath;

    /**
     * 地图图片大小
     */
    private String backimgSize;

    /**
     * 原点横坐标
     */
    private Double originX;

    /**
     * 原点纵坐标
     */
    private Double originY;

    /**
     * 地图宽度
     */
    private Double weight;

    /**
     * 地图高度
     */
    private Double height;

    /**
     * 地图描述
     */
    private String description;

    /**
     * 是否启用：1启用，0停用
     */
    private Long enabled;

    /**
     * 最后更新人id
     */
    private Long lastUpdateuser;

    /**
     * 最后更新时间
     */
    private Date lastUpdatetime;

    /**
     * 地图的线路（非表字段）
     */
    private List<Line> lines;

    /**
     * 地图的站点（非表字段）
     */
    private List<Spot> spots;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Holds the map file's base name. In the tests a map loaded from m.yaml.lxmap reads back as m,
     * while renameMap changes only usermapname.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsermapname() {
        return usermapname;
    }

    public void setUsermapname(String usermapname) {
        this.usermapname = usermapname;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * The tests expect getMapListForVehicleMac to pass on this MD5, and mapPath as the map URL, in
     * each vehicle map entry.
     */
    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMapPath() {
        return mapPath;
    }

    public void setMapPath(String mapPath) {
        this.mapPath = mapPath;
    }

    public String getMapSize() {
        return mapSize;
    }

    public void setMapSize(String mapSize) {
        this.mapSize = mapSize;
    }

    public String getBackimgPath() {
        return backimgPath;
    }

    public void setBackimgPath(String backimgPath) {
        this.backimgPath = backimgPath;
    }

    public String getBackimgSize() {
        return backimgSize;
    }

    public void setBackimgSize(String backimgSize) {
        this.backimgSize = backimgSize;
    }

    public Double getOriginX() {
        return originX;
    }

    public void setOriginX(Double originX) {
        this.originX = originX;
    }

    public Double getOriginY() {
        return originY;
    }

    public void setOriginY(Double originY) {
        this.originY = originY;
    }

    /**
     * The tests expect the third number of the Rect row here, so Rect: 0 0 100 50 gives 100.0, and
     * a reload with Rect: 0 0 80 40 gives 80.0.
     */
    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Double getHeight() {
        return height;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * In the tests a new map starts at 0. enableMap sets 1 only while the map is bound to a
     * domain, whereas setting 0 works regardless.
     */
    public Long getEnabled() {
        return enabled;
    }

    public void setEnabled(Long enabled) {
        this.enabled = enabled;
    }

    public Long getLastUpdateuser() {
        return lastUpdateuser;
    }

    public void setLastUpdateuser(Long lastUpdateuser) {
        this.lastUpdateuser = lastUpdateuser;
    }

    public Date getLastUpdatetime() {
        return lastUpdatetime;
    }

    public void setLastUpdatetime(Date lastUpdatetime) {
        this.lastUpdatetime = lastUpdatetime;
    }

    public List<Line> getLines() {
        return lines;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this map;
     * setSpots does the same.
     */
    public void setLines(List<Line> lines) {
        this.lines = lines;
    }

    public List<Spot> getSpots() {
        return spots;
    }

    public void setSpots(List<Spot> spots) {
        this.spots = spots;
    }
}
