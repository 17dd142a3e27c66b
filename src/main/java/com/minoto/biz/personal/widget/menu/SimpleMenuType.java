/*
 * Defines the int codes a menu entry may carry. Parameters or fields annotated with SimpleMenuType
 * are limited to these codes by lint checks.
 */
package com.minoto.biz.personal.widget.menu;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With SOURCE retention the annotation exists only for compile-time checks. At runtime a menu type
 * is a plain int, so code that skips the checks can still pass an unlisted value.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({
        SimpleMenuType.MENU_IDENTIFY,
        SimpleMenuType.MENU_CERTIFY,
        SimpleMenuType.MENU_PERSONAL_PROFILE,
        SimpleMenuType.MENU_WALLET,
        SimpleMenuType.MENU_INVITATION_REWARD,
        SimpleMenuType.MENU_FEEDBACK,
        SimpleMenuType.MENU_SETTINGS,
        SimpleMenuType.MENU_HEADER,
        SimpleMenuType.MENU_LOGOUT,
        SimpleMenuType.MENU_PRIVACY,
        SimpleMenuType.MENU_CONTACT_US,
        SimpleMenuType.MENU_INFO_NOTIFICATION,
        SimpleMenuType.MENU_UNREGISTER,
        SimpleMenuType.MENU_GUARDIAN,
        SimpleMenuType.MENU_DAILY_TASK,
        SimpleMenuType.MENU_SINGLE_GROUP,
})
public @interface SimpleMenuType {

    int MENU_IDENTIFY = 1;
    int MENU_CERTIFY = 2;
    int MENU_PERSONAL_PROFILE = 3;
    // The codes are not contiguous, since 4 and 5 are skipped. Compare against the constants
    // rather than treating them as a dense range or as array indexes.
    int MENU_WALLET = 6;
    int MENU_INVITATION_REWARD = 7;
    int MENU_FEEDBACK = 8;
    int MENU_SETTINGS = 9;
    int MENU_HEADER = 10;
    int MENU_LOGOUT = 11;
    int MENU_PRIVACY = 12;
    int MENU_CONTACT_US = 13;
    int MENU_INFO_NOTIFICATION = 14;
    int MENU_UNREGISTER = 15;
    int MENU_GUARDIAN = 16;
    int MENU_DAILY_TASK = 17;
    int MENU_SINGLE_GROUP = 18;
}
