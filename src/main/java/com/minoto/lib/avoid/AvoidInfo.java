/*
 * Pairs the Intent of the target page with the subject that receives its result; AvoidOnResult
 * stores one of these per pending request code.
 */
package com.minoto.lib.avoid;

import android.content.Intent;

import io.reactivex.subjects.Subject;

class AvoidInfo {
    // 跳转Activity的Intent
    private Intent intent;
    // 回传的Subject
    private Subject<ActivityResultInfo> subject;

    AvoidInfo(Intent intent, Subject<ActivityResultInfo> subject) {
        this.intent = intent;
        this.subject = subject;
    }

    Intent getIntent() {
        return intent;
    }

    Subject<ActivityResultInfo> getSubject() {
        return subject;
    }
}
