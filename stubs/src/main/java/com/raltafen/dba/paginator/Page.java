/*
 * Stand-in for the maker's library com.raltafen.dba, which cannot be had here.
 * One page of a query: the rows and the total count of rows that the query matches.
 */
package com.raltafen.dba.paginator;

import java.io.Serializable;
import java.util.List;

public class Page<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private long total;

    private List<T> data;

    public Page() {
    }

    public Page(long total, List<T> data) {
        this.total = total;
        this.data = data;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
