/*
 * A horizontal strip that shows the logged-in user's photos followed by upload slots. It loads its
 * content from the server when built and again whenever the ACCOUNT_PHOTO_UPDATE bus event fires.
 * mItemList backs the adapter, while mPhotoList holds only the photo data in the same order, for
 * the photo menu. Attaching to a window emits ON_CREATE and registers for bus events; detaching
 * emits ON_DESTROY, which ends the bound request, and unregisters. Tapping a photo opens the photo
 * menu, and tapping any other cell opens the photo picker.
 */
package com.minoto.biz.personal.widget.photo;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.personal.bean.QloveCommonListData;
import com.minoto.biz.personal.bean.UserPhotoData;
import com.minoto.biz.personal.http.PersonService;
import com.minoto.biz.personal.photo.UploadImageManager;
import com.minoto.biz.personal.report.PersonalReport;
import com.minoto.lib.base.lifecycle.QuLifecycleView;
import com.minoto.lib.http.manager.ApiManager;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

public class PhotoListView extends RecyclerView implements QuLifecycleView {

    /**
     * A result with fewer photos than this is padded with upload buttons up to this many cells.
     */
    private static final int MAX_PHOTO_NUMBER = 4;

    private PhotoAdapter mAdapter;
    /**
     * This list is passed to the adapter as its data, so every change here must be followed by a
     * notify call on mAdapter.
     */
    private List<PhotoItem> mItemList = new ArrayList<>();
    /**
     * Holds photo data only, filled in step with the leading PHOTO items of mItemList, so a
     * photo's adapter position is also its index here.
     */
    private List<UserPhotoData> mPhotoList = new ArrayList<>();

    /**
     * Keeps the latest lifecycle event this view emitted; bindUntilEvent watches it to end
     * subscriptions.
     */
    private final BehaviorSubject<Lifecycle.Event> mLifecycleSubject = BehaviorSubject.create();
    private ItemTouchHelper mItemTouchHelper;
    public ItemTouchHelper.Callback mCallback;

    public PhotoListView(Context context) {
        this(context, null);
    }

