/*
 * Draws a camera preview with OpenGL ES 2.0 through GLSurfaceView's render callbacks.
 * onSurfaceCreated builds a Preview, wraps its external texture in a SurfaceTexture and passes
 * that to the RenderListener so frames can be fed into it. Each onDrawFrame latches the newest
 * frame and lets Preview draw it. Preview size and rotation may be set before the surface exists;
 * they are kept in fields and applied whenever a Preview is created.
 */
package com.dravarix.glrender;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderer implements GLSurfaceView.Renderer {
	private static final String TAG="GLRenderer";
	private Context mContext;
	private Preview mPreview ;
	protected boolean mDebugFace = false;

	private int mPreviewWidth, mPreviewHeight;
	protected int mScreenOrientation;
	protected boolean mIsFrontCamera = true;
	protected Handler mHandler;
	private RenderListener mListener;
	private SurfaceTexture mSurfaceTexture;
	/**
	 * Written by adjustImageRotation and read in onSurfaceCreated, which GLSurfaceView runs on its
	 * own render thread.
	 */
	private volatile int mImageRotation;
	private volatile boolean mHasImageRotation = false;
	public GLRenderer(Context context,boolean is_I420_format){
		super();
		mContext = context;
		isI420 = is_I420_format;
	}
	public SurfaceTexture getTexture(){
		return mSurfaceTexture;
	}

	private boolean isI420 = true;
	@Override
	public void onDrawFrame(GL10 gl) {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		// Latches the most recently queued frame into the external texture; without it Preview
		// would redraw the old frame.
		mSurfaceTexture.updateTexImage();
		mPreview.onDraw();
	}
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		adjustViewPort(width ,height);
	}

	private void adjustViewPort(int width, int height){

		// Preview width over height; the portrait branch scales height by it. Example: preview
		// 1280x720 on a 1080x1920 screen gives ratio 1.778, output 1080x1920 and a vertical offset
		// of 0.
		float ratio = ((float)mPreviewWidth) / mPreviewHeight;
		float screenAsepectRation;
		float outputWidth;
		float outputHeight;
		if (width < height) {
			outputWidth = width;
			outputHeight = ratio * outputWidth;
			// Half the leftover height, so the image is centred vertically.
			screenAsepectRation = (height - outputHeight) / 2f;
			GLES20.glViewport(0, (int) screenAsepectRation, (int) outputWidth, (int) outputHeight);
		} else {
			outputHeight = height;
			outputWidth = ratio * outputHeight;
			// Landscape case: full height, width from the ratio, centred horizontally.
			screenAsepectRation = (width - outputWidth) / 2f;
			GLES20.glViewport((int) screenAsepectRation, 0, (int) outputWidth, (int) outputHeight);
		}
		mPreview.setOutputSize((int) outputWidth, (int) outputHeight);

	}
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Log.e("TurboEngine", "onSurfaceCreated");
		// 黑色背景
		GLES20.glClearColor(0, 0, 0, 1);

		mPreview = new Preview(mContext,isI420);
		mPreview.setPreviewSize(mPreviewWidth, mPreviewHeight);
		// Replays a rotation that arrived before this Preview existed.
		if (mHasImageRotation) {
			mPreview.adjustImageRotation(mImageRotation);
		}

		// A recreated surface gets a new Preview and texture id, so the old SurfaceTexture is
		// released first.
		if (mSurfaceTexture != null) {
			mSurfaceTexture.release();
		}
		mSurfaceTexture = new SurfaceTexture(mPreview.getExternalTextureId());
		if (null!=mListener){
			mListener.onReady(mSurfaceTexture);
		}

	}

	/**设置 context 并创建 Handler*/
	public void initCvFaceEngine(Context context) {
		mContext = context;
		mHandler = new Handler();
	}

	/**调节 opengl 渲染方向*/
	public void adjustImageRotation(int rotation){
		// Stored even when mPreview is null so onSurfaceCreated can apply it later.
		mImageRotation = rotation;
		mHasImageRotation = true;
		try {
			if (mPreview != null) {
				mPreview.adjustImageRotation(rotation);
			}
		}catch (Exception e){
			Log.e("TurboEngine", "Rotation exception");
		}
	}

	public void setPreviewSize(int width, int height) {
		mPreviewWidth = width;
		mPreviewHeight = height;
		if(mPreview != null) {
			mPreview.setPreviewSize(width,height);
		}

	}

	/**设置是否前置摄像头*/
	public void setIsFront(boolean isFront) {
		mIsFrontCamera = isFront;
	}

	public void setScreenOrientation(int orientation) {
		mScreenOrientation = orientation;
	}

	public RenderListener getRenderListener() {
		return mListener;
	}

	public Preview getPreview() {
		return mPreview;
	}

	public void setRenderListener(RenderListener mListener) {
		this.mListener = mListener;
	}

	public void onDestroy(){
		if (mPreview!=null){
			mPreview.onDestroy();
		}
		if (mSurfaceTexture != null) {
			mSurfaceTexture.release();
			mSurfaceTexture = null;
		}
	}

	public void changePreview(){
		mPreview.changePreview();
	}

	/**
	 * onReady runs on the render thread each time onSurfaceCreated makes a new SurfaceTexture.
	 */
	public static interface RenderListener{
		 void onReady(SurfaceTexture surfaceTexture);

	}
}
