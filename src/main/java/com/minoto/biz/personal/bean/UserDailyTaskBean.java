package com.minoto.biz.personal.bean;

import java.io.Serializable;

/** The daily task entry of the mine tab: the line shown under its menu row. */
public class UserDailyTaskBean implements Serializable {
    private static final long serialVersionUID = -6312052196207534981L;

    private String subTitle;

    public String getSubTitle() {
        return subTitle;
    }
}
