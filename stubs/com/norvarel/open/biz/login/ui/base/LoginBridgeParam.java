package com.norvarel.open.biz.login.ui.base;

/**
 * Stand-in for the login UI's entry parameters (where the sign-in was asked from, for reports).
 */
public class LoginBridgeParam {

    private String fromPage;
    private String eventFrom;

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public void setEventFrom(String eventFrom) {
        this.eventFrom = eventFrom;
    }
}
