/*
 * Enumerates spot kinds, each paired with the integer code that SpotEnumTypeHandler stores in an
 * integer column. The codes are 0 to 5 plus 100, so they are not array positions and must stay
 * unique for the lookup to work.
 */
package com.raltafen.map.info.enums;

import com.raltafen.dba.annotation.EnumTypeInfo;
import com.raltafen.map.info.typehandlers.SpotEnumTypeHandler;

/**
 * 点的类型
 */
@EnumTypeInfo(SpotEnumTypeHandler.class)
public enum SpotType {
    SPOT_TYPE_ROUTE(0),

    /**
     * 普通点
     */
    SPOT_TYPE_NORMAL(1),
    /**
     * 充电站
     */
    SPOT_TYPE_CHARGING(2),
    /**
     * 停车点
     */
    SPOT_TYPE_RESTING(3),
    /**
     * 装卸点
     */
    SPOT_TYPE_DOCKING(4),
    /**
     * 机构
     */
    SPOT_TYPE_ROLLER(5),

    /**
     * 双点类型
     */
    SECOND_SPOT(100);

    /**
     * 点类型对应的编号
     */
    private int code;

    SpotType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the constant whose code matches, or null for codes such as 6 or 99 that no constant
     * carries; code 0 resolves to SPOT_TYPE_ROUTE.
     */
    public static SpotType getSpotType(int code) {
        SpotType []enums = SpotType.values();
        for (SpotType e : enums) {
            if(e.getCode() == code) {
                return e;
            }
        }

        return null;
    }
}
