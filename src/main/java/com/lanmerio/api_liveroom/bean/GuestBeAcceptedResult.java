package com.lanmerio.api_liveroom.bean;

/**
 * request-to-mic
 */
public class GuestBeAcceptedResult {

}
