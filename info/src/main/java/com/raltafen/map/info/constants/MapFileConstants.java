package com.raltafen.map.info.constants;

/**
 * mapfile 后缀常量
 */
public class MapFileConstants {

    /**
     * 地图压缩包
     */
    public final static String MAP_FILE_LXMAP_SUFFIX = ".yaml.lxmap";

    /**
     * yaml
     */
    public final static String MAP_FILE_YAML_SUFFIX = ".yaml";

    /**
     * 图片
     */
    public final static String MAP_FILE_PIC_SUFFIX = ".png";
}
