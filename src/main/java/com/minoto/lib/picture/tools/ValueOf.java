package com.minoto.lib.picture.tools;

/** Plain value conversions. */
public final class ValueOf {

    private ValueOf() {
    }

    /** The object's text; "" for null. */
    public static String toString(Object o) {
        return o == null ? "" : o.toString();
    }
}
