/*
 * Turns two int flags into booleans, each true only when the value is 1, so 0 or any other value
 * reads as false.
 */
package com.minoto.liveroom.common.bean;

public class RoleStatusBean {
    /**
     * isWarning : 0
     * isAppAdmin : 0
     */

    private int isWarning;
    private int isAppAdmin;

    public boolean isWarning() {
        return isWarning == 1;
    }

    public boolean isAdmin() {
        return isAppAdmin == 1;
    }
}
