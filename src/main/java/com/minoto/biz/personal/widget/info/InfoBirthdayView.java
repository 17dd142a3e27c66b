/*
 * Lets the user pick a birthday within the last 70 years, preselecting the account's stored
 * birthday or a date 25 years back. The continue button is enabled right away, since the picker
 * always has a date. On continueNext the picked year, month and day are converted to a long and
 * sent with the user id as baseInfo through QuAccountManager.modifyUserInfo. The date string
 * reaches the continue listener once the request emits a result.
 */
package com.minoto.biz.personal.widget.info;

import android.content.Context;
import android.util.AttributeSet;

import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.bean.user.UserInfo;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.widget.picker.DatePickerView;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.http.manager.QuRequestUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.RequestBody;

public class InfoBirthdayView extends BaseInfoBaseView {
    private DatePickerView datePickerView;

    public InfoBirthdayView(Context context) {
        super(context);
    }

    public InfoBirthdayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfoBirthdayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        datePickerView = findViewById(R.id.datePickerView);

        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int currentYear = calendar.get(Calendar.YEAR);
        // With a current year Y, selectable years run from Y-70 through Y-1, so the current year
        // cannot be picked.
        datePickerView.setMinYear(currentYear - 70);
        datePickerView.setMaxYear(currentYear - 1);

        //userinfo初始化里已存在默认生日信息则取默认生日信息,否则取默认25岁
        UserInfo userInfo = QuAccountManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.getBirthday() > 0) {
            datePickerView.setSelectedDate(userInfo.getBirthday());
        } else {
            // The current year was already read for the range, so shifting the calendar here only
            // sets the default to today's date 25 years back.
            calendar.add(Calendar.YEAR, -25);
            datePickerView.setSelectedDate(calendar.getTimeInMillis());
        }

        // Posted, so the listener check runs on a later main-thread pass rather than during init.
        post(() -> {
            if (onContinueStateListener != null) {
                onContinueStateListener.onButtonEnable(true);
            }
        });

        ReportUtils.createBuild().event("age_page_show").report();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.qlove_personal_info_birthday;
    }

    public interface BirthdaySelectedListener {
        void onSelected(String birthday);
    }

    @Override
    public void continueNext() {
        ReportUtils.createBuild().event("age_continue_click").report();
        // The picked parts are joined with dashes and then parsed back by getLongFromyyyyMMdd into
        // the value sent to the server.
        String date = datePickerView.getSelectedYear() + "-"
                + datePickerView.getSelectedMonth() + "-"
                + datePickerView.getSelectedDay();
        Map<String, Object> map = new HashMap<>(3);
        map.put("birthday", datePickerView.getLongFromyyyyMMdd(date));
        map.put("qid", QuAccountManager.getInstance().getLongUserId());
        RequestBody requestBody = QuRequestUtil.newBuilder()
                .append("baseInfo", map)
                .build();


        // The request is run through QuScheduler's thread composition, and only onNext notifies
        // the host, passing the same date string as the result.
        QuAccountManager.getInstance().modifyUserInfo(requestBody)
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (onContinueStateListener != null) {
                            onContinueStateListener.commitStatusWithResult(InfoBirthdayView.this, true, date);
                        }

                    }
                });
    }
}
