/*
 * Displays one invite list and connects it to an InviterPresenter. The list type in the arguments
 * decides the adapter: types 3, 4 and 5 use a multi-select adapter with a batch invite button, and
 * all other types use a single-invite adapter. onViewCreated builds the adapter, then the
 * presenter, passes the arguments on and refreshes. The presenter then drives the View callbacks
 * that replace or append data, end paging, set the header and toggle selection. Online counts go
 * up to the parent fragment when that parent is an InviteOnlineFragment.
 */
package com.minoto.liveroom.invite;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.biz.base.ui.fragment.BaseFragment;
import com.minoto.lib.ui.utils.ButtonUtils;
import com.minoto.liveroom.R;
import com.minoto.liveroom.databinding.QloveLiveroomInviteListFramentBinding;
import com.minoto.liveroom.invite.adapter.BaseInviteListAdapter;
import com.minoto.liveroom.invite.adapter.InviteListAdapter;
import com.minoto.liveroom.invite.adapter.MultiInviteListAdapter;
import com.minoto.liveroom.ui.QEmptyView;
import com.lanmerio.api_liveroom.bean.InviteUserListBean;

import java.util.List;

/**
 * 邀请列表 fragment
 */
public class InviteListFragment extends BaseFragment implements IInviterContain.View {

    /**
     * Assigned in setAdapter during onViewCreated. The View callbacks check it for null because
     * the presenter may call them before or after that point.
     */
    private BaseInviteListAdapter inviteListAdapter;
    private QloveLiveroomInviteListFramentBinding mBinding;
    /**
     * Created only after the adapter exists, so every listener checks it for null before
     * forwarding.
     */
    private InviterPresenter inviterPresenter;

    public static InviteListFragment newInstance(Bundle b) {
        InviteListFragment fragment = new InviteListFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        mBinding =
                QloveLiveroomInviteListFramentBinding.inflate(LayoutInflater.from(getContext()));
        return mBinding.getRoot();
    }

    @Override protected void onViewCreated(Bundle savedInstanceState) {
        // With no arguments the type stays 0, which gets the single-invite adapter and the generic
        // empty text.
        int listType = 0;
        Bundle arguments = getArguments();
        if (arguments != null) {
            listType = arguments.getInt("invite_list_type_key");
        }
        // Must run first, because the adapter is null until setAdapter assigns it, and the list
        // and empty view below use it.
        setAdapter(listType);
        mBinding.qloveLiveroomInviteList.setAdapter(inviteListAdapter);
        mBinding.qloveLiveroomInviteList.setNestedScrollingEnabled(false);
        mBinding.qloveLiveroomInviteList.setLayoutManager(new LinearLayoutManager(getContext()));
        QEmptyView qEmptyView = new QEmptyView.Builder().setEmptyDes(getEmptyDes(listType))
                .setEmptyResId(R.drawable.qlove_base_ic_empty_empty).build(getContext())
                .showEmpty();
        inviteListAdapter.setEmptyView(qEmptyView);
        inviteListAdapter.setEnableLoadMore(true);
        inviterPresenter = new InviterPresenter(this);
        // The presenter receives the arguments before the first refresh, so that request already
        // knows the list type and, when nested, the sex subtype.
        inviterPresenter.setArgument(getArguments());
        inviterPresenter.refresh();
        inviteListAdapter.setOnLoadMoreListener(() -> {
            if (inviterPresenter != null) {
                inviterPresenter.loadMore();
            }
        }, mBinding.qloveLiveroomInviteList);
        // Scales the batch invite button while it is pressed.
        ClickUtils.applyPressedViewScale(mBinding.qloveLiveroomBtnInviterMulti, 0.1f);
    }

