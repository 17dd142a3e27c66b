/*
 * One cell of the photo strip: a type code plus, for photo cells, the photo data that PhotoAdapter
 * binds.
 */
package com.minoto.biz.personal.widget.photo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.minoto.biz.personal.bean.UserPhotoData;

public class PhotoItem implements MultiItemEntity {

    private int type = PhotoItemType.PHOTO;
    private UserPhotoData photoData;

    public PhotoItem(@PhotoItemType int type) {
        this.type = type;
    }

    /**
     * Leaves type at its PHOTO default, so this is the constructor for real photos. The type-only
     * constructor leaves photoData null.
     */
    public PhotoItem(UserPhotoData photoData) {
        this.photoData = photoData;
    }

    public UserPhotoData getPhotoData() {
        return photoData;
    }

    public void setPhotoData(UserPhotoData photoData) {
        this.photoData = photoData;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
