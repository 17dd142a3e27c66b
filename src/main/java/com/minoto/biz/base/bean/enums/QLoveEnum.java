/*
 * Common contract letting enums expose an integer code and be serialized.
 */
package com.minoto.biz.base.bean.enums;

import java.io.Serializable;

/**
 * QLove 标识接口
 */
public interface QLoveEnum extends Serializable {

    int getCode();
}
