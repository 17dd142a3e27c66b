/*
 * Update prompt dialog that shows the new version's title and notes, starts the download through
 * DownLoadService and follows its progress on the bus. setContent has to run before any click,
 * because the download URL and the force flag come from it. The first commit click starts the
 * download. A forced update then keeps the dialog open and uncancelable while the bar fills, while
 * a non-forced one dismisses it. When the finished event arrives, the commit button stores the
 * file Uri in its tag, so the next click opens the installer instead. The dialog registers with
 * BusUtils in its constructor and unregisters when it is detached from the window.
 */
package com.minoto.qlove.app.love.update;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BusUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.utils.QuSpUtils;
import com.minoto.biz.base.utils.QuViewUtils;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.qlove.app.love.R;
import com.minoto.qlove.app.love.bean.VersionInfoBean;
import com.minoto.qlove.app.love.bean.event.DownloadProgressEvent;
import com.minoto.qlove.app.love.service.DownLoadService;
import com.minoto.qlove.app.love.utils.AppPermissionUtils;
import com.minoto.qlove.app.love.widget.RampageProgressBar;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.NumberFormat;
import java.util.Random;

public class NewUpdateDialog
        extends Dialog {

    private Activity mContext;
    private View mRootView;
    private final int INSTALL_TAG = 10001;

    private ValueAnimator valueanimator;
    private RampageProgressBar mRrampageProgressBar;
    private TextView mTvDownloading;
    private VersionInfoBean mUpDataInfo;
    /**
     * Static and set only while it is zero, so the value picked in setContent is shared by every
     * instance in the process.
     */
    private static int sUpdatePercent;
    ImageView mUpdateCancel;
    TextView mUpdateContent;
    TextView mUpdateTitle;
    private TextView mUpdateCommit;

    public NewUpdateDialog(Activity context) {
        super(context);
        BusUtils.register(this);
        init(context);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusUtils.unregister(this);
    }

    /**
     * Receives both progress and finished events that DownLoadService posts on this tag.
     */
    @BusUtils.Bus(tag = "TAG_APPLOVE_DOWNLOAD_PROGRESS")
    public void progressEvent(DownloadProgressEvent event) {
        if (event != null) {
            if (event.isFinish) {
                // On finish, the bar is filled and the button shows the install text and becomes
                // clickable again. The Uri goes into its tag, where onClick looks for it.
                setProgress(1.0f);
                if (mUpdateCommit != null) {
                    showDownloading(false);
                    mUpdateCommit.setText("立即安装");
                    mUpdateCommit.setClickable(true);
                    mUpdateCommit.setTag(event.uri);
                }
            } else {
                updateProgress(event.total, event.current);
            }
        }
    }


    /**
     * Works like DownLoadService.install but from the dialog's context. It also stores the path
     * under sp_down_path, which the service's removeOldApk deletes on the next download.
     */
    private void install(Uri lastUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String path = getPath(lastUri);
            Context context = getContext();
            Uri photoUri = FileProvider.getUriForFile(context, "com.minoto.qlove.FileProvider", new File(path));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(photoUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(lastUri, "application/vnd.android.package-archive");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        String path = lastUri.getPath();
        QuSpUtils.setSharedStringData("sp_down_path", path);
    }

    private String getPath(Uri uri) {
        try {
            return new File(new URI(uri.toString())).getAbsolutePath();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 更新进度
     *
     * @param total   总大小
     * @param current 当前进度
     */
    private void updateProgress(long total, long current) {
        QuLogUtils.w("updateProgress current = " + current + "  total = " + total);
        // Skips updates before any byte arrives, and any where total is below current, which
        // includes an unknown total of -1. Example: total 200 and current 50 give a rate of 0.25.
        if (current <= 0 || total < current) {
            return;
        }
        // A dismissed non-forced dialog is not updated, but the download continues in the service.
        if (isShowing()) {
            setProgress((float) (current * 1.0 / total));
        }
    }

    private void setProgress(float rate) {
        setTvProgress(rate);
    }

    private void setTvProgress(float rate) {
        try {
            NumberFormat format = NumberFormat.getPercentInstance();
            format.setMinimumFractionDigits(0);
            // The 0..1 rate becomes a whole percent by truncation: 0.25 gives 25 and 0.999 gives
            // 99.
            mRrampageProgressBar.setProgress((int) (rate * 100));
        } catch (Exception e) {
            // no-op
        }
    }

    /**
     * true shows the downloading label and the bar and hides the commit button. false does the
     * reverse.
     */
    private void showDownloading(boolean isShow) {
        QuViewUtils.setVisible(mTvDownloading, isShow);
        QuViewUtils.setVisible(mRrampageProgressBar, isShow);
        QuViewUtils.setVisible(mUpdateCommit, !isShow);
    }

    public void init(Activity context) {
        mContext = context;
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.qlove_app_dialog_update_layout, null);
        mUpdateTitle = mRootView.findViewById(R.id.update_title);
        mUpdateContent = mRootView.findViewById(R.id.update_content);
        mUpdateCancel = mRootView.findViewById(R.id.update_cancel);
        mTvDownloading = mRootView.findViewById(R.id.tvDownloading);
        mRrampageProgressBar = mRootView.findViewById(R.id.rampageProgressBar);
        mUpdateCommit = mRootView.findViewById(R.id.update_commit);
        mUpdateCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = mUpdateCommit.getTag();
                // A Uri tag exists only after a finished event, so that click installs and returns
                // without reporting.
                if (tag instanceof Uri) {
                    showDownloading(false);
                    install((Uri) tag);
                    return;
                } else {
                    showDownloading(true);
                    checkPermissionAndDownload();
                }

                // Forced: the dialog stays up with the button disabled until the finished event
                // enables it again. Non-forced: the dialog closes and the download continues in
                // the background.
                if (mUpDataInfo != null) {
                    if (mUpDataInfo.getIsForce() == 1) {
                        mUpdateCancel.setVisibility(View.GONE);
                        setCancelable(false);
                        setCanceledOnTouchOutside(false);
                        mUpdateCommit.setClickable(false);
                        mUpdateCommit.setText("正在下载");
                    } else {
                        mUpdateCancel.setVisibility(View.VISIBLE);
                        setCancelable(true);
                        setCanceledOnTouchOutside(true);
                        mUpdateCommit.setClickable(false);
                        dismiss();
                    }
                }
                // "1" marks that the user started the download, and "2" below marks cancel.
                reportUpdateResult("1");
            }
        });
        mRootView.findViewById(R.id.update_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportUpdateResult("2");
                dismiss();
            }
        });
        // The transparent window background lets the layout's own shape show. The content is fixed
        // at 280dp wide.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(mRootView, new LinearLayout.LayoutParams(ScreenUtil.dip2px(mContext, 280), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public NewUpdateDialog setContent(VersionInfoBean info) {
        mUpDataInfo = info;
        if (sUpdatePercent == 0) {
            // nextInt(10) + 80 gives a value from 80 to 89.
            sUpdatePercent = new Random().nextInt(10) + 80;
        }
        // Example: version code "2.3.1" puts "V2.3.1" on the second line, and an empty code leaves
        // just "V".
        StringBuilder title = new StringBuilder("发现新版本").append("\nV")
                .append(TextUtils.isEmpty(info.getVersionCode()) ? "" : info.getVersionCode());
        mUpdateTitle.setText(title.toString());
        if (info.getNotice() != null && !TextUtils.isEmpty(info.getNotice())) {
            mUpdateContent.setText(info.getNotice());
        } else {
            mUpdateContent.setText("");
        }

        // A forced update hides the cancel button and blocks both back-press and outside-touch
        // dismissal.
        if (info.getIsForce() == 1) {
            mUpdateCancel.setVisibility(View.GONE);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        } else {
            mUpdateCancel.setVisibility(View.VISIBLE);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
        return this;
    }

    private void checkPermissionAndDownload() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Starts the download at once if storage write permission is held. Otherwise it asks with
        // request code 10006 and passes the same start to askPermission as its callback.
        if (AppPermissionUtils.isPermissionGranted(getContext(), perms)) {
            DownLoadService.startService(mContext, mUpDataInfo.getDownloadUrl());
        } else {
            AppPermissionUtils.askPermission(mContext, perms, 10006, new Runnable() {
                @Override
                public void run() {
                    DownLoadService.startService(mContext, mUpDataInfo.getDownloadUrl());
                }
            });
        }
    }

    private void reportUpdateResult(String res) {
        QuLogUtils.d("Report", "reportUpdateResult res:" + res);
        new ReportUtils.Build()
                .appendExtendInfo("update_result", res)
                .event("update_dialog_result")
                .report();
    }
}
