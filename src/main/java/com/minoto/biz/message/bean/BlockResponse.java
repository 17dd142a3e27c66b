/*
 * Plain holder of a confirmation status, an operating-side code, a relation code and a top tip.
 */
package com.minoto.biz.message.bean;

public class BlockResponse {
    public int confirmStatus;
    public int produceMode;//操作方常量
    public int relation;//好友关系常量
    public String topTips;
}
