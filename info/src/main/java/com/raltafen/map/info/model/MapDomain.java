/*
 * Holds one binding of a map to a domain as a serializable row, with the operator's id and the
 * time of binding. The tests show a map holds one binding at a time: bindMap refuses a second
 * domain until unBindMap removes the first, while one domain may hold several maps.
 */
package com.raltafen.map.info.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 地图与域的绑定
 */
public class MapDomain implements Serializable {
    private static final long serialVersionUID = -6172496097374158104L;

    /**
     * 绑定id
     */
    private Long id;

    /**
     * 地图id
     */
    private Long mapId;

    /**
     * 域id
     */
    private Long domainId;

    /**
     * 操作人id
     */
    private Long userId;

    /**
     * 绑定时间
     */
    private Date time;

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

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    /**
     * Holds the operator id passed to bindMap, 7 in the tests.
     */
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
