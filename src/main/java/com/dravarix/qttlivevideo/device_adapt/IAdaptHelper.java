/*
 * Declares device capability queries: boolean feature switches plus four integer codec and
 * resolution settings. The nested Stub answers false for every switch and 0 for every integer. An
 * implementation can extend it and override only the capabilities it grants, and anything not
 * overridden reads as unsupported.
 */
package com.dravarix.qttlivevideo.device_adapt;

public interface IAdaptHelper {



    /**
     * Twenty boolean switches follow. What turns each one on is left entirely to the implementing
     * class.
     */
    boolean isSupportMeishe();

    boolean isSupportSTBeauty();

    boolean isSupportServerUpload();

    boolean isSupportLocalUpload();

    boolean isSupportHardcode();

    boolean isSupportBeauty();

    boolean isSupportCommonEffect();

    boolean isSupportMagic();

    boolean isSupportAREffect();

    boolean isSupportThinFace();

    boolean isSupportBeautyFace();

    boolean isSupportHDLevel();

    boolean isSupportMeisheSticker();

    boolean isSupportMeisheCaption();

    boolean isSupportRecordHd();

    boolean isSupportRecordSpeed();

    boolean isSupportReverse();

    boolean isSupportLongVideo();

    boolean isSupportLink();

    boolean isSupportVideoFilter();


    /**
     * These are integer settings whose code values are defined by implementations, not here.
     */
    int getUploadCodecType();

    int getRecordCodecType();

    int getLocalUploadResolution();

    int getRecordResolution();


    /**
     * Abstract only so it cannot be created directly. It already implements every method, so a
     * subclass compiles with no overrides and may override any subset.
     */
    abstract class Stub implements IAdaptHelper {

        @Override
        public boolean isSupportMeishe() {
            // Every switch in Stub returns this default, so a feature counts as unsupported until
            // a subclass says otherwise.
            return false;
        }

        @Override
        public boolean isSupportSTBeauty() {
            return false;
        }

        @Override
        public boolean isSupportServerUpload() {
            return false;
        }

        @Override
        public boolean isSupportLocalUpload() {
            return false;
        }

        @Override
        public boolean isSupportHardcode() {
            return false;
        }

        @Override
        public boolean isSupportBeauty() {
            return false;
        }

        @Override
        public boolean isSupportCommonEffect() {
            return false;
        }

        @Override
        public boolean isSupportMagic() {
            return false;
        }

        @Override
        public boolean isSupportAREffect() {
            return false;
        }

        @Override
        public boolean isSupportThinFace() {
            return false;
        }

        @Override
        public boolean isSupportBeautyFace() {
            return false;
        }

        @Override
        public boolean isSupportHDLevel() {
            return false;
        }

        @Override
        public boolean isSupportMeisheSticker() {
            return false;
        }

        @Override
        public boolean isSupportMeisheCaption() {
            return false;
        }

        @Override
        public boolean isSupportRecordHd() {
            return false;
        }

        @Override
        public boolean isSupportRecordSpeed() {
            return false;
        }

        @Override
        public boolean isSupportReverse() {
            return false;
        }

        @Override
        public boolean isSupportLongVideo() {
            return false;
        }

        @Override
        public boolean isSupportLink() {
            return false;
        }

        @Override
        public boolean isSupportVideoFilter() {
            return false;
        }

        @Override
        public int getUploadCodecType() {
            // Stub returns 0 for all four integer settings, so 0 is what a caller sees when
            // nothing was chosen.
            return 0;
        }

        @Override
        public int getRecordCodecType() {
            return 0;
        }

        @Override
        public int getLocalUploadResolution() {
            return 0;
        }

        @Override
        public int getRecordResolution() {
            return 0;
        }

    }

}
