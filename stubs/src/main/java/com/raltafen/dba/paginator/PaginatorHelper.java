/*
 * Stand-in for the maker's library com.raltafen.dba, which cannot be had here.
 * Paging through PageHelper: its interceptor limits a query run with PageRowBounds and counts the total.
 */
package com.raltafen.dba.paginator;

import com.github.pagehelper.PageRowBounds;

import java.util.ArrayList;
import java.util.List;

public class PaginatorHelper {

    public static PageRowBounds makePageRowBounds(PageParam pageParam) {
        return new PageRowBounds((pageParam.getPageNum() - 1) * pageParam.getPageSize(), pageParam.getPageSize());
    }

    public static <T> Page<T> convertListToPage(List<T> list, PageRowBounds pageRowBounds) {
        return new Page<T>(pageRowBounds.getTotal(), new ArrayList<T>(list));
    }
}
