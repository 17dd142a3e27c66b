/*
 * Reports the system microphone's mute state, and answers false when no audio service is returned.
 */
package com.minoto.lib.base.utils;

import android.content.Context;
import android.media.AudioManager;

public class SystemVoiceUtils {

    public static boolean isMicrophoneMuted(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.isMicrophoneMute();
    }
}
