/*
 * Holds one page of user search results, exposing the list, current page number and total page
 * count that it inherits from PageResponse.
 */
package com.minoto.biz.personal.bean;

import com.minoto.biz.base.bean.PageResponse;

import java.util.List;

/** A page of user search results. */
public class SearchResultData extends PageResponse<SearchUserInfo> {

    public List<SearchUserInfo> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
