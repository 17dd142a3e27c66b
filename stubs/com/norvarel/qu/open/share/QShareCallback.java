package com.norvarel.qu.open.share;

import org.json.JSONObject;

/** Stand-in for the share kit's result callback. */
public interface QShareCallback {

    void shareResult(int target, int errCode, JSONObject object);

    void shareError(int target, Exception e);
}
