package com.minoto.biz.message;

/**
 * The last like sent from this app: ChatComp.favorite records it, and ChatActivity plays its gift
 * when the chat with that user opens right after (within 2 s).
 */
public class ChatData {
    public static long likeTime;
    public static String likeGiftSn;

    private ChatData() {
    }
}
