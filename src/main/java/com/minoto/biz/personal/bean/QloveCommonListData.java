package com.minoto.biz.personal.bean;

import com.minoto.biz.base.bean.PageResponse;

import java.util.List;

/** A list answer of the profile endpoints (photos, tags). */
public class QloveCommonListData<T> extends PageResponse<T> {

    public List<T> getList() {
        return list;
    }
}
