/*
 * Holds the options passed to IPersonalApi.openCamera and openGallery: target size, crop and
 * compress flags, how many images may be picked, the image's use, and two callbacks. Every setter
 * returns this, so options chain in one expression, e.g. new
 * ImageUploadConfig().setCrop(true).setMaxLimit(9). Fields left unset keep their defaults: 1125 by
 * 1125, no crop, no compression, one image and UNKNOWN type.
 */
package com.minoto.api.personal;

import android.net.Uri;

import java.util.List;

public class ImageUploadConfig {
    /**
     * 目标宽度
     */
    private int width = 1125;
    /**
     * 目标高度
     */
    private int height = 1125;

    /**
     * 是否裁剪
     */
    private boolean crop = false;
    /**
     * 是否压缩
     */
    private boolean compress = false;

    /**
     * 限制图片数量
     */
    private int maxLimit = 1;
    /**
     * 图片上传类型（头像、聊天、相册等）
     */
    @ImageType
    private int type = ImageType.UNKNOWN;

    /**
     * 图片选择监听器
     */
    private ImageChooseListener listener;

    /**
     * 权限监听器
     */
    private PermissionListener permissionListener;


    /**
     * Values are stored as given with no checks, so zero or negative sizes and limits pass through
     * unchanged.
     */
    public int getWidth() {
        return width;
    }

    public ImageUploadConfig setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public ImageUploadConfig setHeight(int height) {
        this.height = height;
        return this;
    }

    public boolean isCrop() {
        return crop;
    }

    public ImageUploadConfig setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public boolean isCompress() {
        return compress;
    }

    public ImageUploadConfig setCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public int getMaxLimit() {
        return maxLimit;
    }

    public ImageUploadConfig setMaxLimit(int maxLimit) {
        this.maxLimit = maxLimit;
        return this;
    }

    public int getType() {
        return type;
    }

    public ImageUploadConfig setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Stays null unless setListener was called, so readers must allow for null; the same holds for
     * getPermissionListener.
     */
    public ImageChooseListener getListener() {
        return listener;
    }

    public ImageUploadConfig setListener(ImageChooseListener listener) {
        this.listener = listener;
        return this;
    }

    public PermissionListener getPermissionListener() {
        return permissionListener;
    }

    public ImageUploadConfig setPermissionListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
        return this;
    }

    public interface ImageChooseListener {
        /**
         * 图片选择完成回调
         *
         * @param uri 图片
         */
        void onChoose(Uri uri);
    }

    public interface PermissionListener {
        void onGranted(List<String> perms);

        void onDenied(List<String> perms, List<String> permsDontAsk);
    }
}
