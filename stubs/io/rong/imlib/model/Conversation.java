package io.rong.imlib.model;

/** Stand-in for RongCloud's conversation model: only its types. */
public class Conversation {

    public enum ConversationType {
        PRIVATE, CHATROOM
    }
}
