/*
 * Pairs a Domain with the MapDomain binding record in one serializable holder, the shape
 * selectMapBindedDomain returns for a map. Either field stays null until its setter is called.
 */
package com.raltafen.map.info.model.custom;

import com.raltafen.map.info.model.Domain;
import com.raltafen.map.info.model.MapDomain;

import java.io.Serializable;

/**
 * 域信息扩展类
 */
public class MapDomianExt implements Serializable {

    /**
     * 域信息
     */
    private Domain domain;

    /**
     * 地图域绑定
     */
    private MapDomain mapDomain;

    public Domain getDomain() {
        return domain;
    }

    public void setDomain(Domain domain) {
        this.domain = domain;
    }

    public MapDomain getMapDomain() {
        return mapDomain;
    }

    public void setMapDomain(MapDomain mapDomain) {
        this.mapDomain = mapDomain;
    }
}
