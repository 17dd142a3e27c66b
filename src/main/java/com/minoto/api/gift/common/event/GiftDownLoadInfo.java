/*
 * Download result for a gift animation: the animation ID, the local file path and, optionally, the
 * source URL. ID and path sit behind accessors, while downloadUrl is a public field.
 */
package com.minoto.api.gift.common.event;

public class GiftDownLoadInfo {
    private String animationId;
    private String filePath;
    public String downloadUrl;

    public GiftDownLoadInfo(final String animationId, String filePath, String downloadUrl) {
        this.animationId = animationId;
        this.filePath = filePath;
        this.downloadUrl = downloadUrl;
    }

    /**
     * Leaves downloadUrl null.
     */
    public GiftDownLoadInfo(final String animationId, String filePath) {
        this.animationId = animationId;
        this.filePath = filePath;
    }

    public String getAnimationId() {
        return animationId;
    }

    public void setAnimationId(String animationId) {
        this.animationId = animationId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Values are quoted and a null prints as null; for example, ID a1 with path /p and no URL
     * gives GiftDownLoadInfo{animationId='a1', filePath='/p', downloadUrl='null'}.
     */
    @Override
    public String toString() {
        return "GiftDownLoadInfo{" +
                "animationId='" + animationId + '\'' +
                ", filePath='" + filePath + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                '}';
    }
}
