/*
 * Contract for any item that can report a long qid.
 */
package com.minoto.biz.base.bean.interfaces;

public interface IRoomItem {
    long getQid();
}
