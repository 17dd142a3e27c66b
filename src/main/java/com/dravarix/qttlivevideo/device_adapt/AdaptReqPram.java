/*
 * Builds a query URL carrying the URL-encoded device model, the hardware name and a fixed minimum
 * SDK version.
 */
package com.dravarix.qttlivevideo.device_adapt;

import java.net.URLEncoder;

public class AdaptReqPram {
	private String REQUEST_URL = "http://service.adapt.example/api/sdk/info?";
	
	public String getRequestUrl(){
		// Example: MODEL "A B" and HARDWARE "x" give the base followed by
		// "dev_model=A+B&cpu_info=x&min_sdk_ver=1".
		return REQUEST_URL + getDevModel() + "&" + getCpuInfo() + "&min_sdk_ver=1";
	}
	
	private String getCpuInfo(){
		final String cpuName = "cpu_info=";
		String keyValue = cpuName + toURLEncoded(android.os.Build.HARDWARE);
		return "" + keyValue;
	}
	
	private String getDevModel(){
		final String modelName = "dev_model=";
		String keyValue = modelName + toURLEncoded(android.os.Build.MODEL);
		return "" + keyValue;
	}
	
	/**
	 * Null or empty input, or an encoding failure, yields "", which leaves nothing after that
	 * key's "=".
	 */
	private String toURLEncoded(String paramString) {
		if ((paramString == null) || (paramString.equals("")))
			return "";
		try {
			String str = URLEncoder.encode(new String(paramString.getBytes(), "UTF-8"), "UTF-8");
			return str;      
		} catch (Exception localException) {
		}
		return "";
	}



}
