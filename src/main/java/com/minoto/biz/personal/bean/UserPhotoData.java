package com.minoto.biz.personal.bean;

import com.minoto.biz.base.bean.enums.QLoveAuthStatusEnum;

import java.io.Serializable;

/**
 * A photo of a user's album (or their avatar): its id, address and review state, which the server
 * sends as the name of a {@link QLoveAuthStatusEnum} constant.
 */
public class UserPhotoData implements Serializable {
    private static final long serialVersionUID = 5539621740081736511L;

    private long id;
    private String imgUrl;
    private String auditStatus;

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /** kUnknown when the state is missing. */
    public QLoveAuthStatusEnum getAuditStatusEnum() {
        return auditStatus == null || auditStatus.isEmpty()
                ? QLoveAuthStatusEnum.kUnknown : QLoveAuthStatusEnum.valueOf(auditStatus);
    }
}
