package com.minoto.lib.ui.lottie;

/**
 * Fluent holder for one Lottie source: url, asset name, raw resource id or JSON string.
 * QuLottieAnimationView.fetchAnimation checks them in that order and uses only the first that is
 * set, so args with both a url and an asset load the url.
 */
public class CompositionArgs {

    private String url;
    private String asset;
    private int rawResId;
    private String json;

    public static CompositionArgs newInstance() {
        return new CompositionArgs();
    }

    /**
     * asset name
     */
    public CompositionArgs setAsset(String asset) {
        this.asset = asset;
        return this;
    }

    /**
     * url
     */
    public CompositionArgs setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * raw res id
     */
    public CompositionArgs setRaw(int id) {
        this.rawResId = id;
        return this;
    }

    public CompositionArgs setJson(String json){
        this.json = json;
        return this;
    }

    public int getRawRe() {
        // 0 means unset; fetchAnimation only uses ids above 0.
        return rawResId;
    }

    public String getAsset() {
        return asset;
    }

    public String getUrl() {
        return url;
    }

    public String getJson(){
        return json;
    }

    @Override
    public String toString() {
        // The JSON string is left out of this text.
        return "CompositionArgs{" +
                "url='" + url + '\'' +
                ", asset='" + asset + '\'' +
                ", rawRe=" + rawResId +
                '}';
    }
}
