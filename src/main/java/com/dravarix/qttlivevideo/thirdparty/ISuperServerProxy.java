package com.dravarix.qttlivevideo.thirdparty;

/** Marker for the server side of a third-party effect SDK's glue. */
public interface ISuperServerProxy {
}