    /**
     * Types 3, 4 and 5 show the batch button and use checkboxes. Every other type hides the button
     * and uses a per-row invite button together with a row click.
     */
    private void setAdapter(int listType) {
        if (listType == 4 || listType == 5 || listType == 3) {
            mBinding.qloveLiveroomBtnInviterMulti.setVisibility(View.VISIBLE);
            MultiInviteListAdapter multiInviterAdapter =
                    new MultiInviteListAdapter(R.layout.qlove_liveroom_multi_invite_item);
            inviteListAdapter = multiInviterAdapter;
            multiInviterAdapter.setCheckedListener((isChecked, position, inviteUser) -> {
                // 更新对应位置的选中状态
                int index = multiInviterAdapter.getData().indexOf(inviteUser);
                InviteUserListBean.InviteUser item = multiInviterAdapter.getData().get(index);
                item.isSelect = isChecked;
                multiInviterAdapter.notifyItemChanged(index, item);
                // 更新对应的选中状态，数据控制的部分
                if (inviterPresenter != null) {
                    // Sends the presenter the qid and a male flag worked out as gender == 1, so
                    // the presenter can keep the set of checked ids.
                    inviterPresenter.addToCheckedIds(isChecked, inviteUser.qid,
                            inviteUser.gender == 1);
                }
            });
            mBinding.qloveLiveroomBtnInviterMulti.setOnClickListener(v -> {
                if (inviterPresenter != null) {
                    inviterPresenter.onMultiInviterBtnClick();
                }
            });
        } else {
            mBinding.qloveLiveroomBtnInviterMulti.setVisibility(View.GONE);
            inviteListAdapter = new InviteListAdapter(R.layout.qlove_liveroom_invite_item, listType);
            inviteListAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Row clicks are debounced by view id through ButtonUtils. The child-click handler
                // below is not debounced.
                if (!ButtonUtils.isFastDoubleClick(view.getId())) {
                    if (inviterPresenter != null) {
                        inviterPresenter.onItemClick(inviteListAdapter,
                                inviteListAdapter.getData().get(position));
                    }
                }
            });
            // 点击 邀请 按钮
            inviteListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (inviterPresenter == null) {
                    return;
                }
                // Only the invite button's id is forwarded. Clicks on other child views are
                // ignored.
                if (view.getId() == R.id.qloveLiveroomBtnInviter) {
                    inviterPresenter.onInviterBtnClick(inviteListAdapter,
                            inviteListAdapter.getData().get(position));
                }
            });
        }
    }

    /**
     * InviteOnlineFragment hides and shows its children when the sex tab changes, so showing this
     * list again reloads it from the presenter.
     */
    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (inviterPresenter != null) {
                inviterPresenter.refresh();
            }
        }
    }

    @Override protected void onViewDestroyed() {
    }

    /**
     * 更新数据
     */
    @Override public void updateDate(List<InviteUserListBean.InviteUser> inviteUserList) {
        if (inviteListAdapter != null) {
            // Replaces the whole list, while loadMoreDate appends a page to the current data.
            inviteListAdapter.setNewData(inviteUserList);
        }
    }

    /**
     * 加载更多数据
     */
    @Override public void loadMoreDate(List<InviteUserListBean.InviteUser> inviteUserList) {
        if (inviteListAdapter != null) {
            inviteListAdapter.addData(inviteUserList);
        }
    }

    /**
     * 加载更多数据 结束
     */
    @Override public void loadMoreEnd() {
        if (inviteListAdapter != null) {
            inviteListAdapter.loadMoreEnd();
        }
    }

    /**
     * 加载更多数据 完成
     */
    @Override public void loadMoreComplete() {
        if (inviteListAdapter != null) {
            inviteListAdapter.loadMoreComplete();
        }
    }

    /**
     * 获取 当前中的Context
     */
    @Override public Context getContext() {
        return super.getContext();
    }

    /**
     * 更新  数量
     */
    @Override public void updateMaleOrFemaleNum(InviteUserListBean.OnlineNum onlineNum,
                                                boolean isMale) {
        // Does nothing on the plain list tabs. Only a list nested inside InviteOnlineFragment
        // passes the counts up to its parent.
        Fragment parent = getParentFragment();
        if (parent instanceof InviteOnlineFragment) {
            ((InviteOnlineFragment) parent).updateMaleOrFemaleNum(onlineNum, isMale);
        }
    }

    @Override public void updateMultiInviterText(String s) {
        if (mBinding != null) {
            mBinding.qloveLiveroomBtnInviterMulti.setText("" + s);
        }
    }

    @Override public void disableSelect() {
        // Affects only the multi-select adapter. It sets its disable-all flag and redraws every
        // row, and the single-invite adapter ignores the call.
        if (inviteListAdapter instanceof MultiInviteListAdapter) {
            ((MultiInviteListAdapter) inviteListAdapter).setDisableAll(true);
            inviteListAdapter.notifyDataSetChanged();
        }
    }

    @Override public void enableSelect() {
        if (inviteListAdapter instanceof MultiInviteListAdapter) {
            ((MultiInviteListAdapter) inviteListAdapter).setDisableAll(false);
            inviteListAdapter.notifyDataSetChanged();
        }
    }

    @Override public void setHeader(String s) {
        // A null or empty string leaves any existing header in place.
        if (ObjectUtils.isEmpty(s)) {
            return;
        }
        if (inviteListAdapter == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View headerView =
                inflater.inflate(R.layout.qlove_liveroom_invite_header_view, null);
        TextView textView = headerView.findViewById(R.id.qloveLiveRoomTvHeaderTips);
        textView.setText(s);
        // The width of -1 is MATCH_PARENT, and the height is 29 dp converted to pixels.
        headerView.setLayoutParams(new LinearLayout.LayoutParams(-1, ScreenUtil.dip2px(29.0f)));
        inviteListAdapter.setHeaderView(headerView);
    }

    @Override public void reset() {
    }

    /**
     * Types 1, 2, 3 and 5 have their own empty messages. Type 4, type 0 and any other value fall
     * back to the generic message.
     */
    private String getEmptyDes(int listType) {
        String emptyDes = "暂无用户";
        if (listType == 2) {
            emptyDes = "暂无在线用户";
        } else if (listType == 1) {
            emptyDes = "暂无申请上麦的用户";
        } else if (listType == 3) {
            emptyDes = "暂无用户加入单身团";
        } else if (listType == 5) {
            emptyDes = "暂无好友";
        }
        return emptyDes;
    }
}
