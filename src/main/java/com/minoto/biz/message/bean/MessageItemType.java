/*
 * Fixed list of message categories. Each one pairs a code string with a title string resource, an
 * icon drawable resource and a route path.
 */
package com.minoto.biz.message.bean;

import com.minoto.biz.message.R;

public enum MessageItemType {
    /**
     * TEACHER_APPLY is the only entry with an empty path, while every other entry names a page
     * route.
     */
    TEACHER_APPLY("teacherApply", R.string.qlove_message_teacher_apply, R.drawable.qlove_message_icon_teacher_apply, ""),
    LATELY_VISITOR("latelyVisitor", R.string.qlove_message_visitor, R.drawable.qlove_message_icon_visitor, "/qlove_msg/page/visitor_fragment"),
    LIKE_ME("likeMe", R.string.qlove_message_like_me, R.drawable.qlove_message_icon_like_me, "/qlove_msg/page/like_me_fragment"),
    MY_LIKE("myLike", R.string.qlove_message_my_like, R.drawable.qlove_message_icon_my_like, "/qlove_msg/page/my_like_fragment"),
    SYS_MSG("sysMsg", R.string.qlove_message_system_message, R.drawable.qlove_message_icon_system, "/qlove_msg/page/system_fragment");

    /**
     * All four fields are final and set once by the constructor.
     */
    public final String type;
    public final int resTitle;
    public final int resIcon;
    public final String path;

    MessageItemType(String type, int resTitle, int resIcon, String path) {
        this.type = type;
        this.resTitle = resTitle;
        this.resIcon = resIcon;
        this.path = path;
    }
}
