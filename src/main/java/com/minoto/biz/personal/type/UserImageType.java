/*
 * Source-retained int constants for user image kinds: zero is unknown and one is album.
 */
package com.minoto.biz.personal.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UserImageType {

    int UNKNOWN = 0;
    int ALBUM = 1;
}
