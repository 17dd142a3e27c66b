/*
 * Image message content. It holds either a local Uri for an image created on the device or a
 * remote url read from JSON, plus a progress value that is set externally.
 */
package com.minoto.biz.message.bean;

import android.net.Uri;

import com.minoto.api.api_im.bean.QMessageContent;

import org.json.JSONObject;

public class ChatImage extends QMessageContent implements MessagePreview {
    public Uri localUri;
    public String url;
    private int progress;

    public ChatImage(Uri localUri) {
        super(null);
        this.localUri = localUri;
    }

    public ChatImage(JSONObject jsonObject) {
        super(jsonObject);
        this.url = optString(jsonObject ,"url");
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Only an exact 100 counts as completed; 99, or any value above 100, does not.
     */
    public boolean isCompleted(){
        return progress == 100;
    }

    @Override
    public CharSequence getPreview() {
        return "[图片]";
    }
}
