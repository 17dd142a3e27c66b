package com.minoto.biz.message.reddot;

import com.minoto.api.api_im.bean.QMessageContent;
import com.minoto.biz.message.utils.FormatUtils;

import org.json.JSONObject;

/**
 * Action notice carried as a message. Its "type" is matched against the constants below.
 */
public class ActionMessage extends QMessageContent {
    // 喜欢我列表
    public static final String TYPE_LIKE_ME = "likeMe";
    // 最近访客列表
    public static final String TYPE_LATELY_VISITOR = "latelyVisitor";
    // 用户申请成为特聘教师
    public static final String TYPE_TEACHER_APPLY = "teacherApply";

    private String mActionType;
    private String content;
    private long time;
    private boolean isRepeat;

    public ActionMessage(JSONObject data) {
        super(data);
        mActionType = optString(data, "type");
        content = optString(data, "content");
        time = optLong(data, "time");
        isRepeat = optBoolean(data, "repeat");
    }

    /**
     * Exact, case-sensitive match. An unknown or absent type makes every is...Action check false.
     */
    public boolean isLikeAction() {
        return TYPE_LIKE_ME.equals(mActionType);
    }

    public boolean isVisitAction() {
        return TYPE_LATELY_VISITOR.equals(mActionType);
    }

    public boolean isTeacherApplyAction() {
        return TYPE_TEACHER_APPLY.equals(mActionType);
    }

    public String getActionType() {
        return mActionType;
    }

    public long getTime() {
        return time;
    }

    public String getDisplayTime() {
        // A time of zero or less shows as an empty string instead of a formatted time.
        if (time <= 0) {
            return "";
        }

        return FormatUtils.formatTime(time, true);
    }

    public String getContent() {
        return content;
    }

    public boolean isRepeat() {
        return isRepeat;
    }
}
