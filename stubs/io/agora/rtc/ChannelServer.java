package io.agora.rtc;

import io.agora.rtc.live.LiveTranscoding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Agora's channel servers, held in this process: who is in each channel, which CDN
 * urls are published from it and the transcoding layout last set there.
 */
public final class ChannelServer {
    private static final Map<String, Channel> CHANNELS = new ConcurrentHashMap<>();

    public static final class Channel {
        final List<RtcEngine> members = new CopyOnWriteArrayList<>();
        public final List<String> publishUrls = new CopyOnWriteArrayList<>();
        public volatile LiveTranscoding transcoding;

        public List<Integer> uids() {
            List<Integer> uids = new ArrayList<>();
            for (RtcEngine member : members) {
                uids.add(member.uid);
            }
            return uids;
        }
    }

    private ChannelServer() {
    }

    /** The channel of that name, created when first asked for. */
    public static Channel channel(String name) {
        return CHANNELS.computeIfAbsent(name, n -> new Channel());
    }
}
