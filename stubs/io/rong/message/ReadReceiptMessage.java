/*
 * Round-trips only the read time, as JSON keyed lastMessageSendTime, through encode and the byte[]
 * constructor.
 */
package io.rong.message;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

/** Stand-in for RongCloud's read receipt: the send time of the last message the peer has read. */
@MessageTag("QL:ReadReceipt")
public class ReadReceiptMessage extends MessageContent {
    private final long lastMessageSendTime;

    public ReadReceiptMessage(long lastMessageSendTime) {
        this.lastMessageSendTime = lastMessageSendTime;
    }

    public ReadReceiptMessage(byte[] data) {
        this(JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject().get("lastMessageSendTime").getAsLong());
    }

    public long getLastMessageSendTime() {
        return lastMessageSendTime;
    }

    @Override
    public byte[] encode() {
        JsonObject json = new JsonObject();
        json.addProperty("lastMessageSendTime", lastMessageSendTime);
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
