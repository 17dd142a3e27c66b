/*
 * Turns touches on a preview view into settings for the legacy android.hardware.Camera. A
 * two-finger pinch changes the camera's zoom index, and a touch that ends without a pinch sets
 * focus and metering areas around the touched point and starts autofocus. initZoom must run first:
 * it stores the camera, installs the touch listener only when zoom is supported, records the view
 * size and derives the scale bounds and the scale-to-zoom ratio. The listener keeps a baseline per
 * gesture and writes the shared mScale field. handleZoom and getMaxZoomRate read or step the zoom
 * directly, outside the gesture path.
 */
package com.dravarix.qttlivevideo.VideoPreProcess;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dravarix.qttlivevideo.quality.QualityAssurance;

import java.util.ArrayList;
import java.util.List;

public class ViewZoom {

    /**
     * Pinch scale that the user sees, clamped to mMinScale..mMaxScale; it is kept across gestures
     * so a new pinch continues from the last one.
     */
    private float mScale = 1;
    private float mMaxScale = 1;
    private float mMinScale = 1;
    private int mMaxZoom = 1;
    private int mMinZoom = 0;
    /**
     * Zoom steps per unit of scale above mMinScale, used to turn mScale into a camera zoom index.
     */
    private float mZoomRatio = 1;
    private int mViewWidth;
    private int mViewHeight;


    private float mBaseValue = 1;
    private float mBaseScale = 1;

    private boolean mZooming = false;

    /**
     * The camera's focus and metering coordinates run from -1000 to 1000 on each axis, which is
     * 2000 units across.
     */
    private static final int CAMERA_WIDTH = 2000;
    private static final int CAMERA_HEIGHT = 2000;
    /**
     * Half the side of the square focus and metering area, in camera units.
     */
    private static final int FOCUS_RADIUS = 100;

    public Camera mCamera = null;

    /**
     * An exception from getParameters counts as no zoom support.
     */
    private boolean supportZoom() {
        boolean ret = false;
        try {
            ret = mCamera != null && mCamera.getParameters().isZoomSupported();
        } catch (Exception e) {

        }
        return ret;
    }

