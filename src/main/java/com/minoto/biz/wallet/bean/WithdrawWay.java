/*
 * Describes one withdrawal channel and whether it is bound, and turns that into display values.
 * The three is methods compare payChannelType against the constants. getIcon, getChannelName,
 * getDisplayName and getAvatar all branch on those checks, so an unknown or null type always falls
 * through to 0 or an empty string. The account-type constants are not read by this class.
 */
package com.minoto.biz.wallet.bean;

import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.biz.wallet.R;

public class WithdrawWay {
    public static final String ACCOUNT_TYPE_ACTIVITY = "ACTIVITY_REVENUE_ACCOUNT";
    public static final String ACCOUNT_TYPE_GIFT = "GIFT_REVENUE_ACCOUNT";
    public static final String WITHDRAW_WAY_BANK = "BANK";
    public static final String WITHDRAW_WAY_ALI = "ALIPAY";
    public static final String WITHDRAW_WAY_WECHAT = "WECHATPAY";


    /**
     * Compared with equals against the constants, so matching is exact and case-sensitive, and
     * null matches no channel.
     */
    public String payChannelType; //ALIPAY-支付宝; WECHATPAY-微信; BANK-银行卡
    public boolean bind; //是否已经绑定
    public AccountInfo accountInfo;

    public boolean isWechat() {
        return WITHDRAW_WAY_WECHAT.equals(payChannelType);
    }

    public boolean isAli() {
        return WITHDRAW_WAY_ALI.equals(payChannelType);
    }

    public boolean isBank() {
        return WITHDRAW_WAY_BANK.equals(payChannelType);
    }

    /**
     * Returns 0 when the type matches none of the three channels; callers should treat that as no
     * icon.
     */
    public int getIcon() {
        if (isWechat()) {
            return R.drawable.qlove_wallet_ic_wechat_color;
        } else if (isAli()) {
            return R.drawable.qlove_wallet_ic_ali_color;
        } else if (isBank()) {
            return R.drawable.qlove_wallet_ic_card_color;
        }
        return 0;
    }

    /**
     * An empty name for an unknown type makes getDisplayWithdrawWay return just the suffix "提现",
     * and the hint becomes "立即绑定提现".
     */
    private String getChannelName() {
        if (isWechat()) {
            return "微信";
        } else if (isAli()) {
            return "支付宝";
        } else if (isBank()) {
            return "银行卡";
        }
        return "";
    }

    public String getDisplayWithdrawWay() {
        return getChannelName() + "提现";
    }

    public String getDisplayWithdrawHint() {
        return "立即绑定" + getDisplayWithdrawWay();
    }

    /**
     * Wallet channels show the account name, and bank channels show a masked card number. For
     * example, accountId 6222021234567890 gives 6222****7890. A bank id of eight characters or
     * fewer, or any missing value, returns an empty string.
     */
    public String getDisplayName() {
        if (isWechat() || isAli()) {
            if (accountInfo != null && ObjectUtils.isNotEmpty(accountInfo.accountName)) {
                return accountInfo.accountName;
            }
        } else if (isBank()) {
            // 银行卡号只显示前后各4位
            if (accountInfo != null && ObjectUtils.isNotEmpty(accountInfo.accountId) && accountInfo.accountId.length() > 8) {
                return accountInfo.accountId.substring(0, 4) + "****" + accountInfo.accountId.substring(accountInfo.accountId.length() - 4);
            }
        }
        return "";
    }

    /**
     * Only WeChat and Alipay channels have avatars; bank and unknown channels always return an
     * empty string.
     */
    public String getAvatar() {
        if (isWechat() || isAli()) {
            if (accountInfo != null && ObjectUtils.isNotEmpty(accountInfo.accountAvatar)) {
                return accountInfo.accountAvatar;
            }
        }
        return "";
    }

    public static final class AccountInfo {
        public String accountAvatar;
        public String accountId;
        public String accountName;
    }

}
