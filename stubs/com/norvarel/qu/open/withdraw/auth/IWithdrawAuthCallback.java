// Stand-in for the maker's withdraw-auth SDK (not served): the outcome of a bind.
package com.norvarel.qu.open.withdraw.auth;

public interface IWithdrawAuthCallback {
    void onSuccess();

    void onFailed(Throwable throwable);
}
