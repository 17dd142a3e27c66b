/*
 * Exercises the chat screen end to end: a signed-in user opens a chat through the chat API, sends
 * text, images and voice notes, gets the peer's messages and read receipts, and the tests check
 * what the server stored and charged. MessageTestApp signs "me" in and creates peers. Peers act by
 * posting to the server directly, which passes their messages to the app over IM, and
 * TestApp.await runs the main looper until the screen reflects them. The helpers read the chat
 * adapter's own data list, so a row taken once can be watched as its status moves from sending to
 * sent, read or failed.
 */
package com.minoto.biz.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.minoto.api.chat.ChatObject;
import com.minoto.biz.base.TestApp;
import com.minoto.biz.message.activity.ChatActivity;
import com.minoto.biz.message.adapter.ChatAdapter;
import com.minoto.biz.message.bean.ChatMessage;
import com.minoto.biz.wallet.popup.RechargePopup;
import com.uq.uilib.popup.QLoveDialogManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import server.Accounts;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @BeforeClass
    public static void startServer() {
        // The server must exist before the app starts, because the app reads the server from its
        // settings at start.
        TestApp.server();
    }


    @After
    public void tearDown() {
        // Recharge and block dialogs would otherwise stay in the dialog manager's list into the
        // next test.
        TestApp.dismissPopups();
    }

    /** IChatApi.openChat, as the other modules call it, and the chat screen the route starts. */
    private static ChatActivity openChat(Accounts.User peer) {
        // openChat only fires an intent; nextStarted takes it, and the class check proves the
        // route resolved to the chat screen before it is built with a full lifecycle.
        MessageTestApp.chatApi().openChat(TestApp.start().app, new ChatObject(Long.parseLong(peer.memberId)));
        Intent intent = MessageTestApp.nextStarted();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // The chat is ready once its title shows the peer's nickname as the server holds it, i.e.
        // the peer's profile has loaded.
        String name = TestApp.server().biz.base(peer).get("nickName").getAsString();
        TestApp.await(() -> name.equals(((TextView) chat.findViewById(R.id.tvName)).getText().toString()));
        return chat;
    }

    private static List<ChatMessage> rows(ChatActivity chat) {
        RecyclerView list = chat.findViewById(R.id.lib_ui_swipe_target);
        // This is the adapter's live list, so rows appended later show up in it and rows already
        // taken change status in place.
        return ((ChatAdapter) list.getAdapter()).getData();
    }

    private static ChatMessage last(ChatActivity chat) {
        List<ChatMessage> rows = rows(chat);
        // Throws on an empty list; callers use it only after a row has been added.
        return rows.get(rows.size() - 1);
    }

    private static ChatMessage sendText(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.editText)).setText(text);
        // The click appends the row at once, before any answer, so last() right after it is the
        // new row, still sending.
        chat.findViewById(R.id.tvSend).performClick();
        return last(chat);
    }

    @Test
    public void aTextIsPaidSentAnsweredThroughImAndMarkedRead() {
        Accounts.User me = MessageTestApp.start("8101", "阿明");
        Accounts.User peer = MessageTestApp.user("8102", "小美");
        // Five roses and one rose per paid text: after one send the wallet holds 4.
        TestApp.server().wallet.wallet(me).roses = 5;
        ChatActivity chat = openChat(peer);

        ChatMessage sent = sendText(chat, "你好");
        assertEquals("你好", sent.getText().getText());
        assertEquals(ChatMessage.MSG_ST_SENDING, sent.getMsgStatus());
        // The row object taken at send time is the one updated when the server accepts it.
        TestApp.await(() -> sent.getMsgStatus() == ChatMessage.MSG_ST_SENT);
        assertEquals(4, TestApp.server().wallet.wallet(me).roses);

        MessageTestApp.sendText(peer, me, "你好呀");
        // Compares by identity: waits until any row has been appended after the sent one.
        TestApp.await(() -> last(chat) != sent);
        assertEquals("你好呀", last(chat).getText().getText());
        assertFalse(last(chat).isMe());

        // the peer's IM client reports what it has read
        JsonObject receipt = new JsonObject();
        // The receipt carries the sent message's send time, marking it and anything earlier as
        // read.
        receipt.addProperty("lastMessageSendTime", sent.getSentTime());
        // persisted false sends the receipt through IM without storing it as a chat message.
        MessageTestApp.post(peer, "im/send", MessageTestApp.params("targetId", me.memberId,
                "objectName", "QL:ReadReceipt", "content", receipt.toString(), "persisted", false));
        TestApp.await(() -> sent.getMsgStatus() == ChatMessage.MSG_ST_READ);
        // the receipt reached the open chat without ending the app: the chat goes on
        MessageTestApp.sendText(peer, me, "晚安");
        // A further message still arriving shows the chat kept working after the receipt.
        TestApp.await(() -> "晚安".equals(last(chat).getText().getText()));
    }

    @Test
    public void anImageAndAVoiceNoteGoThroughOssFirst() throws Exception {
        Accounts.User me = MessageTestApp.start("8111", "阿明");
        Accounts.User peer = MessageTestApp.user("8112", "小美");
        TestApp.server().wallet.wallet(me).roses = 5;
        ChatActivity chat = openChat(peer);
        File image = new File(chat.getCacheDir(), "photo.jpg");
        // The files hold only placeholder bytes; the upload and the assertions use their names.
        Files.write(image.toPath(), "jpeg".getBytes(StandardCharsets.UTF_8));
        File voice = new File(chat.getCacheDir(), "note.aac");
        Files.write(voice.toPath(), "aac".getBytes(StandardCharsets.UTF_8));

        chat.onSendImage(Uri.fromFile(image));
        // Each send appends its row at once, so the row is taken right after its own send, before
        // the next.
        ChatMessage imageRow = last(chat);
        chat.onSendVoice(voice.getAbsolutePath(), 3);
        ChatMessage voiceRow = last(chat);
        // Both rows must reach SENT; the image and voice note are uploaded first, and only then
        // sent.
        TestApp.await(() -> imageRow.getMsgStatus() == ChatMessage.MSG_ST_SENT && voiceRow.getMsgStatus() == ChatMessage.MSG_ST_SENT);
        // The uploaded URL keeps the file name, so the row's URL ends with "/photo.jpg".
        assertTrue(imageRow.getImage().url.endsWith("/photo.jpg"));
        assertTrue(voiceRow.getVoice().url.endsWith("/note.aac"));

        // what the peer finds in the conversation
        JsonArray history = MessageTestApp.post(peer, "v1/im/session/start",
                MessageTestApp.params("targetUserId", me.memberId)).getAsJsonObject().getAsJsonArray("historyChatList");
        JsonObject peersImage = null;
        JsonObject peersVoice = null;
        for (int i = 0; i < history.size(); i++) {
            JsonObject message = history.get(i).getAsJsonObject();
            // The test takes type 5 as the image row and type 4 as the voice row; a missing one
            // leaves null and fails the test below.
            if (message.get("messageType").getAsInt() == 5) {
                peersImage = message;
            } else if (message.get("messageType").getAsInt() == 4) {
                peersVoice = message;
            }
        }
        assertEquals(imageRow.getImage().url, peersImage.getAsJsonObject("messageBody").get("url").getAsString());
        assertEquals(voiceRow.getVoice().url, peersVoice.getAsJsonObject("messageBody").get("url").getAsString());
        assertEquals(3, peersVoice.getAsJsonObject("messageBody").get("duration").getAsInt());
        // Two paid messages from 5 roses leave 3.
        assertEquals(3, TestApp.server().wallet.wallet(me).roses);
    }

    @Test
    public void theKeyboardsSendKeySendsTheText() {
        Accounts.User me = MessageTestApp.start("8151", "阿明");
        Accounts.User peer = MessageTestApp.user("8152", "小美");
        TestApp.server().wallet.wallet(me).roses = 5;
        ChatActivity chat = openChat(peer);

        EditText input = chat.findViewById(R.id.editText);
        input.setText("早上好");
        // The keyboard's send action goes through the same send path as the button and appends the
        // row at once.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ChatMessage sent = last(chat);
        assertEquals("早上好", sent.getText().getText());
        TestApp.await(() -> sent.getMsgStatus() == ChatMessage.MSG_ST_SENT);
    }

    @Test
    public void aChatOpenedOverAnotherShowsTheNewPeersMessages() {
        Accounts.User me = MessageTestApp.start("8161", "阿明");
        Accounts.User first = MessageTestApp.user("8162", "小美");
        Accounts.User second = MessageTestApp.user("8163", "小丽");
        TestApp.server().wallet.wallet(me).roses = 5;
        MessageTestApp.chatApi().openChat(TestApp.start().app, new ChatObject(Long.parseLong(first.memberId)));
        // The controller is kept so a later intent can be delivered to this same screen.
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, MessageTestApp.nextStarted()).setup();
        ChatActivity chat = controller.get();
        MessageTestApp.sendText(first, me, "在吗");
        // Rows that are not text have no text part, so that is checked before comparing.
        TestApp.await(() -> last(chat).getText() != null && "在吗".equals(last(chat).getText().getText()));

        // the chat screen is single-top: the second chat comes to it as a new intent
        MessageTestApp.chatApi().openChat(TestApp.start().app, new ChatObject(Long.parseLong(second.memberId)));
        // newIntent delivers the second chat to the same instance, which must switch its peer in
        // place.
        controller.newIntent(MessageTestApp.nextStarted());
        String name = TestApp.server().biz.base(second).get("nickName").getAsString();
        // The title changing to the second peer's nickname shows the switch has loaded.
        TestApp.await(() -> name.equals(((TextView) chat.findViewById(R.id.tvName)).getText().toString()));
        MessageTestApp.sendText(second, me, "你好");
        TestApp.await(() -> last(chat).getText() != null && "你好".equals(last(chat).getText().getText()));
        // No row from the first conversation may remain after the switch.
        for (ChatMessage row : rows(chat)) {
            assertTrue(row.getText() == null || !"在吗".equals(row.getText().getText()));
        }
        ChatMessage answer = sendText(chat, "你好呀");
        TestApp.await(() -> answer.getMsgStatus() == ChatMessage.MSG_ST_SENT);
        JsonArray history = MessageTestApp.post(second, "v1/im/session/start",
                MessageTestApp.params("targetUserId", me.memberId)).getAsJsonObject().getAsJsonArray("historyChatList");
        // The peer's history ends with the answer, so it went to the second peer, not the first.
        assertEquals("你好呀", history.get(history.size() - 1).getAsJsonObject().getAsJsonObject("messageBody").get("msg").getAsString());
    }

    @Test
    public void aSendTheUserCannotPayForFailsAndOpensTheRecharge() {
        Accounts.User me = MessageTestApp.start("8121", "阿明");
        Accounts.User peer = MessageTestApp.user("8122", "小美");
        // With no roses a paid text cannot go through.
        TestApp.server().wallet.wallet(me).roses = 0;
        ChatActivity chat = openChat(peer);

        ChatMessage sent = sendText(chat, "在吗");
        // The server refuses the send, so the row ends FAILED and the recharge popup opens.
        TestApp.await(() -> sent.getMsgStatus() == ChatMessage.MSG_ST_FAILED);
        TestApp.await(() -> QLoveDialogManager.getTopDialog() instanceof RechargePopup);
        ChatMessage tip = last(chat);
        // After the failure the chat appends a tip row of message type 1 with action type 6.
        assertEquals(1, tip.messageType);
        assertEquals(6, tip.getAction().getType());
    }

    @Test
    public void blockingAsksFirst() {
        Accounts.User me = MessageTestApp.start("8131", "阿明");
        Accounts.User peer = MessageTestApp.user("8132", "小美");
        ChatActivity chat = openChat(peer);
        // The top tip view is looked up from the root view and may be built after the screen, so
        // the test waits for it.
        TestApp.await(() -> chat.getRootView().findViewById(R.id.qlove_message_chat_top_tip_view) != null);

        chat.findViewById(R.id.ivMenu).performClick();
        // The menu's list has exactly two entries, and the first is the block entry.
        TestApp.await(() -> chat.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) chat.findViewById(R.id.recyclerView)).getChildCount() == 2);
        assertEquals(chat.getString(R.string.qlove_chat_block),
                ((TextView) ((RecyclerView) chat.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.tvDesc)).getText().toString());
        ((RecyclerView) chat.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // Choosing block opens a confirm dialog before anything is sent.
        TestApp.await(() -> chat.findViewById(R.id.tvOK) != null);
        assertEquals(chat.getString(R.string.qlove_chat_block_friend_tips), ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString());
        chat.findViewById(R.id.tvOK).performClick();

        // blocked: the peer's messages no longer go through
        TestApp.await(() -> "你已拉黑对方".equals(((TextView) chat.findViewById(R.id.tvTip)).getText().toString()));
        // One rose for the peer means the refusal below comes from the block, not from an empty
        // wallet.
        TestApp.server().wallet.wallet(peer).roses = 1;
        JsonObject refused = MessageTestApp.params("messageType", 2, "targetUserId", me.memberId,
                "messageBody", MessageTestApp.params("msg", "hi"));
        try {
            // A refused request makes post throw an AssertionError whose message carries the
            // server's reason.
            MessageTestApp.post(peer, "v1/im/private/chatPay", refused);
            // Reaching this line means the server accepted the message; the IllegalStateException
            // is not caught here, so the test fails.
            throw new IllegalStateException("sent to a user who blocked the sender");
        } catch (AssertionError expected) {
            assertTrue(expected.getMessage().contains("拉黑"));
        }
    }

    @Test
    public void anActivityGiftBoxOpensOnTheServerAndItsReplyIsSent() {
        Accounts.User me = MessageTestApp.start("8141", "阿明");
        Accounts.User peer = MessageTestApp.user("8142", "小美");
        TestApp.server().wallet.wallet(me).roses = 5;
        TestApp.server().wallet.wallet(peer).roses = 1;
        // The peer sends a gift box (message type 7) with both sides' statuses at 0, before the
        // chat opens.
        MessageTestApp.post(peer, "v1/im/private/chatPay", MessageTestApp.params("messageType", 7, "targetUserId", me.memberId,
                "messageBody", MessageTestApp.params("giftSn", "rose", "giftName", "玫瑰", "jumpUrl", "https://h5.example/wall",
                        "senderMessage", "送你一个礼盒", "receiverMessage", "谢谢你的礼盒", "senderStatus", 0, "receiverStatus", 0)));
        ChatActivity chat = openChat(peer);
        // The box's row is built after the history loads, so its button is waited for.
        TestApp.await(() -> chat.findViewById(R.id.tvOpenGiftOrJump) != null);
        TextView open = chat.findViewById(R.id.tvOpenGiftOrJump);
        assertEquals("拆开礼物", open.getText().toString());

        // Opening the box sends the receiverMessage back as a text (message type 2), paid from my
        // roses.
        open.performClick();
        TestApp.await(() -> last(chat).messageType == 2 && "谢谢你的礼盒".equals(last(chat).getText().getText())
                && last(chat).getMsgStatus() == ChatMessage.MSG_ST_SENT);
        // Once opened, the button's text changes.
        assertEquals("告白墙", ((TextView) chat.findViewById(R.id.tvOpenGiftOrJump)).getText().toString());
        JsonObject box = MessageTestApp.post(peer, "v1/im/session/start", MessageTestApp.params("targetUserId", me.memberId))
                .getAsJsonObject().getAsJsonArray("historyChatList").get(0).getAsJsonObject();
        // The box is the first entry of the peer's history, and the server has set its
        // receiverStatus to 1.
        assertEquals(1, box.getAsJsonObject("messageBody").get("receiverStatus").getAsInt());
    }

    @Test
    public void aFullMessageCanBeSelectedAndTypedOver() {
        MessageTestApp.start("8151", "阿明");
        ChatActivity chat = openChat(MessageTestApp.user("8152", "小美"));
        EditText edit = chat.findViewById(R.id.editText);
        // A char array starts as '\0' characters, so this builds 2000 'a' characters.
        edit.setText(new String(new char[2000]).replace('\0', 'a'));
        // all of it selected, then typed over
        edit.getText().replace(0, edit.length(), "再见");
        assertEquals("再见", edit.getText().toString());
    }
}
