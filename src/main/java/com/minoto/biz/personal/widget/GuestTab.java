/*
 * Shows a paged, pull-to-refresh list of recommended guests and uses its status layout for the
 * empty and error states. A refresh or load-more goes through requestUserData, which fetches one
 * page, attaches guard data and random tag colors, then appends HomeGuestData rows to mGuestData
 * and notifies the adapter. A refresh also inserts the ad banner row and, when due, an extra item
 * built from the current user's own photos. Taps open a guest's homepage, like, chat or enter a
 * live room, and a quick double tap on an avatar replaces the page open with a vibrating like.
 * SPUtils keys that include the user id record whether the one-time shake tip was shown and when
 * the type-3 row was last seen.
 */
package com.minoto.biz.personal.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.bean.user.Guard;
import com.minoto.biz.base.bean.user.UserExtInfo;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.biz.personal.ModuleUtils;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.adapter.QualityGuestAdapter;
import com.minoto.biz.personal.banner.QloveBannerRepo;
import com.minoto.biz.personal.bean.AdBannerBean;
import com.minoto.biz.personal.bean.HomeGuestData;
import com.minoto.biz.personal.bean.HomeListData;
import com.minoto.biz.personal.bean.QloveCommonListData;
import com.minoto.biz.personal.bean.UserInfo;
import com.minoto.biz.personal.bean.UserPhotoData;
import com.minoto.biz.personal.databinding.QlovePersonalLayoutHomeListBinding;
import com.minoto.biz.personal.http.PersonService;
import com.minoto.biz.personal.info.InitInfoDialog;
import com.minoto.biz.personal.report.PersonalReport;
import com.minoto.biz.personal.widget.photo.ShakeTips;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.http.manager.ApiManager;
import com.minoto.lib.http.manager.QuRequestUtil;
import com.minoto.lib.ui.multistatus.MultipleStatusLayout;
import com.minoto.lib.ui.multistatus.StatusViewBuilder;
import com.minoto.lib.ui.multistatus.ViewState;
import com.minoto.lib.ui.refresh.OnSwipeListener;
import com.lanmerio.api_liveroom.ILiveRoomApi;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class GuestTab extends MultipleStatusLayout implements OnSwipeListener {
    /**
     * View binding inflated straight into this layout; its swipeRecyclerView wraps the
     * RecyclerView that holds the rows and drives refresh and load-more.
     */
    QlovePersonalLayoutHomeListBinding listBinding;
    /**
     * Sent as pageSize with every list request.
     */
    private final int PAGE_SIZE = 10;
    private QualityGuestAdapter mGuestAdapter;
    /**
     * Index where the ad banner row is inserted. updateGuestTabBannerData lowers it to the list
     * size when the list is shorter, and nothing here raises it again.
     */
    private int GUEST_AD_BANNER_POSITION = 4;
    /**
     * Index where the item from addPerfectInfoItem is inserted when the list is long enough;
     * otherwise that item is appended.
     */
    private int GUEST_PERFECT_INFO_POSITION = 10;
    /**
     * Rows shown by mGuestAdapter. Every mutation here is followed by an adapter notify, and click
     * positions index into it directly.
     */
    private List<HomeGuestData> mGuestData = new ArrayList<>();
    /**
     * Next page number to request. It is advanced as soon as a request is sent and stepped back
     * when a load-more fails.
     */
    private int pageUser = 1;
    private Context mContext;
    /**
     * Runs the delayed shake-tip check that is queued when scrolling stops. Drags and touches
     * remove the pending message.
     */
    private Handler handler;
    private static final int MSG_SHOW_SHAKE_A_SHAKE = 1;

    public GuestTab(Context context) {
        super(context);
        initView(context);
    }

    public GuestTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Shared setup for both constructors. It builds the handler, status views, adapter, click
     * handlers and scroll/touch listeners, and it loads the first page right away only outside the
     * QLove app.
     */
    private void initView(Context context) {

        mContext = context;
        // The callback returns true so every message counts as handled. Only
        // MSG_SHOW_SHAKE_A_SHAKE does work, and arg1 carries the adapter position to check.
        handler = new Handler(msg -> {
            if (msg.what == MSG_SHOW_SHAKE_A_SHAKE) {
                checkAndShowShakeTips(msg.arg1);
            }
            return true;
        });


        // FrameLayout params filling the parent on both axes, applied to this view before the
        // binding inflates into it.
        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(lp);

        listBinding = QlovePersonalLayoutHomeListBinding.inflate(LayoutInflater.from(context), this);

        setStatusViewBuilder(ViewState.EMPTY, new StatusViewBuilder()
                .hideSubtitle(true)
                .hideButton(true)
                .setIcon(R.drawable.qlove_personal_ic_home_empty)
                .setTitle("暂无相亲嘉宾"));

        // The error view's action button calls onRefresh, which resets to page 1 and reloads.
        setStatusViewBuilder(ViewState.ERROR,
                new StatusViewBuilder().hideSubtitle(true)
                      .setIcon(R.drawable.lib_ui_ic_error)
                      .setTitle("网络状况不好")
                      .setAction(v -> onRefresh()));

        mGuestAdapter = new QualityGuestAdapter(mGuestData);

        // Only rows of item type 1 with guest data open a homepage, and they pass bundle_key_from
        // 2. Other row types return early, and the click event is reported before any checks.
        mGuestAdapter.setOnItemClickListener((adapter, view, position) -> {
            PersonalReport.reportEvent("recommend_page_guest_click");
            if (position < 0 || position >= mGuestData.size()) {
                return;
            }
            HomeGuestData mGuestData = this.mGuestData.get(position);
            if (mGuestData.getItemType() != 1) {
                return;
            }
            HomeGuestData homeGuestData = this.mGuestData.get(position);
            if (homeGuestData != null) {
                UserInfo userInfo = homeGuestData.getGuestData();
                if (userInfo != null) {
                    ARouter.getInstance()
                           .build("/qlove_personal/page/personal_homepage_activity")
                           .withLong("qid", homeGuestData.getGuestData().getQid())
                           .withInt("bundle_key_from", 2)
                           .navigation(mContext);
                }
            }

            ReportUtils.createBuild()
                       .page("recommend")
                       .event("profile_click")
                       .appendExtendInfo("qid", homeGuestData.getGuestData().getQid() + "")
                       .report();
        });
        // Child clicks are told apart by view id. A double tap on the avatar shakes and likes. The
        // action button enters the live room or likes. Close removes the row locally. The
        // background opens the user's own homepage or starts login.
        mGuestAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ivAvatar) {
                HomeGuestData homeGuestData = mGuestAdapter.getItem(position);
                if (homeGuestData == null) {
                    return;
                }
                UserInfo userInfo = homeGuestData.getGuestData();
                if (userInfo == null) {
                    return;
                }
                onAvatarClick(view, userInfo);
            } else if (view.getId() == R.id.flAction) {
                HomeGuestData homeGuestData = mGuestAdapter.getItem(position);
                if (homeGuestData == null) {
                    return;
                }
                UserInfo userInfo = homeGuestData.getGuestData();
                if (userInfo == null) {
                    return;
                }
                // A guest marked as loving goes to the anchor's live room, and only when the
                // live-room module resolves and the anchor qid is positive. Otherwise this is a
                // plain like that may continue into chat.
                if (userInfo.isLoving()) {
                    ILiveRoomApi liveRoomApi = (ILiveRoomApi) UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class);
                    if (liveRoomApi != null && userInfo.getAnchorQid() > 0) {
                        liveRoomApi.goToLiveRoom(userInfo.getAnchorQid());
                    }
                } else {
                    PersonalReport.reportEventWithGender("recommend_page_like");
                    likeOrChat(userInfo,false);
                }
            } else if (view.getId() == R.id.ivClose) {
                // Removal only changes the local list and adapter; no request is sent.
                mGuestData.remove(position);
                adapter.notifyItemRemoved(position);
                ReportUtils.createBuild()
                           .page("recommend")
                           .event("ignore")
                           .report();
            } else if (view.getId() == R.id.viewBg) {
                // Logged-in users go to their own homepage using their own user id; anyone else is
                // sent to login.
                if (QuAccountManager.getInstance().isLogin()) {
                    ARouter.getInstance()
                           .build("/qlove_personal/page/personal_homepage_activity")
                           .withLong("qid", QuAccountManager.getInstance().getLongUserId())
                           .navigation(getContext());
                    ReportUtils.createBuild()
                               .page("recommend")
                               .event("complete_info")
                               .report();
                } else {
                    QuAccountManager.getInstance().login(getContext());
                }
            }
        });


        // Load-more is wired to the inner RecyclerView, and reaching the end triggers onLoadMore.
        mGuestAdapter.setOnLoadMoreListener(this::onLoadMore, listBinding.swipeRecyclerView.getTargetView());


        listBinding.swipeRecyclerView.getTargetView().setAdapter(mGuestAdapter);
        listBinding.swipeRecyclerView.setOnSwipeListener(this);

        // Schedules the one-time shake tip for rows the user settles on, and records when the
        // type-3 row is on screen.
        listBinding.swipeRecyclerView.getTargetView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A new drag cancels any pending tip, so the tip only appears after the list has
                // been still for a full second.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    handler.removeMessages(MSG_SHOW_SHAKE_A_SHAKE);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Visibility is checked over the partly visible range, while the tip uses the
                    // first completely visible position. A value of -1, meaning no such row, stops
                    // the check.
                    checkPerfectInfoVisible(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());

                    int lastVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (lastVisibleItemPosition < 0) {
                        return;
                    }
                    final Message message = Message.obtain();
                    message.what = MSG_SHOW_SHAKE_A_SHAKE;
                    message.arg1 = lastVisibleItemPosition;
                    // The delay gives the user 1000 ms to start scrolling again. A drag or touch
                    // within that time removes the message.
                    handler.sendMessageDelayed(message, 1000);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Any touch on the swipe container also cancels the pending tip. Returning false lets the
        // touch carry on to the list.
        listBinding.swipeRecyclerView.setOnTouchListener((v, event) -> {
            handler.removeMessages(MSG_SHOW_SHAKE_A_SHAKE);
            return false;
        });

        // Outside the QLove app the first page loads at construction. Inside it, loading waits for
        // requestRefresh or a swipe.
        if (!QuLoveConfig.get().isQLoveApp()) {
            onRefresh();
        }
    }

    /**
     * Avatar view of the last tapped row, held weakly so a recycled or detached row is not kept
     * alive. It is used for the second shake once the like succeeds, then cleared.
     */
    private WeakReference<View> shakeView;

    /**
     * Single versus double tap. The first tap schedules the page open 550 ms later. A second tap
     * within 500 ms cancels it and shakes instead. Example: a tap at t=0 queues the open for
     * t=550; a tap at t=300 has a gap of 300 ≤ 500, so the open is removed before it fires.
     * avatarClickTime starts at 0, so the very first tap always takes the single-tap path.
     */
    private void onAvatarClick(View view, UserInfo userInfo) {
        long now = System.currentTimeMillis();
        if (now - avatarClickTime > double_click_time) {
            startOpenPersonalPage(userInfo.getQid());
        } else {
            stopOpenPersonalPageTask();
            // 摇一摇
            shakeShake(userInfo);
        }
        // The time is updated on every tap. After a double tap, a third tap within 500 ms counts
        // as another double tap.
        avatarClickTime = now;

        shakeView = new WeakReference<>(view);
    }

    /**
     * A short vibration followed by a like. Before Android O the legacy pattern API is used, with
     * -1 meaning no repeat; from O on a 30 ms one-shot effect at amplitude 50 is used.
     */
    private void shakeShake(UserInfo userInfo) {
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                vibrator.vibrate(new long[]{20, 30}, -1);
            } else {
                vibrator.vibrate(VibrationEffect.createOneShot(30, 50));
            }
        }
        // isShake=true makes realLikeOrChat always send a like, even for an already-liked guest,
        // and replay the shake animation on success instead of opening chat.
        likeOrChat(userInfo, true);
        ReportUtils.createBuild()
                   .event("home_shake_shake")
                   .report();
    }

    /**
     * Pending delayed homepage open from a single avatar tap, kept so a second tap can cancel it.
     */
    private Runnable openPersonalPageTask;

    private void stopOpenPersonalPageTask() {
        if (openPersonalPageTask != null) {
            removeCallbacks(openPersonalPageTask);
            openPersonalPageTask = null;
        }
    }

    private void startOpenPersonalPage(long qid) {
        // Cancels any earlier pending open first, so only the latest tapped guest can open.
        stopOpenPersonalPageTask();
        openPersonalPageTask = () -> ARouter.getInstance()
                               .build("/qlove_personal/page/personal_homepage_activity")
                               .withLong("qid", qid)
                               .withInt("bundle_key_from", 2)
                               .navigation(mContext);
        // The 550 ms delay is longer than the 500 ms double-tap window, so a second tap always
        // arrives before the open fires.
        postDelayed(openPersonalPageTask, 500 + 50);
    }

    /**
     * Key of the time the type-3 row was last seen, one per logged-in user id. checkPerfectInfo
     * compares against it.
     */
    private String getLastShowTimeKey() {
        return "key_love_personal_perfect_info_last_time_show_" + QuAccountManager.getInstance().getLongUserId();
    }

    //判断是否可见，如果可见，缓存一周
    private void checkPerfectInfoVisible(int first, int end) {
        // Both ends must be valid positions, since the layout manager reports -1 when nothing is
        // visible. The loop stops at the list end and at the first type-3 row, writing the current
        // time once.
        if (first >= 0 && end >= 0) {
            for (int i = first; i <= end; i++) {
                if (i >= mGuestData.size()) {
                    break;
                }
                if (mGuestData.get(i).getItemType() == 3) {
                    SPUtils.getInstance().put(getLastShowTimeKey(), System.currentTimeMillis());
                    break;
                }
            }
        }
    }

    /**
     * Per-user flag that stops the shake tip from showing more than once.
     */
    private String getShakeKey() {
        return "key_love_personal_has_show_shake_a_shake_" + QuAccountManager.getInstance().getLongUserId();
    }

    /**
     * Shows the tip only when the flag is unset, the position is in range, and the row is a guest
     * row, type 1. The flag is written only once a bound view holder is found, so an off-screen
     * row leaves it unset for a later try.
     */
    private void checkAndShowShakeTips(int visibleFirstPosition) {
        if (SPUtils.getInstance().getBoolean(getShakeKey(), false)) {
            return;
        }
        if (visibleFirstPosition < 0 || visibleFirstPosition >= mGuestData.size()) {
            return;
        }
        HomeGuestData guestData = mGuestData.get(visibleFirstPosition);
        if (guestData.getItemType() != 1) {//not real guest item
            return;
        }
        RecyclerView.ViewHolder viewHolder
                = listBinding.swipeRecyclerView.getTargetView().findViewHolderForAdapterPosition(visibleFirstPosition);
        if (viewHolder instanceof BaseViewHolder) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
            View avatarView = baseViewHolder.getView(R.id.ivAvatar);
            // lastShake=true makes the animation show the ShakeTips popup when it ends.
            shakeAShake(avatarView, true);
            SPUtils.getInstance().put(getShakeKey(), true);
        }
    }

    @Override
    public void onLoadMore() {
        requestDataList(false);
    }

    @Override
    public void onRefresh() {
        resetRequestData();
        requestDataList(true);
    }

    private final long double_click_time = 500;
    private long avatarClickTime;

    private boolean hasRequestRefresh = false;

    /**
     * A call with force=true is ignored once any refresh request has been made. A call with
     * force=false always triggers the swipe refresh, which calls back into onRefresh.
     */
    public void requestRefresh(boolean force) {
        if (force && hasRequestRefresh) {
            return;
        }
        hasRequestRefresh = true;
        listBinding.swipeRecyclerView.requestRefresh();
    }

    /**
     * The page counter is bumped right after the request is sent, not when it returns. A refresh
     * sends page 1 and leaves pageUser at 2.
     */
    private void requestDataList(boolean isRefresh) {
        requestUserData(isRefresh);
        pageUser++;
    }

    /**
     * Clearing the banner repo makes the next refresh fetch banners again instead of reusing
     * cached ones.
     */
    private void resetRequestData() {
        QloveBannerRepo.getInstance().clearData();
        pageUser = 1;
    }

    /**
     * Example: with 10 rows and position 4, the banner becomes row 4 ahead of the fifth guest.
     * With 3 rows, the position becomes 3 and the banner is appended last. During a refresh with
     * cached banners the list is empty at this point, so the banner lands at index 0.
     */
    private void updateGuestTabBannerData(List<AdBannerBean> beans) {
        if (mGuestData.size() > GUEST_AD_BANNER_POSITION) {
            mGuestData.add(GUEST_AD_BANNER_POSITION, new HomeGuestData(2, beans));
        } else {
            GUEST_AD_BANNER_POSITION = mGuestData.size();
            mGuestData.add(new HomeGuestData(2, beans));
        }
        // A banner show event is reported for each bean flagged by isSuRen.
        for (AdBannerBean bean : beans) {
            if(bean.isSuRen()){
                ReportUtils.createBuild()
                           .event("banner_show")
                           .page("feed_date")
                           .appendExtendInfo("type","matchmaker_application")
                           .report();
            }
        }
        if (mGuestAdapter != null) {
            mGuestAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends op 1 for a refresh and op 2 for load-more, along with the current page and PAGE_SIZE,
     * then enriches the page before it reaches the adapter.
     */
    private void requestUserData(boolean isRefresh) {
        ApiManager.getInstance()
                  .getService(PersonService.class)
                  .indexUserList(new QuRequestUtil.Builder()
                          .append("op", isRefresh ? 1 : 2)
                          .append("page", pageUser)
                          .append("pageSize", PAGE_SIZE).build())
                  .flatMap((Function<HomeListData<UserInfo>, Publisher<HomeListData<UserInfo>>>) userInfoHomeListData -> {
                      List<UserInfo> userList = userInfoHomeListData.getList();
                      // A Set of qid strings means duplicate guests are asked for only once in the
                      // batch guard lookup.
                      Set<String> qids = new HashSet<>();
                      for (UserInfo info : userList) {
                          qids.add(info.getQid() + "");
                      }
                      return QuAccountManager.getInstance()
                                             .getGuardBatch(qids)
                                             .map(qidMapStringResult -> {
                                                 // Guards are attached by each user's qid, and users
                                                 // without an entry keep their current guard.
                                                 for (UserInfo userInfo : userList) {
                                                     Guard guard = qidMapStringResult.get(userInfo.getQid());
                                                     if (guard != null) {
                                                         userInfo.setGuard(guard);
                                                     }
                                                 }
                                                 return userInfoHomeListData;
                                             })
                                             .onErrorReturnItem(userInfoHomeListData);

                  })

                  .flatMap((Function<HomeListData<UserInfo>, Publisher<HomeListData<UserInfo>>>) userInfoHomeListData -> {
                      // Gives each user up to three tag colors, drawn without repeats from a fresh
                      // pool of five per user. Example: four tags take three colors, and the pool
                      // shrinks from 5 to 4 to 3. Users with null tag names are skipped.
                      for (UserInfo userInfo : userInfoHomeListData.getList()) {
                          List<Integer> rdmColors = new LinkedList<>(Arrays.asList(0xff9cdbf3, 0xfffad3b5, 0xfffdbcd3, 0xffeebcfd, 0xffafeac3));
                          Random random = new Random();
                          List<String> tags = userInfo.getTagNames();
                          if (tags == null) {
                              continue;
                          }
                          for (int i = 0; i < tags.size() && i < 3; i++) {
                              List<Integer> item = userInfo.getTagColors();
                              int rdm = random.nextInt(rdmColors.size());
                              int selColor = rdmColors.get(rdm);
                              // Removing the chosen color keeps two tags of the same user from
                              // sharing one. Three draws can never empty the five-entry pool.
                              rdmColors.remove(rdm);
                              item.add(selColor);
                          }
                      }
                      return Flowable.just(userInfoHomeListData);
                  })

                  .compose(QuScheduler.composeThread())
                  .subscribe(new HttpSubscriber<HomeListData<UserInfo>>() {
                      @Override
                      public void onNext(HomeListData<UserInfo> data) {

                          listBinding.swipeRecyclerView.refreshCompleted();
                          // An empty page on refresh clears the list and shows the empty state. An
                          // empty page on load-more only tells the adapter there is nothing more
                          // to load.
                          if (data == null || ObjectUtils.isEmpty(data.getList())) {
                              if (isRefresh) {
                                  mGuestAdapter.loadMoreComplete();
                                  mGuestData.clear();
                                  mGuestAdapter.notifyDataSetChanged();
                                  setViewState(ViewState.EMPTY);
                              } else {
                                  mGuestAdapter.loadMoreEnd();
                              }
                              return;
                          }
                          mGuestAdapter.loadMoreComplete();
                          if (isRefresh) {
                              // Rows are cleared before the banner and new guests are added, so a
                              // refresh replaces the list. With cached banners the banner is added
                              // before the guests. Otherwise it is inserted later, when the repo
                              // callback fires, at GUEST_AD_BANNER_POSITION among the guests
                              // already shown.
                              mGuestData.clear();
                              if (QloveBannerRepo.getInstance().bannerDataExist()) {
                                  updateGuestTabBannerData(QloveBannerRepo.getInstance().getBanners());
                              } else {
                                  QloveBannerRepo.getInstance().requestBannerData(() -> {
                                      updateGuestTabBannerData(QloveBannerRepo.getInstance().getBanners());
                                  });
                              }
                          }

                          for (int i = 0; i < data.getList().size(); i++) {
                              mGuestData.add(new HomeGuestData(1, data.getList().get(i)));
                          }
                          if (isRefresh) {
                              // The extra type-3 item is considered only on refresh, so load-more
                              // pages never add another one.
                              checkPerfectInfo();
                          }
                          mGuestAdapter.notifyDataSetChanged();
                          setViewState(ViewState.CONTENT);
                      }

                      @Override
                      public void onError(Throwable t) {
                          super.onError(t);
                          listBinding.swipeRecyclerView.refreshCompleted();
                          // A failed refresh shows the error view. A failed load-more steps
                          // pageUser back so the next load-more asks for the same page again.
                          if (isRefresh) {
                              mGuestAdapter.loadMoreComplete();
                              setViewState(ViewState.ERROR);
                          } else {
                              pageUser--;
                              mGuestAdapter.loadMoreFail();
                          }
                      }
                  });
    }


    /**
     * Adds the photo/motto item at most once a week per user. The gap is 1000*60*60*24*7 =
     * 604,800,000 ms, which fits in an int. With no stored time the default 0 always passes. Login
     * and cached ext info are required first.
     */
    private void checkPerfectInfo() {
        if (!QuAccountManager.getInstance().isLogin()) {
            return;
        }
        long lastShowTime = SPUtils.getInstance().getLong(getLastShowTimeKey(), 0);
        if (System.currentTimeMillis() - lastShowTime < 1000 * 60 * 60 * 24 * 7) {
            return;
        }
        final UserExtInfo extInfo = QuAccountManager.getInstance().getUserExtInfo();
        if (extInfo == null) {
            return;
        }
        ApiManager.getInstance()
                  .getService(PersonService.class)
                  .userPhotoList(QuAccountManager.getInstance().getLongUserId(), false)
                  .compose(QuScheduler.composeThread())
                  .subscribe(new HttpSubscriber<QloveCommonListData<UserPhotoData>>() {
                      @Override
                      public void onNext(QloveCommonListData<UserPhotoData> userPhotoData) {
                          // The display id is compared again on reply, so a result for an account
                          // that changed during the request is dropped.
                          if (!(extInfo.getDisplayId() + "").equals(QuAccountManager.getInstance().getDisplayId())) {
                              return;
                          }
                          List<UserPhotoData> photoDataList = userPhotoData.getList();
                          // The item is added only when the user has no photos or no motto; the
                          // photo list is handed to the item as it is.
                          if (ObjectUtils.isEmpty(photoDataList) || ObjectUtils.isEmpty(extInfo.getMotto())) {
                              addPerfectInfoItem(photoDataList);
                          }
                      }

                      @Override
                      public void onError(Throwable t) {
                          if (!(extInfo.getDisplayId() + "").equals(QuAccountManager.getInstance().getDisplayId())) {
                              return;
                          }
                          // On a failed photo request the item is still added, with an empty photo
                          // list.
                          addPerfectInfoItem(new ArrayList<>());
                      }
                  });

    }

    /**
     * Example: with 15 rows the item is inserted at index 10; with 6 rows it is appended as the
     * seventh.
     */
    private void addPerfectInfoItem(List<UserPhotoData> photoDataList) {
        if (mGuestData.size() > GUEST_PERFECT_INFO_POSITION) {
            mGuestData.add(GUEST_PERFECT_INFO_POSITION, new HomeGuestData(photoDataList));
        } else {
            mGuestData.add(new HomeGuestData(photoDataList));
        }
        mGuestAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The bus subscription lives only while attached, so updateUserInfo events reach only a
        // view that is on screen.
        BusUtils.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusUtils.unregister(this);
    }

    @BusUtils.Bus(tag = "QLOVE_TAG_USER_INFO_UPDATED_EVENT", threadMode = BusUtils.ThreadMode.MAIN)
    public void updateUserInfo() {
        for (int i = 0; i < mGuestData.size(); i++) {
            HomeGuestData item = mGuestData.get(i);
            if (item == null) {
                continue;
            }
            if (item.getItemType() == 3) {
                if (mGuestAdapter != null) {
                    mGuestAdapter.notifyItemChanged(i);
                }
                return;
            }
        }
    }

    /**
     * Before liking, an account that is not initialized is shown InitInfoDialog. Its callback
     * checks initialization again before liking, and outside the QLove app it also posts
     * SHOW_PERSONAL_INFO_TIPS.
     */
    public void likeOrChat(UserInfo userInfo,boolean isShake) {
        if (getContext() == null) {
            return;
        }
        if(userInfo == null){
            return;
        }
        if (QuAccountManager.getInstance().isInitialized()) {
            realLikeOrChat(userInfo, isShake);
        } else {
            InitInfoDialog.showInitInfoDialog(getContext(), () -> {
                        if (!QuAccountManager.getInstance().isInitialized()) {
                            return;
                        }
                        realLikeOrChat(userInfo, isShake);
                        if (!QuLoveConfig.get().isQLoveApp()) {
                            BusUtils.post("SHOW_PERSONAL_INFO_TIPS");
                        }
                    }, 5,
                    null);
        }
    }

    /**
     * Without shake, an already-liked guest (like == 1) goes straight to chat. Every other case
     * sends a like request. The report goes out at once, with type chat or pickup, before the like
     * result is known.
     */
    private void realLikeOrChat(UserInfo userInfo,boolean shake) {
        String action;
        if (!QuAccountManager.getInstance().isInitialized()) {
            return;
        }
        if (!shake && userInfo.getLike() == 1) {
            action = "chat";
            ModuleUtils.openChat(getContext(), userInfo.getQid());
        } else {
            ModuleUtils.like(userInfo.getQid(), true)
                       .compose(QuScheduler.composeThread())
                       .subscribe(new HttpSubscriber<Boolean>() {
                           @Override
                           public void onNext(Boolean aBoolean) {
                               if (aBoolean != null && aBoolean) {
                                   // Other rows with the same qid are marked liked only on a first
                                   // like of a guest who is not loving. The tapped user is then
                                   // set to liked either way.
                                   if (userInfo.getLike() != 1 && !userInfo.isLoving()) {
                                       updateLikedStatus(userInfo.getQid());
                                   }
                                   userInfo.setLike(1);
                                   if (shake) {
                                       if (shakeView != null && shakeView.get() != null) {
                                           shakeAShake(shakeView.get(), false);
                                       }
                                   } else {
                                       // After a non-shake like, chat opens 500 ms later.
                                       postDelayed(() -> ModuleUtils.openChat(getContext(), userInfo.getQid()), 500);
                                   }
                               } else {
                                   QLoveToast.showCenterToast("没点成功，再试试");
                               }
                               // The held avatar is dropped after every reply and error, so a
                               // later shake never reuses an old view.
                               shakeView = null;
                           }


                           @Override
                           public void onError(Throwable t) {
                               super.onError(t);
                               shakeView = null;
                           }
                       });
            action = "pickup";
        }
        ReportUtils.createBuild()
                   .page("recommend")
                   .event("btn_click")
                   .appendExtendInfo("qid", userInfo.getQid() + "")
                   .appendExtendInfo("type", action)
                   .report();
    }


    /**
     * Spring on translationX that starts 6 dp to the left and settles at 0. The low 0.15 damping
     * makes it swing several times. Posting to the view runs it after the view's pending layout.
     */
    private void shakeAShake(View targetView, boolean lastShake) {
        targetView.post(() -> {
            SpringAnimation springAnimX = new SpringAnimation(targetView, DynamicAnimation.TRANSLATION_X, 0f);
            springAnimX.getSpring().setDampingRatio(0.15f);
            springAnimX.getSpring().setStiffness(800);
            springAnimX.setStartValue(-ScreenUtil.dip2px(getContext(), 6));
            if (lastShake) {
                springAnimX.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                        // The tip is shown only if the row is still attached when the spring ends.
                        // It sits 21 dp to the right and a ninth of the view's height up.
                        if (targetView.isAttachedToWindow()) {
                            new ShakeTips(getContext()).showAsDropDown(targetView,
                                    ScreenUtil.dip2px(getContext(), 21),
                                    -targetView.getHeight() / 9);
                        }
                    }
                });
            }
            springAnimX.start();
        });
    }

    /**
     * Non-positive qids are ignored. Each matching guest row gets like set to 1 and a partial
     * rebind with payload 100 instead of a full rebind.
     */
    private void updateLikedStatus(long qid) {
        if (qid <= 0) {
            return;
        }
        for (int i = 0; i < mGuestData.size(); i++) {
            HomeGuestData item = mGuestData.get(i);
            if (item == null) {
                continue;
            }
            if (item.getGuestData() != null) {
                UserInfo itemUserInfo = item.getGuestData();
                if (itemUserInfo.getQid() == qid) {
                    itemUserInfo.setLike(1);
                    mGuestAdapter.notifyItemChanged(i, 100);
                }
            }
        }
    }
}
