/*
 * Codes for the three kinds of cell in the photo strip, which PhotoAdapter maps each to its own
 * layout.
 */
package com.minoto.biz.personal.widget.photo;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        PhotoItemType.PHOTO,
        PhotoItemType.UPLOAD_BUTTON,
        PhotoItemType.DEFAULT_UPLOAD_DESC,
})
public @interface PhotoItemType {

    int PHOTO = 1;
    int UPLOAD_BUTTON = 2;
    int DEFAULT_UPLOAD_DESC = 3;
}
