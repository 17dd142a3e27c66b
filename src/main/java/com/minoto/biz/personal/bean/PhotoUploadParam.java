package com.minoto.biz.personal.bean;

import com.minoto.biz.base.bean.enums.QLoveUserImageTypeEnum;

/**
 * One uploaded picture handed to the photo endpoints: its OSS address and image type.
 */
public class PhotoUploadParam {
    private final String imgUrl;
    private final QLoveUserImageTypeEnum type;

    public PhotoUploadParam(String imgUrl, QLoveUserImageTypeEnum type) {
        this.imgUrl = imgUrl;
        this.type = type;
    }
}
