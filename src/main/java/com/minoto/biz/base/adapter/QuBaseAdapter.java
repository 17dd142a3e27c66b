/*
 * Base list adapter that maps view types to layout resources. Subclasses register types in init()
 * through addItemType or setDefaultViewTypeLayout. onCreateDefViewHolder then looks up the layout
 * for each type.
 */
package com.minoto.biz.base.adapter;

import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public abstract class QuBaseAdapter<T, K extends QuViewHolder> extends BaseQuickAdapter<T, K> {
    private static final int DEFAULT_VIEW_TYPE = -0xff;

    public static final int TYPE_NOT_FOUND = -404;

    /**
     * Created lazily by the first addItemType call. While it is null, every view type uses the
     * constructor's layout.
     */
    private SparseIntArray layouts;

    public QuBaseAdapter(int layout, @Nullable List<T> data) {
        super(layout, data);

        // init() runs inside the superclass constructor, so any subclass field initializers have
        // not run yet when it executes.
        init();
    }

    public QuBaseAdapter(@Nullable List<T> data) {
        super(data);

        init();
    }

    protected void init() {

    }

    /**
     * Registering the same type again replaces its earlier layout.
     */
    protected void addItemType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return super.getDefItemViewType(position);
    }

    protected void setDefaultViewTypeLayout(int layoutResId) {
        addItemType(DEFAULT_VIEW_TYPE, layoutResId);
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutId = getLayoutId(viewType);
        return createBaseViewHolder(parent, layoutId);
    }

    private int getLayoutId(int viewType) {
        if (layouts == null) {
            return mLayoutResId;
        }
        // Once any type is registered, an unregistered type gets the default-type layout, or the
        // constructor layout if no default was set.
        return layouts.get(viewType, layouts.get(DEFAULT_VIEW_TYPE, mLayoutResId));
    }
}
