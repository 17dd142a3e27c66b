/*
 * Exposes the int isAchieve flag as a boolean that is true only for 1.
 */
package com.minoto.liveroom.common.bean;

public class MicGiftGiveStatus {
    /**
     * isAchieve : 0
     */
    private int isAchieve;

    public boolean isAchieve() {
        return isAchieve == 1;
    }

}