    private int getMaxZoom() {
        int ret = 1;
        if (mCamera != null) {
            try {
                ret = mCamera.getParameters().getMaxZoom();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    private int getCurZoom() {
        int ret = 1;
        if (mCamera != null) {
            try {
                ret = mCamera.getParameters().getZoom();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Reads, changes and writes back the whole parameter set; a failure is logged and the zoom
     * stays as it was.
     */
    private void setCurZoom(int zoom) {
        if (mCamera != null) {
            try {
                Camera.Parameters params = mCamera.getParameters();
                params.setZoom(zoom);
                mCamera.setParameters(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void initZoom(Camera camera, View v, int width, int height) {
        mCamera = camera;
        if (supportZoom()) {
            mCamera = camera;
            v.setOnTouchListener(mTouchListener);
            Log.i("TurboEngine", "view width: " + width);
            Log.i("TurboEngine", "view height: " + height);
            mViewWidth = width;
            mViewHeight = height;
            int zoom = getMaxZoom();
            Log.i("TurboEngine", "max zoom: " + zoom);
            // Example: getMaxZoom returns 30, so mMaxScale becomes 8, then 8.5, and mZoomRatio is
            // 29/7, about 4.14; scale 8 maps to index 29, and scale 8.5 maps to 31, which is
            // clamped to 30.
            if (1 < zoom) {
                mMaxZoom = zoom;
                if (8 < zoom) {
                    mMaxScale = 8;
                    mZoomRatio = (zoom - 1.0f) / 7.0f;
                } else {
                    mMaxScale = zoom;
                    mZoomRatio = 1;
                }
                mMaxScale += 0.5f;
            }
            Log.i("TurboEngine", "mZoomRatio: " + mZoomRatio);
            Log.i("TurboEngine", "init zoom: " + getCurZoom());
        }
    }

    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        // State for one gesture, kept inside the listener and reset on each ACTION_DOWN.
        boolean zooming = false;
        float baseValue = 0;
        float baseScale = 0;
        @Override
        public boolean onTouch(View v, MotionEvent oevent) {// 触摸事件处理
            int action = oevent.getAction();
            // Masking removes the pointer index, so a second finger going down or up arrives as
            // ACTION_POINTER_DOWN or ACTION_POINTER_UP and falls to default.
            int maskedAction = action & MotionEvent.ACTION_MASK;
            Log.e("TurboEngine","onTouch, action: "+maskedAction);
            switch (maskedAction) {
                case MotionEvent.ACTION_DOWN:
                    // A baseValue of zero means the next two-finger move records a new baseline
                    // distance.
                    baseValue = 0;
                    baseScale = mScale;
                    zooming = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e("TurboEngine", "event.getPointerCount(): " + oevent.getPointerCount());
                    if (oevent.getPointerCount() == 2) {
                        zooming = true;
                        float x = 0;
                        float y = 0;
                        // 更新坐标
                        if (oevent.getPointerCount() == 2) {
                            x = oevent.getX(0) - oevent.getX(1);
                            y = oevent.getY(0) - oevent.getY(1);
                        } else {
                            if (oevent.getX(0) > oevent.getY(0)) {
                                x = mViewWidth - (oevent.getX(0) * 1.5f);
                                y = mViewHeight - (oevent.getY(0) * 1.5f);
                            }
                        }
                        float value = (float) Math.sqrt(x * x + y * y);// 计算两点的距离
                        // The first two-finger move stores the finger distance, and later moves
                        // are measured against it for the whole gesture.
                        if (baseValue == 0) {
                            baseValue = value;
                        } else {
                            // 避免zoom宜过于灵敏
                            if ((value - baseValue >= 10) || (value - baseValue <= -10)) {
                                float scale = value / baseValue;// 当前两点间的距离除以手指落下时两点间的距离就是需要缩放的比例。
                                Log.i("TurboEngine", "scale: " + scale);
                                // Example: baseline 200 px, now 300 px, so scale is 1.5; with
                                // baseScale 2 this gives 3.0 before clamping.
                                float newScale = scale * baseScale;
                                if (mMaxScale < newScale) {
                                    newScale = mMaxScale;
                                } else if (newScale < mMinScale) {
                                    newScale = mMinScale;
                                }
                                Log.i("TurboEngine", "newScale: " + newScale);
                                if ( mScale != newScale) {
                                    mScale = newScale;
                                    // Example: mMinScale 1, mZoomRatio 1, mScale 3.7 gives
                                    // int(2.7), so index 2.
                                    int zoom = (int)((mScale - mMinScale) * mZoomRatio);
                                    if (zoom < mMinZoom) {
                                        zoom = mMinZoom;
                                    } else if (mMaxZoom < zoom) {
                                        zoom = mMaxZoom;
                                    }
                                    Log.i("TurboEngine", "cur zoom: " + zoom);
                                    // Skips setParameters when the camera already holds this
                                    // index.
                                    if (getCurZoom() != zoom) {
                                        setCurZoom(zoom);
                                    }
                                }
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e("TurboEngine","zooming:"+zooming);
                    // Runs only for a gesture with no pinch, and only on API 14 or later, where
                    // focus and metering areas exist.
                    if(Build.VERSION_CODES.ICE_CREAM_SANDWICH <= Build.VERSION.SDK_INT && zooming == false) {
                        float x = oevent.getX(0);
                        float y = oevent.getY(0);
                        // The point is reported as fractions of the view size, from 0 to 1.
                        QualityAssurance.setExposurePoint("x:" + (x / mViewWidth) + ","+ "y:" + (y  / mViewHeight));
                        int cameraX = viewXToCameraX(x, mViewWidth);
                        int cameraY = viewYToCameraY(y, mViewHeight);
                        Log.e("TurboEngine","focusByCameraPoint");
                        focusByCameraPoint(cameraX,cameraY);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Clamps to the camera's coordinate bounds by moving only the edges that overflow, so an area
     * near a border shrinks rather than shifts; for example, centre x -950 gives left -1050, which
     * becomes -1000, leaving the area 150 units wide.
     */
    void limitRect(Rect rect) {
        if (rect.left < -1000) {
            rect.left = -1000;
        }
        if (rect.top < -1000) {
            rect.top = -1000;
        }
        if (1000 < rect.right) {
            rect.right = 1000;
        }
        if (1000 < rect.bottom) {
            rect.bottom = 1000;
        }
    }

    void dumpRect(Rect rect) {
        Log.i("TurboEngine", "rect left: " + rect.left);
        Log.i("TurboEngine", "rect top: " + rect.top);
        Log.i("TurboEngine", "rect right: " + rect.right);
        Log.i("TurboEngine", "rect bottom: " + rect.bottom);
    }

    /**
     * Example: x 540 on a 1080-pixel view gives 540*2000/1080 - 1000 = 0, the centre. The division
     * is done in float, so a viewWidth of 0 gives infinity or NaN before the int cast.
     */
    public int viewXToCameraX(float x, int viewWidth) {
        return (int) ((x * CAMERA_WIDTH) / viewWidth) - 1000;
    }

    public int viewYToCameraY(float y, int viewHeight) {
        return (int) ((y * CAMERA_HEIGHT) / viewHeight) - 1000;
    }
    public void focusByCameraPoint(int cameraX , int cameraY) {
        if(null == mCamera) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            // Stops any autofocus in progress before new areas are applied.
            mCamera.cancelAutoFocus();
            List<Camera.Area> focusAreas = null;
            if (0 < parameters.getMaxNumFocusAreas()) {
                focusAreas = new ArrayList<Camera.Area>();
                Rect focusRect = new Rect(cameraX - FOCUS_RADIUS, cameraY - FOCUS_RADIUS, cameraX + FOCUS_RADIUS, cameraY + FOCUS_RADIUS);
                limitRect(focusRect);
                // A weight of 1000 is the top of the Camera.Area weight range.
                focusAreas.add(new Camera.Area(focusRect, 1000));
                parameters.setFocusAreas(focusAreas);
                Log.e("TurboEngine", "focusAreas:" + focusRect.flattenToString());
            } else {
                Log.e("TurboEngine", "FocusAreas not support");
            }

            List<Camera.Area> meteringAreas = null;
            if (0 < parameters.getMaxNumMeteringAreas()) {
                meteringAreas = new ArrayList<Camera.Area>();
                Rect meteringRect = new Rect(cameraX - FOCUS_RADIUS, cameraY - FOCUS_RADIUS, cameraX + FOCUS_RADIUS, cameraY + FOCUS_RADIUS);
                limitRect(meteringRect);
                meteringAreas.add(new Camera.Area(meteringRect, 1000));
                parameters.setMeteringAreas(meteringAreas);
                Log.e("TurboEngine", "meteringRect:" + meteringRect.flattenToString());
            } else {
                Log.e("TurboEngine", "metering areas not supported");
            }

            // Auto mode is set, then the parameters are applied, then focus starts. An exception
            // at any step, such as setParameters rejecting the values, silently abandons the rest.
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            mCamera.setParameters(parameters);
            mCamera.autoFocus(mFocusCB);
        } catch (Exception ex) {
        }
    }
    /**
     * The autofocus result is not used.
     */
    Camera.AutoFocusCallback mFocusCB = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {

        }
    };

    /**
     * Returns 1 with no camera and 0 when zoom is unsupported; unlike getMaxZoom, exceptions from
     * getParameters reach the caller.
     */
    public int getMaxZoomRate(){
        if (null == mCamera)
            return 1;
        Camera.Parameters parameters=mCamera.getParameters();
        if(parameters.isZoomSupported()) {
            return parameters.getMaxZoom();
        }
        Log.i("TurboEngine", "zoom not supported");
        return 0;
    }

    /**
     * Moves the zoom index by one step, staying within 0..getMaxZoom, and returns the new index,
     * or 1 with no camera or no zoom support. mScale is not updated, so a later pinch starts from
     * the previous pinch scale.
     */
    public int handleZoom(boolean isZoomIn) {
        if (null == mCamera)
            return 1;
        Camera.Parameters params = mCamera.getParameters();
        if (params.isZoomSupported()) {
            int maxZoom = params.getMaxZoom();
            int zoom = params.getZoom();
            if (isZoomIn) {
                if (zoom < maxZoom) zoom++;
            } else if(zoom > 0){
                zoom--;
            }
            params.setZoom(zoom);
            mCamera.setParameters(params);
            return zoom;
        } else {
            Log.i("TurboEngine", "zoom not supported");
            return 1;
        }
    }
    /**
     * Straight-line distance between two points, the same formula the touch listener uses for
     * finger spacing.
     */
    public float getFingerSpacing(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return (float)Math.sqrt(x * x + y * y);
    }

}
