/*
 * A container that ignores touches, hands gift messages to a GiftAnimPresenter and relays its
 * events. Messages arrive either directly through addMessage or as JSON through onReceiveGift,
 * which parses them first. Attach, detach and activity destroy are forwarded to the presenter. The
 * presenter gets this layout both as its view and as its all-over listener, and that callback is
 * passed on to any outside listener.
 */
package com.minoto.liveroom.ui.gift.giftanim;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.minoto.biz.base.ui.activity.BaseActivity;
import com.minoto.biz.base.utils.GsonUtils;
import com.minoto.liveroom.im.msg.GiftMessage;
import com.lanmerio.api_liveroom.view.IGiftAnimView;

import org.json.JSONObject;

public class GiftAnimLayout extends FrameLayout implements LifecycleObserver, IGiftAnimView , IGiftAnimView.OnAllGiftAnimOverListener {

    private GiftAnimPresenter giftAnimPresenter;

    public GiftAnimLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public GiftAnimLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GiftAnimLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Each constructor runs this, so giftAnimPresenter is set before any other method can be
        // called.
        giftAnimPresenter = new GiftAnimPresenter(context,this,this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        giftAnimPresenter.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        giftAnimPresenter.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Context context = getContext();
        // The lifecycle observer is added only when the view is inflated from XML and the context
        // is a BaseActivity. Otherwise the lifecycle never calls onDestroy.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        giftAnimPresenter.unInit();
        Context context = getContext();
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).getLifecycle().removeObserver(this);
        }
    }

    public void clear(){
        giftAnimPresenter.clear();
    }

    public void addMessage(GiftMessage message) {
        if(giftAnimPresenter!=null){
            giftAnimPresenter.addAnimation(message);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super means no child receives touches, and each event
        // goes on to the views beneath this layout.
        return false;
    }

    @Override
    public void onReceiveGift(JSONObject jsonObject) {
        if(jsonObject!=null){
            // GsonUtils parses the JSON text into a GiftMessage, which then takes the same path as
            // addMessage.
            GiftMessage giftMessage = GsonUtils.fromJson(jsonObject.toString(),GiftMessage.class);
            addMessage(giftMessage);
        }
    }

    private OnAllGiftAnimOverListener onAllGiftAnimOverListener;

    @Override
    public void setOnAllGiftAnimOverListener(OnAllGiftAnimOverListener onAllGiftAnimOverListener) {
        this.onAllGiftAnimOverListener = onAllGiftAnimOverListener;
    }

    @Override
    public void onAllGiftAnimOver(IGiftAnimView view) {
        if (this.onAllGiftAnimOverListener != null) {
            // This layout is passed instead of the view received, so the outside listener always
            // sees this layout as the source.
            this.onAllGiftAnimOverListener.onAllGiftAnimOver(this);
        }
    }
}
