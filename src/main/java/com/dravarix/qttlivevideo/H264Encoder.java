/*
 * Drives an Android MediaCodec encoder that turns raw YUV frames or an input Surface into H.264,
 * or into H.265 when device config allows, and hands the bitstream to native code. The constructor
 * builds and starts the codec from one MediaFormat kept in mMediaFormat. Each rebuild (bitrate,
 * size, low-output recovery) releases the codec and recreates it from that format, plus a new
 * input surface in surface mode. Native code calls inputDataDone per frame; it may rebuild first,
 * then queues input and drains output through sendOutputData to outputDataDone. setRecordMP4 must
 * run before frames arrive, and use265 and mColorFormat are static, shared by all instances.
 */
package com.dravarix.qttlivevideo;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.dravarix.qttlivevideo.device_adapt.AdaptConfigMgr;
import com.dravarix.qttlivevideo.device_adapt.AdaptFeature;
import com.dravarix.qttlivevideo.utilities.SDKToolkit;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

import junit.framework.Assert;

/**
 * Hardware H.264/H.265 encoder backed by MediaCodec. Simple usage:
 *
 * 1. call {@code H264Encoder.setColorFormat} if you want to change default color format;
 * 2. create an instance of {@code H264Encoder} by specific constructor;
 * 3. native code calls {@code inputDataDone} for each frame, encoded data is returned through {@code outputDataDone};
 * 4. call {@code H264Encoder.close} to close encoder.
 */
public class H264Encoder {
	/**
	 * Callback fired after a rebuild replaces curEncoderSurface, so whatever draws into the old
	 * surface can switch to the new one; it is called before the new codec is started.
	 */
	public interface SurfaceChnageListener{
		public void onEncodeSurfaceChanged();
	}
    
    /**
     * Chip family tag compared in isSpecialModel; mSocId holds the value chosen once at class
     * load.
     */
    static enum SocId{		
		Unknown,
		HuaweiK3,	
		Intel
	}


    ///////////////////////////////////////////////////////////////////////////////////////////////
    // constants
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private static final String TAG = "H264/H265Encoder-java";

    /**
     * Codes returned by getColorFormat to describe the input byte layout: planar I420 or YV12, or
     * semi-planar NV21 or NV12.
     */
    private static final int YUV_I420 = 1;
    private static final int YUV_YV12 = 2;
    private static final int YUV_NV21 = 3;
    private static final int YUV_NV12 = 4;

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // fields
    ///////////////////////////////////////////////////////////////////////////////////////////////
    // used only by native code
    @SuppressWarnings({"UnusedDeclaration"})
    private long mNativeContext;

    private MediaCodec mediaCodec;
    private int mInputSize;
    private ByteBuffer mInputBuffer;
    private ByteBuffer mOutputBuffer;
    private MediaFormat mMediaFormat;
    /**
     * Codec configuration block captured from the first output buffer after each start; every
     * rebuild sets it back to null so the next first output is captured again.
     */
    private byte[] mSpsPps = null;
    /**
     * Preferred input color format, static so setColorFormat affects encoders built afterwards;
     * setColorFormat admits only semi-planar and planar YUV420.
     */
    private static int mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
    /**
     * Set by each constructor and read by the static helpers, so the most recently built encoder
     * decides whether supportColorFormat and getName look at HEVC or AVC.
     */
    private static boolean use265;
    /**
     * Target bitrate applied at the next codec rebuild; stored on every setNewBitrate call even
     * when the change is too small to flag one.
     */
    private int mNewBitrate;
    /**
     * False when configure failed or a buffer-mode rebuild threw; inputDataDone then returns at
     * once and close skips stop.
     */
    private boolean mIsValid;
    /**
     * Link type codes passed to the constructor; in this class only DEFAULT_LINK changes behavior,
     * by allowing the AVC High profile.
     */
    static final int PW_LINK = -200;
    static final int ZEGO_LINK = -100;
    static final int DEFAULT_LINK = -300;
    static final int KRNS_LINK = -400;
    private boolean useSurfaceSource = false;
    /**
     * Sliding-window state for checkDataRate: the byte total and the start time of the current
     * window.
     */
    private long checkDataSize = 0;
    private long startCheckTime = 0;
    /**
     * Sizes and arrival times of frames in the window; sizeQueue holds one more entry than
     * timeQueue because the first frame sets startCheckTime instead of queueing a time.
     */
    private ConcurrentLinkedQueue<Integer> sizeQueue = new ConcurrentLinkedQueue<Integer>();
    private ConcurrentLinkedQueue<Long> timeQueue = new ConcurrentLinkedQueue<Long>();
    private SurfaceChnageListener scListener = null;
    private boolean checkDataRate = false;
    /**
     * Low-rate window results since the last healthy one; reaching 60 requests a rebuild.
     */
    private int lowDataCount = 0;
    private boolean needResetEncoder = false;
    /**
     * Time of the last low-output rebuild request, used to allow at most one request per 300
     * seconds.
     */
    private long lastRestEncoderTime = 0;
    /**
     * Bitrate at the last flagged change; setNewBitrate measures the gap against this value, not
     * against mNewBitrate.
     */
    private long lastEstBitRate = 0;
    private boolean needUpdateEncodeBitRate = false;
    public Surface curEncoderSurface;
    /**
     * First positive ptsMs seen, -1 until then; output timestamps are rebased onto it.
     */
    private int initPtsDiff = -1;
    /**
     * presentationTimeUs of the first output buffer seen after initPtsDiff is known; 0 means not
     * yet captured.
     */
    private long getInitPts = 0;
    /**
     * Starts at 0, which makes inputDataDone ignore every frame until setRecordMP4 picks 1 or 2.
     */
    private int recordMp4State = 0;
    private long inputCounts= 0;
    private long outputCounts= 0;
    private static SocId mSocId = getSocId();
    
