/*
 * A data-free event whose constructor tags UquCompEvent with the IPersonalApi class and the
 * avatar-upload-success code.
 */
package com.minoto.api.personal.event;

import com.minoto.api.personal.IPersonalApi;
import com.minoto.compmanager.UquCompEvent;

public class PersonalUploadAvatarSuccess extends UquCompEvent {

    public PersonalUploadAvatarSuccess() {
        super(IPersonalApi.class, PersonalEventType.AVATAR_AVATAR_UPLOAD_SUCCESS);
    }
}
