/*
 * Wraps, in one serializable object, the list of per-map VehicleMapVO entries returned for a
 * domain. The list is kept by reference, so later changes to the passed list show through.
 * toString prints the list using each entry's own toString.
 */
package com.raltafen.map.info.model.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 车拿到的地图相关信息统一VO
 */
public class VehicleMapListVO implements Serializable {
    private static final long serialVersionUID = 2641536207834734817L;

    /**
     * 地图详细信息列表
     */
    private List<VehicleMapVO> vehicleMapList;

    public VehicleMapListVO() {
    }

    public VehicleMapListVO(List<VehicleMapVO> vehicleMapList) {
        this.vehicleMapList = vehicleMapList;
    }

    public List<VehicleMapVO> getVehicleMapList() {
        return vehicleMapList;
    }

    public void setVehicleMapList(List<VehicleMapVO> vehicleMapList) {
        this.vehicleMapList = vehicleMapList;
    }

    @Override
    public String toString() {
        return "VehicleMapListVO{" +
                "vehicleMapList=" + vehicleMapList +
                '}';
    }
}