    private static final int CHECK_OUT_DATARATE_PERIOD_MSECOND = 10 * 1000;
    ///////////////////////////////////////////////////////////////////////////////////////////////
    // static methods
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public static boolean isSpecialModel(){
    	if(Build.MANUFACTURER.compareToIgnoreCase("HTC")==0){
    		return false;
    	}else if(Build.MANUFACTURER.compareToIgnoreCase("Xiaomi")==0){
    		return false;
    	}else if(Build.MODEL.compareToIgnoreCase("GT-I9100")==0){
    		return false;
    	}else if(mSocId == SocId.Intel){
    		return false;
    	}else if(mSocId == SocId.HuaweiK3){
    		Log.e("TurboEngine", "LYN-----SocId :" + mSocId);    		
    		return true;
    	}else if(Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN){
    		return true;
    	}
 
    	return false;    	
    }
    
    /**
     * Maps the static mColorFormat to a YUV_* code: semi-planar becomes NV21 on special models and
     * NV12 elsewhere, planar becomes I420; any other value fails the assertion, though
     * setColorFormat already admits only those two.
     */
    private static int getColorFormat(){

    	int wantFormat = 0;
		switch (mColorFormat) {

		case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
			if(isSpecialModel()) {
				wantFormat = YUV_NV21;
				Log.e("TurboEngine", "LYN------is SpecialModel");
			}else {
				wantFormat = YUV_NV12;
				Log.e("TurboEngine", "LYN------is not SpecialModel");
			}
			
			 
			break;

		case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
			wantFormat = YUV_I420;
			break;
		default:
			Assert.assertTrue("invalid color format!", false);
		}
		
		return wantFormat;
    }
    
    private static SocId getSocId(){
    	SocId socId  = SocId.Unknown;
		
		return socId;
    }

    /**
     * Returns the name of the first encoder for the MIME type picked by use265 on API levels above
     * 15; on older levels it returns null without searching.
     */
    private static String getName() {
    	MediaCodecInfo mediaCodecInfo;
    	if(Build.VERSION.SDK_INT > 15){
    		if(use265){
    			mediaCodecInfo = selectCodec(MediaFormat.MIMETYPE_VIDEO_HEVC);
    		}else{
    			mediaCodecInfo = selectCodec(MediaFormat.MIMETYPE_VIDEO_AVC);
    		}
        	return mediaCodecInfo.getName();
    	}else{
    		return null;
    	}
    	
    }

    /**
     * set color format.
     *
     * @param cf must be MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar or
     *           MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
     */
    public static void setColorFormat(int cf) {
        // The assertion throws on any other value, so mColorFormat only ever holds one of the two
        // formats getColorFormat can map.
        Assert.assertTrue("invalid color format",
                cf == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                  || cf == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);

        Log.i("TurboEngine", "preferred color format: " + formatColorFormat(cf));

        mColorFormat = cf;
    }

