/*
 * Serializable description of the worn guardian item: the UserGuardianModel in wearItem and an
 * identitySetting flag, documented as 1 to show the guardian avatar and 3 to hide it.
 */
package com.minoto.biz.personal.bean;

import java.io.Serializable;

public class UserGuardianWearModel implements Serializable {

    private static final long serialVersionUID = 6696822283015634597L;
    /**
     * 是否显示环佩头像
     * 1-显示 3-不显示
     */
    private int identitySetting;

    /**
     * 已穿戴的环佩信息
     */
    private UserGuardianModel wearItem;

    public int getIdentitySetting() {
        return identitySetting;
    }

    public void setIdentitySetting(int identitySetting) {
        this.identitySetting = identitySetting;
    }

    public UserGuardianModel getWearItem() {
        return wearItem;
    }

    public void setWearItem(UserGuardianModel wearItem) {
        this.wearItem = wearItem;
    }
}
