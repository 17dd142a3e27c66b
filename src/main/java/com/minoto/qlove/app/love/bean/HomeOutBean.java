/*
 * A serializable holder for a type code and an untyped map of data.
 */
package com.minoto.qlove.app.love.bean;

import java.io.Serializable;
import java.util.HashMap;

public class HomeOutBean implements Serializable {
    /**
     * The type value that marks a share entry.
     */
    public static final int HOME_OUT_BEAN_TYPE_SHARE = 1;

    public int type;
    public HashMap datas;
}
