/*
 * Bridges the app's IM API to the underlying IM manager: it connects per account, joins and leaves
 * chat rooms, and routes incoming messages to listeners registered by bizCode. connect() fetches a
 * token through a presenter, connects with it, and installs a long-lived connection listener only
 * after the first success. That listener fans state changes out to the weakly held connect
 * listeners and rejoins the remembered room. Incoming raw messages are parsed, mapped to
 * registered content classes by bizCode, and delivered on the main thread. Target ids shown to
 * callers are stripped of the business prefix, and ids sent to the IM side have it added.
 */
package com.minoto.im;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.api.api_im.IMApi;
import com.minoto.api.api_im.IMConnectListener;
import com.minoto.api.api_im.IMOperationCallback;
import com.minoto.api.api_im.bean.QMessage;
import com.minoto.api.api_im.bean.QMessageContent;
import com.minoto.biz.base.BlackTech;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.compmanager.BaseLifecycleComp;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.IUquCompApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.im.http.IMToken;
import com.minoto.im.http.IMTokenPresenter;
import com.minoto.im.http.IMTokenView;
import com.minoto.lib.base.debugger.DebugWatchdog;
import com.minoto.lib.base.debugger.IDebugWatcher;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.im.IMConfig;
import com.minoto.lib.im.IMManager;
import com.minoto.lib.im.IMRawMessage;
import com.minoto.lib.im.core.ConnectCallback;
import com.minoto.lib.im.core.ConnectionListener;
import com.minoto.lib.im.core.OnChatRoomCallback;
import com.minoto.lib.im.core.OnMessageReceiverListener;
import com.minoto.lib.im.core.OperationCallback;
import com.minoto.lib.im.core.SimpleOperationCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.lanmerio.api_liveroom.ILiveRoomApi;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IMComp extends BaseLifecycleComp implements IMApi, IDebugWatcher {

    /**
     * Disconnect code treated as being kicked off; the account is logged out before connect
     * listeners hear of the disconnect.
     */
    private static final int ERROR_CODE_KICK_OFF = 3;
    private Context mContext;
    /**
     * User id of the current or pending connection. connect() compares against it to skip a
     * reconnect, and it is reset to "" on disconnect so the next connect fetches a new token.
     */
    private String mLoginUserId;
    /**
     * Created anew by each connect() that passes the same-user check; sendMessage() delegates to
     * it.
     */
    private IMTokenPresenter mPrensenter;

    /**
     * Keyed by bizCode, so a code has at most one listener; a later registration for the same code
     * replaces the earlier one.
     */
    private Map<String, OnMsgReceiveListener<QMessageContent>> mReceiveListenerList = new HashMap<>();
    /**
     * Classes are built by reflection, so each must have a public constructor taking a JSONObject.
     */
    private Map<String, Class<? extends QMessageContent>> mMessagesMap = new HashMap<>();

    /**
     * Keyed by the prefixed target id from getBizTargetId, not by the raw numeric id.
     */
    private HashMap<String, OnMsgReceiptListener> mReceipt = new HashMap<>();
    /**
     * Bound to the main looper, so message listeners run on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Room rejoined by notifyConnected after a reconnect; set only when a join succeeds and
     * cleared only when an exit succeeds.
     */
    private String mJoinedRoomId;
    /**
     * Taken from the token response on each successful fetch, with null replaced by "".
     */
    private String mBizPrefix = "";

    /**
     * Held weakly, so registering does not keep a listener alive; callers must keep their own
     * strong reference or it may stop receiving events.
     */
    private List<WeakReference<IMConnectListener>> mIMConnectListeners = new ArrayList<>();


    /**
     * No-op listener used when connect() is called without one.
     */
    private IMConnectListener mSimpleConnectionListener = new SimpleConnectListener();

    /**
     * No-op adapter so callers override only the events they need.
     */
    public static class SimpleConnectListener implements IMConnectListener{

        @Override
        public void onConnecting() {

        }

        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnect() {

        }
    }

    /**
     * Reports each room state change as a tech event; installed again after every joinRoom
     * request.
     */
    private OnChatRoomCallback mOnChatRoomCallback = new OnChatRoomCallback() {
        @Override
        public void onJoining(String roomId) {
            TechReportUtils.report(TechReportConstants.EVENT_IM_ROOM_STATUS, String.format(Locale.CHINA,"room joining: %s", roomId));
        }

        @Override
        public void onJoined(String roomId) {
            TechReportUtils.report(TechReportConstants.EVENT_IM_ROOM_STATUS, String.format(Locale.CHINA,"room joined: %s", roomId));
        }

        @Override
        public void onQuited(String roomId) {
            TechReportUtils.report(TechReportConstants.EVENT_IM_ROOM_STATUS, String.format(Locale.CHINA,"room quited: %s", roomId));
        }

        @Override
        public void onError(String roomId, int code, String errorMsg) {
            TechReportUtils.report(TechReportConstants.EVENT_IM_ROOM_STATUS, String.format(Locale.CHINA,"room error: %s,code is %d,ErrorMsg is %s", roomId, code, errorMsg));
        }
    };

    /**
     * Only listeners whose references have not been cleared are told.
     */
    private void notifyConnecting(){
        QuLogUtils.d("ChatComp", "connecting");
        for (WeakReference<IMConnectListener> weakReference : mIMConnectListeners) {
            if (weakReference.get() != null)
                weakReference.get().onConnecting();
        }
    }

    private void notifyConnected(){
        QuLogUtils.d("ChatComp", String.format("connected %s", mLoginUserId));
        // A remembered room is rejoined with no callback; success updates mJoinedRoomId again.
        if (!TextUtils.isEmpty(mJoinedRoomId)){
            QuLogUtils.d("ChatComp", String.format("auto joined %s", mJoinedRoomId));
            joinRoom(mJoinedRoomId, null);
        }else{
            // No room is remembered, yet the live room module reports a current room, so the
            // mismatch is reported as an exception event.
            ILiveRoomApi roomApi = UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class);
            if (roomApi.getCurrentRoomInfo() != null){
                ReportUtils.createBuild()
                        .event("tech_qlove_exception")
                        .appendExtendInfo("im_info", String.format(Locale.CHINA,"im connected, current room id is %s, but mJoinedRoomId is empty", roomApi.getCurrentRoomInfo().roomId))
                        .report();
            }
        }
        // Registered listeners are told only after the rejoin request has been issued.
        for (WeakReference<IMConnectListener> weakReference : mIMConnectListeners) {
            if (weakReference.get() != null)
                weakReference.get().onConnected();
        }
    }

    private void notifyDisConnected(){
        QuLogUtils.d("ChatComp", "disconnected");
        // Clearing the user id lets the next connect() fetch a token instead of returning early as
        // the same user.
        mLoginUserId = "";
        for (WeakReference<IMConnectListener> weakReference : mIMConnectListeners) {
            if (weakReference.get() != null)
                weakReference.get().onDisconnect();
        }
    }




    @Override
    public void connect() {
        connect(mSimpleConnectionListener);
    }

    @Override
    public void connect(IMConnectListener listener) {
        // This runs before the same-user check, so registered listeners hear "connecting" even
        // when the call returns without connecting.
        notifyConnecting();
        // Same account already connected or connecting: returns at once, and the passed listener
        // gets no callback.
        if (QuAccountManager.getInstance().getUserId().equals(mLoginUserId)) {
            QuLogUtils.d("ChatComp", String.format("same user %s, do not reconnect", mLoginUserId));
            return;
        }
        // Set before the token fetch, so a second call for the same user while the fetch is in
        // flight also returns early.
        mLoginUserId = QuAccountManager.getInstance().getUserId();
        // Anonymous view used only for its token callbacks; the lifecycle methods return null or
        // do nothing.
        mPrensenter = new IMTokenPresenter(new IMTokenView() {
            @Override
            public Context getContext() {
                return null;
            }

            @Override
            public <T> LifecycleTransformer<T> bindUntilEvent(Lifecycle.Event event) {
                return null;
            }

            @Override
            public void emitLifecycleEvent(Lifecycle.Event event) {

            }

            @Override
            public void onIMTokenSuccess(IMToken imToken) {
                mBizPrefix = ObjectUtils.getOrDefault(imToken.getBizPrefix(), "");
                TechReportUtils.report(TechReportConstants.EVENT_IM_STATUS, String.format("connect bizPrefix %s",imToken.getBizPrefix()));
                // The token's rongCloudToken is what the IM manager connects with.
                IMManager.getIM().connect(imToken.rongCloudToken, new ConnectCallback() {
                    @Override
                    public void onConnected() {
                        TechReportUtils.report(TechReportConstants.EVENT_IM_STATUS, "connected");
                        // The caller's listener is told first, then the rejoin and the registered
                        // listeners run through notifyConnected.
                        listener.onConnected();
                        notifyConnected();
                        // Installed only after the first successful connect, so later drops and
                        // reconnects are routed to the notify methods.
                        IMManager.getIM().setConnectionListener(new ConnectionListener() {
                            @Override
                            public void onConnecting() {
                                notifyConnecting();
                            }

                            @Override
                            public void onConnected() {
                                notifyConnected();
                            }

                            @Override
                            public void onDisconnect(int code) {
                                // Kick-off logs the account out, then the normal disconnect path
                                // clears the user id.
                                if (code == ERROR_CODE_KICK_OFF){
                                    QuAccountManager.getInstance().logout();
                                }
                                notifyDisConnected();
                            }
                        });
                    }

                    @Override
                    public void onTokenIncorrect() {
                        // Token and connect failures both tell the caller and the registered
                        // listeners, and clear the user id so a later connect retries.
                        listener.onDisconnect();
                        notifyDisConnected();
                        TechReportUtils.report(TechReportConstants.EVENT_IM_STATUS, "token incorrect");
                    }

                    @Override
                    public void onConnectError(int errorCode) {
                        listener.onDisconnect();
                        notifyDisConnected();
                    }

                    @Override
                    public void onConnectErrorForReport(int errorCode) {
                        TechReportUtils.report(TechReportConstants.EVENT_IM_STATUS, String.format(Locale.CHINA, "connect error %d", errorCode));
                    }

                    @Override
                    public void onDatabaseOpened(int code) {
                        TechReportUtils.report(TechReportConstants.EVENT_IM_STATUS, String.format(Locale.CHINA, "databaseOpened %d", code));
                    }
                });
                // Message and receipt listeners are set once the connect request has been issued,
                // on every successful token fetch.
                IMManager.getIM().setReceiverListener(mMessageReceiverListener);
                // The receipt is forwarded only when a listener is stored under that prefixed
                // target id.
                IMManager.getIM().registerReceiptListener((targetId, time) -> {
                    if (mReceipt.get(targetId) != null) {
                        Objects.requireNonNull(mReceipt.get(targetId)).onReceipt(time);
                    }
                });
            }

            @Override
            public void onIMTokenFail(boolean isNetError) {
                TechReportUtils.report(TechReportConstants.EVENT_IM_STATUS, String.format(Locale.CHINA, "get IM token fail"));
                listener.onDisconnect();
                notifyDisConnected();
            }
        });
        // Starts the async fetch; every outcome above is driven from its callbacks.
        mPrensenter.fetchIMToken();
    }

    @Override
    public void registerConnectListener(IMConnectListener listener) {
        // Matches by identity, so registering the same listener twice adds it only once.
        if (getIMConnectListenerIt(listener) != null)
            return;
        mIMConnectListeners.add(new WeakReference<IMConnectListener>(listener));
    }

    @Override
    public void unRegisterConnectListener(IMConnectListener listener) {
        ListIterator<WeakReference<IMConnectListener>> it = getIMConnectListenerIt(listener);
        if (it != null){
            it.remove();
        }
    }

    /**
     * Returns the iterator left just past the match, so remove() deletes exactly that entry, or
     * null when no entry holds this listener.
     */
    private ListIterator<WeakReference<IMConnectListener>> getIMConnectListenerIt(IMConnectListener listener){
        ListIterator<WeakReference<IMConnectListener>> it = mIMConnectListeners.listIterator();
        while (it.hasNext()){
            if (it.next().get() == listener)
                return it;
        }
        return null;
    }

    @Override
    public void disconnect() {
        // Cleared first so a following connect() for the same user is not skipped.
        mLoginUserId = "";
        IMManager.getIM().disconnect();
    }

    @Override
    public void joinRoom(String roomId, IMOperationCallback callback) {
        // Shared by both paths below; only success records the room for auto-rejoin.
        SimpleOperationCallback joinRoomCallback = new SimpleOperationCallback(){
            @Override
            public void onSuccess() {
                mJoinedRoomId = roomId;
                QuLogUtils.d("ChatComp", String.format("joined %s room", mJoinedRoomId));
                TechReportUtils.report(TechReportConstants.EVENT_IM_STATUS, String.format( "joined %s success", mJoinedRoomId));
                if (callback != null)
                    callback.onSuccess();
            }

            @Override
            public void onError(int errorCode) {
                QuLogUtils.d("ChatComp", String.format(Locale.CHINA, "joined %s room error %d", roomId, errorCode));
                TechReportUtils.report(TechReportConstants.EVENT_IM_STATUS, String.format(Locale.CHINA, "joined %s error %d", roomId, errorCode));
                if (callback != null)
                    callback.onError(errorCode);
            }
        };
        // When not connected, the join is chained onto a fresh connect and issued only once it
        // succeeds.
        if (!isConnected()){
            connect(new SimpleConnectListener(){
                @Override
                public void onConnected() {
                    IMManager.getIM().joinRoom(roomId, joinRoomCallback);
                    IMManager.getIM().setChatRoomCallback(mOnChatRoomCallback);
                }

                @Override
                public void onDisconnect() {
                    // A failed connect is reported to the join callback as error -5.
                    if (callback != null)
                        callback.onError(-5);
                }
            });
            return;
        }
        // The room state callback is set after the join request, the same order as on the connect
        // path.
        IMManager.getIM().joinRoom(roomId, joinRoomCallback);
        IMManager.getIM().setChatRoomCallback(mOnChatRoomCallback);
    }

    @Override
    public void exitRoom(String roomId, IMOperationCallback callback) {
        QuLogUtils.d("ChatComp", String.format("exit %s room", roomId));
        // An empty room id returns without calling back either method.
        if(TextUtils.isEmpty(roomId)){
            return;
        }
        IMManager.getIM().quitRoom(roomId, new OperationCallback() {
            @Override
            public void onSuccess() {
                if (callback != null)
                    callback.onSuccess();
                QuLogUtils.d("ChatComp", String.format("reset %s room", mJoinedRoomId));
                // Cleared only on success, so a failed exit still leaves the room to be rejoined
                // on reconnect.
                mJoinedRoomId = "";
            }

            @Override
            public void onError(int errorCode) {
                if (callback != null)
                    callback.onError(errorCode);
            }
        });
    }

    @Override
    public void sendMessage() {
        // Delegates to the presenter created by the last connect().
        mPrensenter.sendMessage();
    }

        /**
         * Shared callback for receipts, whose outcome is ignored.
         */
        private SimpleOperationCallback mSimpleOperationCallback = new SimpleOperationCallback();
    @Override
    public void sendMessageReceipt(long targetId, long messageId) {
        IMManager.getIM().sendMessageReceipt(getBizTargetId(targetId), messageId, mSimpleOperationCallback);
    }

    @Override
    public void setReceiptListener(long targetId, OnMsgReceiptListener listener) {
        // A second listener for the same target replaces the first.
        mReceipt.put(getBizTargetId(targetId), listener);
    }

    @Override
    public void unRegisterReceiptListener(long targetId) {
        mReceipt.remove(getBizTargetId(targetId));
    }

    // IM-side ids carry the business prefix in front of the numeric id
    private String getBizTargetId(long targetId){
        // For example, with prefix "x" and target 42 the IM id is "x42".
        return String.format(Locale.CHINA, "%s%d", mBizPrefix, targetId);
    }

    /**
     * Inverse of getBizTargetId: ids lacking the prefix, or empty ones, come back unchanged, and
     * "x42" with prefix "x" gives "42".
     */
    private String escapeBizPrefix(String bizId){
        if (TextUtils.isEmpty(bizId) || !bizId.startsWith(mBizPrefix))
            return bizId;
        return bizId.substring(mBizPrefix.length());
    }

    private OnMessageReceiverListener mMessageReceiverListener = new OnMessageReceiverListener() {
        @Override
        public void onMessage(IMRawMessage message) {
            // Expects sentTime and a contents array; each element carries a bizCode and an ext
            // object used to build the content.
            JSONObject jsonObject = message.getJsonContent();
            try {
                long sentTime = jsonObject.getLong("sentTime");
                JSONArray jsonArray = jsonObject.getJSONArray("contents");
                String bizCode = "";
                for (int index = 0;index < jsonArray.length() ; index ++) {
                    JSONObject contentObject = jsonArray.getJSONObject(index);
                    bizCode = contentObject.getString("bizCode");

                    JSONObject extJSONObject = contentObject.getJSONObject("ext");
                    Class<? extends QMessageContent> messageClz = mMessagesMap.get(bizCode);
                    OnMsgReceiveListener<QMessageContent> onMsgReceiveListener = mReceiveListenerList.get(bizCode);

                    // Codes without both a class and a listener are skipped silently, and later
                    // elements are still processed.
                    if (onMsgReceiveListener == null || messageClz == null) {
                        continue;
                    }

                    // The ext object is passed to the class's JSONObject constructor; any failure
                    // here ends the whole message.
                    final QMessageContent qMessageContent = messageClz.getConstructor(JSONObject.class).newInstance(extJSONObject);

                    final QMessage<QMessageContent> qMessage = new QMessage<>();

                    qMessage.setSentTime(sentTime);
                    // The target and the sender are taken from the message, with the prefix stripped.
                    qMessage.setTargetId(escapeBizPrefix(message.getTargetId()));
                    qMessage.setSendId(escapeBizPrefix(message.getSenderId()));
                    qMessage.setBizCode(bizCode);
                    qMessage.setContent(qMessageContent);
                    // Each content is delivered separately on the main thread, all sharing the
                    // message's sentTime and ids.
                    if (mHandler != null) {
                        mHandler.post(() -> onMsgReceiveListener.onReceived(qMessage));
                    }
                }

                // Link data is reported only when isReport is 1; bizCode is that of the last
                // content, or "" when contents is empty.
                if(jsonObject.optInt("isReport", 0) == 1){
                    String messageId = jsonObject.optString("messageId", "");
                    ReportUtils.createBuild()
                            .appendExtendInfo("messageId", messageId)
                            .appendExtendInfo("bizCode", bizCode)
                            .appendExtendInfo("sentTime", sentTime + "")
                            .appendExtendInfo("receivedTime", message.getReceivedTime() + "")
                            .appendExtendInfo("uid", message.getUid())
                            .event(TechReportConstants.REPORT_EVENT_RONGYUN_LINK_DATA)
                            .report();
                }

            } catch (JSONException | NoSuchMethodException e) {
                // A parse or reflection failure skips the rest of the contents and the link
                // report; it is only printed.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

    };

    @Override
    public void registerContent(HashMap<String, Class<? extends QMessageContent>> messagesMap, OnMsgReceiveListener receiveListener) {
        // One listener serves every code in the map, replacing any class or listener stored
        // earlier under the same code.
        for (Map.Entry<String, Class<? extends QMessageContent>> entry : messagesMap.entrySet()) {
            mMessagesMap.put(entry.getKey(), entry.getValue());
            mReceiveListenerList.put(entry.getKey(), receiveListener);
        }
    }

    @Override
    public void unRegisterContent(HashMap<String, Class<? extends QMessageContent>> messagesMap) {
        // Removal is by code alone, whichever listener registered it.
        for (Map.Entry<String, Class<? extends QMessageContent>> entry : messagesMap.entrySet()) {
            mMessagesMap.remove(entry.getKey());
            mReceiveListenerList.remove(entry.getKey());
        }
    }

    @Override
    public boolean isConnected() {
        // Live state from the IM manager, not derived from mLoginUserId.
        return IMManager.getIM().isConnected();
    }



    @Override
    public List<Class<? extends IUquCompApi>> dependencies() {
        // IRootApi is declared because notifyConnected looks up the live room module through it.
        return new ArrayList<>(Collections.singletonList(
                IRootApi.class
        ));
    }

    @Override
    public void initContext(Object... args) {
        // The first argument must be a Context.
        mContext = (Context) args[0];
        // IM debug mode is on unless BlackTech reports the online or pre API.
        IMConfig.getInstance()
                    .setContext(mContext)
                    .setDebug(!BlackTech.isApiOnline() && !BlackTech.isApiPre());
        // Paired with removeWatcher in onDestroy.
        DebugWatchdog.getInstance().addWatcher(this);
    }

    @Override
    public void onCreate() {

    }

    @Override
    protected void onDestroy() {
        mContext = null;
        DebugWatchdog.getInstance().removeWatcher(this);
    }

    @Override
    public void debug(String tag) {
        // Dumps each receipt listener under the given tag.
        for (Map.Entry<String, OnMsgReceiptListener> e : mReceipt.entrySet()) {
            QuLogUtils.d(tag, "IMComp mReceipt " + e.getKey() + " : " + e.getValue());
        }
    }

}
