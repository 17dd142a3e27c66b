package com.minoto.biz.personal.bean;

import java.io.Serializable;

/**
 * Banner bean
 */
public class AdBannerBean implements Serializable {
    public int rank;
    public String imageUrl;
    public String url;
    public String title;

    /**
     * @return whether the title contains "\u7d20\u4eba"
     */
    public boolean isSuRen() {
        // False for a null title. The test is a substring match, not equality.
        return title != null && title.contains("\u7d20\u4eba");
    }
}
