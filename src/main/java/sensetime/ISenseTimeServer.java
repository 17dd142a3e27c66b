/*
 * Server side of the processing pipeline. It is set up from a ParamObject through initParams,
 * initOpenGlESCtx and initCommonCtx, and processes frames given as a ByteBuffer, a byte array or a
 * GL texture id. It also runs optional human-action detection and has a release method. It accepts
 * an IProessCallback and an ISTRenderCallback, and Stub supplies default bodies for most methods.
 */
package sensetime;

import com.dravarix.qttlivevideo.thirdparty.ISuperServerProxy;
import com.sensetime.stmobile.model.STHumanAction;

import java.nio.ByteBuffer;

public interface ISenseTimeServer extends ISuperServerProxy {

    void setProcessedCallback(IProessCallback processedCallback);

    void initParams(ParamObject params);

    void initOpenGlESCtx(ParamObject params);

    void initCommonCtx(ParamObject params);

    boolean isBeautyInitOK();

    boolean isFilterInitOK();

    int doCommonProcess(ByteBuffer byteBuffer);

    int doBeauty(byte[] data, int format, boolean flip);

    int doFilter(int texture);

    int doBeautyAndFilter(ByteBuffer rgbaBuff, boolean mIsNeedBeauty, boolean mIsNeedFilter);

    int doBeauty(int texture);

    int doBeautyAndFilter(ByteBuffer rgbaBuff);

    void render(int texture);

    boolean isNeedProcess();

    int doCommonProcess(int texture);

    int doCommonProcess(byte[] data, int format);

    void setHumanActionDetectFlag(boolean ifOpen);

    STHumanAction doHumanActionDetected(byte[] bytes);

    void onCameraChanged(int currentCamera, int backFacingCameraOrientation);

    STHumanAction getHumanActionData();

    void setSTRenderCallback(ISTRenderCallback stRenderCallback);

    void release();

    /**
     * Stub leaves isFilterInitOK, doFilter, both doBeautyAndFilter overloads and
     * setHumanActionDetectFlag without a body, so subclasses must define them.
     */
    abstract class Stub implements ISenseTimeServer {

        @Override
        public void setProcessedCallback(IProessCallback processedCallback) {

        }

        @Override
        public void initParams(ParamObject paramObject) {

        }

        @Override
        public void initOpenGlESCtx(ParamObject paramObject) {

        }

        @Override
        public void initCommonCtx(ParamObject paramObject) {

        }

        @Override
        public boolean isBeautyInitOK() {
            return false;
        }

        @Override
        public int doCommonProcess(ByteBuffer byteBuffer) {
            // The ByteBuffer and texture forms of doCommonProcess default to -1, while the
            // byte-array form and both doBeauty forms default to 0. Code relying on these defaults
            // therefore sees different values per overload.
            return -1;
        }

        @Override
        public int doBeauty(byte[] data, int format, boolean flip) {
            return 0;
        }

        @Override
        public int doBeauty(int texture) {
            return 0;
        }

        @Override
        public void render(int texture) {

        }

        @Override
        public boolean isNeedProcess() {
            return false;
        }

        @Override
        public int doCommonProcess(int texture) {
            return -1;
        }

        @Override
        public int doCommonProcess(byte[] data, int format) {
            return 0;
        }

        @Override
        public void onCameraChanged(int currentCamera, int backFacingCameraOrientation) {

        }

        @Override
        public STHumanAction doHumanActionDetected(byte[] bytes) {
            // Both human-action getters return null in the stub, so callers must cope with a null
            // STHumanAction.
            return null;
        }

        @Override
        public STHumanAction getHumanActionData() {
            return null;
        }

        @Override
        public void setSTRenderCallback(ISTRenderCallback stRenderCallback) {

        }

        @Override
        public void release() {

        }
    }
}
