/*
 * Holds one integer flag saying whether to show the teacher-binding entry.
 */
package com.minoto.biz.personal.bean;

public class TeacherBindStatusBean {
    //是否显示绑定老师的入口
    public int showTeacherBindEnter;
}
