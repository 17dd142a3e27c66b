/*
 * Defines the contract between an invite-list screen and its presenter. The screen calls the
 * abstract presenter actions for argument setup, paging and clicks, and the presenter answers
 * through the View callbacks: a whole list, an appended page, load-more end or completion, online
 * counts, multi-invite button text, enabling or disabling selection, and a header tip. subscribe
 * registers the presenter on BusUtils and unsubscribe unregisters it, so the two are meant to be
 * called as a pair.
 */
package com.minoto.liveroom.invite;

import android.os.Bundle;

import com.blankj.utilcode.util.BusUtils;
import com.minoto.lib.base.lifecycle.QuLifecyclePresenter;
import com.minoto.lib.base.lifecycle.QuLifecycleView;
import com.minoto.liveroom.invite.adapter.BaseInviteListAdapter;
import com.lanmerio.api_liveroom.bean.InviteUserListBean;

import java.util.List;

public class IInviterContain {
    public static abstract class Presenter extends QuLifecyclePresenter<IInviterContain.View> {
        public Presenter(IInviterContain.View view) {
            super(view);
        }

        public void subscribe() {
            BusUtils.register(this);
        }

        /**
         * Unregisters from the bus first, then asks the view, if one is still attached, to clear
         * whatever it set up.
         */
        public void unsubscribe() {
            BusUtils.unregister(this);
            if (view != null) {
                view.reset();
            }
        }

        public abstract void setArgument(Bundle bundle);

        public abstract void requestInviteList(int listType);

        /**
         * 加载更多
         */
        public abstract void loadMore();

        public abstract void refresh();

        /**
         * 受邀者 某个位置被点击
         */
        public abstract void onItemClick(BaseInviteListAdapter adapter, InviteUserListBean.InviteUser inviteUser);

        /**
         * 受邀者 邀请按钮被点击
         */
        public abstract void onInviterBtnClick(BaseInviteListAdapter adapter, InviteUserListBean.InviteUser inviteUser);

        /**
         * 多选邀请按钮被点击
         */
        public abstract void onMultiInviterBtnClick();

        /**
         * The list screen calls this with the checkbox state, the user's qid, and whether the
         * user's gender equals 1.
         */
        public abstract void addToCheckedIds(boolean isAdd, long qid, boolean isMale);
    }

    public interface View extends QuLifecycleView {
        /**
         * 取消订阅时，页面可以reset初始化的东西
         */
        void reset();

        /**
         * 更新数据
         */
        void updateDate(List<InviteUserListBean.InviteUser> inviteUserList);

        /**
         * 加载更多数据
         */
        void loadMoreDate(List<InviteUserListBean.InviteUser> inviteUserList);

        /**
         * 加载更多数据 结束
         */
        void loadMoreEnd();

        /**
         * 加载更多数据 完成
         */
        void loadMoreComplete();

        /**
         * InviteListFragment passes this flag through unchanged to its parent
         * InviteOnlineFragment, which then rewrites both tab labels.
         */
        void updateMaleOrFemaleNum(InviteUserListBean.OnlineNum onlineNum, boolean isOnlineFragment);

        void updateMultiInviterText(String s);

        void disableSelect();

        void enableSelect();

        /**
         * 设置头部提示信息
         */
        void setHeader(String s);
    }
}
