/*
 * Turns upload byte counts from the OSS callback into whole percentages and passes each new value
 * to subclasses through onProgressChange. Success and failure are both reported under one event
 * name to ChatReportUtils. The last percentage passed on is kept, so repeated values are skipped
 * and a failure report can say how far the upload got.
 */
package com.minoto.biz.message.bean.callback;

import com.minoto.api.api_oss.IOSSApi;
import com.minoto.biz.message.utils.ChatReportUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class OSSProgressCallback implements IOSSApi.IOSSCallback {


    /**
     * Starts at -1, so a failure reported before any progress callback sends -1 as its progress.
     */
    private int currentProgress = -1;

    @Override
    public void onProgress(long currentSize, long totalSize) {
        // Skips a zero total, which would divide by zero, and negative sizes.
        if (currentSize >= 0 && totalSize > 0) {
            // Integer division truncates, so 512 of 2048 bytes gives 25.
            int progress = (int) (currentSize * 100 / totalSize);//计算当前上传进度
            if (currentProgress != progress) {
                // Caps the value if currentSize ever exceeds totalSize; for example, 3000 of 2000
                // gives 150, which becomes 100.
                int nextProgress = Math.min(100, progress);
                currentProgress = nextProgress;

                onProgressChange(currentProgress);

            }
        }
    }

    @Override
    public void onSuccess(String imgUrl) {
        Map<String, String> param = new HashMap<>();
        param.put("type","1");//上传图片状态  1成功
        param.put("url",imgUrl);
        ChatReportUtils.report("chat_im_upload_image",false,param);
    }

    @Override
    public void onFailed(String failedReason) {
        Map<String, String> param = new HashMap<>();
        param.put("type","2");//上传图片状态  2失败
        param.put("progress",currentProgress+"");
        param.put("reason",failedReason);
        ChatReportUtils.report("chat_im_upload_image",false,param);
    }

    protected abstract void onProgressChange(int progress);
}
