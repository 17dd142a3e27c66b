package com.minoto.lib.picture.compress;

/** Decides whether the picture at a path is compressed at all. */
public interface CompressionPredicate {

    boolean apply(String path);
}
