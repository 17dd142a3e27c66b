// Stand-in for the maker's withdraw-auth SDK (not served): what the host app tells it.
package com.norvarel.qu.open.withdraw.auth;

public interface IWithdrawAuthProvider {
    String getNativeId();

    boolean isDebug();

    String getToken();
}
