package com.sensetime.stmobile;

import android.content.Context;

import com.sensetime.stmobile.model.STHumanAction;

/** Stand-in for the face SDK's sticker renderer (native code and a licence): creating it fails. */
public class STMobileStickerNative {
    public enum RenderStatus {
        ST_MATERIAL_BEGIN_RENDER, ST_MATERIAL_RENDERING, ST_MATERIAL_NO_RENDERING
    }

    public interface ItemCallback {
        void processTextureCallback(String itemName, RenderStatus renderStatus);
    }

    private static ItemCallback sItemCallback;

    /**
     * The callback is only stored here; the SDK calls it from native code as sticker items start
     * and stop rendering.
     */
    public static void setCallback(ItemCallback callback) {
        sItemCallback = callback;
    }

    public int createInstance(Context context) {
        return -1;
    }

    public int changeSticker(String path) {
        return -1;
    }

    public long getTriggerAction() {
        return 0;
    }

    public int processTexture(int textureIn, STHumanAction humanAction, int rotate, int width, int height,
            int cameraRotate, boolean needsMirroring, byte[] imageOut, int textureOut) {
        return -1;
    }

    public void destroyInstance() {
    }
}
