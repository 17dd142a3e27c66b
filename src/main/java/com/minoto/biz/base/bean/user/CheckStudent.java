/*
 * Wraps an int student flag; isStudent is true only when it equals 1.
 */
package com.minoto.biz.base.bean.user;

public class CheckStudent {
    private int isStudent; // 0 否 / 1 是

    public boolean isStudent() {
        return isStudent == 1;
    }
}
