/*
 * Describes one resource to download: its ID, URL and a high-frequency flag. Equality and hashing
 * depend only on the URL.
 */
package com.minoto.api.gift.common.bean;

public class DownloadBean {
    public String resId;
    public String downloadUrl;
    public boolean isHighFrequency; // 是否高频使用资源

    public DownloadBean(String resId, String downloadUrl, boolean isHighFrequency) {
        this.downloadUrl = downloadUrl;
        this.isHighFrequency = isHighFrequency;
        this.resId = resId;
    }

    /**
     * resId and isHighFrequency are ignored, so two beans with the same URL are equal even when
     * their IDs differ; two null URLs also match.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof DownloadBean) {
            String otherUrl = ((DownloadBean) o).downloadUrl;
            return otherUrl == null ? downloadUrl == null : otherUrl.equals(downloadUrl);
        }
        return false;
    }

    /**
     * The hash is 119 plus the URL's hash (7 × 17 + hash), or just 119 for a null URL, which
     * matches equals.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 7 * result + (downloadUrl != null ? downloadUrl.hashCode() : 0);
        return result;
    }
}
