/*
 * Int event codes for the personal API, read by its event classes.
 */
package com.minoto.api.personal.event;

public @interface PersonalEventType {
    int AVATAR_AVATAR_UPLOAD_SUCCESS = 1;
}
