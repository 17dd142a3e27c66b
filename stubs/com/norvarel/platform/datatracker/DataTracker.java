package com.norvarel.platform.datatracker;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the maker's analytics SDK. An event is queued by track() and sent with the others
 * once the strategy's batch is full or its period has passed; trackImmediate() sends the queue at
 * once. A post is the JSON {"events":[...]} handed to the provider's postString for its server
 * address, at most getPostMaxEventCount events each.
 */
public class DataTracker {
    private static final Gson GSON = new Gson();
    private static final List<Map<String, Object>> QUEUE = new ArrayList<>();
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "DataTracker");
        thread.setDaemon(true);
        return thread;
    });
    private static IDataTrackerProvider sProvider;
    private static boolean sFlushScheduled;

    public static void init(Context context, IDataTrackerProvider provider) {
        sProvider = provider;
    }

    public static DataTrackerRequest newEvent() {
        return new DataTrackerRequest();
    }

    private static void enqueue(Map<String, Object> event, boolean immediate) {
        IDataTrackerProvider provider = sProvider;
        if (provider == null) {
            return;
        }
        IStrategy strategy = provider.getTrackerStrategy();
        event.put("member_id", provider.getMemberId());
        event.put("timestamp", provider.getGlobalTimestamp());
        synchronized (QUEUE) {
            QUEUE.add(event);
            if (immediate || QUEUE.size() >= strategy.getBatchEventCount()) {
                flush(provider, strategy);
            } else if (!sFlushScheduled) {
                sFlushScheduled = true;
                TIMER.schedule(() -> {
                    synchronized (QUEUE) {
                        flush(provider, strategy);
                    }
                }, strategy.getPostPeriodSeconds(), TimeUnit.SECONDS);
            }
        }
    }

    private static void flush(IDataTrackerProvider provider, IStrategy strategy) {
        sFlushScheduled = false;
        while (!QUEUE.isEmpty()) {
            List<Map<String, Object>> batch = new ArrayList<>(QUEUE.subList(0, Math.min(QUEUE.size(), strategy.getPostMaxEventCount())));
            QUEUE.subList(0, batch.size()).clear();
            Map<String, Object> body = new HashMap<>();
            body.put("events", batch);
            Map<String, String> header = new HashMap<>();
            header.put("app", provider.getAppName());
            header.put("topic", provider.getDefaultTopic());
            provider.postString(provider.getServerAddress(), header, GSON.toJson(body), null);
        }
    }

    public static class DataTrackerRequest {
        private final Map<String, Object> event = new HashMap<>();

        public DataTrackerRequest page(String page) {
            event.put("page", page);
            return this;
        }

        public DataTrackerRequest app(String app) {
            event.put("app", app);
            return this;
        }

        public DataTrackerRequest topic(String topic) {
            event.put("topic", topic);
            return this;
        }

        public DataTrackerRequest event(String name) {
            event.put("event", name);
            return this;
        }

        public DataTrackerRequest action(String action) {
            event.put("action", action);
            return this;
        }

        public DataTrackerRequest platform(String platform) {
            event.put("platform", platform);
            return this;
        }

        public DataTrackerRequest extendInfo(Map<String, ?> extendInfo) {
            event.put("extendInfo", extendInfo);
            return this;
        }

        public void track() {
            enqueue(event, false);
        }

        public void trackImmediate() {
            enqueue(event, true);
        }
    }
}
