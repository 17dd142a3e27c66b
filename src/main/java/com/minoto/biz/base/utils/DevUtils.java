/*
 * Developer dialog for switching the backend environment and toggling request encryption.
 * switchApi lists EnvInfo entries. The first writes the opposite of the current codec state to
 * shared preferences and reopens the dialog so its label shows the new state. Any other stores the
 * chosen environment and reopens the app through OSUtils.reOpen. EnvInfo implements CharSequence
 * so the array can go straight to setItems, which shows each name.
 */
package com.minoto.biz.base.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.minoto.biz.base.BlackTech;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.encrypt.CodecUtils;

public class DevUtils {

    public static void switchApi(Context context) {
        // Index 0 is the encryption toggle with an empty env, and the click handler never passes
        // its env to setApiEnvironment.
        EnvInfo[] items = {
                new EnvInfo("", "【 " + (CodecUtils.isCodecOpen() ? "加密" : "不加密") + " 】"),
                new EnvInfo("dev", "开发(dev)"),
                new EnvInfo("qa", "测试(qa)"),
                new EnvInfo("pre", "预发布(pre)"),
                new EnvInfo("online", "线上(online)"),
                new EnvInfo("106", "106"),
                new EnvInfo("107", "107"),
                new EnvInfo("108", "108"),
                new EnvInfo("109", "109"),
                new EnvInfo("110", "110"),

        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("切换环境(" +
                String.format("当前环境 : %s) dtu = " + QuLoveConfig.getDtu() , BlackTech.getApiEnvironment()));
        builder.setItems(items, (dialog, which) -> {
            if (which == 0) {
                QuSpUtils.setSharedBooleanData("key_qlove_encrypt", !CodecUtils.isCodecOpen());
                // Rebuilds the dialog so the first item shows the toggled state.
                switchApi(context);
            } else {
                BlackTech.setApiEnvironment(items[which].env);
                OSUtils.reOpen(context);
            }
        });
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * Every CharSequence method delegates to name, so the dialog shows name while env stays
     * hidden.
     */
    static class EnvInfo implements CharSequence {

        final String env;
        final String name;

        public EnvInfo(String env, String name) {
            this.env = env;
            this.name = name;
        }

        @Override
        public int length() {
            return name.length();
        }

        @Override
        public char charAt(int index) {
            return name.charAt(index);
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return name.subSequence(start, end);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
