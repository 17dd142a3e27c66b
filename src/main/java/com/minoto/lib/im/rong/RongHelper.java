/*
 * Initialises RongIMClient and routes live messages of four custom content types to one static
 * listener as IMRawMessage objects. init picks the app key from IMConfig's debug flag, initialises
 * the SDK and the IMClient wrapper, adds a receive listener and registers the four content
 * classes. Online messages pass through handleMessage, which keeps only those types. receiveExtMsg
 * then parses the encoded content as JSON and hands it to the listener set by setMessageListener.
 */
package com.minoto.lib.im.rong;

import android.content.Context;

import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.im.IMConfig;
import com.minoto.lib.im.IMRawMessage;
import com.minoto.lib.im.core.OnMessageReceiverListener;
import com.valrotor.lib.im.model.qlove.QLoveMessageIpcContentOne;
import com.valrotor.lib.im.model.qlove.QLoveMessageIpcContentThree;
import com.valrotor.lib.im.model.qlove.QLoveMessageIpcContentTwo;
import com.valrotor.lib.im.model.qlove.QLoveMessageIpcContentZero;
import com.valrotor.lib.im.wrap.IMClient;

import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

public final class RongHelper {
    /**
     * Static, so one listener serves the whole process; while it is null, received messages are
     * still parsed but not delivered.
     */
    private static OnMessageReceiverListener mMessageListener;

    private static final String RONG_TEST_APP_KEY = "YOUR_RONG_TEST_APP_KEY";
    private static final String RONG_RELEASE_APP_KEY = "YOUR_RONG_RELEASE_APP_KEY";

    private RongHelper() {

    }

    static void init(Context context) {
        // Read once here, so changing the debug flag after init does not change the key in use.
        String appKey = IMConfig.getInstance().isDebug() ? RONG_TEST_APP_KEY : RONG_RELEASE_APP_KEY;

        RongIMClient.init(context, appKey, false);
        IMClient.getInstance().init();
        IMClient.getInstance().addOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                // Messages flagged offline are dropped here and never reach the listener.
                if (!offline) {
                    handleMessage(message);
                }
                return true;
            }
        });
        // Registration lets the SDK decode these classes; a class lacking the required annotation
        // only prints a stack trace, so init continues.
        registerMessageType(QLoveMessageIpcContentZero.class);
        registerMessageType(QLoveMessageIpcContentOne.class);
        registerMessageType(QLoveMessageIpcContentTwo.class);
        registerMessageType(QLoveMessageIpcContentThree.class);
    }

    public static void setMessageListener(OnMessageReceiverListener listener) {
        mMessageListener = listener;
    }

    public static void registerMessageType(Class<? extends MessageContent> messageContentClass) {
        try {
            RongIMClient.registerMessageType(messageContentClass);
        } catch (AnnotationNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 融云收到消息处理方法
     */
    private static void handleMessage(Message message) {
        // A null message is ignored, and content of any type other than the four below is dropped
        // without notice.
        if (message == null) return;
        MessageContent content = message.getContent();
        if (content instanceof QLoveMessageIpcContentZero) {
            receiveExtMsg(message);
        } else if (content instanceof QLoveMessageIpcContentOne) {
            receiveExtMsg(message);
        } else if (content instanceof QLoveMessageIpcContentTwo) {
            receiveExtMsg(message);
        } else if (content instanceof QLoveMessageIpcContentThree) {
            receiveExtMsg(message);
        }
    }

    /**
     * 处理ext消息
     */
    private static void receiveExtMsg(Message message) {
        IMRawMessage rawMsg = IMRawMessage.fromRongMessage(message);
        try {
            // encode() yields the content's serialised bytes, decoded with the default charset and
            // parsed as a JSON object; a JSONException prints a stack trace and the listener never
            // sees that message.
            JSONObject json = new JSONObject(new String(message.getContent().encode()));
            rawMsg.setJsonContent(json);

            QuLogUtils.d("RongIMManager", String.format("%s - %s", message.toString(), json));

            if (mMessageListener != null) {
                mMessageListener.onMessage(rawMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
