// Stand-in for the maker's withdraw-auth SDK (not served): the backend's Alipay auth string.
package com.norvarel.qu.open.withdraw.auth.bean;

public class AlipayParam {
    private String result;

    public String getResult() {
        return result;
    }
}
