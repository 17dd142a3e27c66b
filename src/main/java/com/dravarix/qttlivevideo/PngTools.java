package com.dravarix.qttlivevideo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PngTools {
	
	/**
	 * Reads through a FileInputStream, so filePath must name a local file. A missing file throws,
	 * while undecodable data makes BitmapFactory return null.
	 */
	public static Bitmap GetLocalOrNetBitmap(String filePath) throws FileNotFoundException {
		FileInputStream fis = new FileInputStream(filePath);
		try {
			return BitmapFactory.decodeStream(fis);
		} finally {
			try {
				fis.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 对Bitmap进行缩放
	 * @param bitmap			原图的Bitmap
	 * @param ww				缩放后的宽度
	 * @param hh				缩放后的高度
	 * @return
	 */
	private static Bitmap scaleBitmap(Bitmap bitmap, int ww, int hh) {
		// Stretches to exactly ww x hh without keeping the aspect ratio; 720x1280 to 360x640 gives
		// factors 0.5 and 0.5. The input bitmap is recycled, so callers must keep only the
		// returned one.
		if (bitmap == null)
			return null;
		int height = bitmap.getHeight();
		int width = bitmap.getWidth();
		Matrix matrix = new Matrix();
		float scaleWidht = ((float) ww / width);
		float scaleHeight = ((float) hh / height);
		matrix.postScale(scaleWidht, scaleHeight);
		Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
				false);
		if(!bitmap.isRecycled()) {
			bitmap.recycle();
		}
		return newbm;

	}
	
	/**
	 * 对Bitmap进行旋转
	 * @param bm		待旋转的bitmap图片
	 * @param orientationDegree			旋转的角度
	 * @return
	 */
	private static Bitmap rotateBitmap(Bitmap bm, float orientationDegree) {
		if(bm == null)
			return null;
        Matrix matrix = new Matrix();
        int w = bm.getWidth();
        int h = bm.getHeight();
        // A 90-degree turn swaps the sides, so 1280x720 becomes 720x1280.
        matrix.setRotate(orientationDegree);
        Bitmap newBmp = Bitmap.createBitmap(bm, 0, 0, w, h,matrix, false);
        // createBitmap can return the source itself when the transform changes nothing, and
        // recycling it then would destroy the result.
        if(newBmp.equals(bm)) {
        	return newBmp;
        }
        bm.recycle();
        return newBmp;
	}
	

	/**
	 * 将一张Bitmap进行缩放、校正，转换成对应的NV21数据
	 * @param dstw				待转换的目标宽度
	 * @param dsth				待转换的目标高度
	 * @param srcBitmap			源bitmap
	 * @return					转换成功，返回对应的NV21数据，失败返回null
	 */
	public static byte[] GetNV21(int dstw, int dsth, Bitmap srcBitmap)
			throws FileNotFoundException {
		byte[] nv21 = null;
		if (srcBitmap == null)
			return null;
		else {
			/** 对原图片进行旋转、缩放 **/
			Bitmap rotateBitmap = rotateBitmap(srcBitmap, 90);// 校正bitmap
			// Scaling comes after rotation, so dstw and dsth apply to the rotated image.
			Bitmap scaledBmp = scaleBitmap(rotateBitmap, dstw, dsth);// 图片缩放

			/** 讲Bitmap转换成对应的NV21数据 **/
			int[] data = new int[dstw * dsth];
			// The row stride is dstw, so the scaled width must equal dstw and data must hold
			// dstw*dsth pixels.
			scaledBmp.getPixels(data, 0, dstw, 0, 0, scaledBmp.getWidth(),
					scaledBmp.getHeight());

			// A Y plane of w*h bytes plus interleaved VU of w*h/2 bytes; 640x480 gives 307200 +
			// 153600 = 460800 bytes.
			nv21 = new byte[dstw * dsth * 3 / 2];
			encodeYUV420SP(nv21, data, dstw, dsth);

			// The helpers already recycled srcBitmap and the rotated copy, so the caller's bitmap
			// cannot be drawn after this call.
			scaledBmp.recycle();
		}
		if (nv21 == null) {
			Log.e("TurboEngine", "error GetNV21 url !!!");
		}
		return nv21;
	}

	/**
	 * 将一张Bitmap进行缩放、校正，转换成对应的NV21数据
	 * @param dstw				待转换的目标宽度
	 * @param dsth				待转换的目标高度
	 * @param imgPath			图片的本地路径
	 * @return					转换成功，返回对应的NV21数据，失败返回null
	 */
	public static byte[] GetNV21(int dstw, int dsth, String imgPath)
			throws FileNotFoundException {
		Bitmap bitmap = GetLocalOrNetBitmap(imgPath);
		byte[] nv21 = null;
		if (bitmap == null)
			return null;
		else {
			/** 对原图片进行旋转、缩放 **/
			Bitmap rotateBitmap = rotateBitmap(bitmap, 90);// 校正bitmap
			Bitmap scaledBmp = scaleBitmap(rotateBitmap, dstw, dsth);// 图片缩放

			/** 讲Bitmap转换成对应的NV21数据 **/
			int[] data = new int[dstw * dsth];
			scaledBmp.getPixels(data, 0, dstw, 0, 0, scaledBmp.getWidth(),
					scaledBmp.getHeight());

			nv21 = new byte[dstw * dsth * 3 / 2];
			encodeYUV420SP(nv21, data, dstw, dsth);

			scaledBmp.recycle();
		}
		if (nv21 == null) {
			Log.e("TurboEngine", "error GetNV21 url !!!");
		}
		return nv21;
	}

	/**
	 * 将RGB格式的颜色信息转换成 YUV420SP(NV21)格式的颜色信息
	 * @param yuv420sp			转换后的YUV420SP数据
	 * @param rgb				待转换的RGB数据
	 * @param width				目标宽度
	 * @param height			目标高度
	 */
	static void encodeYUV420SP(byte[] yuv420sp, int[] rgb, int width,
			int height) {
		// Both dimensions are expected to be even, or the chroma writes can run past
		// width*height*3/2.
		final int frameSize = width * height;

		int yIndex = 0;
		// Chroma starts right after the full Y plane.
		int uvIndex = frameSize;

		int a, R, G, B, Y, U, V;
		int index = 0;
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {

				a = (rgb[index] & 0xff000000) >> 24; // a is not used obviously
				R = (rgb[index] & 0xff0000) >> 16;
				G = (rgb[index] & 0xff00) >> 8;
				B = (rgb[index] & 0xff) >> 0;

				// well known RGB to YUV algorithm
				Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
				// These are integer limited-range BT.601 coefficients: white (255,255,255) gives Y
				// = 235 and U = V = 128.
				U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
				V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

				// NV21 has a plane of Y and interleaved planes of VU each
				// sampled by a factor of 2
				// meaning for every 4 Y pixels there are 1 V and 1 U. Note the
				// sampling is every other
				// pixel AND every other scanline.
				yuv420sp[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255
						: Y));
				// Chroma comes from the top-left pixel of each 2x2 block and is not averaged. With
				// an even width, index%2 equals i%2.
				if (j % 2 == 0 && index % 2 == 0) {
					// V is written before U, which is the NV21 order as opposed to NV12.
					yuv420sp[uvIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255
							: V));
					yuv420sp[uvIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255
							: U));
				}

				index++;
			}
		}
	}

	/**
	 * 将一张Bitmap进行缩放、校正，转换成对应的NV21数据
	 * @param dstw				待转换的目标宽度
	 * @param dsth				待转换的目标高度
	 * @param bitmap			源bitmap
	 * @param wbitmap			要叠加的bitmap
	 * @return					转换成功，返回对应的NV21数据，失败返回null
	 */
	public static byte[] GetNV21(int dstw, int dsth, Bitmap bitmap,
			Bitmap wbitmap) throws FileNotFoundException {
		byte[] nv21 = null;
		if (bitmap == null || wbitmap == null)
			return null;
		else {
			Bitmap resultBmp = mergeBitmap(bitmap, wbitmap);

			/** 对原图片进行旋转、缩放 **/
			if (resultBmp != null) {
				Bitmap rotateBitmap = rotateBitmap(resultBmp, 90);// 校正bitmap
				Bitmap scaledBmp = scaleBitmap(rotateBitmap, dstw, dsth);// 图片缩放

				/** 讲Bitmap转换成对应的NV21数据 **/
				int[] data = new int[dstw * dsth];
				scaledBmp
						.getPixels(data, 0, dstw, 0, 0,
								scaledBmp.getWidth(), scaledBmp.getHeight());

				nv21 = new byte[dstw * dsth * 3 / 2];
				encodeYUV420SP(nv21, data, dstw, dsth);

				scaledBmp.recycle();
			}
			if (nv21 == null) {
				Log.e("TurboEngine", "error GetNV21 url !!!");
			}
			return nv21;
		}
	}

	/**
	 * 将一张Bitmap进行缩放、校正，转换成对应的NV21数据
	 * @param dstw				待转换的目标宽度
	 * @param dsth				待转换的目标高度
	 * @param imgPath			背景图片的本地路径
	 * @param wImgPath			叠图的本地路径
	 * @return					转换成功，返回对应的NV21数据，失败返回null
	 */
	public static byte[] GetNV21(int dstw, int dsth, String imgPath,
			String wImgPath) throws FileNotFoundException {
		Bitmap bitmap = GetLocalOrNetBitmap(imgPath);
		Bitmap wbitmap = GetLocalOrNetBitmap(wImgPath);
		byte[] nv21 = null;
		if (bitmap == null || wbitmap == null)
			return null;
		else {
			Bitmap resultBmp = mergeBitmap(bitmap, wbitmap);

			/** 对原图片进行旋转、缩放 **/
			if (resultBmp != null) {
				Bitmap rotateBitmap = rotateBitmap(resultBmp, 90);// 校正bitmap
				Bitmap scaledBmp = scaleBitmap(rotateBitmap, dstw, dsth);// 图片缩放

				/** 讲Bitmap转换成对应的NV21数据 **/
				int[] data = new int[dstw * dsth];
				scaledBmp
						.getPixels(data, 0, dstw, 0, 0,
								scaledBmp.getWidth(), scaledBmp.getHeight());

				nv21 = new byte[dstw * dsth * 3 / 2];
				encodeYUV420SP(nv21, data, dstw, dsth);

				scaledBmp.recycle();
			}
			if (nv21 == null) {
				Log.e("TurboEngine", "error GetNV21 url !!!");
			}
			return nv21;
		}
	}
	
	/**
	 * The output takes bg's size and config, and bg is left intact. fg is stretched to that size,
	 * losing its aspect ratio, and scaleBitmap recycles the caller's fg.
	 */
	public static Bitmap mergeBitmap(Bitmap bg, Bitmap fg) {
		Bitmap bmp = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), bg.getConfig());
		if (bmp != null) {
			Canvas canvas = new Canvas(bmp);
			canvas.drawBitmap(bg, new Matrix(), null);
			fg = scaleBitmap(fg, bg.getWidth(), bg.getHeight()); 
			canvas.drawBitmap(fg, 0, 0, null);
			}
		return bmp;
	}
}
