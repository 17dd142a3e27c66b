/*
 * Wraps a user's equity list with their gender and resolves the mid-autumn badge drawable.
 * getMidAutumnTagRes finds the mid-autumn equity through getMidAutumn. It then chooses artwork
 * from that equity's type, its extendIval level and isMale. A result of 0 means no badge.
 */
package com.minoto.api.personal.bean;

import com.minoto.api.personal.R;

import java.util.List;

public class EquityWrap {
    /**
     * 用户户权益
     */
    private List<Equity> equities;

    /**
     * 性别
     */
    private int gender;

    /**
     * 获取中秋权益
     */
    public Equity getMidAutumn() {
        Equity ret = null;
        // A null list yields null instead of throwing, and the first matching entry wins, so later
        // mid-autumn entries are ignored.
        if (equities != null) {
            for (Equity equity : equities) {
                if (equity.type == Equity.TYPE.MID_AUTUMN_ANCHOR
                        || equity.type == Equity.TYPE.MID_AUTUMN_GUEST) {
                    ret = equity;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * 获取中秋角标
     * @return
     */
    public int getMidAutumnTagRes() {
        Equity equity = getMidAutumn();
        if (equity == null) {
            return 0;
        }
        if (equity.type == Equity.TYPE.MID_AUTUMN_ANCHOR) {
            if (equity.extendIval == 1) {
                return isMale() ? R.drawable.qlove_personal_mid_autumn_anchor_male_1 : R.drawable.qlove_personal_mid_autumn_anchor_female_1;
            } else if (equity.extendIval == 2) {
                return isMale() ? R.drawable.qlove_personal_mid_autumn_anchor_male_2 : R.drawable.qlove_personal_mid_autumn_anchor_female_2;
            } else if (equity.extendIval == 3) {
                return isMale() ? R.drawable.qlove_personal_mid_autumn_anchor_male_3 : R.drawable.qlove_personal_mid_autumn_anchor_female_3;
            } else if (equity.extendIval >= 4) {
                return isMale() ? R.drawable.qlove_personal_mid_autumn_anchor_male_4 : R.drawable.qlove_personal_mid_autumn_anchor_female_4;
            }
        } else if (equity.type == Equity.TYPE.MID_AUTUMN_GUEST) {
            if (equity.extendIval == 1) {
                return isMale() ? R.drawable.qlove_personal_mid_autumn_guest_male_1  : R.drawable.qlove_personal_mid_autumn_guest_female_1;
            } else if (equity.extendIval == 2) {
                return isMale() ? R.drawable.qlove_personal_mid_autumn_guest_male_2  : R.drawable.qlove_personal_mid_autumn_guest_female_2;
            } else if (equity.extendIval == 3) {
                return isMale() ? R.drawable.qlove_personal_mid_autumn_guest_male_3 : R.drawable.qlove_personal_mid_autumn_guest_female_3;
            } else if (equity.extendIval >= 4) {
                return isMale() ? R.drawable.qlove_personal_mid_autumn_guest_male_4 : R.drawable.qlove_personal_mid_autumn_guest_female_4;
            }
        }
        // Reached for levels of 0 or below, so those get no badge.
        return 0;
    }

    /**
     * 男性
     * @return
     */
    public boolean isMale() {
        // Any gender other than 2, including an unset 0, counts as male here.
        return gender != 2;
    }
}
