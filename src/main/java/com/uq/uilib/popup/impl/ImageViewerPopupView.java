/*
 * Shows a ViewPager of PhotoViews over a list of image sources, starting at a chosen index;
 * tapping any page closes the popup. The chained setters store options, and initPopupContent
 * applies them once: it shows or hides the title bar and save button, sets up the adapter, the
 * start page, the page counter, the page listener and the placeholder. When looping, pager indices
 * cover many copies of the list and realPosition maps them back. Saving copies the loader's file
 * on a background thread and shows a toast from the view's thread.
 */
package com.uq.uilib.popup.impl;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.norvarel.uquilib.R;
import com.norvarel.uquilib.databinding.XpopupImageViewerPopupViewBinding;
import com.uq.uilib.popup.animator.PopupAnimator;
import com.uq.uilib.popup.animator.ScrollScaleAnimator;
import com.uq.uilib.popup.enums.PopupAnimation;
import com.uq.uilib.popup.interfaces.OnSrcViewUpdateListener;
import com.uq.uilib.popup.interfaces.UPopupImageLoader;
import com.uq.uilib.popup.photoview.PhotoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览：左右翻页的 PhotoView，单击图片关闭。可选标题栏、页码、保存按钮，
 * 以及盖在来源图片位置上的占位块。翻页后通过 OnSrcViewUpdateListener 让调用方更新来源 View。
 */
public class ImageViewerPopupView extends BasePopupView {
    /**
     * 无限循环时每个方向可翻的轮数
     */
    private static final int INFINITE_ROUNDS = 1000;

    private final XpopupImageViewerPopupViewBinding binding;
    /**
     * Holds the image sources as given; each one is passed to the loader unchanged.
     */
    private final List<Object> urls = new ArrayList<>();
    private ImageView srcView;
    /**
     * Index into urls, not a pager index.
     */
    private int position;
    private boolean isInfinite;
    private boolean isShowPlaceholder;
    /**
     * -1 means "keep the placeholder view's own value"; initPopupContent overrides only fields
     * that are not -1. The same applies to the next two.
     */
    private int placeholderColor = -1;
    private int placeholderStrokeColor = -1;
    private int placeholderRadius = -1;
    private boolean isShowSaveButton;
    private boolean isShowTitleBar;
    private String title;
    private OnSrcViewUpdateListener srcViewUpdateListener;
    private UPopupImageLoader imageLoader;

    public ImageViewerPopupView(Context context) {
        super(context);
        binding = XpopupImageViewerPopupViewBinding.bind(getPopupContentView());
    }

    @Override
    public int getLayoutId() {
        return R.layout._xpopup_image_viewer_popup_view;
    }

    public ImageViewerPopupView setSingleSrcView(ImageView srcView, Object url) {
        // Replaces the whole list with this single source and resets the start index to 0.
        this.srcView = srcView;
        this.position = 0;
        urls.clear();
        urls.add(url);
        return this;
    }

    public ImageViewerPopupView setSrcView(ImageView srcView, int position) {
        this.srcView = srcView;
        // position is not checked against urls.size(); it must be a valid index when the popup
        // opens.
        this.position = position;
        return this;
    }

    public ImageViewerPopupView setImageUrls(List<?> urls) {
        this.urls.clear();
        // Copies the caller's elements, so later changes to the caller's list do not reach the
        // pager.
        this.urls.addAll(urls);
        return this;
    }

    public ImageViewerPopupView isInfinite(boolean isInfinite) {
        this.isInfinite = isInfinite;
        return this;
    }

    public ImageViewerPopupView isShowPlaceholder(boolean isShowPlaceholder) {
        this.isShowPlaceholder = isShowPlaceholder;
        return this;
    }

    /**
     * -1 表示默认，下同
     */
    public ImageViewerPopupView setPlaceholderColor(int color) {
        this.placeholderColor = color;
        return this;
    }

    public ImageViewerPopupView setPlaceholderStrokeColor(int color) {
        this.placeholderStrokeColor = color;
        return this;
    }

    public ImageViewerPopupView setPlaceholderRadius(int radius) {
        this.placeholderRadius = radius;
        return this;
    }

    public ImageViewerPopupView isShowSaveButton(boolean isShowSaveButton) {
        this.isShowSaveButton = isShowSaveButton;
        return this;
    }

    public ImageViewerPopupView setShowTitleBar(boolean isShowTitleBar) {
        this.isShowTitleBar = isShowTitleBar;
        return this;
    }

    public ImageViewerPopupView setTitle(String title) {
        this.title = title;
        return this;
    }

    public ImageViewerPopupView setSrcViewUpdateListener(OnSrcViewUpdateListener listener) {
        this.srcViewUpdateListener = listener;
        return this;
    }

