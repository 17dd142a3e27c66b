/*
 * Gives the sizes and offsets of the host and guest video boxes in two systems: on-screen values
 * in dp converted to pixels through the device density, and fixed pixel values for the composed
 * stream. Both lay out one host box on top with two guest boxes side by side below it, and the
 * transcoded canvas is twice the base dp size.
 */
package com.minoto.liveroom.common;

import android.content.Context;

import com.minoto.biz.base.app.ApplicationUtils;

public class LiveRoomSizeConstants {


    private static int dp2px(Context context, int dp) {
        // A null context is replaced by ApplicationUtils.getTaskTop() before the density is read.
        if (context == null) {
            context = ApplicationUtils.getTaskTop();
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 187 dp at density 2.625
        // gives 490.875 + 0.5 = 491.375, cast to 491.
        return (int) (dp * scale + 0.5f);
    }

    public static int getJoinGroupSuccessSize(Context context) {
        return dp2px(context, 32);
    }


    public static int getHostWidth(Context context) {
        return dp2px(context, 160);
    }

    public static int getHostHeight(Context context) {
        return dp2px(context, 160);
    }

    public static int getGuestWidth(Context context) {
        return dp2px(context, 187);
    }

    public static int getGuestHeight(Context context) {
        return dp2px(context, 187);
    }

    public static int getHostMarginTop(Context context) {
        return dp2px(context, 0);
    }

    public static int getGuestMarginTop(Context context) {
        // 161 is the 160 dp host height plus 1 dp, which places the guest boxes just under the
        // host.
        return dp2px(context, 161);
    }

    public static int getHostMarginLeft(Context context) {
        // 108 is close to (375 - 160) / 2, which centers the 160 dp host in the 375 dp base width.
        return dp2px(context, 108);
    }

    public static int getGuestLeftMarginLeft(Context context) {
        return dp2px(context, 0);
    }

    public static int getGuestRightMarginLeft(Context context) {
        // 188 is the 187 dp guest width plus 1 dp, leaving a small gap between the two guests.
        return dp2px(context, 188);
    }

    /* 推流尺寸，单位px */

    public static int getStreamHostWidth() {
        return 316;
    }

    public static int getStreamHostHeight() {
        return 320;
    }

    public static int getStreamGuestWidth() {

        return 370;
    }

    public static int getStreamGuestHeight() {

        return 374;
    }

    public static int getStreamHostMarginTop() {
        return 0;
    }

    public static int getStreamGuestMarginTop() {
        return 326;
    }

    public static int getStreamHostMarginLeft() {
        return 216;
    }

    public static int getStreamGuestLeftMarginLeft() {
        return 0;
    }

    public static int getStreamGuestRightMarginLeft() {
        // 376 is the 370 px guest width plus 6, so on the 750 px transcoding canvas the two guests
        // together span 746 px.
        return 376;
    }

    public static int getNormalStreamMarginTop(Context context) {
        return dp2px(context, 65);
    }

    public static int getNormalStreamWidth(Context context) {
        return dp2px(context, getTranscodingBaseWidthDp());
    }

    public static int getNormalStreamHeight(Context context) {
        return dp2px(context, getTranscodingBaseHeightDp());
    }

    /**
     * These are fixed at twice the dp base, 750 by 696, independent of device density, unlike the
     * normal stream sizes above.
     */
    public static int getTranscodingWidth() {
        return 2 * getTranscodingBaseWidthDp();
    }

    public static int getTranscodingHeight() {
        return 2 * getTranscodingBaseHeightDp();
    }


    public static int getTranscodingBaseWidthDp() {
        return 375;
    }


    public static int getTranscodingBaseHeightDp() {

        return 348;
    }

}
