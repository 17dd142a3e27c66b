package com.minoto.lib.http.bean;

/**
 * The envelope of every backend answer: {"success": true, "code": 0, "message": "", "data": ...}.
 */
public class BaseResponse {

    private boolean success;
    private int code;
    private String message;
    public Object data;

    public boolean success() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