    public ImageViewerPopupView setUPopupImageLoader(UPopupImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * 换上当前页对应的来源 View，占位块随之移到它的位置
     */
    public void updateSrcView(ImageView srcView) {
        // Only moves and resizes the placeholder. Its visibility is set once in initPopupContent,
        // so a srcView that was null then keeps the placeholder hidden.
        this.srcView = srcView;
        placePlaceholder();
    }

    private boolean isLooping() {
        // A single image never loops, even with isInfinite set.
        return isInfinite && urls.size() > 1;
    }

    private int realPosition(int pagerPosition) {
        // Turns a pager index into a list index: with 3 images, index 1502 gives 1502 % 3 = 2. An
        // empty list gives 0.
        return urls.isEmpty() ? 0 : pagerPosition % urls.size();
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        binding.actionBar.setVisibility(isShowTitleBar ? VISIBLE : GONE);
        binding.tvTitle.setText(title);
        binding.ivBack.setOnClickListener(v -> dismiss());
        binding.tvSave.setVisibility(isShowSaveButton ? VISIBLE : GONE);
        // Saves the image on the current page, mapped back to its list index.
        binding.tvSave.setOnClickListener(v -> save(urls.get(realPosition(binding.pager.getCurrentItem()))));
        binding.pager.setAdapter(new PhotoAdapter());
        // When looping, the pager starts at size*500 + position, for example 3*1000/2 + 2 = 1502
        // for 3 images. size*500 is a multiple of size, so realPosition(1502) = 2 = position, and
        // about 1500 pages are available in each direction.
        binding.pager.setCurrentItem(isLooping() ? urls.size() * INFINITE_ROUNDS / 2 + position : position, false);
        // The listener is added after the initial jump, so the counter is set by hand here, and
        // the jump does not call srcViewUpdateListener.
        showIndicator(position);
        binding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pagerPosition) {
                // The counter and the callback both get the list index, never the pager index.
                int real = realPosition(pagerPosition);
                showIndicator(real);
                if (srcViewUpdateListener != null) {
                    srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, real);
                }
            }
        });
        if (placeholderColor != -1) {
            binding.placeholderView.color = placeholderColor;
        }
        if (placeholderStrokeColor != -1) {
            binding.placeholderView.strokeColor = placeholderStrokeColor;
        }
        if (placeholderRadius != -1) {
            binding.placeholderView.radius = placeholderRadius;
        }
        // The placeholder shows only when requested and when there is a source view to cover.
        binding.placeholderView.setVisibility(isShowPlaceholder && srcView != null ? VISIBLE : GONE);
        placePlaceholder();
    }

    private void showIndicator(int real) {
        // The counter is hidden for a single image; for list index 1 of 3 it reads "2/3".
        binding.tvPagerIndicator.setVisibility(urls.size() > 1 ? VISIBLE : GONE);
        binding.tvPagerIndicator.setText((real + 1) + "/" + urls.size());
    }

    /**
     * Copies the source view's size and window position into the placeholder's margins. The
     * placeholder's layout params must be FrameLayout.LayoutParams, or the cast fails.
     */
    private void placePlaceholder() {
        if (srcView == null || !isShowPlaceholder) {
            return;
        }
        int[] location = new int[2];
        srcView.getLocationInWindow(location);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.placeholderView.getLayoutParams();
        params.width = srcView.getWidth();
        params.height = srcView.getHeight();
        params.leftMargin = location[0];
        params.topMargin = location[1];
        binding.placeholderView.setLayoutParams(params);
    }

    /**
     * Copies the loader's file of the image into the app's pictures folder, off the main thread.
     */
    private void save(Object url) {
        // Without an image loader there is no file to copy, so the save button does nothing and
        // shows no toast.
        if (imageLoader == null) {
            return;
        }
        final Context context = getContext();
        // File copying runs on a new thread; the result toast goes back through post() to the
        // view's thread.
        new Thread(() -> {
            File saved = null;
            File source = imageLoader.getImageFile(context, url);
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // The copy needs the loader's file, an external files directory (getExternalFilesDir
            // returns null when storage is unavailable) and a directory that exists or can be
            // created; otherwise it reports a failure.
            if (source != null && dir != null && (dir.exists() || dir.mkdirs())) {
                // The file name uses the current millisecond time and always ends in .jpg,
                // whatever the source format.
                File target = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // read returns -1 at end of stream, which ends the loop.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    saved = target;
                } catch (Exception e) {
                    // Any I/O error is reported as a failed save.
                    saved = null;
                }
            }
            final boolean ok = saved != null;
            post(() -> ToastUtils.showShort(ok ? "已保存" : "保存失败"));
        }).start();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return new ScrollScaleAnimator(getPopupContentView(), PopupAnimation.ScaleAlphaFromCenter);
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // When looping, the pager has 1000 copies of the list; for 3 images that is 3000
            // pages.
            return isLooping() ? urls.size() * INFINITE_ROUNDS : urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int pagerPosition) {
            // Each page creates a fresh PhotoView; destroyItem removes it, and views are not
            // reused.
            PhotoView photoView = new PhotoView(container.getContext());
            int real = realPosition(pagerPosition);
            if (imageLoader != null) {
                // The loader receives the list index and its source; if there is no loader, the
                // page stays empty.
                imageLoader.loadImage(real, urls.get(real), photoView);
            }
            photoView.setOnClickListener(v -> dismiss());
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int pagerPosition, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
