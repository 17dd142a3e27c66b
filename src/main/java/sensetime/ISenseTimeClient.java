/*
 * Client-side controls for beauty, filter and the common and spine gift stickers, all exposed
 * through ISuperClientProxy. They cover switches, strengths, sticker and filter paths, hand-detect
 * support and trigger tips. Stub gives most declared methods an empty body, so a subclass
 * overrides only what it uses.
 */
package sensetime;

import com.dravarix.qttlivevideo.thirdparty.ISuperClientProxy;

public interface ISenseTimeClient extends ISuperClientProxy {

    void setTrackModelPath(String path);

    void setStSdkEventCallback(STSDKEventCallback stSdkEventCallback);

    void setBeautySwitcher(boolean isOpen);

    void setFilterSwitcher(boolean isOpen);

    void setEnlargeEyeSwitcher(boolean isOpen);

    void setFilterStrength(float strength);

    void selectSpecificCommonGift(String path);

    void selectSpecificSpineGift(String path);

    void setHandSupportForCommonGift(boolean flag);

    boolean isOpenHandDetectForCommonGift();

    void setHandSupportForSpineGift(boolean flag);

    boolean isOpenHandDetectForSpineGift();

    void selectSpecificFilter(String path);

    long getCurSpineGiftTriggerTip();

    long getCurCommonGiftTriggerTip();

    boolean isOpenCommonGift();

    void setCommonGiftSupportFlag(boolean isPlaying);

    /**
     * paramType selects which beauty parameter receives value.
     */
    void setBeautyParam(int paramType, float value);

    /**
     * Returns beauty parameters as an array. Stub returns a zero-length array rather than null, so
     * callers can loop over the result without a null check.
     */
    float[] getBeautyParams();

    /**
     * Stub gives setEnlargeEyeSwitcher no body and implements no ISuperClientProxy method, so a
     * concrete subclass must still define them.
     */
    abstract class Stub implements ISenseTimeClient{
        @Override
        public void setTrackModelPath(String path) {

        }

        @Override
        public void setStSdkEventCallback(STSDKEventCallback stSdkEventCallback) {

        }

        @Override
        public void setBeautySwitcher(boolean isOpen) {

        }

        @Override
        public void setFilterSwitcher(boolean isOpen) {

        }

        @Override
        public void setFilterStrength(float strength) {

        }

        @Override
        public void selectSpecificCommonGift(String path) {

        }

        @Override
        public void selectSpecificSpineGift(String path) {

        }

        @Override
        public void setHandSupportForCommonGift(boolean flag) {

        }

        @Override
        public boolean isOpenHandDetectForCommonGift() {
            // Defaults to false, as do the other is-queries below, so a bare stub reports every
            // feature as off.
            return false;
        }

        @Override
        public void setHandSupportForSpineGift(boolean flag) {

        }

        @Override
        public boolean isOpenHandDetectForSpineGift() {
            return false;
        }

        @Override
        public void selectSpecificFilter(String path) {

        }

        @Override
        public long getCurSpineGiftTriggerTip() {
            // Both trigger-tip getters return 0 in the stub.
            return 0;
        }

        @Override
        public long getCurCommonGiftTriggerTip() {
            return 0;
        }

        @Override
        public boolean isOpenCommonGift() {
            return false;
        }

        @Override
        public void setCommonGiftSupportFlag(boolean isPlaying) {

        }

        @Override
        public void setBeautyParam(int paramType, float value) {

        }

        @Override
        public float[] getBeautyParams() {
            return new float[0];
        }

    }
}
