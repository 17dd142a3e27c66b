/*
 * Mutable record describing one image load: library, URL, status codes, timing, size, error text
 * and pixel dimensions. Most setters return this so calls can be chained. setFromPage returns void
 * and must be called on its own. Strings default to "" or "-1" rather than null, except fromPage.
 */
package com.minoto.lib.imageloader.config;

import com.minoto.lib.imageloader.LoaderType;

public class ImageLoadInformation {
    /**
     * Defaults to GLIDE even when nothing sets it, so readers cannot tell an unset type from a
     * Glide load.
     */
    private int imageLoaderType = LoaderType.GLIDE;//图片加载库类型
    private String imageUrl = "";//图片链接
    private String status = "-1";//加载状态
    private String statusV2 = "-1";//加载状态V2， 初始化为-1
    private long loadDuration = 0L;//加载时间
    /**
     * Boxed so that "never set" is different from a measured 0 ms.
     */
    private Long loadDurationV2 = null;//加载时间V2， 初始化为null （返回loadDurationV2，null 返回-1）
    private long memorySize = 0L;//图片大小
    private String errorMsg = "";//加载失败信息
    private int width = 0;//图片实际宽度
    private int height = 0;//图片实际高度

    // 这里使用广义的页面
    private String fromPage;

    public String getImageUrl() {
        return imageUrl;
    }

    public ImageLoadInformation setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public long getLoadDuration() {
        return loadDuration;
    }

    public ImageLoadInformation setLoadDuration(long loadDuration) {
        this.loadDuration = loadDuration;
        return this;
    }

    public long getLoadDurationV2() {
        // Unboxes with a -1 fallback. Never set gives -1, setLoadDurationV2(250L) gives 250, and
        // setLoadDurationV2(null) resets the result to -1.
        return loadDurationV2 == null ? -1 : loadDurationV2;
    }

    public ImageLoadInformation setLoadDurationV2(Long loadDurationV2) {
        this.loadDurationV2 = loadDurationV2;
        return this;
    }

    public long getMemorySize() {
        return memorySize;
    }

    public ImageLoadInformation setMemorySize(long memorySize) {
        this.memorySize = memorySize;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public ImageLoadInformation setStatus(String status) {
        this.status = status;
        return this;
    }


    public String getStatusV2() {
        return statusV2;
    }

    public ImageLoadInformation setStatusV2(String statusV2) {
        this.statusV2 = statusV2;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ImageLoadInformation setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public ImageLoadInformation setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public ImageLoadInformation setHeight(int height) {
        this.height = height;
        return this;
    }


    public int getImageLoaderType() {
        return imageLoaderType;
    }

    public ImageLoadInformation setImageLoaderType(int imageLoaderType) {
        this.imageLoaderType = imageLoaderType;
        return this;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public String getFromPage() {
        return fromPage;
    }
}
