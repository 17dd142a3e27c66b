package com.minoto.lib.http;

import java.util.Map;

/**
 * What the app supplies to the HTTP layer: the host, the request-body encoding and the headers
 * (one set for encoded requests, one for plain ones).
 */
public interface IHttpProvider {

    String encode(String original);

    Map<String, String> requestEncryptHeader();

    Map<String, String> requestHeader();

    String getHostBase();
}
