/*
 * Holds a heart-value text template in which the "{}" marker is replaced by val in a highlighted
 * color.
 */
package com.minoto.biz.message.bean;

import com.blankj.utilcode.util.SpanUtils;

public class HeartValueDesc {

    private String desc;
    private int val;
    private String detail;

    public CharSequence getDesc() {
        if (desc == null) {
            desc = "";
        }
        SpanUtils spanUtils = new SpanUtils();
        // Example: "Level {} up" becomes "Level ", then the colored val, then " up". Only the
        // first marker receives val.
        String[] split = desc.split("\\{\\}");
        if (split.length > 0) {
            spanUtils.append(split[0]).append(val + "").setForegroundColor(0xFFFF2B6B);
        }
        for (int i = 1; i < split.length; i++) {
            spanUtils.append(split[i]);
        }
        return spanUtils.create();
    }

    public String getDetail() {
        return detail;
    }
}
