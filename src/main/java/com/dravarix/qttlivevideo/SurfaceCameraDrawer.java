/*
 * Renders camera frames in YUV form to an Android Surface with OpenGL ES 2.0, doing all GL work on
 * one worker thread. Callers copy NV21 or YV12 frames into storeDatabuf, or queue I420 uploads
 * through runOnDraw. init starts a loop whose first step, innerInit, builds the EGL context,
 * program and textures; the loop then calls Draw every 40 ms. Draw uploads the latest bytes as
 * textures and draws a full-screen quad that the fragment shader converts to RGB. Surface changes
 * pass through mNewSurface, stop parks the loop, init wakes it, and release ends it and frees EGL
 * objects; setDrawerListener must precede init.
 */
package com.dravarix.qttlivevideo;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import com.dravarix.glrender.util.OpenGlUtils;
import com.dravarix.glrender.util.ShaderUtil;
import com.serenegiant.glutils.EGLBase;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class SurfaceCameraDrawer{
	private static final String TAG = "Preview";
	private static final boolean DEBUG = false;
	/**
	 * Owns the EGL context, created once on the draw thread in innerInit and kept across surface
	 * changes until release.
	 */
	private EGLBase eglBase;
	/**
	 * EGL window surface for mSurface; Draw replaces it whenever mNewSurface differs and sets it
	 * to null when the new surface is null.
	 */
	private EGLBase.IEglSurface renderSurface;
	protected ByteBuffer mGLRgbBuffer;
	private int mPreviewWidth;//视频宽
	private int mPreviewHeight;//视频高

	private SurfaceTexture mSurfaceTexture;
	private Surface mSurface;
	/**
	 * Surface requested by callers; Draw compares it with mSurface and rebuilds renderSurface on
	 * the draw thread when they differ.
	 */
	private Surface mNewSurface;
	
	private int mTextureId = -1;
	private int mTextureYId = -1;
	private int mTextureUId = -1;
	private int mTextureVId = -1;
	/**
	 * Sampler uniform locations read in innerInit; for the NV21 program, which declares no
	 * SamplerV, mVUniformId is -1.
	 */
	private int mYUniformId=0;
	private int mUUniformId=0;
	private int mVUniformId=0;
	private int mExternalTextureId=-1;
	private String mFragmentShader;
	/**
	 * Monitor the parked draw loop waits on; setNewSurface, init, release and finalize notify it.
	 */
	private final Object drawSyncObj=new Object();
	private boolean isRenderYuvBuffer=true;
	/**
	 * Chooses the frame layout: true uploads separate Y, U and V planes for mI420FragmentShader,
	 * false uploads Y plus one interleaved chroma plane for mNV21FragmentShader.
	 */
	private boolean isRenderI420Buffer=true;
	/**
	 * isDrawRuning keeps the loop going, drawThreadIsRuning stays true until the loop has exited
	 * (release and finalize poll it), and isDrawThreadHang parks the loop.
	 */
	private volatile boolean isDrawRuning=false;
	private volatile boolean drawThreadIsRuning=false;
	private volatile boolean isDrawThreadHang=false;
	/**
	 * Set by clearOldFrames to make Draw skip drawing; each of the three update methods clears it.
	 */
	private boolean isUpdataStop=false;
	/**
	 * Latest frame copied by updateNV21Buffer or updateYV12Buffer; Draw rereads it each pass, so
	 * the last frame keeps being drawn until a new one arrives.
	 */
	private ByteBuffer storeDatabuf=null;
	private DrawerListener mListener;
	private final Object dataCopyLock=new Object();
	public interface DrawerListener{
		public void onReady(SurfaceTexture surfaceTexture);
	}
	/**
	 * A single worker thread, so innerInit, each Draw and each queued task run on the thread where
	 * the EGL context is current.
	 */
	private ExecutorService mThreadPool= Executors.newSingleThreadExecutor(new ThreadFactory() {
		AtomicInteger atomic=new AtomicInteger();
		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r,"SuefaceCameraDrawer"+atomic.getAndIncrement());
		}
	});

	private long mStartTime;

	/**
	 * Runs on the draw thread once per loop pass. It swaps the EGL surface if mNewSurface changed,
	 * runs queued GL tasks, uploads storeDatabuf as textures, binds them to units 0 to 2, draws
	 * the quad and swaps buffers. Nothing is drawn while clearOldFrames is in effect, without a
	 * render surface, or before any frame data or queued task exists.
	 */
	public void Draw() {
		if(isUpdataStop||renderSurface==null||(storeDatabuf==null&&mRunOnDraw.isEmpty())){
			Log.e("TurboEngine","renderSurface:"+renderSurface+" mSurface:"+mSurface+" mNewSurface:"+mNewSurface);
			// Even with nothing to draw, a surface set while renderSurface was null is attached
			// here so a later pass can draw on it.
			if(renderSurface==null&&mNewSurface!=null){
				mSurface=mNewSurface;
				renderSurface=eglBase.createFromSurface(mSurface);
			}
			return;
		}
		// Reference comparison: any different object passed to setNewSurface, including null,
		// releases the old EGL surface first.
		if(mSurface!=mNewSurface){
			mSurface=mNewSurface;
			renderSurface.release();
			if(mNewSurface==null){
				Log.e("TurboEngine","renderSurface release");
				renderSurface=null;
				return;
			}
			renderSurface=eglBase.createFromSurface(mSurface);
		}
		// The program must be in use before runAll, because tasks such as setFloat set uniforms on
		// the current program.
		renderSurface.makeCurrent();
		GLES20.glUseProgram(mProgramId);
		runAll(mRunOnDraw);
		// Holding dataCopyLock stops an update method from overwriting storeDatabuf in the middle
		// of these copies.
		synchronized(dataCopyLock){
			if (isRenderI420Buffer && storeDatabuf!=null) {
				ByteBuffer Ubuf = ByteBuffer.allocate(mPreviewWidth * mPreviewHeight / 4);
				ByteBuffer Vbuf = ByteBuffer.allocate(mPreviewWidth * mPreviewHeight / 4);
				// Expects w*h Y bytes followed by two quarter planes: for 640x480 that is 307200 Y
				// bytes, the V texture from offset 307200 and the U texture from offset 384000,
				// 76800 bytes each.
				System.arraycopy(storeDatabuf.array(), (mPreviewWidth * mPreviewHeight), Vbuf.array(), 0, (mPreviewWidth * mPreviewHeight / 4));
				System.arraycopy(storeDatabuf.array(), (mPreviewWidth * mPreviewHeight * 5 / 4), Ubuf.array(), 0, (mPreviewWidth * mPreviewHeight / 4));
				mTextureYId=OpenGlUtils.loadYUVTexture(storeDatabuf, mPreviewWidth, mPreviewHeight,mTextureYId);
				mTextureUId=OpenGlUtils.loadYUVTexture(Ubuf, mPreviewWidth / 2, mPreviewHeight / 2,mTextureUId);
				mTextureVId=OpenGlUtils.loadYUVTexture(Vbuf, mPreviewWidth / 2, mPreviewHeight / 2,mTextureVId);
			} else if (storeDatabuf!=null) {
				int offset=mPreviewWidth * mPreviewHeight;
				byte [] returnBuffer = storeDatabuf.array();
				int returnBufferLenth=returnBuffer.length;
				// Checks that the stored frame holds Y plus w*h/2 interleaved chroma bytes, 460800
				// in all for 640x480; a shorter buffer skips the upload and the textures keep
				// their previous contents.
				if(offset+offset/2<=returnBufferLenth){
					ByteBuffer Ubuf = ByteBuffer.allocate(mPreviewWidth * mPreviewHeight / 2);
					System.arraycopy(returnBuffer, offset, Ubuf.array(), 0, offset/2);
					mTextureYId=OpenGlUtils.loadYUVTexture(storeDatabuf, mPreviewWidth, mPreviewHeight,mTextureYId);
					mTextureUId=OpenGlUtils.loadUVTexture(Ubuf, mPreviewWidth / 2, mPreviewHeight/2,mTextureUId);
				}
			}
		}
		
		GLES20.glVertexAttribPointer(mTextureHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, VERTEX_STRIDE, mTextureBuffer);
		GLES20.glVertexAttribPointer(mVertexHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, VERTEX_STRIDE, mVertexBuffer);
		
		GLES20.glEnableVertexAttribArray(mTextureHandle);
		GLES20.glEnableVertexAttribArray(mVertexHandle);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		// Units 0, 1 and 2 feed SamplerY, SamplerU and SamplerV; the NV21 program reads both
		// chroma values from unit 1, V from red and U from alpha.
		if(!isRenderYuvBuffer){
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId);
			int glHCamTexture = GLES20.glGetUniformLocation(mProgramId, "inputTexture");
			GLES20.glUniform1i(glHCamTexture, 0);
		}else{
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureYId);
			GLES20.glUniform1i(mYUniformId,0);
			GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureUId);
			GLES20.glUniform1i(mUUniformId,1);
			if(isRenderI420Buffer){
				GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureVId);
				GLES20.glUniform1i(mVUniformId,2);
			}
		}
		// mVertexPoints holds 12 floats, so 6 vertices are drawn as two triangles.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, mVertexPoints.length / COORDS_PER_VERTEX);
		GLES20.glDisableVertexAttribArray(mVertexHandle);
		GLES20.glDisableVertexAttribArray(mTextureHandle);
		renderSurface.swap();

	}
	public SurfaceCameraDrawer(){
		super();
	}

	private static final int COORDS_PER_VERTEX = 2;
	private static final int VERTEX_STRIDE = COORDS_PER_VERTEX * 4;

	protected final Queue<Runnable> mRunOnDraw = new LinkedList<>();
	protected final Queue<Runnable> mRunOnDrawEnd = new LinkedList<>();
	
	private static boolean mIsShowBeautyFace = true;

	private int mProgramId;
	
	private int mVertexHandle;
	private int mTextureHandle;
	private FloatBuffer mVertexBuffer;
	private FloatBuffer mTextureBuffer;
	private final String mVertexShader = 
	"attribute vec4 position;\n" +
	"attribute vec2 inputTexture;\n" +
	"varying vec2 textureCoordinate;\n" +
	"void main(){\n" +
	"gl_Position = position;\n" +
	"textureCoordinate = inputTexture;\n" +
	"}\n";
	private final String mI420FragmentShader = 
	"varying lowp vec2 textureCoordinate;\n" +
	"uniform sampler2D SamplerY;\n" +
	"uniform sampler2D SamplerU;\n" +
	"uniform sampler2D SamplerV;\n" +
	"void main(void)\n" +
	"{\n" +
	"mediump vec3 yuv;\n" +
	"lowp vec3 rgb;\n" +
	"yuv.x = texture2D(SamplerY, textureCoordinate).r;\n" +
	"yuv.y = texture2D(SamplerU, textureCoordinate).r - 0.5;\n" +
	"yuv.z = texture2D(SamplerV, textureCoordinate).r - 0.5;\n" +
	"highp float  r = yuv.x + 1.4075 * yuv.z;\n" +
	"highp float  g = yuv.x - 0.3455 * yuv.y - 0.7169 * yuv.z;\n" +
	"highp float  b = yuv.x + 1.7790 * yuv.y;\n" +
	"gl_FragColor = vec4(r,g,b, 1.0);\n" +
	"}\n";
	private final String mNV21FragmentShader = 
	"varying highp vec2 textureCoordinate;\n" +
	"uniform sampler2D SamplerY;\n" +
	"uniform sampler2D SamplerU;\n" +
	"void main(void)\n" +
	"{\n" +
	"mediump vec3 yuv;\n" +
	"lowp vec3 rgb;\n" +
	"yuv.x = texture2D(SamplerY, textureCoordinate).r;\n" +
	"yuv.y = texture2D(SamplerU, textureCoordinate).a - 0.5;\n" +
	"yuv.z = texture2D(SamplerU, textureCoordinate).r - 0.5;\n" +
	"highp float  r = yuv.x + 1.4075 * yuv.z;\n" +
	"highp float  g = yuv.x - 0.3455 * yuv.y - 0.7169 * yuv.z;\n" +
	"highp float  b = yuv.x + 1.7790 * yuv.y;\n" +
	"gl_FragColor = vec4(r,g,b, 1.0);\n" +
	"}\n";
	/**
	 * Only 0, 90, 270, -90 and -270 write coordinates; negative angles use the flipped tables. Any
	 * other value leaves the buffer as it is. Until one of these five is passed after innerInit,
	 * the texture coordinates are all zero.
	 */
	public void adjustImageRotation(int rotation){
		// mTextureBuffer exists only after innerInit has run on the draw thread, so earlier calls
		// are dropped.
		if(mTextureBuffer==null)
			return;
		Log.e("TurboEngine","sf drawer adjustImageRotation:"+rotation);
		switch(rotation){
		case 0:
			mTextureBuffer.put(mTexturePoints0);
			break;
		case 90:
			mTextureBuffer.put(mTexturePoints90);
			break;
		case 270:
			mTextureBuffer.put(mTexturePoints270);
			break;
		case -90:
			mTextureBuffer.put(mTexturePoints90flip);
			break;
		case -270:
			mTextureBuffer.put(mTexturePoints270flip);
			break;
		}
		// Rewinding makes the next put and the GL read start at the first coordinate.
		mTextureBuffer.position(0);
	}
	private static final boolean DEBUG_TIME=false;
	protected void setFloat(final int location, final float floatValue) {
		// The uniform is set during the next Draw, on the draw thread, after glUseProgram has made
		// the program current.
		runOnDraw(new Runnable() {
			@Override
			public void run() {
				GLES20.glUniform1f(location, floatValue);
			}
		});
	}
	
	public float getVerticalTexelOffsetRatio() {
		return 1.0F;
	}
	public float getHorizontalTexelOffsetRatio() {
		return 1.0F;
	}
	

	
	protected void runOnDraw(final Runnable runnable) {
		// runAll holds this same lock while draining, so a task added during a drain waits until
		// the drain ends.
		synchronized (mRunOnDraw) {
			mRunOnDraw.add(runnable);
		}
	}

	protected void runOnDrawEnd(final Runnable runnable) {
		synchronized (mRunOnDrawEnd) {
			mRunOnDrawEnd.add(runnable);
		}
	}
		/**
		 * One (s,t) pair per vertex of mVertexPoints, in the same order: in this table corner
		 * (-1,-1) samples (1,0) and corner (1,1) samples (0,1). adjustImageRotation copies one
		 * table into mTextureBuffer.
		 */
		private final float mTexturePoints0[] = {
	    	1.0f, 0.0f,
	    	1.0f, 1.0f,
	    	0.0f, 1.0f,
	    	1.0f, 0.0f,
	    	0.0f, 1.0f,
	    	0.0f, 0.0f
	    };
	private final float mTexturePoints270[] = {
	   		0.0f, 1.0f,
	    	1.0f, 1.0f,
	    	1.0f, 0.0f,
	    	0.0f, 1.0f,
	    	1.0f, 0.0f,
	    	0.0f, 0.0f
	    };
	private final float mTexturePoints90[] = {
	    	1.0f, 1.0f,
	    	0.0f, 1.0f,
	    	0.0f, 0.0f,
	    	1.0f, 1.0f,
	    	0.0f, 0.0f,
	    	1.0f, 0.0f
		};
		private final float mTexturePoints270flip[] = {
			0.0f, 0.0f,
			1.0f, 0.0f,
			1.0f, 1.0f,
			0.0f, 0.0f,
			1.0f, 1.0f,
			0.0f, 1.0f
		};
		private final float mTexturePoints90flip[] = {
			1.0f, 0.0f,
			0.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 1.0f
		};
		/**
		 * Two clip-space triangles, (-1,-1),(-1,1),(1,1) and (-1,-1),(1,1),(1,-1), which together
		 * fill the surface.
		 */
		private final float mVertexPoints[] = {
	     	-1f, -1f,
	     	-1f, 1f,
	     	1f, 1f,
	     	-1f, -1f,
	     	1f, 1f,
	     	1f, -1f
	    };
		
		/**
		 * Runs tasks in insertion order and keeps the queue lock for the whole drain.
		 */
		private void runAll(Queue<Runnable> queue) {
			synchronized (queue) {
				while (!queue.isEmpty()) {
					queue.poll().run();
				}
			}
		}

	/**
	 * Queues an upload only when no task is pending, so frames that arrive faster than the loop
	 * draws are dropped. The task reads data later on the draw thread, so the upload uses the
	 * buffer's contents at that moment. U is taken from offset w*h and V from w*h*5/4, and
	 * storeDatabuf is left untouched.
	 */
	public void updateI420Buffer(final ByteBuffer data, final int width, final int height) {
		isUpdataStop=false;
		if (mRunOnDraw.isEmpty()) {
			runOnDraw(new Runnable() {
				@Override
				public void run() {
					ByteBuffer Ubuf = ByteBuffer.allocate(width * height / 4);
					ByteBuffer Vbuf = ByteBuffer.allocate(width * height / 4);
					System.arraycopy(data.array(), (width * height), Ubuf.array(), 0, (width * height / 4));
					System.arraycopy(data.array(), (width * height * 5 / 4), Vbuf.array(), 0, (width * height / 4));
					mTextureYId=OpenGlUtils.loadYUVTexture(data, width, height,mTextureYId);
					mTextureUId=OpenGlUtils.loadYUVTexture(Ubuf, width / 2, height / 2,mTextureUId);
					mTextureVId=OpenGlUtils.loadYUVTexture(Vbuf, width / 2, height / 2,mTextureVId);
				}
			});
		}
	}
	/**
	 * Copies the frame under dataCopyLock for the next Draw; data must be array-backed. The store
	 * is sized only on the first call, and each copy takes width*height*3/2 bytes (460800 for
	 * 640x480), so a later, larger frame makes arraycopy throw IndexOutOfBoundsException.
	 */
	public void updateNV21Buffer(final ByteBuffer data,final int width,final int height) {
		if(storeDatabuf==null)
			storeDatabuf=ByteBuffer.allocate(width*height*3/2);
		synchronized(dataCopyLock){
			System.arraycopy(data.array(), 0, storeDatabuf.array(), 0, (width * height *3/2));
		}
		isUpdataStop=false;
	}
	/**
	 * Same copy as updateNV21Buffer; the layout Draw assumes comes from isRenderI420Buffer, not
	 * from which method was called.
	 */
	public void updateYV12Buffer(final ByteBuffer data,final int width,final int height) {
		if(storeDatabuf==null)
			storeDatabuf=ByteBuffer.allocate(width*height*3/2);
		synchronized(dataCopyLock){
			System.arraycopy(data.array(), 0, storeDatabuf.array(), 0, (width * height *3/2));
		}
		isUpdataStop=false;
	}
	
	/**
	 * Runs on the draw thread with the context current and rebuilds textures only on first use or
	 * a size change. Luma comes from a zeroed buffer and chroma bytes are -128 (unsigned 128),
	 * which the shaders bring to about 0 after subtracting 0.5, so the first frames show black
	 * until real data arrives.
	 */
	private void setPreviewSize(int previewWidth, int previewHeight) {
		if (mGLRgbBuffer == null || mPreviewWidth != previewWidth || mPreviewHeight != previewHeight) {
			mPreviewWidth = previewWidth;
			mPreviewHeight = previewHeight;
			final int width = mPreviewWidth;
			final int height = mPreviewHeight;
			mGLRgbBuffer = ByteBuffer.allocate(width * height * 4);
			if(!isRenderYuvBuffer){
				mTextureId = OpenGlUtils.loadTexture(mGLRgbBuffer, mPreviewWidth, mPreviewHeight, mTextureId);
			}
			else if(isRenderI420Buffer){
				ByteBuffer Ubuf = ByteBuffer.allocate(width * height / 4);
				ByteBuffer Vbuf = ByteBuffer.allocate(width * height / 4);
				for(int i=0;i<width * height / 4;i++){
					Ubuf.array()[i]=-128;
					Vbuf.array()[i]=-128;
				}
				mTextureYId=OpenGlUtils.loadYUVTexture(mGLRgbBuffer, mPreviewWidth, mPreviewHeight,mTextureYId);
				mTextureUId=OpenGlUtils.loadYUVTexture(Ubuf, mPreviewWidth / 2, mPreviewHeight / 2,mTextureUId);
				mTextureVId=OpenGlUtils.loadYUVTexture(Vbuf, mPreviewWidth / 2, mPreviewHeight / 2,mTextureVId);
			}else{
				ByteBuffer Ubuf = ByteBuffer.allocate(width * height / 2);
				for(int i=0;i<width * height / 2;i++){
					Ubuf.array()[i]=-128;
				}
				mTextureYId=OpenGlUtils.loadYUVTexture(mGLRgbBuffer, mPreviewWidth, mPreviewHeight,mTextureYId);
				mTextureUId=OpenGlUtils.loadUVTexture(Ubuf, mPreviewWidth / 2, mPreviewHeight/2,mTextureUId);
				
			}
		}
	}

	public SurfaceTexture getTexture() {
		return mSurfaceTexture;
	}
	/**
	 * Ends the draw loop, wakes it if it is parked, and polls every 5 ms until the loop exits
	 * before freeing EGL objects and the draw thread. Called on the draw thread, this would never
	 * return.
	 */
	public void release() {
		isDrawRuning=false;
		synchronized(drawSyncObj){
			drawSyncObj.notify();
		}
		while(drawThreadIsRuning){
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// EGL surfaces are released before the EGLBase that created them.
		if(renderSurface!=null){
			renderSurface.release();
			renderSurface=null;
		}
		if(eglBase!=null){
			eglBase.release();
			eglBase=null;
		}
		if(mSurfaceTexture!=null){
			mSurfaceTexture.release();
			mSurfaceTexture=null;
		}
		mSurface=null;
		mNewSurface=null;
		// The draw loop has ended; its thread goes with the drawer.
		mThreadPool.shutdown();
		Log.e("TurboEngine","sfDrawer release");
	}
	public void stop() {
		// The loop parks at the start of its next pass; only init clears this flag, and
		// setNewSurface wakes the loop for one pass only.
		isDrawThreadHang=true;
		Log.e("TurboEngine","sfDrawer Stoped");
	}
	public void clearOldFrames(){
		// Draw returns early until the next update call clears the flag; uploads still waiting in
		// the queue are discarded.
		isUpdataStop=true;
		mRunOnDraw.clear();
		Log.e("TurboEngine","sfDrawer clearOldFrames");
	}
	public void setNewSurface(Surface newSurface){
		// The draw thread attaches the surface in its next Draw; the notify lets a parked loop run
		// that pass, after which it parks again if stop is still in effect.
		mNewSurface=newSurface;
		synchronized(drawSyncObj){
			drawSyncObj.notify();
		}
		Log.e("TurboEngine","sfdrawer setNewSurface:"+newSurface);
	}
	public void setNewSurface(Surface surface,boolean isRBuf,int w,int h) {
		// Setting mNewSurface first means init's null check leaves it as given.
		mNewSurface=surface;
		init(surface, isRBuf, w, h);
    }
	public int getTextureId(){
		return mTextureId;
	}
	public int getTextureYId(){
		return mTextureYId;
	}
	public int getTextureUId(){
		return mTextureUId;
	}
	public int getTextureVId(){
		return mTextureVId;
	}
	public int getExternalTextureId(){
		return mExternalTextureId;
	}
	public int getProgramId(){
		return mProgramId;
	}
	
	public void onDestroy() {
		// Ends the loop only after its current pass; unlike release, it neither wakes a parked
		// loop, waits for the exit nor frees EGL objects.
		isDrawRuning=false;
	}
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		isDrawRuning=false;
		synchronized(drawSyncObj){
			drawSyncObj.notify();
		}
		while(drawThreadIsRuning){
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if(renderSurface!=null){
			renderSurface.release();
			renderSurface=null;
		}
		if(eglBase!=null){
			eglBase.release();
			eglBase=null;
		}
		if(mSurfaceTexture!=null){
			mSurfaceTexture.release();
			mSurfaceTexture=null;
		}
		mSurface=null;
		mNewSurface=null;
		storeDatabuf=null;
		Log.e("TurboEngine","sfDrawer finalize");
	}

	/**
	 * Starts the draw thread on the first call; while the thread runs, later calls only update
	 * fields, unpark the loop and report the existing SurfaceTexture again. setDrawerListener must
	 * come first, since both paths call onReady without a null check.
	 */
	public void init(final Surface surface,boolean isRenderI420Buffer,int w,int h) {
		this.isRenderI420Buffer=isRenderI420Buffer;
		// Surfaces are filled in only when unset, so a pending change made through setNewSurface
		// is not overridden.
		if(mSurface==null)
			mSurface=surface;
		if(mNewSurface==null)
			mNewSurface=surface;
		mPreviewWidth=w;
		mPreviewHeight = h;
		// A running loop keeps the program built by innerInit; only Draw's upload branch and the
		// sizes it reads follow the new values.
		if(isDrawRuning){
			isDrawThreadHang=false;
			 synchronized(drawSyncObj){
			 drawSyncObj.notify();
			}
			 if(mSurfaceTexture!=null){
	            	mListener.onReady(mSurfaceTexture);
	            }
			return ;
		}
		// Both flags are set before submitting, so a release called right after init waits for the
		// loop instead of finding it already stopped.
		isDrawRuning=true;
		drawThreadIsRuning=true;
		mThreadPool.execute(new Runnable(){
			@Override
			public void run() {
				Log.e("TurboEngine","texture view draw thread in");
				// Runs on the worker thread so the EGL context and program are created on the
				// thread that later draws.
				innerInit(mSurface,mPreviewWidth,mPreviewHeight);
				while(isDrawRuning){
					if(isDrawThreadHang){
						// A parked loop whose surface was cleared releases its EGL surface before
						// waiting.
						if(mNewSurface==null){
							mSurface=mNewSurface;
							if(renderSurface!=null){
								renderSurface.release();
								renderSurface=null;
							}
							Log.e("TurboEngine","renderSurface release 2");
						}
						synchronized(drawSyncObj){
								try {
									Log.e("TurboEngine","drawSyncObj lock");
								// Rechecking under the lock keeps the loop from sleeping through a
								// notify that release or init sent before the lock was taken.
								if(isDrawThreadHang&&isDrawRuning)
								drawSyncObj.wait();
									} catch (InterruptedException e) {
									e.printStackTrace();
								}
						}
					}
					try {
						// Paces the loop at about 25 passes per second, plus the time each Draw
						// takes.
						Thread.sleep(40);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Draw();
				}
				drawThreadIsRuning=false;
				Log.e("TurboEngine","texture view draw thread exit");
			}
			
		});
	}
	
	/**
	 * Builds the GL state on the draw thread: EGL context, window surface, coordinate buffers,
	 * program, locations and initial textures, then the SurfaceTexture passed to the listener.
	 * renderSurface must exist by the makeCurrent call, so a first start with a null surface
	 * throws NullPointerException.
	 */
	private void innerInit(final Surface surface,int w,int h) {
		if(eglBase==null)
			eglBase=EGLBase.createFrom(2, null, false, 0, false);
		if(surface!=null){
			if(renderSurface!=null)
				renderSurface.release();
			renderSurface=eglBase.createFromSurface(surface);
		}
		// create texture buffer
		final ByteBuffer bbt = ByteBuffer.allocateDirect(mTexturePoints270.length * 4);
		// Native byte order lets GL read the floats in place; the 12 coordinates stay zero until
		// adjustImageRotation writes a table.
		bbt.order(ByteOrder.nativeOrder());
		mTextureBuffer = bbt.asFloatBuffer();
		
		final ByteBuffer bb = ByteBuffer.allocateDirect(mVertexPoints.length * 4);
		bb.order(ByteOrder.nativeOrder());
		mVertexBuffer = bb.asFloatBuffer();
		mVertexBuffer.put(mVertexPoints);
		mVertexBuffer.position(0);
		if(this.isRenderI420Buffer){
			mFragmentShader=mI420FragmentShader;
		}else{
			mFragmentShader=mNV21FragmentShader;
		}
		
		renderSurface.makeCurrent();
		mProgramId = ShaderUtil.createProgram(mVertexShader, mFragmentShader);
		mTextureHandle = GLES20.glGetAttribLocation(mProgramId, "inputTexture");
		mVertexHandle = GLES20.glGetAttribLocation(mProgramId, "position");
		mYUniformId = GLES20.glGetUniformLocation(mProgramId, "SamplerY");
		mUUniformId=GLES20.glGetUniformLocation(mProgramId, "SamplerU");
		mVUniformId=GLES20.glGetUniformLocation(mProgramId, "SamplerV");
		// Needs the context made current above, because it creates textures.
		setPreviewSize(mPreviewWidth, mPreviewHeight);
		
		mExternalTextureId=OpenGlUtils.genTexture();
		// The SurfaceTexture is kept across restarts of the loop, while a new texture name is
		// generated on each run.
		if(mSurfaceTexture==null)
			mSurfaceTexture = new SurfaceTexture(mExternalTextureId);
        mListener.onReady(mSurfaceTexture);
	}

	public void setDrawerListener(DrawerListener listener) {
		mListener=listener;
		
	}

}
