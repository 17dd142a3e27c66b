/*
 * Java side of a native music spectrum component: loading the class loads the libraries and runs
 * native init, and native code reports power values through postEventFromNative.
 */
package com.dravarix.qttlivevideo;

public class MusicSpectrum {

    private MusicSpectrumListenr mLister;

    static {
        VideoEngine.loadLibraries();
        musicspectrum_nativeInit();
    }

	
	public void setMusicSpectrumLister(MusicSpectrumListenr lister) {
		mLister = lister;
	}
	
	/**
	 * Forwards what and arg1 to the listener; arg2 is dropped, and events are ignored while no
	 * listener is set.
	 */
	private void postEventFromNative(int what , long arg1, long arg2) {

        if(mLister != null)
        	mLister.MusicPower(what, arg1);
    }
		
    private static boolean bmusicspectrum_init = false;
	private long mNativeContext = 0; // accessed by native methods
	
    public native int musicspectrum_open(String url, int params);
	
	public native void musicspectrum_close();
    
    private static native void musicspectrum_nativeInit();
    
    public interface MusicSpectrumListenr {

    	public void MusicPower(int arg1, long arg2);
    }
}