    /**
     * Rebuilds the codec at a new size from the stored format with width, height and mNewBitrate
     * overwritten, so the new size also sticks for later bitrate rebuilds. mSpsPps is cleared so
     * the next first output is stored as the new configuration. An input surface is always
     * attempted; if that throws, the error is logged and curEncoderSurface stays null. Any other
     * failure is logged and the codec is left in whatever state it reached.
     */
    public void ResetMedaiCodec(int newWidth, int newHeight) {
        try {
        	android.util.Log.e("TurboEngine","ResetMedaiCodec width:"+newWidth + "height:"+ newHeight);
            mediaCodec.stop();
            mediaCodec.release();
            mSpsPps = null;
            
        		
        		if(curEncoderSurface != null){
        			curEncoderSurface.release();
        			curEncoderSurface = null;
        		}
            
            if(use265){
            	mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_HEVC);
            }else{
            	mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            }
            
            mMediaFormat.setInteger("height", newHeight);
            mMediaFormat.setInteger("width", newWidth);
            mMediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mNewBitrate);
            mediaCodec.configure(mMediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        	
            // createInputSurface is only valid after configure and before start, which fixes this
            // order of calls.
            try {
            	curEncoderSurface = mediaCodec.createInputSurface();
    		} catch (Exception ex) {
    			android.util.Log.e("TurboEngine","Create InputSurface failed");
    		}
        	
        	android.util.Log.e("TurboEngine","mediaCodec re createInputSurface:"+curEncoderSurface);
        	
        	if(scListener != null){
        		scListener.onEncodeSurfaceChanged();
        	}
        	
           
            mediaCodec.start();
            android.util.Log.e("TurboEngine", "reset encoder OK!");
        } catch (Throwable e) {
            e.printStackTrace();
            Log.i("TurboEngine", "set new bitrate failed!");
        }
    }
    
    /**
     * Must be called before frames arrive: until then recordMp4State is 0 and inputDataDone drops
     * every frame.
     */
    public void setRecordMP4(boolean isRecord) {
    	
    	// recordMp4State = 0 不需要写入MP4文件
    	// recordMp4State = 1 H264Encoder中自动将sps、pps数据添加到了视频帧；
    	// recordMp4State = 2 H264Encoder中没有添加sps、pps数据到视频帧，需要自己使用
    	if (isRecord) {
    		recordMp4State = 2;
    	}else {
    		recordMp4State = 1;
    	}
    	android.util.Log.e("TurboEngine", "setRecordMP4 isRecord:" + isRecord + " recordMp4State:" + recordMp4State);
    }

    /**
     * check if encoder support given color format.
     *
     * @param cf color format
     * @return true if supported
     */
    public static boolean supportColorFormat(int cf) {
    	MediaCodecInfo mediaCodecInfo;    	
    	
    	if(use265){
    		mediaCodecInfo = selectCodec(MediaFormat.MIMETYPE_VIDEO_HEVC);
    	}else{
    		mediaCodecInfo = selectCodec(MediaFormat.MIMETYPE_VIDEO_AVC);
    	}
        if (mediaCodecInfo == null) return false;

        MediaCodecInfo.CodecCapabilities cc;
        if(use265){
        	cc = mediaCodecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_HEVC);
        }else{
        	cc = mediaCodecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
        }
        
        for (int i = 0, len = cc.colorFormats.length; i < len; ++i) {
            if (cc.colorFormats[i] == cf) return true;
        }

        return false;
    }

    /**
     * construct a encoder of size (width, height).
     */
    public H264Encoder(int width, int height, int fps, int bitrates, int iFrameInterval, int isScreenCap, boolean fixedGop,int linkType) {

    	android.util.Log.e("TurboEngine", "new H264Encoder isScreenCap:" + isScreenCap);
    	// isScreenCap above 0 feeds the codec through an input Surface instead of copied YUV
    	// buffers; exactly 2 also turns on the output-rate watchdog in sendOutputData.
    	this.useSurfaceSource = (isScreenCap > 0);
    	this.checkDataRate = ( isScreenCap==2 );
    	
        // YUV420 takes 1.5 bytes per pixel: 1280x720 gives 1,382,400 bytes, which sizes both
        // direct buffers and is the length queued per input frame.
        mInputSize = width * height * 3 / 2;
        mInputBuffer = ByteBuffer.allocateDirect(mInputSize);
        mOutputBuffer = ByteBuffer.allocateDirect(mInputSize);
        
        android.util.Log.e("TurboEngine", "H264Encoder: getHevcEnable:" + SDKToolkit.getHevcEnable());
        android.util.Log.e("TurboEngine", "H264Encoder: supportHW265Enc:" + AdaptConfigMgr.getInstance().getHwHevcEnc());
        // HEVC needs both the SDK switch and a device config value of 1; the static flag then
        // governs every instance and static helper.
        if(SDKToolkit.getHevcEnable() && AdaptConfigMgr.getInstance().getHwHevcEnc()== 1){
        	use265 = true;
        }else{
        	use265 = false;
        }
        android.util.Log.e("TurboEngine", "H264Encoder: use265:" + use265);
        
        // If creation throws, mediaCodec stays null, configure below then throws, and that leaves
        // mIsValid false.
        try {
        	if(use265){
        		mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_HEVC);
        	}else{
        		mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        	}          
            
            
        } catch (IOException e) {
            e.printStackTrace();
        }

        MediaFormat mediaFormat;
        if(use265){
        	mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, width, height);
        }else{
        	mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        }
        
        

        // A fixed GOP asks for a key frame every 3 seconds (the key is in seconds) and leaves the
        // bitrate mode at the codec default; otherwise the caller's interval is used and, from API
        // 21, getBitRateMode chooses the mode.
        if(fixedGop) {
        	 mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrates);
             mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);
        }else {
        	mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrates);
            mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            	android.util.Log.e("TurboEngine", "set BITRATE_MODE" );
            	mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE,
            			this.getBitRateMode()
                );
            }
        }
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
        // Surface input requires COLOR_FormatSurface; buffer input uses the static preferred
        // format.
        if(useSurfaceSource) {
        	mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        }else {
        	mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, mColorFormat);
        }
        
        android.util.Log.e("lmm", "Build.VERSION.SDK_INT: "+Build.VERSION.SDK_INT+"getProfileMode : "+AdaptConfigMgr.getInstance().getProfileMode()+"linkType: "+linkType);
        // For HEVC the first profile/level pair the encoder advertises is used and B-frames are
        // disabled. For AVC, High profile is chosen only on API 24 and above with profile mode 1
        // and DEFAULT_LINK, otherwise Baseline, and the level is 3.1 in both cases.
        if(use265){
        	MediaCodecInfo mediaCodecInfo = selectCodec(MediaFormat.MIMETYPE_VIDEO_HEVC);
        	MediaCodecInfo.CodecCapabilities cc = null;
        	cc = mediaCodecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_HEVC);
            
        	for (int i = 0, len = cc.profileLevels.length; i < len; ++i) {
            	android.util.Log.e("qjf", "capabilities.profileLevels:"+cc.profileLevels[i]);
			}
        	mediaFormat.setInteger(MediaFormat.KEY_PROFILE, cc.profileLevels[0].profile);
        	mediaFormat.setInteger(MediaFormat.KEY_LEVEL, cc.profileLevels[0].level);
        	mediaFormat.setInteger(MediaFormat.KEY_MAX_B_FRAMES, 0);
        }else{
        	if  ( Build.VERSION.SDK_INT >= 24 && 
        			AdaptConfigMgr.getInstance().getProfileMode() == 1 && 
        			linkType == DEFAULT_LINK) {
				mediaFormat.setInteger(MediaFormat.
						KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);
				mediaFormat.setInteger(MediaFormat.KEY_MAX_B_FRAMES, 0);
        	 }else {
        		 mediaFormat.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline);
        	 }
        	 mediaFormat.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel31);

        }
        
        

      
        // Kept so every rebuild reconfigures from the same settings; rebuilds change only bitrate
        // or size in it.
        mMediaFormat = mediaFormat;

        // Both start equal, so the first setNewBitrate call compares against the starting rate.
        lastEstBitRate = bitrates;
        mNewBitrate = bitrates;

        try {
            Log.i("TurboEngine", "set color format to " + formatColorFormat(mColorFormat));
            mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mIsValid = true;
        } catch (Exception e) {
            e.printStackTrace();
            mIsValid = false;
        }
        
        // The surface must be created after configure and before start; a failure is logged and
        // leaves curEncoderSurface null.
        if(useSurfaceSource) {
        	try {
        		curEncoderSurface = mediaCodec.createInputSurface();
			} catch (Exception e) {
				android.util.Log.e("TurboEngine","Create InputSurface failed");
			}

        	android.util.Log.e("TurboEngine","mediaCodec createInputSurface:"+curEncoderSurface);
        }
        
        // The codec is started only when configure succeeded; close relies on mIsValid to decide
        // whether stop is needed.
        if (mIsValid) {
            mediaCodec.start();
        }
    }
    
    public void setSurfaceChnageListener(SurfaceChnageListener scListener) {
    	this.scListener = scListener;
    }

    /**
     * Returns 1, the platform's variable-bitrate mode value, unless device config forces another
     * mode value, which is passed through unchanged.
     */
    private int getBitRateMode () {
    	int brm = 1;
    	if( AdaptConfigMgr.getInstance().isOmxBitrateModeEnable()){
    		brm = AdaptConfigMgr.getInstance().getOmxBitrateMode();
    		android.util.Log.e("TurboEngine", "mediaCodec use force bitrate mode:" + brm);
    	}

    	android.util.Log.e("TurboEngine", "mediaCodec use bitrate mode:" + brm);
    	return brm;
    }

    /**
     * Records the new target and flags a rebuild only when it differs from the last flagged rate
     * by more than 20*1024 = 20,480 bps. Example: last 800,000 and new 810,000 gives a gap of
     * 10,000, so nothing is flagged, yet mNewBitrate is stored and applies at the next rebuild; a
     * later 830,000 (gap 30,000) is flagged. updateBitrate performs the rebuild on the next frame.
     */
    private void setNewBitrate(int bitrates) {
        Log.i("TurboEngine", "set new bitrate to " + bitrates);
        mNewBitrate = bitrates;
        
        long estBitRate = bitrates;
        if( Math.abs(estBitRate - lastEstBitRate) > 20*1024){      
        	// only update when the gap exceed 20Kb.
        	lastEstBitRate = estBitRate;
            needUpdateEncodeBitRate = true;
            android.util.Log.e("TurboEngine", "update est bitrate:" + bitrates);
        }
    }
    
    /**
     * Sliding ten-second estimate of output bytes per second. Each frame's size is queued, and the
     * first call only sets the window start. Once the window passes 10,000 ms it returns total
     * bytes * 1000 / elapsed ms, then drops the oldest size and moves the start to the next
     * frame's time, so the window slides by one frame. Example: 300,000 bytes over 12,000 ms gives
     * 25,000. It returns 0 while the window is shorter.
     */
    private long checkDataRate(int dataLen) {
    	
    	long curTime = System.currentTimeMillis();
    	sizeQueue.add(dataLen);
    	if(startCheckTime == 0){
    		startCheckTime = curTime;
    	}else{
    		timeQueue.add(curTime);
    	}
    	
    	checkDataSize += dataLen;
    	
    	long deltaTime = curTime - startCheckTime;
    	if(deltaTime > CHECK_OUT_DATARATE_PERIOD_MSECOND){
    		long curBps = checkDataSize * 1000 / deltaTime;
    		
    		int sSize = sizeQueue.remove();
    		checkDataSize -= sSize;
    		startCheckTime = timeQueue.remove();
    		
    		return curBps;
    	}
    	
    	return 0;
    	
    }
    
    /**
     * Same rebuild as the surface branch of updateBitrate but leaves the request flags untouched:
     * stop and release, drop SPS/PPS and the old surface, recreate from mMediaFormat with
     * mNewBitrate, create a new input surface, notify the listener, then start. Failures are only
     * logged; mIsValid is not changed.
     */
    private void resetVideoCodec(){
    	 try {
    		 android.util.Log.e("TurboEngine", "resetVideoCodec");
	        mediaCodec.stop();
	        mediaCodec.release();
	        mSpsPps = null;
	        if(curEncoderSurface != null){
        		
    			curEncoderSurface.release();
    			curEncoderSurface = null;

        	}
	        
	        if(use265){
        		mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_HEVC);
        	}else{
        		mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        	}     
        	
        	mMediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mNewBitrate);
	        mediaCodec.configure(mMediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
	        
	        try {
            	curEncoderSurface = mediaCodec.createInputSurface();
    		} catch (Exception ex) {
    			android.util.Log.e("TurboEngine","Create InputSurface failed");
    		}
        	
        	android.util.Log.e("TurboEngine","mediaCodec re createInputSurface:"+curEncoderSurface);
        	
        	if(scListener != null){
        		scListener.onEncodeSurfaceChanged();
        	}
        	
	        
	       
	        mediaCodec.start();
	        android.util.Log.e("TurboEngine", "reset encoder OK!");
	    } catch (Throwable e) {
	        e.printStackTrace();
	        Log.i("TurboEngine", "set new bitrate failed!");
	    }
	}

    /**
     * Called at the start of each inputDataDone. In surface mode either flag triggers a full
     * rebuild with a new input surface, and both flags are cleared even if the rebuild failed. In
     * buffer mode only a bitrate change triggers a rebuild without a surface, and a failure marks
     * the encoder invalid so later frames are ignored. needResetEncoder is never set in buffer
     * mode, since the rate watchdog needs isScreenCap 2.
     */
    private void updateBitrate() {

    	if(useSurfaceSource&&(needResetEncoder || needUpdateEncodeBitRate)){   
    		try {
            	mediaCodec.stop();
            	mediaCodec.release();
            	mSpsPps = null;
            	if(curEncoderSurface != null){
            		
        			curEncoderSurface.release();
        			curEncoderSurface = null;

            	}
    	        
    	        if(use265){
            		mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_HEVC);
            	}else{
            		mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            	}
            	
            	mMediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mNewBitrate);
            	mediaCodec.configure(mMediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            	try {
                	curEncoderSurface = mediaCodec.createInputSurface();
        		} catch (Exception ex) {
        			android.util.Log.e("TurboEngine","Create InputSurface failed");
        		}
            	
            	android.util.Log.e("TurboEngine","mediaCodec re createInputSurface:"+curEncoderSurface);
            	
            	if(scListener != null){
            		scListener.onEncodeSurfaceChanged();
            	}
            	
    	       
            	mediaCodec.start();
            	android.util.Log.e("TurboEngine", "reset encoder OK!");
            } catch (Throwable e) {
   	        e.printStackTrace();
   	        Log.i("TurboEngine", "set new bitrate failed!");
    	    }		
    		
    		needResetEncoder = false;
    		needUpdateEncodeBitRate = false;
    		return ;
    	}
    	
        if (needUpdateEncodeBitRate) {
            Log.i("TurboEngine", "new bitrate: " + mNewBitrate);
            try {
            	mediaCodec.stop();
	            mediaCodec.release();
	            mSpsPps = null;
	            
	            if(use265){
	        		mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_HEVC);
	        	}else{
	        		mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
	        	}
	            
	            mMediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mNewBitrate);
	            mediaCodec.configure(mMediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
	            mediaCodec.start();
	            Log.i("TurboEngine", "set new bitrate OK!");
	        } catch (Throwable e) {
	            e.printStackTrace();
	            Log.i("TurboEngine", "set new bitrate failed!");
	            mIsValid = false;
	        }
            
            needUpdateEncodeBitRate = false;
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // override
    ///////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void finalize() {
        Log.i("TurboEngine", "finalize");
        this.close();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // public methods
    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * close the encoder.
     */
    public void close() {
        // stop is attempted only when the codec was started (mIsValid), and its failure is ignored
        // so release still runs.
        try {
            if (mediaCodec != null) {
            	if(mIsValid){
            		try {
            			mediaCodec.stop();
            		} catch (Exception e) {
            			e.printStackTrace();
            		}
            	}
                mediaCodec.release();
                mediaCodec = null;
            }
            
            if(curEncoderSurface != null){
    			curEncoderSurface.release();
    			curEncoderSurface = null;
        	}
            android.util.Log.e("TurboEngine","mediaCodec closed");
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Reads the NAL header byte that follows a four-byte start code. For HEVC the type is bits
     * 1-6, and 19 and 20 are the IDR types: 0x26 gives (0x26 & 0x7E) >> 1 = 19. For AVC the type
     * is the low five bits, where 5 is an IDR slice and 6 is SEI, so a frame that starts with SEI
     * also counts as key: 0x65 & 0x1F = 5.
     */
    private boolean isKeyFrame(byte[] frameBuffer){
    	boolean result = false;
    	if(use265){
    		int nalType = (frameBuffer[4] & 0x7E) >> 1;
        	result = nalType == 19 || nalType == 20;
    	}else{
    		int nalType = frameBuffer[4] & 0x1F;
        	result = nalType == 5 || nalType == 6;
    	}
    	
    	return result;
    }
    
    /**
     * Builds one output message in the shared mOutputBuffer: in state 1 a key frame gets the saved
     * SPS/PPS prepended, then the frame bytes follow; the length sent is the buffer position. The
     * rate watchdog runs in between when it is enabled.
     */
    private void sendOutputData(byte[] frameBuffer,int ptsMs,long pts) {
    	mOutputBuffer.rewind();

        // NAL unit type == 5 (IDR_SLICE) and == 6 SEI
        // if video is key-frame
        // append sps and pps to output frame
        boolean isKeyFrame = this.isKeyFrame(frameBuffer);
        if (isKeyFrame) {
        	if(recordMp4State == 1){
        		mOutputBuffer.put(mSpsPps);
        	}
        	
        }
        if( this.checkDataRate  ){
        	long checkbps = checkDataRate(frameBuffer.length);
        	// A full window below 20,480 bytes/s counts as low; 60 low results with no healthy one
        	// in between request a rebuild, at most once per 300 seconds. A 0 return (window not
        	// yet full) neither counts nor resets.
        	if(checkbps>0 && checkbps< 20*1024){
                android.util.Log.e("TurboEngine", "Bps is low cur:"+ checkbps);
                this.lowDataCount ++;
                if( this.lowDataCount>=60 ){
                	long curTime = System.currentTimeMillis();
                	if ( (curTime - lastRestEncoderTime) > 300*1000 ) {
                		lastRestEncoderTime = curTime;
	                	SDKToolkit.sdkLogString(5, "continuous low data need reset encoder");
	                	android.util.Log.e("TurboEngine", "continuous low data need reset encoder");
	                	// Only sets the flag; updateBitrate does the rebuild on the next
	                	// inputDataDone.
	                	this.needResetEncoder = true;
                	} else {
                		android.util.Log.e("TurboEngine", "do not reset encoder too frequently");
                	}
                }
            } else if(checkbps>= 20*1024){
            	lowDataCount = 0;
            }
        }
        mOutputBuffer.put(frameBuffer);
        
        int len = mOutputBuffer.position();
        outputDataDone(len, isKeyFrame,ptsMs,pts);
    }

    /**
     * Implemented in native code; receives the byte count written to mOutputBuffer plus the
     * key-frame flag and timestamps.
     */
    private native void outputDataDone(int len, boolean isKeyFrame,int ptsMs,long pts);

    /**
     * notify input data is done, ready to consume.
     */
    @SuppressWarnings({"UnusedDeclaration"})
    private void inputDataDone(int ptsMs,long pts) {
        try {
        	
            if (!mIsValid) {
                Log.i("TurboEngine", "invalid state, return");
                return;
            }
            
            if(recordMp4State==0) {
                return ;
            }

            // check if need to update bitrate
            updateBitrate();
            
            // The first positive ptsMs becomes the base for rebasing output timestamps; values of
            // 0 or below are passed over until a positive one arrives.
            if(initPtsDiff == -1 && ptsMs > 0){
            	initPtsDiff = ptsMs;
            }

            // The output buffer array is fetched once per call and indexed by every dequeued index
            // below.
            ByteBuffer[] outputBuffers = mediaCodec.getOutputBuffers();
            if(!this.useSurfaceSource) {
	            // feed data to input buffer
	            ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers();
	            int inputBufferIndex = mediaCodec.dequeueInputBuffer(0);
	            // Waits up to 200 ms once more; if the codec still frees no input buffer, this frame
	            // is skipped and the output is drained below.
	            if (inputBufferIndex < 0) {
	            	inputBufferIndex = mediaCodec.dequeueInputBuffer(200000);
	            }
	            if (inputBufferIndex >= 0) {
	                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
	                inputBuffer.clear();
	                // All mInputSize bytes of mInputBuffer are copied from its start, so the frame
	                // must already be written there before this call.
	                mInputBuffer.rewind();
	                inputBuffer.put(mInputBuffer);
	                
	                // Presentation time is given to the codec in microseconds: ptsMs 40 becomes
	                // 40,000.
	                mediaCodec.queueInputBuffer(inputBufferIndex, 0, mInputSize, 1000L*ptsMs, 0);
	                inputCounts++;
	            }
	        }
            // dequeue output buffer and return
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            // Drains every ready output buffer without waiting; any negative index, including
            // format or buffer-change notices, ends the loop.
            int index = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
            while (index >= 0) {
            	
            	// Captured once, from the first output after initPtsDiff is known.
            	if ( getInitPts==0 && initPtsDiff > 0) {
        			getInitPts = bufferInfo.presentationTimeUs;
        		}
            	
                ByteBuffer output = outputBuffers[index];
                // The first output after each (re)start is stored as SPS/PPS rather than sent as a
                // frame; in state 2 it is also sent once on its own as a non-key message with
                // ptsMs 0.
                if (mSpsPps == null) {
                    mSpsPps = new byte[bufferInfo.size];
                 output.get(mSpsPps);
                 android.util.Log.e("TurboEngine", "SPS and PPS is saved, size: " + bufferInfo.size);
                 if(recordMp4State==2){
            			mOutputBuffer.rewind();
                     	mOutputBuffer.put(mSpsPps);

                     	int len = mOutputBuffer.position();
        				outputDataDone(len, false,0,pts);
                 }

                    
                } else {
                    byte[] frame = new byte[bufferInfo.size];
                    output.get(frame);
                    // Output time is initPtsDiff plus the elapsed codec time in ms. Example: first
                    // ptsMs 5000, first output at 5,000,000 us and this output at 5,066,000 us
                    // gives 5000 + 66 = 5066. Without a positive initPtsDiff, 0 is sent.
                    sendOutputData(frame,initPtsDiff > 0?(int)(initPtsDiff+ ((bufferInfo.presentationTimeUs-getInitPts)/1000)) : 0,pts);                    
                   Log.i("TurboEngine", "dequeueOutputBuffer===========================outputCounts======="+outputCounts+"=========================ptsMs=======" + ptsMs);
                   outputCounts++;
                }

                // Every dequeued buffer goes back to the codec, rendering nothing.
                mediaCodec.releaseOutputBuffer(index, false);

                index = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Readable name for logging; unknown values are shown in hex.
     */
    private static String formatColorFormat(int cf) {
        String ret;
        switch (cf) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                ret = "COLOR_FormatYUV420Planar";
                break;

            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                ret = "COLOR_FormatYUV420SemiPlanar(NV12)";
                break;

            case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
                ret = "COLOR_TI_FormatYUV420PackedSemiPlanar";
                break;

            case MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface:
                ret = "COLOR_FormatSurface";
                break;

            case MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar:
                ret = "COLOR_QCOM_FormatYUV420SemiPlanar";
                break;

            default:
                ret = "Unknown color format: " + Integer.toHexString(cf);
                break;
        }

        return ret;
    }

    /**
     * Readable "profile, level" text for logging that covers only AVC constants; other values show
     * "Unknown profile" or the level in hex.
     */
    private static String formatProfileLevel(MediaCodecInfo.CodecProfileLevel pl) {
        String s;
        switch (pl.profile) {
            case MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline:
                s = "AVCProfileBaseline";
                break;

            case MediaCodecInfo.CodecProfileLevel.AVCProfileExtended:
                s = "AVCProfileExtended";
                break;

            case MediaCodecInfo.CodecProfileLevel.AVCProfileHigh:
                s = "AVCProfileHigh";
                break;

            case MediaCodecInfo.CodecProfileLevel.AVCProfileHigh10:
                s = "AVCProfileHigh10";
                break;

            case MediaCodecInfo.CodecProfileLevel.AVCProfileHigh422:
                s = "AVCProfileHigh422";
                break;

            case MediaCodecInfo.CodecProfileLevel.AVCProfileHigh444:
                s = "AVCProfileHigh444";
                break;

            case MediaCodecInfo.CodecProfileLevel.AVCProfileMain:
                s = "AVCProfileMain";
                break;

            default:
                s = "Unknown profile";
        }

        s += ", ";

        switch (pl.level) {
            case MediaCodecInfo.CodecProfileLevel.AVCLevel1:
                s += "Level 1";
                break;

            case MediaCodecInfo.CodecProfileLevel.AVCLevel11:
                s += "Level 1.1";
                break;

            case MediaCodecInfo.CodecProfileLevel.AVCLevel12:
                s += "Level 1.2";
                break;

            case MediaCodecInfo.CodecProfileLevel.AVCLevel13:
                s += "Level 1.3";
                break;

            case MediaCodecInfo.CodecProfileLevel.AVCLevel1b:
                s += "Level 1b";
                break;

            case MediaCodecInfo.CodecProfileLevel.AVCLevel2:
                s += "Level 2";
                break;

            case MediaCodecInfo.CodecProfileLevel.AVCLevel21:
                s += "Level 2.1";
                break;

            case MediaCodecInfo.CodecProfileLevel.AVCLevel22:
                s += "Level 2.2";
                break;

            case MediaCodecInfo.CodecProfileLevel.AVCLevel3:
                s += "Level 3";
                break;

            case MediaCodecInfo.CodecProfileLevel.AVCLevel31:
                s += "Level 3.1";
                break;

            case MediaCodecInfo.CodecProfileLevel.AVCLevel32:
                s += "Level 3.2";
                break;

            case MediaCodecInfo.CodecProfileLevel.AVCLevel4:
                s += "Level 4";
                break;

            case MediaCodecInfo.CodecProfileLevel.AVCLevel41:
                s += "Level 4.1";
                break;

            case MediaCodecInfo.CodecProfileLevel.AVCLevel42:
                s += "Level 4.2";
                break;

            case MediaCodecInfo.CodecProfileLevel.AVCLevel5:
                s += "Level 5";
                break;

            case MediaCodecInfo.CodecProfileLevel.AVCLevel51:
                s += "Level 5.1";
                break;

            default:
                s += "Unknown level: " + Integer.toHexString(pl.level);
                break;
        }

        return s;
    }

    /**
     * Returns the first encoder whose supported types match mimeType case-insensitively, or null
     * if none does. From API 21 it walks the full codec list and treats a failed list query as
     * empty; older levels use the legacy indexed list. The first match wins, so list order decides
     * which encoder's capabilities the helpers report.
     */
    private static MediaCodecInfo selectCodec(String mimeType) {
    	
    	MediaCodecInfo[] mediaCodecInfos = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try{
            	MediaCodecList mcl = new MediaCodecList(MediaCodecList.ALL_CODECS);
            	mediaCodecInfos = mcl.getCodecInfos();
            }catch(Exception e){
            	mediaCodecInfos = new MediaCodecInfo[0];
            	Log.e("TurboEngine", "Catch Exception:" + e.toString());
            }
            
            for (int i = 0; i < mediaCodecInfos.length; ++i) {
            	MediaCodecInfo info = mediaCodecInfos[i];
                if (info.isEncoder()) {
                    String[] types = info.getSupportedTypes();
                    for (int j = 0; j < types.length; ++j) {
                        if (types[j].equalsIgnoreCase(mimeType)) {
                        		android.util.Log.e("TurboEngine", "new get "+ mimeType + " codec in:" + i);
                                return info;
                        }
                    }
                }
            }
        } else {
            int numCodecs = MediaCodecList.getCodecCount();
            for (int i = 0; i < numCodecs; ++i) {
                MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
                if (info.isEncoder()) {
                    String[] types = info.getSupportedTypes();
                    for (int j = 0; j < types.length; ++j) {
                        if (types[j].equalsIgnoreCase(mimeType)) {
                            return info;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Logs the first AVC encoder's name, its color formats and its profile/level pairs through the
     * formatting helpers.
     */
    public static void dumpH264EncoderInfo() {
        MediaCodecInfo mci = selectCodec(MediaFormat.MIMETYPE_VIDEO_AVC);

        Log.i("TurboEngine", "encoder name: " + mci.getName());

        MediaCodecInfo.CodecCapabilities cc =
		 mci.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
        int i, len;

        Log.i("TurboEngine", "supported color format by H.264 encoder:");
        for (i = 0, len = cc.colorFormats.length; i < len; ++i) {
            Log.i("TurboEngine", formatColorFormat(cc.colorFormats[i]));
        }

        Log.i("TurboEngine", "supported profile level by H.264 encoder:");
        for (i = 0, len = cc.profileLevels.length; i < len; ++i) {
            Log.i("TurboEngine", formatProfileLevel(cc.profileLevels[i]));
        }
    }

    /**
     * Logs every codec with its types; with encOnly set, decoders still have their name logged,
     * because the skip comes after the name line, but their role and types are left out.
     */
    public static void dumpCodecInfo(boolean encOnly) {
        int numCodec = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodec; i++) {
            MediaCodecInfo mci = MediaCodecList.getCodecInfoAt(i);

            Log.i("TurboEngine", "codec name: " + mci.getName());
            if (mci.isEncoder()) {
                Log.i("TurboEngine", "encoder");
            } else {
                if (encOnly) continue;

                Log.i("TurboEngine", "decoder");
            }

            String[] types = mci.getSupportedTypes();
            Log.i("TurboEngine", "\tsupported types:");
            for (int j = 0; j < types.length; j++) {
                Log.i("TurboEngine", "\t\t" + types[j]);
            }
        }
    }
    
    /**
     * Reads the hardware encoder switch from the device feature config.
     */
    public static boolean get_hardware_encoder_enable(){
    	
    	return AdaptFeature.getInstance().mHardware_encoder_enable;
    }
    
    public static boolean support_hardware_white_list(){
    	
        return AdaptConfigMgr.getInstance().SupportHardcode();
        }

    /**
     * True only when the device config reports 1 for hardware HEVC encoding; the constructor
     * applies the same test together with the SDK switch.
     */
    public static boolean support_hw265enc_white_list(){
    	
        if(AdaptConfigMgr.getInstance().getHwHevcEnc()== 1)
        	{
        	return true;
        	}
        	else
        	{
        	return false;
        	}
    }
}
