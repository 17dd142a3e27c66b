/*
 * Java handle for a native video echo object. The static block loads the libraries and runs
 * native_init before any instance exists, and each constructor creates its native counterpart.
 * start, stop and release forward to native calls while tracking a running flag.
 */
package com.dravarix.qttlivevideo;

import android.view.Surface;

public class VideoEcho {

    static {
        VideoEngine.loadLibraries();
        VideoEcho.native_init();
    }

    public VideoEcho(){
        native_setup();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        native_finalize();
    }

    public void release() {
        mIsRunning = false;
        _release();
    }

    public void start() {
        _start();
        // The flag is set only after _start returns, so a throw leaves isRunning false, and stop
        // and release clear it before calling native code. Calling _start or _stop directly skips
        // the flag.
        mIsRunning = true;
    }

    public void stop() {
        mIsRunning = false;
        _stop();
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    // Native object handle, accessed from native code
    private long mNativeContext;

    private boolean mIsRunning = false;

    public static final String TAG = "VideoEcho-java";
    private static native void native_init();
    private native void native_setup();
    private native void native_finalize();
    private native void _release() ;
    public native void _start();
    public native void _stop();
    public native void setOutputSurface(Surface surface);

}
