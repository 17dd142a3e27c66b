/*
 * Reports an adaptation request's outcome: either a response code with text, or an error code.
 */
package com.dravarix.qttlivevideo.device_adapt;

public interface AdaptReqCallback {
	 void onAdaptReqSuccess(int responseCode, String result);
     void onAdaptReqFailure(int code, String msg);
	
}
