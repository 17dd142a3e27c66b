package com.valrotor.lib.im.wrap;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's IM wrapper SDK: installs one receive listener on the RongCloud client
 * and hands each received message to every listener added here.
 */
public final class IMClient {
    private static final IMClient INSTANCE = new IMClient();
    private final List<RongIMClient.OnReceiveMessageWrapperListener> listeners = new CopyOnWriteArrayList<>();

    public static IMClient getInstance() {
        return INSTANCE;
    }

    public void init() {
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                boolean handled = false;
                for (RongIMClient.OnReceiveMessageWrapperListener listener : listeners) {
                    handled |= listener.onReceived(message, left, hasPackage, offline);
                }
                return handled;
            }
        });
    }

    public void addOnReceiveMessageListener(RongIMClient.OnReceiveMessageWrapperListener listener) {
        listeners.add(listener);
    }
}
