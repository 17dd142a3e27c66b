// Stand-in for the maker's withdraw-auth SDK (not served): WeChat's auth answer, posted on EventBus by
// the host's WeChat entry activity.
package com.norvarel.qu.open.withdraw.auth.wechat;

public class WithdrawWeChatEvent {
    public String code;
    public int errCode;
    public String errMsg;

    public WithdrawWeChatEvent(String code, int errCode, String errMsg) {
        this.code = code;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }
}
