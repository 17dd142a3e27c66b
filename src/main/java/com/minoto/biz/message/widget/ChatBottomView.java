/*
 * Bottom input bar of a chat screen: a text field with a length cap, buttons for voice, emoji and
 * a "more" panel, and a send button that slides in while text is present. A click on the voice or
 * more button first closes the keyboard, then after a short delay inserts a fixed-height panel
 * (RecordingView or BottomMoreView) as child index 1 and removes any other panel. Each panel
 * switch is reported through OnBottomViewListener.onBottomViewChanged. The isSendShow flag and the
 * single animator field are shared by the two button-swap animations, so only one swap runs at a
 * time. Text, voice, camera or gallery images and gift requests all leave through that same
 * listener, which may be null, so each call to it is guarded.
 */
package com.minoto.biz.message.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.norvarel.framework.core.utils.KeyboardUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.api.personal.IPersonalApi;
import com.minoto.api.personal.ImageUploadConfig;
import com.minoto.biz.base.adapter.QLengthFilter;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.biz.message.R;
import com.minoto.biz.message.databinding.QloveChatBottomViewBinding;
import com.minoto.biz.message.utils.ChatReportUtils;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.logger.QuLogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatBottomView extends LinearLayout implements View.OnClickListener, RecordingView.OnVoiceSendListener, BottomMoreView.OnMoreItemClickListener {

    /**
     * Panel codes passed to onBottomViewChanged; VIEW_TYPE_NULL means no panel is shown under the
     * input row.
     */
    public static final int VIEW_TYPE_NULL = 0;
    public static final int VIEW_TYPE_VOICE = 1;
    public static final int VIEW_TYPE_EMOJ = 2;
    public static final int VIEW_TYPE_MORE = 3;
    /**
     * Milliseconds to wait after asking the soft keyboard to close before the panel is added, so
     * the panel is inserted on a later message-queue turn than the close request.
     */
    private static final long displayViewDelay = 80;

    private QloveChatBottomViewBinding viewBinding;
    private OnBottomViewListener onBottomViewListener;

    /**
     * True while the send button is the visible one and the more icon is gone; it guards
     * showSendButton and showMoreButton so repeated text changes do not restart the swap.
     */
    private boolean isSendShow = false;
    /**
     * Height in pixels of the voice and more panels, 216dp converted in init.
     */
    private int contentHeight;
    /**
     * Pixel widths of the flMagic container holding only the more icon (51dp) and holding the send
     * button (86dp); the swap animations interpolate between them.
     */
    private int sendParentWidthMin;
    private int sendParentWidthMax;
    /**
     * The one running swap animation, or null; cancelAnimator stops it before a new one starts.
     */
    private ValueAnimator animator;

    public ChatBottomView(Context context) {
        this(context,null);
    }

    public ChatBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * All shorter constructors chain here, so init runs exactly once per instance whichever
     * constructor is used.
     */
    public ChatBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context){
        setOrientation(VERTICAL);
        // Inflating with this view as parent attaches the layout directly; removeOtherViews never
        // touches child 0, and panels are inserted at index 1.
        viewBinding = QloveChatBottomViewBinding.inflate(LayoutInflater.from(context), this);
        viewBinding.ivVoice.setOnClickListener(this);
        viewBinding.ivEmoj.setOnClickListener(this);
        viewBinding.ivMore.setOnClickListener(this);
        viewBinding.tvSend.setOnClickListener(this);

        viewBinding.editText.setOnEditorActionListener((v, actionId, event) -> {
            // When the editor passes no KeyEvent, the send action sends directly; others return false.
            if(event == null){
                if(actionId == EditorInfo.IME_ACTION_SEND){
                    send();
                    return true;
                }
                return false;
            }
            // With a KeyEvent present, only the key-up event sends, so a single key press does not
            // send twice; IME_ACTION_UNSPECIFIED is excluded.
            if(event.getAction() == KeyEvent.ACTION_UP && actionId != EditorInfo.IME_ACTION_UNSPECIFIED){
                switch (actionId){
                    case EditorInfo.IME_ACTION_SEND:
                        send();
                        return true;
                }
            }
            return false;
        });

        //文本输入限制
        int maxChatLength = 2000;
        // Caps input at 2000 characters; when an edit would go past the cap, onLengthOverflow
        // shows a room toast asking the user to split the message.
        final QLengthFilter lengthFilter = new QLengthFilter(maxChatLength){
            @Override
            protected void onLengthOverflow() {
                QLoveToast.showRoomToast("消息字数过长，请分条发送。");
            }
        };
        viewBinding.editText.setFilters(new InputFilter[]{lengthFilter});

        //发送按钮与更多选项切换
        viewBinding.editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field, including send's setText(null), swaps back to the more icon,
                // and any text swaps in the send button; both calls return early if that state is
                // already showing.
                if(s.length() == 0){
                    showMoreButton();
                }else {
                    showSendButton();
                }
            }
        });

        // dp values are converted to pixels once with the context's density; for example, at
        // density 2.0 the widths come out near 102 and 172 px and the panel height near 432 px.
        sendParentWidthMin = ScreenUtil.dip2px(context,51);
        sendParentWidthMax = ScreenUtil.dip2px(context,86);
        contentHeight = ScreenUtil.dip2px(context,216);
    }

    @Override
    public void onClick(View v) {
        // The panel display is posted after displayViewDelay so the keyboard close is requested
        // first; a repeated tap is harmless because the show methods return early while their
        // panel is present.
        if(v == viewBinding.ivVoice){//转变语音模式
            hideSoftKeyboard();
            postDelayed(this::showRecordVoice, displayViewDelay);
        }else if(v == viewBinding.ivEmoj){//转变表情模式
            // The emoji button only removes any open panel and reports VIEW_TYPE_NULL.
            hideOtherView();
        }else if(v == viewBinding.ivMore){//转变更多模式
            hideSoftKeyboard();
            postDelayed(this::showMoreView, displayViewDelay);
        }else if(v == viewBinding.tvSend){
            send();
        }
    }

    /**
     * Sends the trimmed text only when a listener is set and the text is not blank, but always
     * clears the field; clearing fires afterTextChanged, which animates back to the more icon.
     */
    private void send(){
        if(onBottomViewListener != null){
            String text = viewBinding.editText.getText().toString().trim();
            if(text.length() > 0){
                onBottomViewListener.onSendTxt(text);
            }
        }
        viewBinding.editText.setText(null);
    }

    /**
     * Removes every panel after child 0 and reports VIEW_TYPE_NULL, even when no panel was open.
     */
    public void hideOtherView(){
        removeOtherViews(VIEW_TYPE_NULL);
        if(onBottomViewListener != null){
            onBottomViewListener.onBottomViewChanged(VIEW_TYPE_NULL);
        }
    }

    public void hideSoftKeyboard(){
        KeyboardUtil.closeSoftKeyboard(viewBinding.editText);
        viewBinding.editText.clearFocus();
    }

    /**
     * removeOtherViews keeps a child whose id matches, so if the recording panel is already shown
     * the method returns without adding it again or notifying again.
     */
    private void showRecordVoice(){
        viewBinding.editText.clearFocus();
        int id = R.id.qlove_message_chat_record_voice;
        removeOtherViews(id);
        RecordingView voiceView = findViewById(id);
        if(voiceView != null){
            return;
        }
        voiceView = new RecordingView(getContext());
        voiceView.setId(id);
        // Index 1 places the panel right after the first child, filling the width at
        // contentHeight.
        addView(voiceView, 1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
        voiceView.setOnVoiceSendListener(this);
        if(onBottomViewListener != null){
            onBottomViewListener.onBottomViewChanged(VIEW_TYPE_VOICE);
        }
    }

    /**
     * Same flow as showRecordVoice for the more panel, with this view as its item click listener
     * and VIEW_TYPE_MORE reported.
     */
    private void showMoreView(){
        viewBinding.editText.clearFocus();
        int id = R.id.qlove_message_chat_more_view;
        removeOtherViews(id);
        BottomMoreView moreView = findViewById(id);
        if(moreView != null){
            return;
        }
        moreView = new BottomMoreView(getContext());
        moreView.setId(id);
        addView(moreView, 1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
        moreView.setOnMoreItemClickListener(this);
        if(onBottomViewListener != null){
            onBottomViewListener.onBottomViewChanged(VIEW_TYPE_MORE);
        }
    }

    /**
     * Walks children from last to first so each removal does not shift the indices still to visit;
     * index 0 is never examined, so the first child always stays. Every later child whose id
     * differs from the given one is removed, including views with no id.
     */
    private void removeOtherViews(int id){//移除其它view，只保留指定view
        for(int i=getChildCount()-1; i>0; i--){
            View view = getChildAt(i);
            if(view != null && view.getId() != id){
                removeViewAt(i);
            }
        }
    }

    /**
     * Writes the new width into flMagic's existing layout params and reapplies them so the next
     * layout pass uses it.
     */
    private void setSendWidth(int sendW){
        ViewGroup.LayoutParams params = viewBinding.flMagic.getLayoutParams();
        params.width = sendW;
        viewBinding.flMagic.setLayoutParams(params);
    }

    /**
     * Swaps the more icon for the send button by widening flMagic from the min to the max width
     * over 200 ms while cross-fading the two.
     */
    private void showSendButton(){
        if(isSendShow){
            return;
        }
        isSendShow = true;
        // Cancelling a started ValueAnimator still delivers its onAnimationEnd, which may hide a
        // button; the new animator's onAnimationStart then makes the send button visible again
        // before the fade begins.
        cancelAnimator();
        setSendWidth(sendParentWidthMax);
        animator = createAnimator(sendParentWidthMin, sendParentWidthMax);
        animator.addUpdateListener(animation -> {
            int sendW = (int) animation.getAnimatedValue();
            setSendWidth(sendW);

            // Fraction of the way from min to max width, from 0 to 1; with widths 102 and 172 px,
            // sendW 137 gives 35/70 = 0.5, so both buttons sit at half opacity.
            float percent = ((sendW - sendParentWidthMin) * 1f) / (sendParentWidthMax - sendParentWidthMin);
            viewBinding.tvSend.setAlpha(percent);
            viewBinding.ivMore.setAlpha(1- percent);
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                viewBinding.tvSend.setVisibility(VISIBLE);
                viewBinding.tvSend.setAlpha(0);
                viewBinding.ivMore.setAlpha(1);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The more icon leaves layout only after the fade ends, and send is left fully
                // opaque.
                viewBinding.ivMore.setVisibility(GONE);
                viewBinding.tvSend.setAlpha(1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Reverse of showSendButton: narrows flMagic from max to min width, fading send out and the
     * more icon in, then hides send.
     */
    private void showMoreButton(){
        if(!isSendShow){
            return;
        }
        isSendShow = false;
        cancelAnimator();
        setSendWidth(sendParentWidthMin);
        animator = createAnimator(sendParentWidthMax, sendParentWidthMin);
        animator.addUpdateListener(animation -> {
            int sendW = (int) animation.getAnimatedValue();
            setSendWidth(sendW);

            // Fraction of the shrink done; with widths 102 and 172 px, sendW 151 gives 21/70 =
            // 0.3, so send alpha is 0.7 and the more icon's alpha is 0.3.
            float relayPercent = ((sendParentWidthMax - sendW) * 1f) / (sendParentWidthMax - sendParentWidthMin);

            viewBinding.tvSend.setAlpha(1- relayPercent);
            viewBinding.ivMore.setAlpha(relayPercent);
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                viewBinding.ivMore.setVisibility(VISIBLE);
                viewBinding.tvSend.setAlpha(1);
                viewBinding.ivMore.setAlpha(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                viewBinding.tvSend.setVisibility(GONE);
                viewBinding.ivMore.setAlpha(1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.start();
    }

    /**
     * Nulling the field after cancel lets the next swap start from a clean state; each swap builds
     * a fresh animator through createAnimator.
     */
    private void cancelAnimator(){
        if(animator != null){
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Integer width animator running for 200 ms with a decelerating curve, so the resize slows
     * near its end value.
     */
    private ValueAnimator createAnimator(int start, int end){
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(200);
        return animator;
    }

    //RecordingView.OnVoiceSendListener
    @Override
    public void onVoiceSend(String filePath, int duration) {
        if(onBottomViewListener != null){
            onBottomViewListener.onSendVoice(filePath, duration);
        }
    }

    @Override
    public void onStartRecord() {
        if(onBottomViewListener != null){
            onBottomViewListener.onStartRecord();
        }
    }

    //BottomMoreView.OnMoreItemClickListener
    @Override
    public void onMoreItemClick(int title) {
        if(title == R.string.qlove_chat_take_photo){
            //拍照

            Activity topActivity = ApplicationUtils.getTaskTop();
            // Snapshot of permission state taken before the camera opens; the callbacks compare
            // against it to tell which permissions this request newly granted. Storage counts as
            // granted only when both read and write are granted, its rationale flag is true only
            // when both flags are true, and with no top activity every flag stays false.
            boolean cameraPermissionGa = false;
            boolean storagePermissionGa = false;
            boolean cameraRationale = false;
            boolean storageRationale = false;
            if(topActivity != null){
                if(ContextCompat.checkSelfPermission(topActivity, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                    storagePermissionGa = true;
                }
                if(storagePermissionGa){
                    storagePermissionGa = ContextCompat.checkSelfPermission(topActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                }

                if(ContextCompat.checkSelfPermission(topActivity, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
                    cameraPermissionGa = true;
                }

                //false 为点击了"永不提示"
                storageRationale = ActivityCompat.shouldShowRequestPermissionRationale(topActivity, android.Manifest.permission.READ_EXTERNAL_STORAGE);
                if(storageRationale){
                    storageRationale = ActivityCompat.shouldShowRequestPermissionRationale(topActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                cameraRationale = ActivityCompat.shouldShowRequestPermissionRationale(topActivity, android.Manifest.permission.CAMERA);
            }
            // Effectively final copies so the anonymous listener can read the snapshot.
            boolean cameraGa = cameraPermissionGa;
            boolean storageGa = storagePermissionGa;
            boolean storageRationLeTrue = storageRationale;
            boolean cameraRationLeTrue = cameraRationale;

            // The camera flow and its permission requests run in the personal component found
            // through the component manager, and report back through the listeners set on this
            // config.
            IPersonalApi personalApi = UquCompManager.getModule(IPersonalApi.class, IRootApi.class);

            personalApi.openCamera(getContext(),  new ImageUploadConfig()
                    .setType(3)
                    .setPermissionListener(new ImageUploadConfig.PermissionListener() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            // Each result is reported with type "1" for the camera path (the
                            // gallery path uses "2") and the permission lists in their string
                            // form.
                            Map<String, String> paramMap = new HashMap<>();
                            paramMap.put("type", "1");
                            paramMap.put("permissionsGranted", permissionsGranted + "");
                            ChatReportUtils.report("chat_im_permission_granted", false, paramMap);

                            QuLogUtils.d(ChatBottomView.class.getSimpleName(), "openCamera onGranted " + permissionsGranted);
                            // Camera events fire only when the camera was not granted before
                            // opening, meaning this request granted it.
                            if(ObjectUtils.isNotEmpty(permissionsGranted) && !cameraGa){
                                for (String permission : permissionsGranted) {
                                    if(android.Manifest.permission.CAMERA.equals(permission)){
                                        ChatReportUtils.report("chat_page_photo_right_window_show", false);
                                        ChatReportUtils.report("chat_page_photo_right_ask_permit");

                                        break;
                                    }
                                }
                            }

                            // Same rule for storage: the album event fires when read or write
                            // storage was newly granted.
                            if(!storageGa){
                                for (String permission : permissionsGranted) {
                                    if(android.Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                                            || android.Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)){
                                        ChatReportUtils.report("chat_page_album_right_ask_permit");
                                        break;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            Map<String, String> paramMap = new HashMap<>();
                            paramMap.put("type", "1");
                            paramMap.put("permissionsDeniedForever", permissionsDeniedForever + "");
                            paramMap.put("permissionsDenied", permissionsDenied + "");
                            ChatReportUtils.report("chat_im_permission_denied", false, paramMap);

                            QuLogUtils.d(ChatBottomView.class.getSimpleName(), "openCamera onDenied " + permissionsDeniedForever + " : " + permissionsDenied);
                            // A denial with nothing denied forever is treated as a plain refusal.
                            // Otherwise the camera rationale flag taken before the request splits
                            // the case: true means the user could still be asked before this
                            // request, false means asking was already blocked.
                            if(ObjectUtils.isNotEmpty(permissionsDenied)){
                                if(ObjectUtils.isEmpty(permissionsDeniedForever)) {
                                    QuLogUtils.d(ChatBottomView.class.getSimpleName(), "用户拒绝");

                                    for (String permission : permissionsDenied) {
                                        if(android.Manifest.permission.CAMERA.equals(permission)){
                                            ChatReportUtils.report("chat_page_photo_right_window_show", false);
                                            break;
                                        }
                                    }
                                }else{
                                    if(cameraRationLeTrue){
                                        QuLogUtils.d(ChatBottomView.class.getSimpleName(), "用户拒绝，下次不再提示");
                                        for (String permission : permissionsDenied) {
                                            if(android.Manifest.permission.CAMERA.equals(permission)){
                                                ChatReportUtils.report("chat_page_photo_right_window_show", false);
                                                break;
                                            }
                                        }
                                    }else{
                                        QuLogUtils.d(ChatBottomView.class.getSimpleName(), "用户拒绝，上次已经不再提示");
                                    }
                                }
                            }
                        }
                    })
                    .setListener(uri -> {
                        // The captured photo's Uri is passed on to onSendImage.
                        if(onBottomViewListener != null){
                            onBottomViewListener.onSendImage(uri);
                        }
                    })
            );
        }else if(title == R.string.qlove_chat_picture){
            //图库

            Activity topActivity = ApplicationUtils.getTaskTop();
            // Gallery needs only storage, with the same both-read-and-write rule as the camera
            // branch.
            boolean storagePermissionGa = false;
            boolean storageRationale = false;
            if(topActivity != null){
                if(ContextCompat.checkSelfPermission(topActivity, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                    storagePermissionGa = true;
                }
                if(storagePermissionGa){
                    storagePermissionGa = ContextCompat.checkSelfPermission(topActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                }
                //false 为点击了“永不提示”
                storageRationale = ActivityCompat.shouldShowRequestPermissionRationale(topActivity, android.Manifest.permission.READ_EXTERNAL_STORAGE);
                if(storageRationale){
                    storageRationale = ActivityCompat.shouldShowRequestPermissionRationale(topActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
            boolean sPermissionGa = storagePermissionGa;
            boolean sRationLeTrue = storageRationale;

            IPersonalApi personalApi = UquCompManager.getModule(IPersonalApi.class, IRootApi.class);
            personalApi.openGallery(getContext(),  new ImageUploadConfig()
                    .setType(3)
                    .setPermissionListener(new ImageUploadConfig.PermissionListener() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            Map<String, String> paramMap = new HashMap<>();
                            paramMap.put("type", "2");
                            paramMap.put("permissionsGranted", permissionsGranted + "");
                            ChatReportUtils.report("chat_im_permission_granted", false, paramMap);

                            QuLogUtils.d(ChatBottomView.class.getSimpleName(), "openGallery onGranted " + permissionsGranted);
                            // The album event fires when storage was missing before and the grant
                            // list is not empty.
                            if(!sPermissionGa && ObjectUtils.isNotEmpty(permissionsGranted)){
                                ChatReportUtils.report("chat_page_album_right_ask_permit");

                            }
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            // A toast asking the user to enable storage in settings is shown on
                            // every denial, whether or not it is permanent.
                            ToastUtils.showLong("请在设置中打开存储卡权限");
                            Map<String, String> paramMap = new HashMap<>();
                            paramMap.put("type", "2");
                            paramMap.put("permissionForever", permissionsDeniedForever + "");
                            paramMap.put("permissionsDenied", permissionsDenied + "");
                            ChatReportUtils.report("chat_im_permission_denied", false, paramMap);

                            QuLogUtils.d(ChatBottomView.class.getSimpleName(), "openGallery onDenied " + permissionsDeniedForever + " : " + permissionsDenied);
                            if(ObjectUtils.isNotEmpty(permissionsDenied)){
                                if(ObjectUtils.isEmpty(permissionsDeniedForever)) {
                                    QuLogUtils.d(ChatBottomView.class.getSimpleName(), "用户拒绝");
                                }else{
                                    if(sRationLeTrue){
                                        QuLogUtils.d(ChatBottomView.class.getSimpleName(), "用户拒绝，下次不再提示");
                                    }else{
                                        QuLogUtils.d(ChatBottomView.class.getSimpleName(), "用户拒绝，上次已经不再提示");
                                    }
                                }
                            }
                        }
                    })
                    .setListener(uri -> {
                        if(onBottomViewListener != null){
                            onBottomViewListener.onSendImage(uri);
                        }
                    })
            );
        }else if(title == R.string.qlove_chat_gift){
            //礼物
            if(onBottomViewListener != null){
                // Gift needs no permission check and goes straight to the listener.
                onBottomViewListener.onSendGift();
            }
        }
    }

    /**
     * Replaces any previous listener; null is allowed because every call checks for it.
     */
    public void setOnBottomViewListener(OnBottomViewListener listener) {
        this.onBottomViewListener = listener;
    }

    /**
     * Every outgoing action of the bar goes through this one interface.
     */
    public interface OnBottomViewListener{

        /**
         * Receives one of the VIEW_TYPE_ constants.
         */
        void onBottomViewChanged(int viewType);

        void onSendTxt(String msg);

        void onSendImage(Uri uri);

        void onSendGift();

        /**
         * Called with the recording's file path and duration as delivered by RecordingView.
         */
        void onSendVoice(String filePath, int duration);

        void onStartRecord();

    }

}
