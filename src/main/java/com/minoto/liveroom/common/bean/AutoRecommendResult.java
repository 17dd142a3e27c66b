/*
 * Empty class with no fields or methods; it carries only its type.
 */
package com.minoto.liveroom.common.bean;

public class AutoRecommendResult {
}
