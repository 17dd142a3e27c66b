/*
 * Plain data holder pairing a rule text with a list of HeartValueDesc entries.
 */
package com.minoto.biz.message;

import com.minoto.biz.message.bean.HeartValueDesc;

import java.util.List;

public class HeartValueConfig {

    public String calcRule;
    public List<HeartValueDesc> equities;

}
