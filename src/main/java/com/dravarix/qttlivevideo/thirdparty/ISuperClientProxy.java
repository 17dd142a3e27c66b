package com.dravarix.qttlivevideo.thirdparty;

/** Marker for the client side of a third-party effect SDK's glue. */
public interface ISuperClientProxy {
}
