/*
 * Enumerates the two kinds of line a map stores. Each kind has a fixed integer code, which
 * LineEnumTypeHandler writes to an integer column and reads back.
 */
package com.raltafen.map.info.enums;

import com.raltafen.dba.annotation.EnumTypeInfo;
import com.raltafen.map.info.typehandlers.LineEnumTypeHandler;

/**
 * 线的类型
 */
@EnumTypeInfo(LineEnumTypeHandler.class)
public enum  LineType {
    /**
     * 普通线路类型
     */
    LINE_TYPE_NORMAL(1),

    /**
     * 地图连接线
     */
    LINE_TYPE_MAP_CONNECTION(100);

    /**
     * 线类型对应的编号
     */
    private int code;

    LineType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Scans values() in order and returns the first match. An unknown code such as 2 returns null
     * rather than throwing.
     */
    public static LineType getLineType(int code) {
        LineType []enums = LineType.values();
        for (LineType e : enums) {
            if(e.getCode() == code) {
                return e;
            }
        }

        return null;
    }
}
