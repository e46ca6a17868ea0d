/*
 * Holds the filter, keyword and ordering criteria for paged map queries, passed with a PageParam
 * to getMapExtList. Every field starts unset, and a caller fills only the ones it needs through
 * the setters.
 */
package com.raltafen.map.info.param;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 查询条件参数类
 */
public class QueryMapParam implements Serializable {

    private List<Long> mapIds;

    private List<Long> domainIds;

    /**
     * Boxed, so null can mean that no bind status was given, unlike enableStatus.
     */
    private Integer bindStatus;

    /**
     * Primitive int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int enableStatus;

    private String keyWords;

    private String orderByFileds;

    public List<Long> getMapIds() {
        return mapIds;
    }

    public void setMapIds(List<Long> mapIds) {
        this.mapIds = mapIds;
    }

    public List<Long> getDomainIds() {
        return domainIds;
    }

    public void setDomainIds(List<Long> domainIds) {
        this.domainIds = domainIds;
    }

    public Integer getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(Integer bindStatus) {
        this.bindStatus = bindStatus;
    }

    public int getEnableStatus() {
        return enableStatus;
    }

    public void setEnableStatus(int enableStatus) {
        this.enableStatus = enableStatus;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public String getOrderByFileds() {
        return orderByFileds;
    }

    public void setOrderByFileds(String orderByFileds) {
        this.orderByFileds = orderByFileds;
    }
}
