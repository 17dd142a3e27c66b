/*
 * Declares hooks around the native human-action, beautify and sticker objects. Each method
 * receives the native instance as its first argument plus that operation's inputs, and returns the
 * call's int result code or its data. An implementation is passed to
 * ISenseTimeServer.setProcessedCallback. The overloads of createInstance, setParam and
 * destroyInstance are told apart only by the type of that first argument.
 */
package sensetime;

import android.content.Context;

import com.sensetime.stmobile.STBeautifyNative;
import com.sensetime.stmobile.STMobileHumanActionNative;
import com.sensetime.stmobile.STMobileStickerNative;
import com.sensetime.stmobile.model.STHumanAction;
import com.sensetime.stmobile.model.STRect;

public interface IProessCallback {

    /**
     * Creates the human-action detector from the model file at modelPath with the given config and
     * returns an int result code.
     */
    int createInstance(STMobileHumanActionNative stMobileHumanActionNative, String modelPath, int config);

    /**
     * Runs detection on one raw frame, whose layout in imageData is given by imageFormat, width,
     * height and stride, and returns the resulting STHumanAction.
     */
    STHumanAction humanActionDetect(STMobileHumanActionNative stMobileHumanActionNative, byte[] imageData, int imageFormat,
                               long config, int imageWidth, int imageHeight, int imageStride);

    int setParam(STMobileHumanActionNative stMobileHumanActionNative, int type, float value);

    void reset(STMobileHumanActionNative stMobileHumanActionNative);

    void destroyInstance(STMobileHumanActionNative stMobileHumanActionNative);

    //*****************beautify****************
    int createInstance(STBeautifyNative stBeautifyNative);

    void destroyBeautify(STBeautifyNative stBeautifyNative);

    void setInputSource(STBeautifyNative stBeautifyNative, int type);

    STRect getBodyValidRegion(STBeautifyNative stBeautifyNative);

    void setBodyRefType(STBeautifyNative stBeautifyNative, int type);

    int setParam(STBeautifyNative stBeautifyNative, int type, float value);

    /**
     * Takes an input buffer plus its detected inHumanAction, writes the result to outImg in
     * outFormat and fills outHumanAction. The NotInGLContext variant below has the same parameters
     * and differs only by name.
     */
    int processBufferInGLContext(STBeautifyNative stBeautifyNative, byte[] inImg,
                                 int inFormat, int inWidth, int inHeight, int inStride, STHumanAction inHumanAction,
                                 byte[] outImg, int outFormat, STHumanAction outHumanAction);

    int processBufferNotInGLContext(STBeautifyNative stBeautifyNative, byte[] inImg,
                                    int inFormat, int inWidth, int inHeight, int inStride, STHumanAction inHumanAction,
                                    byte[] outImg, int outFormat, STHumanAction outHumanAction);

    int processTexture(STBeautifyNative stBeautifyNative, int inTex, int inFormat,
                       int inWidth, int inHeight, STHumanAction inHumanAction,
                       int outTex, STHumanAction outHumanAction);

    /**
     * Same inputs as processTexture, but also takes outImg and outFormat so the output can be
     * written to a buffer as well as to outTex.
     */
    int processTextureAndOutputBuffer(STBeautifyNative stBeautifyNative, int inTex, int inFormat,
                                      int inWidth, int inHeight, STHumanAction inHumanAction,
                                      int outTex,
                                      byte[] outImg, int outFormat, STHumanAction outHumanAction);

    //*****************sticker****************
    int createInstance(STMobileStickerNative stMobileStickerNative, Context context, String licenses);

    int changeSticker(STMobileStickerNative stMobileStickerNative, String path);

    int setMaxMemory(STMobileStickerNative stMobileStickerNative, int maxMemory);

    int processCallBack(STMobileStickerNative stMobileStickerNative, int textureIn, STHumanAction humanAction, int imageWidth, int imageHeight, int angle, int arrayType, boolean overturn, int textureOut);

    long getTriggerAction(STMobileStickerNative stMobileStickerNative);

    int setWaitingMaterialLoaded(STMobileStickerNative stMobileStickerNative, boolean isLoaded);

    void destroyInstance(STMobileStickerNative stMobileStickerNative);

    /**
     * Returns the expression flags for humanAction as a boolean array.
     */
    boolean[] getExpression(STMobileHumanActionNative stMobileHumanActionNative, STHumanAction humanAction, int detectConfig, boolean rotate);

    void setExpressionThreshold(STMobileHumanActionNative stMobileHumanActionNative, int expressionType, float eps);

}
