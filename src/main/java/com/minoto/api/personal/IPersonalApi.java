/*
 * Declares the personal component's entry points: dialogs and popups opened from a Context, camera
 * and gallery capture driven by an ImageUploadConfig, and queries about a home view. Results come
 * back through callbacks such as IPhotoSelectorCallback, AuthorityListener and InitInfoListener
 * rather than return values. The one exception is showInitInfoDialog, which returns a plain
 * Object.
 */
package com.minoto.api.personal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.minoto.compmanager.IUquCompApi;

/**
 * Description: 个人组件API <br>
 * <p>
 */
public interface IPersonalApi extends IUquCompApi {

    ViewGroup getHostFrameLayout();

    /**
     * This overload also takes an AuthorityListener, whose action(int) takes one of that
     * interface's type_ constants, plus room id, role and source.
     */
    void showUserInfoDialog(AuthorityListener authorityListener, Context context,
                            long mUserId, long mRoomId, int role, int source);

    void showCompleteInfoDialog(Context context, long userId);

    void showFeedBackDialog(Context context, long questionId, int role);

    void showAvatarUploadGuidePopup(Context context, @AvatarUploadGuideTriggerType int type);

    boolean hasInitInfoLimited();

    /**
     * triggerType should be an InitInfoTriggerType value, but the annotation has SOURCE retention,
     * so nothing checks it at runtime.
     */
    Object showInitInfoDialog(Context context, InitInfoListener initInfoListener, @InitInfoTriggerType int triggerType);

    void showAvatarSelectorPopup(Context context, IPhotoSelectorCallback callback);

    public interface IPhotoSelectorCallback {
        void onSuccess(String url);

        void onFailed(int errorCode, String errorMsg);
    }

    /**
     *
     * @param context 上下文
     * @param id 用户id
     */
    void showUserInfoDialog(Context context, long id);

    void refreshCercifyStatus();

    void openCamera(Context context, ImageUploadConfig uploadConfig);

    void openGallery(Context context, ImageUploadConfig uploadConfig);

    boolean isHomeViewVisible();

    View getHomeView();
}
