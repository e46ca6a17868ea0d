/*
 * Stand-in for the maker's library com.raltafen.dba, which cannot be had here.
 * Which page to read: the page number, from 1, and the rows a page.
 */
package com.raltafen.dba.paginator;

import java.io.Serializable;

public class PageParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private int pageNum;

    private int pageSize;

    public PageParam(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }
}
