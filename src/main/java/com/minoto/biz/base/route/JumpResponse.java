package com.minoto.biz.base.route;

/**
 * The result a jump hands back to its caller (a page waiting through the JS bridge): a code (0 for
 * success), a message and the data.
 */
public class JumpResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
