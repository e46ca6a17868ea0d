/*
 * Extends Domain with the ids and names of the domain's maps, as returned by getDomainExtList. The
 * tests show only enabled maps listed, named by the alias given at load (alpha) rather than the
 * file name m.
 */
package com.raltafen.map.info.model.custom;

import com.raltafen.map.info.model.Domain;

import java.util.List;

/**
 * 域信息扩展类：域下的地图
 */
public class DomainExt extends Domain {
    private static final long serialVersionUID = -3286039232670976340L;

    /**
     * 域下地图的id
     */
    private List<Long> mapIds;

    /**
     * 域下地图的名称，与mapIds下标对应
     */
    private List<String> mapNames;

    public List<Long> getMapIds() {
        return mapIds;
    }

    public void setMapIds(List<Long> mapIds) {
        this.mapIds = mapIds;
    }

    public List<String> getMapNames() {
        return mapNames;
    }

    public void setMapNames(List<String> mapNames) {
        this.mapNames = mapNames;
    }
}
