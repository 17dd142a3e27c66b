package com.dravarix.qttlivevideo.mp4processor.egl;

import android.opengl.Matrix;

/**
 * Matrices that place an image of one size in a view of another: type 0 fits the whole image
 * (bars where the shapes differ), type 1 fills the view (the image cropped to its shape).
 */
public class MatrixUtils {
    public static final int TYPE_FITXY = 0;
    public static final int TYPE_CENTERCROP = 1;

    public static void getMatrix(float[] matrix, int type, int imgWidth, int imgHeight, int viewWidth, int viewHeight) {
        Matrix.setIdentityM(matrix, 0);
        if (imgWidth <= 0 || imgHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float imgRatio = (float) imgWidth / imgHeight;
        float viewRatio = (float) viewWidth / viewHeight;
        boolean wider = imgRatio > viewRatio;
        float scale = wider ? imgRatio / viewRatio : viewRatio / imgRatio;
        if (type == TYPE_CENTERCROP) {
            Matrix.scaleM(matrix, 0, wider ? scale : 1f, wider ? 1f : scale, 1f);
        } else {
            Matrix.scaleM(matrix, 0, wider ? 1f : 1f / scale, wider ? 1f / scale : 1f, 1f);
        }
    }

    public static float[] flip(float[] matrix, boolean x, boolean y) {
        if (x || y) {
            Matrix.scaleM(matrix, 0, x ? -1 : 1, y ? -1 : 1, 1);
        }
        return matrix;
    }
}
