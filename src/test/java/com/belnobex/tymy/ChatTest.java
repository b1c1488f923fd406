package com.belnobex.tymy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnobex.tymy.activity.MainActivity;
import com.belnobex.tymy.message.chat.activity.ChatMessageActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.api2.ApiService;
import com.alibaba.fastjson.JSON;
import com.belnobex.tymy.bean.CheckPopupsBean;

import app.util.MmkvStore;
import backend.BackendServer;

/**
 * Messaging jobs: chats of every message type, the conversation list, red packets, notices.
 */
public class ChatTest extends AppTestBase {
    BackendServer.User anna;
    BackendServer.User bob;

    @Before
    public void twoUsers() {
        MmkvStore.putBoolean("UserAgreement", true);
        bob = server.state().addUser("13800000011", "pass123", "Bob", 0);
        anna = server.state().addUser("13800000012", "pass123", "Anna", 1);
    }

    /** The chat that a profile's chat button opens: the chat rules first, then the chat (NewPersonalDetailsActivity.startChat). */
    static ChatMessageActivity openChat(BackendServer.User with) {
        AtomicReference<CheckPopupsBean> rules = new AtomicReference<>();
        ApiService.getInstance().fetchCheckPopups(with.uid).subscribe(rules::set, e -> { throw new AssertionError(e); });
        waitFor(() -> rules.get() != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMessageActivity.class);
        intent.putExtra("sessionId", "tymy" + with.uid);
        intent.putExtra("name", with.nickname);
        intent.putExtra("uid", with.uid);
        intent.putExtra("vipstatus", with.isVip);
        intent.putExtra("chattimes", JSON.toJSONString(rules.get()));
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
        ChatMessageActivity chat = Robolectric.buildActivity(ChatMessageActivity.class, intent).setup().get();
        waitFor(() -> chat.inputPanel != null);
        return chat;
    }

    /** Main screen, message tab. */
    static MainActivity messageTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_message).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The texts of the visible text views under the view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void textArrivesWithAnUnreadCountThatReadingClears() throws Exception {
        AccountTest.signIn(anna.phone, "pass123");
        bob.isVip = 1;
        AccountTest.signIn(bob.phone, "pass123");
        ChatMessageActivity chat = openChat(anna);
        type(chat, R.id.et_content, "你好Anna");
        click(chat, R.id.btn_send);
        waitFor(() -> texts(chat.findViewById(R.id.rv_message)).contains("你好Anna"));
        chat.finish();
        MainActivity main = messageTab();
        waitFor(() -> texts(main.findViewById(R.id.rv_conversation)).contains("Anna"));

        AccountTest.signIn(anna.phone, "pass123");
        MainActivity annaMain = messageTab();
        waitFor(() -> texts(annaMain.findViewById(R.id.rv_conversation)).contains("你好Anna"));
        assertEquals(List.of("Bob", "你好Anna", "刚刚", "1"), texts(annaMain.findViewById(R.id.rv_conversation)));

        ((ViewGroup) annaMain.findViewById(R.id.rv_conversation)).getChildAt(0).performClick();
        ChatMessageActivity annaChat = next(annaMain, ChatMessageActivity.class);
        waitFor(() -> texts(annaChat.findViewById(R.id.rv_message)).contains("你好Anna"));
        waitFor(() -> texts(annaMain.findViewById(R.id.rv_conversation)).size() == 3);
    }
}
