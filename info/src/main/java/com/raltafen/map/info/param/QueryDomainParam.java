/*
 * Holds the filters for getDomainExtList: domain ids, a domain name and a date range. The tests
 * leave unused fields null.
 */
package com.raltafen.map.info.param;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Description: 域查询条件参数类
 */
public class QueryDomainParam implements Serializable {

    /**
     * Holds the ids of the domains to return; the tests pass two ids and get both back, counted
     * across pages.
     */
    private List<Long> domainIds;

    /**
     * Holds a domain name; in the tests the name other finds exactly one domain.
     */
    private String domainName;

    private Date startDateTime;

    private Date endDateTime;

    public List<Long> getDomainIds() {
        return domainIds;
    }

    public void setDomainIds(List<Long> domainIds) {
        this.domainIds = domainIds;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public Date getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(Date startDateTime) {
        this.startDateTime = startDateTime;
    }

    public Date getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(Date endDateTime) {
        this.endDateTime = endDateTime;
    }
}
