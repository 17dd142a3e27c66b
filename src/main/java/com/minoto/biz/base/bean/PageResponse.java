/*
 * Carries one page of list items plus paging counters.
 */
package com.minoto.biz.base.bean;

import java.util.List;

/**
 * 分页列表
 */
public class PageResponse<T> {

    public int page;
    public int totalPage;
    public int totalCount;
    public int pageSize;
    public int pageIndex;

    public List<T> list;

    public boolean isRefresh() {
        return page == 1;
    }

    /**
     * True while page is below totalPage; page 3 of 3 gives false.
     */
    public boolean hasMore() {
        return page < totalPage;
    }
}
