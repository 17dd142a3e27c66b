/*
 * Gives static access to the withdraw auth provider's native id, token and debug flag. The
 * provider is looked up once through the service manager and then cached. Each getter falls back
 * to an empty string or false when no provider is available.
 */
package com.norvarel.qu.open.withdraw.auth.utils;

import com.norvarel.framework.core.service.QKServiceManager;
import com.norvarel.qu.open.withdraw.auth.IWithdrawAuthProvider;

public class WithdrawAuthConfig {
    /**
     * Cached provider; stays null until a lookup returns one or setProvider assigns it.
     */
    private static IWithdrawAuthProvider sInstance;

    private static IWithdrawAuthProvider getsProvider() {
        if (sInstance != null) {
            return sInstance;
        }
        // A throw during lookup returns null without caching, so the next getter call tries again.
        try {
            sInstance = QKServiceManager.get(IWithdrawAuthProvider.class);
            return sInstance;
        } catch (Throwable e) {
            return null;
        }

    }

    /**
     * Overrides the cached provider so later getters skip the lookup; passing null makes the next
     * getter look it up again.
     */
    public static void setProvider(IWithdrawAuthProvider provider) {
        sInstance = provider;
    }

    public static String getNativeId() {

        IWithdrawAuthProvider provider = getsProvider();
        if (provider == null) {
            return "";
        }
        return provider.getNativeId();
    }

    public static String getToken() {
        IWithdrawAuthProvider provider = getsProvider();
        if (provider == null) {
            return "";
        }
        return provider.getToken();
    }

    public static boolean isDebug() {
        IWithdrawAuthProvider provider = getsProvider();
        if (provider == null) {
            return false;
        }
        return provider.isDebug();
    }
}
