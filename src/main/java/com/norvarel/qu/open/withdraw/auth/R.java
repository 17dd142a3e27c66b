package com.norvarel.qu.open.withdraw.auth;

public final class R {
    private R(){}

    public static final class string {
        public static final int app_name = 2131689525;

        private string(){}
    }
}
