/*
 * Shows a Dialog whose content sits in a BottomSheet that the user can drag down to close. Each
 * setContentView call wraps the given view in a bottom-sheet layout that has a touch-outside view.
 * Dragging the sheet to the hidden state cancels the dialog. A tap on the outside view cancels it
 * only while canceledOnTouchOutside is true. The window is stretched to full screen in onCreate so
 * the outside view covers the screen.
 */
package com.uq.uilib.popup.impl.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.norvarel.uquilib.R;
import com.norvarel.uquilib.databinding.XpopupDesignBottomSheetDialogBinding;

/**
 * 底部弹出的 Dialog：内容放在可下拉关闭的 BottomSheet 中，点 BottomSheet 外按 popupInfo 关闭
 */
public abstract class BottomSheetPopup extends UqBaseDialog {
    /**
     * Read by the touchOutside click listener and kept in step by setCanceledOnTouchOutside; it
     * starts as true.
     */
    private boolean canceledOnTouchOutside = true;
    /** The page the popup shows over, which subclasses open chats and pages from. */
    protected final Context mContext;

    public BottomSheetPopup(Context context) {
        super(context, R.style.Theme_Design_Light_BottomSheetDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // A full-screen window lets the wrapper's touchOutside view receive taps anywhere
            // above the sheet.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates with no parent and routes through setContentView(View), so layout ids are
        // wrapped in the bottom sheet too. Layout params from the layout's root element are not
        // applied.
        setContentView(getLayoutInflater().inflate(layoutResID, null, false));
    }

    @Override
    public void setContentView(View view) {
        XpopupDesignBottomSheetDialogBinding binding = XpopupDesignBottomSheetDialogBinding.inflate(getLayoutInflater());
        binding.designBottomSheet.addView(view);
        BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(binding.designBottomSheet);
        // A hideable sheet can be dragged down to STATE_HIDDEN, which the callback turns into
        // cancel().
        behavior.setHideable(true);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // cancel() runs any cancel listener before dismissing, as a back press does.
                    cancel();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        binding.touchOutside.setOnClickListener(v -> {
            if (canceledOnTouchOutside) {
                cancel();
            }
        });
        super.setContentView(binding.getRoot());
    }

    /**
     * 弹窗窗口的根 View
     */
    public View getRootView() {
        // Only works once the dialog has a window; getWindow() is not checked for null here.
        return getWindow().getDecorView();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Mirrors the value for the touchOutside listener, because taps on the full-screen window
        // land on that view, not outside the window.
        canceledOnTouchOutside = cancel;
    }
}
