/*
 * One resource of a gift: its type code, URL and file size.
 */
package com.minoto.api.gift.common.bean;

public class GiftResourceVo {
    public int resourceType;
    public String url;
    public long fileSize;
}
