package com.minoto.biz.personal.bean;

import com.minoto.biz.base.bean.PageResponse;

import java.util.List;

/** A page of a home list (rooms, guests, recommended matchers). */
public class HomeListData<T> extends PageResponse<T> {

    public List<T> getList() {
        return list;
    }
}
