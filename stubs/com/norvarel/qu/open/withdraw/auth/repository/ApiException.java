// Stand-in for the maker's withdraw-auth SDK (not served): a failed request with the backend's code.
package com.norvarel.qu.open.withdraw.auth.repository;

public class ApiException extends Exception {
    private final int code;

    public ApiException(String message) {
        this(-1, message);
    }

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
