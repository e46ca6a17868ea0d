/*
 * Holds a link between spots on two maps of one domain as a serializable bean, given by the two
 * spot ids, a length and a weight. The tests show getMapConnectionLinesByDomainId turning each
 * link into a Line from the left spot to the right spot. They also show isDoubleDirectedLine
 * treating a link as usable in both directions.
 */
package com.raltafen.map.info.model;

import java.io.Serializable;

/**
 * 域内地图之间的连接点
 */
public class MapConnectionPoint implements Serializable {
    private static final long serialVersionUID = -7266084029934022131L;

    /**
     * 连接id
     */
    private Long id;

    /**
     * 所属域id
     */
    private Long domainId;

    /**
     * 左侧站点id
     */
    private Long leftPointId;

    /**
     * 右侧站点id
     */
    private Long rightPointId;

    /**
     * 连接长度
     */
    private Double length;

    /**
     * 权重
     */
    private Double weight;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Connection lines are looked up by this id, so a link stored under domain 5 is not returned
     * for domain 6.
     */
    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    public Long getLeftPointId() {
        return leftPointId;
    }

    public void setLeftPointId(Long leftPointId) {
        this.leftPointId = leftPointId;
    }

    public Long getRightPointId() {
        return rightPointId;
    }

    public void setRightPointId(Long rightPointId) {
        this.rightPointId = rightPointId;
    }

    public Double getLength() {
        return length;
    }

    public void setLength(Double length) {
        this.length = length;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }
}
