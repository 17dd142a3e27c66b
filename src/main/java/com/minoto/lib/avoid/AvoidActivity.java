package com.minoto.lib.avoid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import io.reactivex.subjects.Subject;

/**
 * Invisible relay activity. It is started with a requestCode, launches the stored Intent for
 * result, and forwards the outcome to the waiting subject.
 */
public class AvoidActivity extends AppCompatActivity {

    // 本次请求的requestCode
    private int requestCode;

    /**
     * 隐藏的中转Activity
     *
     * @param savedInstanceState 不用保存状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // 不是正常来源，直接finish
        if (intent == null || !intent.hasExtra(AvoidOnResult.REQUEST_CODE)) {
            // Without the extra, there is no pending request to serve.
            finish();
            return;
        }
        // 正常来源，读取传递过来的requestCode
        requestCode = intent.getIntExtra(AvoidOnResult.REQUEST_CODE, requestCode);
        // 匹配存储的requestCode
        AvoidInfo info = AvoidOnResult.getAvoidInfo(requestCode);
        // 没有匹配的requestCode，直接finish
        if (info == null) {
            // The entry may already be gone, for example after its request finished.
            finish();
            return;
        }
        // 匹配的requestCode，startActivityForResult拉起目标Activity. A page recreated while the
        // target is open keeps waiting for that target's result instead of starting it again.
        if (savedInstanceState == null) {
            startActivityForResult(info.getIntent(), requestCode);
        }
    }

    /**
     * 处理结果
     *
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data       结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 原请求匹配的requestCode
        AvoidInfo info = AvoidOnResult.getAvoidInfo(requestCode);
        if (info != null) {
            // subject 发送结果Intent和结果码
            Subject<ActivityResultInfo> subject = info.getSubject();
            // onNext followed by onComplete gives each request exactly one result.
            subject.onNext(new ActivityResultInfo(resultCode, data));
            subject.onComplete();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A page destroyed without finishing (a configuration change) is recreated and still
        // waits for the result, so its request stays.
        if (!isFinishing()) {
            return;
        }
        // If no result arrived, completing the subject ends the stream with no value. Subscribers
        // must handle an empty completion.
        AvoidInfo info = AvoidOnResult.getAvoidInfo(requestCode);
        if (info != null) {
            Subject<ActivityResultInfo> subject = info.getSubject();
            if (!subject.hasComplete()) {
                subject.onComplete();
            }
        }
        // Releases the entry so that its requestCode can be generated again.
        AvoidOnResult.removeAvoidInfo(requestCode);
    }
}
