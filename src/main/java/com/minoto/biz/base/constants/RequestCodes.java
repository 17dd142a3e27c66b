/*
 * Defines integer request codes so results can be matched to their requests.
 */
package com.minoto.biz.base.constants;

public class RequestCodes {

    public static final int REQUEST_CODE_ASK_WRITE_PHONE_STATE = 10000;
}
