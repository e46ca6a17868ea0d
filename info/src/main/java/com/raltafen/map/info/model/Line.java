/*
 * Holds one directed edge of a map as a serializable bean, built from a Route row of a map file
 * or, for links between maps, from a MapConnectionPoint. It records the Spot ids at both ends and
 * their coordinates, the map and file number it came from, and values such as speed, safety
 * distance, the mode flags, length, weight and full-load factor. The edge runs from the start spot
 * to the end spot, so travel both ways takes two Line objects. All fields are boxed and may be
 * null, and the accessors only read and write their field.
 */
package com.raltafen.map.info.model;

import com.raltafen.map.info.enums.LineType;

import java.io.Serializable;

/**
 * 地图上的线路
 */
public class Line implements Serializable {
    private static final long serialVersionUID = -6507450344745903774L;

    /**
     * 线路id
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
     * 线路类型
     */
    private LineType type;

    /**
     * 起点id
     */
    private Long startSpotId;

    /**
     * 终点id
     */
    private Long endSpotId;

    /**
     * 起点横坐标
     */
    private Double startSpotX;

    /**
     * 起点纵坐标
     */
    private Double startSpotY;

    /**
     * 终点横坐标
     */
    private Double endSpotX;

    /**
     * 终点纵坐标
     */
    private Double endSpotY;

    /**
     * 最大速度
     */
    private Double maxSpeed;

    /**
     * 安全距离
     */
    private Double securityDist;

    /**
     * 点模式
     */
    private Integer pointMode;

    /**
     * 避让标志
     */
    private Integer avoidanceFlag;

    /**
     * 避让模式
     */
    private Integer avoidanceMode;

    /**
     * 膨胀模式
     */
    private Integer expansionMode;

    /**
     * 属性1
     */
    private String property1;

    /**
     * 属性2
     */
    private String property2;

    /**
     * 属性3
     */
    private String property3;

    /**
     * 属性4
     */
    private String property4;

    /**
     * 行走模式
     */
    private Integer walkMode;

    /**
     * 行走置信度
     */
    private Integer walkConfidence;

    /**
     * 线路长度
     */
    private Double length;

    /**
     * 权重
     */
    private Double weight;

    /**
     * 满载系数
     */
    private Double fullLoadWeight;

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

    /**
     * Holds the number of the Route row in the map file, not the database id. In the tests, a
     * reload that renumbers the A to B row to 21 still keeps the line's old database id, because
     * the line is matched by its two end spots.
     */
    public Long getRefId() {
        return refId;
    }

    public void setRefId(Long refId) {
        this.refId = refId;
    }

    /**
     * The tests expect lines built from a MapConnectionPoint to carry LINE_TYPE_MAP_CONNECTION,
     * with the left point as start and the right point as end.
     */
    public LineType getType() {
        return type;
    }

    public void setType(LineType type) {
        this.type = type;
    }

    /**
     * Holds the database id of the start Spot rather than the spot's number in the file, so in the
     * tests Route 1 1 2 links the stored ids of spots A and B.
     */
    public Long getStartSpotId() {
        return startSpotId;
    }

    public void setStartSpotId(Long startSpotId) {
        this.startSpotId = startSpotId;
    }

    public Long getEndSpotId() {
        return endSpotId;
    }

    public void setEndSpotId(Long endSpotId) {
        this.endSpotId = endSpotId;
    }

    public Double getStartSpotX() {
        return startSpotX;
    }

    public void setStartSpotX(Double startSpotX) {
        this.startSpotX = startSpotX;
    }

    public Double getStartSpotY() {
        return startSpotY;
    }

    public void setStartSpotY(Double startSpotY) {
        this.startSpotY = startSpotY;
    }

    public Double getEndSpotX() {
        return endSpotX;
    }

    public void setEndSpotX(Double endSpotX) {
        this.endSpotX = endSpotX;
    }

    public Double getEndSpotY() {
        return endSpotY;
    }

    public void setEndSpotY(Double endSpotY) {
        this.endSpotY = endSpotY;
    }

    public Double getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(Double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public Double getSecurityDist() {
        return securityDist;
    }

    public void setSecurityDist(Double securityDist) {
        this.securityDist = securityDist;
    }

    public Integer getPointMode() {
        return pointMode;
    }

    public void setPointMode(Integer pointMode) {
        this.pointMode = pointMode;
    }

    public Integer getAvoidanceFlag() {
        return avoidanceFlag;
    }

    public void setAvoidanceFlag(Integer avoidanceFlag) {
        this.avoidanceFlag = avoidanceFlag;
    }

    public Integer getAvoidanceMode() {
        return avoidanceMode;
    }

    public void setAvoidanceMode(Integer avoidanceMode) {
        this.avoidanceMode = avoidanceMode;
    }

    public Integer getExpansionMode() {
        return expansionMode;
    }

    public void setExpansionMode(Integer expansionMode) {
        this.expansionMode = expansionMode;
    }

    public String getProperty1() {
        return property1;
    }

    public void setProperty1(String property1) {
        this.property1 = property1;
    }

    public String getProperty2() {
        return property2;
    }

    public void setProperty2(String property2) {
        this.property2 = property2;
    }

    public String getProperty3() {
        return property3;
    }

    public void setProperty3(String property3) {
        this.property3 = property3;
    }

    public String getProperty4() {
        return property4;
    }

    public void setProperty4(String property4) {
        this.property4 = property4;
    }

    public Integer getWalkMode() {
        return walkMode;
    }

    public void setWalkMode(Integer walkMode) {
        this.walkMode = walkMode;
    }

    public Integer getWalkConfidence() {
        return walkConfidence;
    }

    public void setWalkConfidence(Integer walkConfidence) {
        this.walkConfidence = walkConfidence;
    }

    public Double getLength() {
        return length;
    }

    /**
     * For a line built from a MapConnectionPoint, this is the connection's own length, 3.0 in the
     * tests.
     */
    public void setLength(Double length) {
        this.length = length;
    }

    /**
     * In the tests the fifth quoted string of a Route row fills this: "2" gives 2.0, and a reload
     * with "3" updates the kept line to 3.0.
     */
    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    /**
     * The tests read this from an optional last number of a Route row: 1.2 when it is present, and
     * 1.0 for a new line without it. A reloaded line without the number keeps its earlier 1.2.
     */
    public Double getFullLoadWeight() {
        return fullLoadWeight;
    }

    public void setFullLoadWeight(Double fullLoadWeight) {
        this.fullLoadWeight = fullLoadWeight;
    }
}
