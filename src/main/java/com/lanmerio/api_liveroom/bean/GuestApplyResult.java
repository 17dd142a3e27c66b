/*
 * Empty result type; it has no fields, so only its type is carried.
 */
package com.lanmerio.api_liveroom.bean;

public class GuestApplyResult {

}
