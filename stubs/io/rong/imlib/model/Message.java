package io.rong.imlib.model;

/** Stand-in for RongCloud's message: one message as the client received or sent it. */
public class Message {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String senderUserId;
    private final MessageContent content;
    private final long sentTime;
    private final long receivedTime;
    private final int messageId;

    public Message(Conversation.ConversationType conversationType, String targetId, String senderUserId,
                   MessageContent content, long sentTime, long receivedTime, int messageId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.content = content;
        this.sentTime = sentTime;
        this.receivedTime = receivedTime;
        this.messageId = messageId;
    }

    public MessageContent getContent() {
        return content;
    }

    /** The peer of a private conversation, or the room of a chat room. */
    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public int getMessageId() {
        return messageId;
    }

    /** The server's id of the message. */
    public String getUId() {
        return String.valueOf(messageId);
    }

    @Override
    public String toString() {
        return "Message{" + messageId + ", " + conversationType + ", target " + targetId + ", from " + senderUserId + "}";
    }
}
