// Stand-in for the maker's withdraw-auth SDK (not served): one request's outcome.
package com.norvarel.qu.open.withdraw.auth.repository;

public interface IRequestCallback<T> {
    void onSuccess(T data);

    void onFailed(Throwable e);
}
