/*
 * Receives SDK init results, filter and beauty events, and sticker render, result, change and
 * action events. STEventProxy implements it, reading eventName as the sticker name and colorValue
 * as a render number.
 */
package sensetime;

import com.sensetime.stmobile.STMobileStickerNative;

public interface STSDKEventCallback {

    void onInitHumanAction(String sdkVersion, int result);

    void onInitBeauty(String sdkVersion, int result);

    void onInitFilter(String sdkVersion, int result);

    void onInitSticker(int id, String sdkVersion, int result);

    void onFilter(String typeName, float filterStrength);

    void onBeauty(int eventCode);

    void onRenderEvent(int id, String eventName, String comment, long colorValue, int sampleLength, STMobileStickerNative.RenderStatus stickerStatus);

    void onSticker(int id, String eventName, int result);

    void onStickerChanged(int id, String eventName, int result);

    void onActionChanged(int id, String type, long result);
}
