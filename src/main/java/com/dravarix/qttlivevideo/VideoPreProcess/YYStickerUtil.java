package com.dravarix.qttlivevideo.VideoPreProcess;

import com.elbedex.ElbeDex;

/**
 * A sticker effect of the ElbeDex context; a new path replaces the previous sticker, and
 * destoryEffect drops it once its animation has ended.
 */
public class YYStickerUtil {
    private int mEffect;

    public void setStickerPath(int context, String path) {
        destoryEffect(context);
        mEffect = ElbeDex.createEffectFromPackage(context, path);
    }

    public int getEffect() {
        return mEffect;
    }

    public void destoryEffect(int context) {
        if (mEffect != ElbeDex.OF_INVALID_HANDLE) {
            ElbeDex.destroyEffect(context, mEffect);
            mEffect = ElbeDex.OF_INVALID_HANDLE;
        }
    }
}
