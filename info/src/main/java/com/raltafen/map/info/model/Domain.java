/*
 * Holds one domain's id, name and creation time as a serializable bean. DomainExt extends it with
 * the domain's maps, and MapDomain and MapConnectionPoint refer to a domain by this id. The tests
 * show that an update through insertOrUpdateDomain keeps the creation time set on insert.
 */
package com.raltafen.map.info.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 域信息
 */
public class Domain implements Serializable {
    private static final long serialVersionUID = -3966765818264401871L;

    /**
     * 域id
     */
    private Long id;

    /**
     * 域名称
     */
    private String name;

    /**
     * 创建时间
     */
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
