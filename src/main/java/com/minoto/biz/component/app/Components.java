/*
 * Builds the component registry. register() pairs each of nine API interfaces with a working
 * implementation in UquCompManager and a placeholder EmptyComp in EmptyCompManager, going through
 * registerComp each time, and then calls UquCompManager.initEvents. registerChatComp registers the
 * chat API again. It uses ChatEmptyComp in place of ChatComp whenever shouldBlockChat, which reads
 * two start-manager switches and a ROM check, returns true.
 */
package com.minoto.biz.component.app;

import com.blankj.utilcode.util.RomUtils;
import com.minoto.api.api_im.IMApi;
import com.minoto.api.api_oss.IOSSApi;
import com.minoto.api.chat.IChatApi;
import com.minoto.api.dev.IDevApi;
import com.minoto.api.gift.IGiftApi;
import com.minoto.api.personal.IPersonalApi;
import com.minoto.api.push.IPushApi;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.dev.DevComp;
import com.minoto.biz.message.ChatComp;
import com.minoto.biz.message.ChatEmptyComp;
import com.minoto.biz.oss.OSSComp;
import com.minoto.biz.personal.PersonalModule;
import com.minoto.biz.push.PushComp;
import com.minoto.biz.wallet.WalletModule;
import com.minoto.compmanager.IUquComp;
import com.minoto.compmanager.IUquCompApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.compmanager.empty.EmptyComp;
import com.minoto.compmanager.empty.EmptyCompManager;
import com.minoto.gift.GiftModule;
import com.minoto.im.IMComp;
import com.minoto.liveroom.LiveRoomModule;
import com.lanmerio.api_liveroom.ILiveRoomApi;

public class Components {

    private Components() {
    }

    /**
     * Every pair goes through registerComp, so each interface gets both a real and an empty entry.
     * initEvents runs only after all nine registrations, so it sees the complete set.
     */
    public static void register() {
        registerComp(IMApi.class, new IMComp(), new EmptyComp());
        // Chat is registered here with no condition; registerChatComp registers the same interface
        // again, choosing its implementation with shouldBlockChat.
        registerComp(IChatApi.class, new ChatComp(), new EmptyComp());
        //直播房间
        registerComp(ILiveRoomApi.class, new LiveRoomModule(), new EmptyComp());
        //我的
        registerComp(IPersonalApi.class, new PersonalModule(), new EmptyComp());
        //钱包
        registerComp(IWalletApi.class, new WalletModule(), new EmptyComp());
        //礼物
        registerComp(IGiftApi.class, new GiftModule(), new EmptyComp());
        //oss
        registerComp(IOSSApi.class, new OSSComp(), new EmptyComp());
        //dev
        registerComp(IDevApi.class, new DevComp(), new EmptyComp());
        //push
        registerComp(IPushApi.class, new PushComp(), new EmptyComp());
        UquCompManager.initEvents();
    }

    public static void registerChatComp() {
        if (shouldBlockChat()) {
            registerComp(IChatApi.class, new ChatEmptyComp(), new EmptyComp());
        } else {
            registerComp(IChatApi.class, new ChatComp(), new EmptyComp());
        }
    }

    /**
     * Returns true only for the QLove app when "appUnregisterAccount" is 1, and then only if
     * "appReviewOnlyVivo" is not 1 or the RomUtils ROM check passes. Missing keys default to 1 for
     * the ROM restriction and 0 for unregister, so blocking is off by default. Example:
     * unregister=1 with the restriction key absent blocks only on matching ROMs, while
     * unregister=1 with restriction=0 blocks on every device.
     */
    public static boolean shouldBlockChat() {
        boolean onlyVivo = ApplicationUtils.getStartManager().getIntValue("appReviewOnlyVivo", 1) == 1;

        if (QuLoveConfig.get().isQLoveApp() && ApplicationUtils.getStartManager().getIntValue("appUnregisterAccount", 0) == 1) {
            if (!onlyVivo || (onlyVivo && RomUtils.isVivo())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The same interface class is the key in both managers, so the real and empty implementations
     * stay paired.
     */
    private static void registerComp(Class<? extends IUquCompApi> comp, IUquComp realComp, IUquComp emptyComp) {
        UquCompManager.registerComp(comp, realComp);
        EmptyCompManager.registerEmptyComp(comp, emptyComp);
    }

}
