/*
 * Gift list payload: a count, a qid and the gift entries.
 */
package com.minoto.api.gift.common.bean;

import java.util.List;

public class AllGifts {
    public int count;
    public long qid;
    public List<GiftInfoVo> list;
}
