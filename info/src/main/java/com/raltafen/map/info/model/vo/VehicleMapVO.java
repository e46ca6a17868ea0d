/*
 * Carries what a vehicle needs for one map: name, version, an MD5 value, the URL of the compressed
 * map and an update time, all kept as strings. The five-argument constructor fills every field at
 * once. The no-argument constructor plus setters allows building it field by field, and any field
 * left unset stays null, which toString prints as null.
 */
package com.raltafen.map.info.model.vo;

import java.io.Serializable;

/**
 * 车拿到的地图信息VO
 */
public class VehicleMapVO implements Serializable {
    /**
     * Fixed so that serialized copies stay compatible while the field set is unchanged.
     */
    private static final long serialVersionUID = -4112692013551968402L;

    /**
     * 地图名称
     */
    private String mapName;

    /**
     * 地图版本号
     */
    private String mapVersion;

    /**
     * MD5
     */
    private String md5;

    /**
     * 压缩地图URL
     */
    private String mapUrl;

    /**
     * 更新时间
     */
    private String updateTime;

    /**
     * Arguments are assigned in the order name, version, md5, url, updateTime. All are Strings, so
     * swapping two at a call site still compiles.
     */
    public VehicleMapVO(String mapName, String mapVersion, String md5, String mapUrl, String updateTime) {
        this.mapName = mapName;
        this.mapVersion = mapVersion;
        this.md5 = md5;
        this.mapUrl = mapUrl;
        this.updateTime = updateTime;
    }

    public VehicleMapVO() {
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public String getMapVersion() {
        return mapVersion;
    }

    public void setMapVersion(String mapVersion) {
        this.mapVersion = mapVersion;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return "VehicleMapVO{" +
                "mapName='" + mapName + '\'' +
                ", mapVersion='" + mapVersion + '\'' +
                ", md5='" + md5 + '\'' +
                ", mapUrl='" + mapUrl + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
