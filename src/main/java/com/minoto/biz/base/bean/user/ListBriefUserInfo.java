/*
 * Serializable wrapper holding a list of BriefUserInfo entries, null until assigned.
 */
package com.minoto.biz.base.bean.user;

import java.io.Serializable;
import java.util.List;

public class ListBriefUserInfo implements Serializable {
    public List<BriefUserInfo> list;
}
