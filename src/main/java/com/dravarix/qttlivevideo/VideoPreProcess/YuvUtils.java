package com.dravarix.qttlivevideo.VideoPreProcess;

/**
 * Quarter-turn rotations of an NV21 frame (a Y plane, then interleaved V/U pairs at half size).
 * The result is height wide and width high.
 */
public class YuvUtils {
    public static byte[] rotateYUV420Degree90(byte[] data, int width, int height) {
        byte[] out = new byte[width * height * 3 / 2];
        int i = 0;
        for (int x = 0; x < width; x++) {
            for (int y = height - 1; y >= 0; y--) {
                out[i++] = data[y * width + x];
            }
        }
        int frame = width * height;
        for (int x = 0; x < width; x += 2) {
            for (int y = height / 2 - 1; y >= 0; y--) {
                out[i++] = data[frame + y * width + x];
                out[i++] = data[frame + y * width + x + 1];
            }
        }
        return out;
    }

    /** With mirror the rotated frame is also flipped left to right. */
    public static byte[] rotateYUV420Degree270(byte[] data, int width, int height, boolean mirror) {
        byte[] out = new byte[width * height * 3 / 2];
        int frame = width * height;
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int col = mirror ? height - 1 - y : y;
                out[(width - 1 - x) * height + col] = data[y * width + x];
            }
        }
        int halfHeight = height / 2;
        for (int x = 0; x < width; x += 2) {
            for (int y = 0; y < halfHeight; y++) {
                int col = mirror ? halfHeight - 1 - y : y;
                int row = (width - 2 - x) / 2;
                int dst = frame + row * height + col * 2;
                out[dst] = data[frame + y * width + x];
                out[dst + 1] = data[frame + y * width + x + 1];
            }
        }
        return out;
    }
}
