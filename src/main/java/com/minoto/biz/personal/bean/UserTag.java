package com.minoto.biz.personal.bean;

import java.io.Serializable;

/** A tag on a user's profile. */
public class UserTag implements Serializable {
    private static final long serialVersionUID = -2294812304711853560L;

    private String name;

    public String getName() {
        return name;
    }
}
