/*
 * Keeps a full-size gift animation layer on the current host container and hands it to callers so
 * animations draw over whatever is on screen. showGiftAnim picks the host: the content view of the
 * top activity if it isn't finishing, or the home view from the personal module when there is no
 * top activity. The show methods reuse a cached layer whose parent is that host, or create and add
 * a new one. Attach and detach callbacks keep the cache and the debug watchdog registration in
 * step with whether a layer is on screen.
 */
package com.minoto.liveroom.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.minoto.api.personal.IPersonalApi;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.debugger.DebugWatchdog;
import com.minoto.lib.base.debugger.IDebugWatcher;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.liveroom.ui.gift.giftanim.GiftAnimLayout;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 礼物控件layer管理器。
 */
public final class GiftAnimLayerManager implements IDebugWatcher {


    private GiftAnimLayerManager() {
    }


    private static class Holder {
        private static final GiftAnimLayerManager instance = new GiftAnimLayerManager();
    }

    public static GiftAnimLayerManager getInstance() {

        return Holder.instance;
    }

    /**
     * Holds layers that are attached to a window; the attach listener adds and removes them, and
     * getInstanceFromCache prunes them.
     */
    private Set<GiftAnimLayout> layerCache = new HashSet<>();


    /**
     * Returns null when there is no top activity and the home view isn't a ViewGroup, or when the
     * top activity is finishing, so callers must handle null.
     */
    public GiftAnimLayout showGiftAnim() {
        Activity taskTop = ApplicationUtils.getTaskTop();
        if (taskTop == null) {
            View v = ((IPersonalApi)UquCompManager.getModule(IPersonalApi.class,IRootApi.class)).getHomeView();
            if (v instanceof ViewGroup) {
                return show((ViewGroup) v);
            }
        }else if (!taskTop.isFinishing()) {
            return show(taskTop);
        }
        return null;
    }

    private GiftAnimLayout show(Activity activity) {
        ViewGroup decorGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        return show(decorGroup);
    }

    private GiftAnimLayout show(ViewGroup parent) {
        // A new layer enters the cache only once it is attached to a window, so a second call
        // before attachment finds nothing and builds another layer.
        GiftAnimLayout instance = getInstanceFromCache(parent);
        if (instance == null) {
            instance = new GiftAnimLayout(parent.getContext());
            instance.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v instanceof GiftAnimLayout) {
                        layerCache.add((GiftAnimLayout) v);
                        DebugWatchdog.getInstance().addWatcher(GiftAnimLayerManager.this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    layerCache.remove(v);
                    DebugWatchdog.getInstance().removeWatcher(GiftAnimLayerManager.this);
                }
            });
            // When the layer reports that all its animations are over, it takes itself out of its
            // parent; if it was attached, that fires the detach callback above, which drops it
            // from the cache.
            instance.setOnAllGiftAnimOverListener(v -> {
                if (v instanceof GiftAnimLayout) {
                    GiftAnimLayout layout = (GiftAnimLayout) v;
                    if (layout.getParent() instanceof ViewGroup) {
                        ((ViewGroup) layout.getParent()).removeView(layout);
                    }
                }
            });
            // -1 is MATCH_PARENT in both directions, so the layer covers the whole host.
            parent.addView(instance, new ViewGroup.LayoutParams(-1, -1));
        }
        return instance;
    }

    /**
     * Returns the layer whose parent is exactly this host and removes every other entry, so
     * afterwards the cache holds only layers under this host; if several match, the last one
     * iterated wins.
     */
    private GiftAnimLayout getInstanceFromCache(ViewGroup parent) {
        GiftAnimLayout targetLayout = null;
        Iterator<GiftAnimLayout> iterator = layerCache.iterator();
        while (iterator.hasNext()) {
            GiftAnimLayout nextLayer = iterator.next();
            if (nextLayer.getParent() == parent) {
                targetLayout = nextLayer;
            } else {
                iterator.remove();
            }

        }

        return targetLayout;
    }


    @Override
    public void debug(String TAG) {
        Iterator<GiftAnimLayout> iterator = layerCache.iterator();
        while (iterator.hasNext()) {
            GiftAnimLayout nextLayer = iterator.next();
            QuLogUtils.d(TAG, "GiftAnimLayerManager " + nextLayer.getParent());
        }
    }
}
