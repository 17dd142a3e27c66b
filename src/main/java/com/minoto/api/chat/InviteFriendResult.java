/*
 * Plain result pair; isOK is a boxed Boolean, so it may hold null.
 */
package com.minoto.api.chat;

public class InviteFriendResult {
    public Boolean isOK;
    public boolean isChecked;

    public InviteFriendResult(Boolean isOK,boolean isChecked) {
        this.isOK = isOK;
        this.isChecked = isChecked;
    }
}
