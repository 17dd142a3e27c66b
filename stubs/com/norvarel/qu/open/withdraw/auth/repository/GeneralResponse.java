// Stand-in for the maker's withdraw-auth SDK (not served): the backend's answer envelope.
package com.norvarel.qu.open.withdraw.auth.repository;

public class GeneralResponse<T> {
    public int code;
    public String message;
    public T data;
}
