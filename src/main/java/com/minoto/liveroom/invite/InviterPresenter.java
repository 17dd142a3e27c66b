/*
 * Drives the live-room invite sheet: it loads a paged list of users from one of several room
 * endpoints, passes the rows and online counts to the view, and sends invites or apply approvals.
 * The list type and gender come from setArgument, so it must run before refresh or loadMore.
 * Paging state lives in mPage, which only moves forward after a non-empty page loads. Multi-select
 * ids are collected through addToCheckedIds and read when the multi-invite button is pressed.
 * Single invites reuse the same id list and the same invite call.
 */
package com.minoto.liveroom.invite;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.liveroom.apply.ApplyUtils;
import com.minoto.liveroom.http.RoomApis;
import com.minoto.liveroom.invite.adapter.BaseInviteListAdapter;
import com.minoto.liveroom.invite.confirm.FreeInvitePopDialog;
import com.minoto.liveroom.invite.confirm.InviteGuestConfirmDialog;
import com.minoto.liveroom.manager.LiveManager;
import com.minoto.liveroom.report.LiveRoomReport;
import com.minoto.liveroom.ui.host.OnlineInfoBusEventModel;
import com.minoto.liveroom.utils.ModuleUtils;
import com.lanmerio.api_liveroom.bean.InviteResult;
import com.lanmerio.api_liveroom.bean.InviteUserListBean;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class InviterPresenter extends IInviterContain.Presenter {
    /**
     * Rows asked for per page on every list endpoint.
     */
    private static final int DEF_PAGE_SIZE = 20;
    /**
     * Sent as the gender filter on every list request; when no explicit subtype is given, it is
     * derived from formMale in setArgument.
     */
    private int gender = 1; //1 or 2
    private boolean formMale = true;
    private int mPage = 1;

    //多次邀请
    private List<Long> multiSelectIds;
    /**
     * The checked ids that were flagged male; when it is non-empty, the multi-invite click asks
     * for a free or paid choice first.
     */
    private List<Long> selectMaleIds;
    /**
     * Guards against a second apply approval while one is in flight; it is cleared before the
     * request and set again from the result.
     */
    private boolean agreeable = true;
    private int inviteListType;
    private Bundle args;
    /**
     * Cap on how many users one multi-invite may select; read from startup config with a default
     * of 10.
     */
    private int roomInviteNum;

    public InviterPresenter(IInviterContain.View view) {
        super(view);
    }

    @Override
    public void setArgument(Bundle args) {
        this.args = args;
        if (args != null) {
            formMale = args.getBoolean("invite_list_from_male", true);
            // -1 means no explicit subtype; formMale then picks 1 when true and 2 when false.
            gender = args.getInt("invite_list_subtype_sex_key", -1);
            if (gender == -1) {
                gender = formMale ? 1 : 2;
            }
            inviteListType = args.getInt("invite_list_type_key");
        }
        roomInviteNum = ApplicationUtils.getStartManager().getIntValue("roomInviteNum", 10);
        if (view != null) {
            // Resets the counter label to zero selected out of the cap, e.g. 0/10 with the
            // default.
            view.updateMultiInviterText(String.format("邀请相亲(%1s/%2s)", 0, roomInviteNum));
        }
    }

    @Override
    public void refresh() {
        // Resets paging so the next successful page 1 advances mPage to 2 for loadMore.
        mPage = 1;
        requestInviteList(1);
    }

    @Override
    public void requestInviteList(int page) {
        getInviterListFlowable(page)
                .subscribe(new HttpSubscriber<InviteUserListBean>() {
                    @Override
                    public void onNext(InviteUserListBean data) {
                        // The online counts are published before the empty check, so they update
                        // even when the list itself is empty.
                        updateLiveRoomOnlineInfo(data);
                        if (view != null && data != null) {
                            view.updateMaleOrFemaleNum(data.onlineNum, gender == 1);
                        }
                        // An empty or missing list ends the load: on page 1 it clears the view, on
                        // later pages it stops load-more; mPage is not advanced.
                        if (data == null || ObjectUtils.isEmpty(data.list)) {
                            loadError(page);
                            return;
                        }
                        loadSuccess(page, data);
                        // Only advanced after a non-empty page, so a failed or empty load-more
                        // retries the same page next time.
                        mPage++;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadError(page);
                    }
                });
    }

    private void updateLiveRoomOnlineInfo(InviteUserListBean data) {
        if (data != null && data.onlineNum != null) {
            OnlineInfoBusEventModel onlineInfoModel = null;
            // List type 2 reports online counts and list type 1 reports apply counts; any other
            // type posts no event.
            if (inviteListType == 2) {
                onlineInfoModel = new OnlineInfoBusEventModel();
                onlineInfoModel.onlineMale = data.onlineNum.maleNum;
                onlineInfoModel.onlineFemale = data.onlineNum.femaleNum;
            }
            if (inviteListType == 1) {
                if (onlineInfoModel == null) {
                    onlineInfoModel = new OnlineInfoBusEventModel();
                }
                onlineInfoModel.applyMale = data.onlineNum.maleNum;
                onlineInfoModel.applyFemale = data.onlineNum.femaleNum;
            }
            if (onlineInfoModel != null) {
                BusUtils.post("TAG_ONLINE_INFO_UPDATE", onlineInfoModel);
            }
        }
    }

    @Override
    public void addToCheckedIds(boolean checked, long id, boolean male) {
        if (multiSelectIds == null) {
            multiSelectIds = new ArrayList<>();
        }
        if (checked) {
            // Keeps the list free of duplicates, so checking the same row twice does not count
            // toward the cap twice.
            if (!multiSelectIds.contains(id)) {
                multiSelectIds.add(id);
            }
        } else {
            // The long argument boxes to Long, so this removes by value and not by index.
            multiSelectIds.remove(id);
        }
        if (male) {
            if (selectMaleIds == null) {
                selectMaleIds = new ArrayList<>();
            }
            if (checked) {
                if (!selectMaleIds.contains(id)) {
                    selectMaleIds.add(id);
                }
            } else {
                selectMaleIds.remove(id);
            }
        }
        // With a cap of 10, checking the tenth id makes size 10 >= 10, so the label shows 10/10
        // and further selection is disabled; at 9 the label shows 9/10 and selection is
        // re-enabled.
        if (roomInviteNum <= multiSelectIds.size()) {
            QLoveToast.showRoomToast("单次邀请已达上限");
            view.updateMultiInviterText(String.format("邀请相亲(%1s/%2s)", roomInviteNum, roomInviteNum));
            view.disableSelect();
        } else if (view != null) {
            view.updateMultiInviterText(String.format("邀请相亲(%1s/%2s)", multiSelectIds.size(), roomInviteNum));
            view.enableSelect();
        }
    }

    @Override
    public void onMultiInviterBtnClick() {
        LiveRoomReport.reportMultiInviteClick(inviteListType);
        if (ObjectUtils.isEmpty(multiSelectIds)) {
            return;
        }
        // The dialogs below need an AppCompatActivity's fragment manager, so any other context
        // silently does nothing.
        if (!(view.getContext() instanceof AppCompatActivity)) {
            return;
        }
        // When no male is selected, the invite is sent free right away with no dialog.
        if (ObjectUtils.isEmpty(selectMaleIds)) {
            inviteMulti(0);
            return;
        }
        // In free-apply mode there is a single confirm that invites free; otherwise the guest
        // picks free (payType 0) or paid (payType 1).
        if (ApplyUtils.isVideoApplyFree()) {
            new FreeInvitePopDialog().setOnConfirmListener(dialog -> inviteMulti(0)).show(((AppCompatActivity) view.getContext()).getSupportFragmentManager(), null);
        } else {
            InviteGuestConfirmDialog.createDialog()
                    .setFreeDateListener(() -> inviteMulti(0))
                    .setPayDateListener(() -> inviteMulti(1))
                    .show(((AppCompatActivity) view.getContext()).getSupportFragmentManager());
        }
    }

    private void inviteSingle(int payType, long id) {
        if (multiSelectIds != null) {
            multiSelectIds.clear();
        }
        // Replaces the selection with just this id, so a single invite drops any multi-select ids;
        // selectMaleIds is left as it was.
        multiSelectIds = new ArrayList<>();
        multiSelectIds.add(id);
        inviteMulti(payType);
    }

    private void inviteMulti(int payType) {
        // The dialog is closed on success and on failure; only success shows a toast.
        LiveManager.getInstance().inviteUsers(inviteListType, payType, multiSelectIds)
                .subscribe(new HttpSubscriber<InviteResult>() {
                    @Override
                    public void onNext(InviteResult inviteResult) {
                        QLoveToast.showRoomToast("邀请成功");
                        InviteBottomDialog.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        InviteBottomDialog.dismissDialog();
                    }
                });
    }

    private void loadError(int page) {
        if (view != null) {
            // Page 1 (or lower) means a refresh, so the list is emptied; later pages only mark
            // load-more as finished.
            if (page <= 1) {
                view.updateDate(null);
            } else {
                view.loadMoreEnd();
            }
        }
    }

    private Flowable<InviteUserListBean> getInviterListFlowable(int page) {
        if (inviteListType == 2) {
            return RoomApis.getOnlineList(gender, page, DEF_PAGE_SIZE).compose(getTransformer());
        } else if (inviteListType == 1) {
            return RoomApis.getApplyList(gender, page, DEF_PAGE_SIZE).compose(getTransformer());
        } else if (inviteListType == 4) {
            return RoomApis.getConnectList(gender, page, DEF_PAGE_SIZE).compose(getTransformer());
        } else if (inviteListType == 5) {
            return RoomApis.getFriends(gender, page, DEF_PAGE_SIZE).compose(getTransformer());
        } else if (inviteListType == 3) {
            return RoomApis.getSingles(gender, page, DEF_PAGE_SIZE).compose(getTransformer());
        } else { //use online as default
            return RoomApis.getOnlineList(gender, page, DEF_PAGE_SIZE).compose(getTransformer());
        }
    }


    @Override
    public void loadMore() {
        // Clamps a negative counter to 0; after a refresh mPage is normally 2 or higher here.
        int page = Math.max(mPage, 0);
        requestInviteList(page);
    }

    private void loadSuccess(int page, InviteUserListBean data) {
        if (view != null) {
            // With totalPage 3, pages 1 and 2 allow more loading and page 3 ends it.
            if (page >= data.totalPage) {//last page
                view.loadMoreEnd();
            } else {
                view.loadMoreComplete();
            }
            if (page == 1) {//refresh
                view.updateDate(data.list);
            } else {
                view.loadMoreDate(data.list);
            }
        }

        checkAddHeader(data);
    }

    private void checkAddHeader(InviteUserListBean data) {
        if (view != null && data != null) {
            // The header is only set for list types 3, 4 and 5; other types leave the empty
            // string, and the view's header is not touched.
            String header = "";
            if (inviteListType == 3) {
                header = String.format("成员数：%s 人", data.totalCount);
            } else if (inviteListType == 4) {
                header = String.format("人数：%s 人", data.totalCount);
            } else if (inviteListType == 5) {
                header = String.format("好友数：%s 人", data.totalCount);
            }
            if (!ObjectUtils.isEmpty(header)) {
                view.setHeader(header);
            }
        }
    }

    @Override
    public void onInviterBtnClick(BaseInviteListAdapter adapter, InviteUserListBean.InviteUser inviteUser) {
        QuLogUtils.w("onInviterBtnClick agreeable=" + agreeable);
        // List type 1 is the apply list, where the button approves an applicant; every other list
        // invites.
        if (inviteListType == 1) {
            LiveRoomReport.reportEvent("apply_agree_click");
            agreeClick(adapter, inviteUser);
        } else {
            LiveRoomReport.reportEvent("online_apply_click");
            inviteClick(adapter, inviteUser);
        }
    }

    /**
     * 女生直接免费邀请，男生需选择邀请方式
     *
     * @param inviteUser inviteUser
     */
    private void inviteClick(BaseInviteListAdapter adapter, InviteUserListBean.InviteUser inviteUser) {
        if (inviteUser == null) {
            return;
        }
        if (!(view.getContext() instanceof AppCompatActivity)) {
            return;
        }
        // A gender 2 user is counted through addToCheckedIds and then invited free; anyone else
        // goes through the same free or paid choice as a multi-invite.
        if (inviteUser.gender == 2) {
            addToCheckedIds(true, inviteUser.qid, false);
            inviteSingle(0, inviteUser.qid);
        } else {
            if (ApplyUtils.isVideoApplyFree()) {
                new FreeInvitePopDialog().setOnConfirmListener(dialog -> inviteSingle(0, inviteUser.qid)).show(((AppCompatActivity) view.getContext()).getSupportFragmentManager(), null);
            } else {
                InviteGuestConfirmDialog.createDialog()
                        .setFreeDateListener(() -> inviteSingle(0, inviteUser.qid))
                        .setPayDateListener(() -> inviteSingle(1, inviteUser.qid))
                        .show(((AppCompatActivity) view.getContext()).getSupportFragmentManager());
            }
        }
    }

    private void agreeClick(BaseInviteListAdapter inviteListAdapter, InviteUserListBean.InviteUser inviteUser) {
        // A qid of 0 is ignored, and while agreeable is false any further taps are dropped.
        if (inviteUser != null && inviteUser.qid != 0 && agreeable) {
            agreeable = false;
            LiveManager.getInstance().anchorApplyAgree(inviteUser.qid).subscribe(new HttpSubscriber<Boolean>() {

                @Override
                public void onNext(Boolean aBoolean) {
                    // The server's Boolean decides whether further approvals are allowed.
                    agreeable = aBoolean;
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A failed request allows another approval.
                    agreeable = true;
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    inviteListAdapter.agreeable(agreeable);
                }
            });
            // Pushes the flag right after subscribing, which is false unless the request has
            // already finished, so rows show their waiting state until onComplete pushes the
            // result.
            inviteListAdapter.agreeable(agreeable);
            InviteBottomDialog.dismissDialog();
        }
    }

    @Override
    public void onItemClick(BaseInviteListAdapter inviteListAdapter, InviteUserListBean.InviteUser inviteUser) {
        if (view != null && view.getContext() != null) {
            if (inviteUser != null) {
                ModuleUtils.showUserInfoDialog(view.getContext(), inviteUser.qid);
            }
        }
    }
}
