/*
 * Holds one spot on a map as a serializable bean: its database id, map id, number and code from
 * the map file, coordinates, type and, for derived points, the spot it belongs to. SpotParser
 * fills the file fields from a Goal row, and Line refers to spots by the database id.
 */
package com.raltafen.map.info.model;

import com.raltafen.map.info.enums.SpotType;

import java.io.Serializable;

/**
 * 地图上的站点
 */
public class Spot implements Serializable {
    private static final long serialVersionUID = -542227464283086370L;

    /**
     * 站点id
     */
    private Long id;

    /**
     * 所属地图id
     */
    private Long mapId;

    /**
     * 地图文件中的编号
     */
    private Long refId;

    /**
     * 站点编码
     */
    private String code;

    /**
     * 横坐标
     */
    private Double x;

    /**
     * 纵坐标
     */
    private Double y;

    /**
     * 站点类型
     */
    private SpotType type;

    /**
     * 二级点所属的站点id
     */
    private Long parentId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMapId() {
        return mapId;
    }

    public void setMapId(Long mapId) {
        this.mapId = mapId;
    }

    public Long getRefId() {
        return refId;
    }

    public void setRefId(Long refId) {
        this.refId = refId;
    }

    /**
     * Spots are matched by code when a map is reloaded, so in the tests A keeps its id though its
     * file number changes from 1 to 11.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Double getX() {
        return x;
    }

    public void setX(Double x) {
        this.x = x;
    }

    public Double getY() {
        return y;
    }

    public void setY(Double y) {
        this.y = y;
    }

    public SpotType getType() {
        return type;
    }

    public void setType(SpotType type) {
        this.type = type;
    }

    /**
     * Set on the SECOND_SPOT that findNearestSpot builds at the foot point on a line; the tests
     * expect C's id for the foot (10, 5) on line B to C.
     */
    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
