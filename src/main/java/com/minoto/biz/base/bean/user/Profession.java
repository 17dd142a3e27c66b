package com.minoto.biz.base.bean.user;

import java.io.Serializable;

/**
 * A user's profession, as the server sends it.
 */
public class Profession implements Serializable {
    private int id;
    private String name;

    public String getName() {
        return name;
    }
}