    public PhotoListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        initRecycler(context);
        // This first request starts inside the constructor, before the view is attached and before
        // any lifecycle event has been emitted.
        requestUserPhotoList();
    }

    private void initItemTouch() {
        mCallback = createItemCallback();
        mItemTouchHelper = new ItemTouchHelper(mCallback);
        mItemTouchHelper.attachToRecyclerView(this);
    }

    private void initRecycler(Context context) {
        setHasFixedSize(true);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every cell except the first gets a 5dp left gap, so spacing appears only between
                // cells. A view with no adapter position gets -1 (NO_POSITION) and no gap.
                int pos = parent.getChildAdapterPosition(view);
                if (pos > 0) {
                    outRect.left = ScreenUtil.dp2px(5);
                }
            }
        });
        setAdapter(mAdapter = new PhotoAdapter(mItemList));
        mAdapter.setOnItemClickListener((adapter, pView, position) -> {
            // A null item, such as for a position no longer in the data, is ignored.
            PhotoItem item = mAdapter.getItem(position);
            if (item == null) {
                return;
            }
            switch (item.getItemType()) {
                case PhotoItemType.PHOTO:
                    PersonalReport.reportEvent("personal_page_photo_click");
                    // Passes mPhotoList with the tapped adapter position, which works because
                    // photos fill the first positions of the strip.
                    UploadImageManager.getInstance().showPhotoMenuPopup(getContext(), pView, mPhotoList, position);
                    break;
                case PhotoItemType.UPLOAD_BUTTON:
                // The default description cell acts like an upload button when tapped.
                case PhotoItemType.DEFAULT_UPLOAD_DESC:
                    PersonalReport.reportEvent("upload_photo_click");
                    UploadImageManager.getInstance().showPhotoSelectorPopup(getContext());
                    break;
            }
        });
    }

    private ItemTouchHelper.Callback createItemCallback() {
        return new ItemTouchHelper.Callback() {
            private int finalFrom = -1;
            private int finalTo = -1;

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return true;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
                int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
                int fromPos = viewHolder.getAdapterPosition();
                int toPos = target.getAdapterPosition();
                if (finalFrom == -1) {
                    finalFrom = fromPos;
                }
                finalTo = toPos;
                if (fromPos == toPos || fromPos >= mAdapter.getData().size() || toPos >= mAdapter.getData().size()) {
                    return false;
                }
                PhotoItem item = mAdapter.getData().get(fromPos);
                if (item.getItemType() == PhotoItemType.PHOTO) {
                    mAdapter.moveItem(fromPos, toPos);
                    return true;
                }
                return false;
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {

            }

            @Override
            public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                if (finalFrom != -1 && finalFrom != finalTo) {
                    changePhotoOrder();
                }
                finalTo = -1;
                finalFrom = -1;
            }

        };
    }

    private void changePhotoOrder() {
        Log.d("ldg", "changePhotoOrder: ");
    }

    private void initDefaultData() {
        mItemList.add(new PhotoItem(PhotoItemType.DEFAULT_UPLOAD_DESC));
        mItemList.add(new PhotoItem(PhotoItemType.UPLOAD_BUTTON));
        mItemList.add(new PhotoItem(PhotoItemType.UPLOAD_BUTTON));
        mItemList.add(new PhotoItem(PhotoItemType.UPLOAD_BUTTON));
    }

    /**
     * Apart from the constructor, BusUtils calls this on the main thread for the
     * ACCOUNT_PHOTO_UPDATE tag while the view is registered, that is, between attach and detach.
     */
    @BusUtils.Bus(tag = "ACCOUNT_PHOTO_UPDATE", threadMode = BusUtils.ThreadMode.MAIN)
    public void requestUserPhotoList() {
        // Without a login nothing is requested and the lists keep their current content, which is
        // empty on the first load.
        if (!QuAccountManager.getInstance().isLogin()) {
            return;
        }
        // The call runs on the io scheduler and delivers results on the main thread, where the
        // lists and adapter are changed. The subscription ends when ON_DESTROY is emitted.
        ApiManager.getInstance().getService(PersonService.class)
                .userPhotoList(QuAccountManager.getInstance().getLongUserId(), false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<QloveCommonListData<UserPhotoData>>bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribe(new HttpSubscriber<QloveCommonListData<UserPhotoData>>() {
                    @Override
                    public void onNext(QloveCommonListData<UserPhotoData> photoData) {
                        // Both lists are rebuilt from scratch on each response, so repeated bus
                        // updates replace the content rather than append to it.
                        mItemList.clear();
                        mPhotoList.clear();
                        if (ObjectUtils.isEmpty(photoData.getList())) {
                            // With no photos the strip shows the description cell and three upload
                            // buttons, four cells in all.
                            initDefaultData();
                            mAdapter.notifyDataSetChanged();
                        } else {
                            for (UserPhotoData data : photoData.getList()) {
                                mItemList.add(new PhotoItem(data));
                                mPhotoList.add(data);
                            }
                            // Padding trace: with 2 photos, i runs from 3 down to 2 and adds 2
                            // buttons, for 4 cells. With 4 or more photos the loop adds none and
                            // every photo is shown.
                            int passedNum = mItemList.size();
                            // fill the remaining slots with upload buttons
                            for (int i = MAX_PHOTO_NUMBER - 1; i >= passedNum; i--) {
                                mItemList.add(new PhotoItem(PhotoItemType.UPLOAD_BUTTON));
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the strip falls back to the same default cells as an empty
                        // result.
                        super.onError(e);
                        mItemList.clear();
                        initDefaultData();
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(Lifecycle.Event event) {
        return RxLifecycle.bindUntilEvent(mLifecycleSubject, event);
    }

    @Override
    public void emitLifecycleEvent(Lifecycle.Event event) {
        // Lets the host push its own lifecycle events, for example ON_DESTROY to stop a pending
        // request before detach.
        mLifecycleSubject.onNext(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // ON_CREATE here and ON_DESTROY on detach are paired with BusUtils register and
        // unregister, so bus-triggered reloads happen only while the view is attached.
        mLifecycleSubject.onNext(Lifecycle.Event.ON_CREATE);
        BusUtils.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends any request bound with bindUntilEvent(ON_DESTROY) once the view leaves the window.
        mLifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY);
        super.onDetachedFromWindow();
        BusUtils.unregister(this);
    }
}
