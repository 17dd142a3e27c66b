package com.valrotor.lib.im.model;

/** Stand-in for the maker's IM wrapper SDK: the host's signed-in member, stored with Gson. */
public class QukanUserModel {
    public String memberId;
    public String token;
}
