/*
 * Plain holder for one user equity: type picks anchor or guest mid-autumn, and extendIval is the
 * level EquityWrap maps to artwork.
 */
package com.minoto.api.personal.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Equity {
    /**
     * 权益类型
     * 0主播中秋权益
     * 1游客中秋权益
     */
    public int type;
    /**
     * 权益标签
     */
    public int extendIval;


    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE{
        /**主播中秋*/
        int MID_AUTUMN_ANCHOR = 0;
        /**游客中秋*/
        int MID_AUTUMN_GUEST = 1;
    }




}
