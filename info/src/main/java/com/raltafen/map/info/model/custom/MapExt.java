/*
 * Extends Map with the id and name of the domain the map is bound to, as returned by
 * getMapExtList. In the tests a bound map carries the domain name zone.
 */
package com.raltafen.map.info.model.custom;

import com.raltafen.map.info.model.Map;

/**
 * 地图信息扩展类：地图绑定的域
 */
public class MapExt extends Map {
    private static final long serialVersionUID = -1600072945193556823L;

    /**
     * 绑定域的id
     */
    private Long domainId;

    /**
     * 绑定域的名称
     */
    private String domainName;

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }
}
