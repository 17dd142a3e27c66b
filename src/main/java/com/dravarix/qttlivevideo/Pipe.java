/*
 * Wraps a native pipe handle that producers write PCM into; the mixer drains it one PIPE_SIZE
 * frame at a time into this pipe's slot of a shared buffer.
 */
package com.dravarix.qttlivevideo;

class Pipe {	
	private byte[] voiceBuffer = null;
	private int bufferOff = 0;
	private long native_pipe = 0;
	public static int PIPE_SIZE = 4096;
	
    public Pipe(byte[] buffer,int offset) {
    	voiceBuffer = buffer;
    	bufferOff = offset;
    	// Each Pipe opens its own native pipe with size 16384.
    	native_pipe = nativePipeOpen(16384);
    }
    
	public int write(byte[] data, int off, int len) {
		nativePipeWrite(native_pipe, data, off, len);
		// Reports len whatever the native write returns.
		return len;
	}
	
	public int readData() {
		try{
			int ret = nativePipeAvailable(native_pipe);
			// Reads only whole frames: fewer than 4096 available bytes return 0 and stay queued,
			// and -1 signals an exception.
			if(ret < PIPE_SIZE){
				return 0;
			}
			nativePipeRead(native_pipe, voiceBuffer, bufferOff, PIPE_SIZE);
			return PIPE_SIZE;
		}
		catch (Exception e) {
			System.out.println("==================pipe readData err=====");
			e.printStackTrace();
		}		
		return -1;		
	}
	
	/**
	 * Called when a removal shifts the slots.
	 */
	public void setBuffer(byte[] buffer, int offset) {
	    voiceBuffer = buffer;
	    bufferOff = offset;	
	}

	public void release() {
		nativePipeClose(native_pipe);
	}
	
    public static native void  nativePipeClose(long handle);
    public static native int  nativePipeWrite(long handle, byte[] data, int off, int len);
    public static native int nativePipeRead(long handle, byte[] data, int off, int len);
    public static native int nativePipeAvailable(long handle);
    public static native long nativePipeOpen(int size);
    public static native int mixPcmData(byte[] data, int off, int totalTrackNum, byte[] inputStageFlag);
}
