/*
 * Signs a staff user in, opens the Messages tab and reads its two pages as RecyclerViews:
 * conversations at index 0 and pushes at index 1. New data comes through the stub backend
 * (Host.clientSays, Messages.push) or as raw JSON given to ImService.sendText. After settling the
 * main thread, the tests compare rows as newline-joined texts and read the tab badge. row scrolls
 * before reading because only rows that are laid out have a view holder. time returns the
 * backend's stamp on the newest record, so expected rows match what the server wrote.
 */
package com.welvolio.gsekt.fragment;

import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.imsdk.ImService;
import com.welvolio.gsekt.AppTest;
import com.welvolio.gsekt.Host;
import com.welvolio.gsekt.R;
import com.welvolio.gsekt.bean.PrivateChat;
import com.welvolio.gsekt.mvp.view.ContentActivity;
import com.welvolio.gsekt.mvp.view.MainActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import backend.Messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Messages tab: conversations, private chat with the unread counts, pushes and their records. */
public class MsgPagerFragmentTest extends AppTest {

    @Test
    public void staffAnswersAConversationAndComingBackClearsItsUnread() throws Exception {
        MainActivity main = messagesTab(mBackend, "oStaff01");
        RecyclerView sessions = page(main, 0);
        // Each row is name, last message, time and unread count. The badge of 3 is the sum of
        // unread 2 and 1.
        assertEquals("李明\n600519还能拿吗？\n2026-12-17 10:30:00\n2\n", row(sessions, 0));
        assertEquals("赵强\n王老师，我想升级VIP服务\n2026-12-17 10:02:00\n1\n", row(sessions, 1));
        assertEquals("3", Host.badge(main));

        sessions.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // Main is paused and stopped by hand, as when the chat opened from it covers it. It is
        // resumed below before the chat is destroyed.
        host.callActivityOnPause(main);
        host.callActivityOnStop(main);
        ActivityController<ContentActivity> chat = Robolectric.buildActivity(ContentActivity.class, intent).setup();
        Host.settle();
        String history = Host.texts(chat.get().getWindow().getDecorView());
        // Only this client's history is shown, oldest first: an earlier reply comes before the
        // newest question.
        assertTrue(history, history.contains("李明:\n收到，谢谢王老师") && history.indexOf("收到") < history.indexOf("600519"));
        assertFalse(history, history.contains("赵强"));

        ((EditText) chat.get().findViewById(R.id.chat_et_input)).setText("建议继续持有");
        chat.get().findViewById(R.id.chat_btn_send).performClick();
        Host.settle();
        JsonObject stored = last(mBackend.data.getAsJsonArray("privatechats"));
        assertEquals("oClient01", stored.get("clientuid").getAsString());
        // The staff user's reply is stored for this client and marked unread.
        assertFalse(stored.get("read").getAsBoolean());
        String shown = Host.texts(chat.get().getWindow().getDecorView());
        // substring(11) drops the date from a yyyy-MM-dd HH:mm:ss stamp, leaving HH:mm:ss, which
        // the chat shows above each message.
        assertTrue(shown, shown.contains(time("privatechats").substring(11) + "\n王老师:\n建议继续持有"));

        Host.clientSays(mBackend, "oClient02", "赵强", "在吗");
        Host.clientSays(mBackend, "oClient01", "李明", "好的");
        // A private message handed straight to ImService whose JSON carries no head picture field.
        ImService.sendText("oStaff01", "{\"type\":0,\"uid\":\"oClient01\",\"nickname\":\"李明\",\"id\":99,\"content\":\"无头像\","
                + "\"dodatetime\":\"2026-12-17 15:00:00\"}");
        Host.settle();
        shown = Host.texts(chat.get().getWindow().getDecorView());
        // Only this client's new message joins the open chat; the other client's message does not.
        assertTrue(shown, shown.contains(time("privatechats").substring(11) + "\n李明:\n好的") && !shown.contains("在吗"));
        assertFalse("a message without its head picture is passed over", shown.contains("无头像"));
        // A badge of 5 is the earlier 3 plus the two stored messages; the message without a head
        // picture adds nothing.
        assertEquals("5", Host.badge(main));

        chat.get().findViewById(R.id.iv_back).performClick();
        // Main resumes before the chat is destroyed, the order a back press gives.
        host.callActivityOnRestart(main);
        host.callActivityOnStart(main);
        host.callActivityOnResume(main);
        chat.pause().stop().destroy();
        Host.settle();
        // The opened conversation's row loses its unread count, and the badge drops from 5 to 2 by
        // that conversation's 3 unread.
        assertEquals("李明\n好的\n" + time("privatechats") + "\n", row(sessions, 0));
        assertEquals("2", Host.badge(main));
        assertEquals("股市e课堂", title(page(main, 1), 0));
    }

    @Test
    public void newMessagesMoveTheConversationUpAndFillAnEmptyPushList() throws Exception {
        JsonArray chats = mBackend.data.getAsJsonArray("privatechats");
        for (int i = 1; i <= 6; i++) {
            // Six read conversations, the i-th stamped at 11:0i, all newer than the two stored
            // ones. They take rows 0 to 5, which pushes the first client down to row 6.
            JsonObject chat = new Gson().toJsonTree(new PrivateChat("oStaff01", "oC" + i, "问题" + i, 2, "", "客户" + i)).getAsJsonObject();
            chat.addProperty("id", chats.size() + 1);
            chat.addProperty("dodatetime", "2026-12-17 11:0" + i + ":00");
            chat.addProperty("read", true);
            chats.add(chat);
        }
        // An empty push list, so the push page starts with no rows.
        mBackend.data.add("pushes", new JsonArray());
        MainActivity main = messagesTab(mBackend, "oStaff01");
        RecyclerView sessions = page(main, 0);
        assertEquals("李明", title(sessions, 6));

        Host.clientSays(mBackend, "oClient01", "李明", "在吗");
        // The client's message moves its conversation to row 0 without adding a row. The count
        // stays 8 = 6 + 2, and unread becomes 2 + 1 = 3.
        assertEquals(8, sessions.getAdapter().getItemCount());
        assertEquals("李明\n在吗\n" + time("privatechats") + "\n3\n", row(sessions, 0));
        assertEquals("客户6", title(sessions, 1));
        assertEquals("赵强", title(sessions, 7));

        RecyclerView pushes = page(main, 1);
        assertEquals(0, pushes.getAdapter().getItemCount());
        // The first push fills the empty page with one row showing unread 1.
        Messages.push(mBackend, "oStaff01", "午间提醒", "午后关注券商板块");
        Host.settle();
        assertEquals("股市e课堂\n午后关注券商板块\n" + time("pushes") + "\n1\n", row(pushes, 0));
        ImService.sendText("oStaff01", "{\"type\":2,\"uid\":\"gsekt\",\"nickname\":\"股市e课堂\",\"title\":\"收评\",\"content\":\"沪指收涨\","
                + "\"dodatetime\":\"2026-12-17 15:00:00\"}");
        Host.settle();
        // The type 2 push sent without a head picture field leaves row 0 as it was.
        assertEquals("a push without its head picture is passed over", "股市e课堂\n午后关注券商板块\n" + time("pushes") + "\n1\n", row(pushes, 0));
    }

    @Test
    public void theChatOfAClientWhoIsNoLongerAUserOpensEmpty() throws Exception {
        MainActivity main = messagesTab(mBackend, "oStaff01");
        // The client is removed after the conversation list has loaded, so its row is still there
        // to tap.
        mBackend.data.getAsJsonArray("users").remove(mBackend.user("oClient01"));
        page(main, 0).findViewHolderForAdapterPosition(0).itemView.performClick();

        ContentActivity chat = Host.open(ContentActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.chat_recycleview)).getAdapter().getItemCount());
        // The refresh spinner stops even though the lookup found no user.
        assertFalse(((SwipeRefreshLayout) chat.findViewById(R.id.chat_swipe)).isRefreshing());
    }

    @Test
    public void tappingAPushOpensThePushRecordsNewestOnTop() throws Exception {
        MainActivity main = messagesTab(mBackend, "oStaff01");
        Messages.push(mBackend, "oStaff01", "收评", "沪指收涨");
        Host.settle();
        page(main, 1).findViewHolderForAdapterPosition(0).itemView.performClick();

        ContentActivity records = Host.open(ContentActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("推送记录", ((TextView) records.findViewById(R.id.txt_title)).getText().toString());
        RecyclerView list = (RecyclerView) records.findViewById(R.id.chat_recycleview);
        // Position 1, the push just sent, lies above position 0, so the list draws its last record
        // on top.
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.getTop() < list.findViewHolderForAdapterPosition(0).itemView.getTop());
        assertEquals("主题：收评\n内容：沪指收涨\n时间：" + time("pushes") + "\n", Host.texts(list.findViewHolderForAdapterPosition(1).itemView));
    }

    /** Signs the user in and opens the Messages tab. */
    private static MainActivity messagesTab(BackendServer backend, String weixinhao) throws Exception {
        MainActivity main = Host.signIn(backend, weixinhao);
        ((RadioGroup) main.findViewById(R.id.main_rp)).getChildAt(2).performClick();
        Host.settle();
        return main;
    }

    private static RecyclerView page(MainActivity main, int index) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.vpg_msgStaff);
        // index is the pager's child index. Both pages use the same chat_recycleview id, so the
        // search must start from that child.
        return (RecyclerView) ((ViewGroup) pager.getChildAt(index)).findViewById(R.id.chat_recycleview);
    }

    private static String row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for rows not laid out, so the list scrolls
        // there and settles first.
        list.scrollToPosition(position);
        Host.settle();
        return Host.texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static String title(RecyclerView list, int position) {
        return row(list, position).split("\n")[0];
    }

    private static JsonObject last(JsonArray list) {
        return list.get(list.size() - 1).getAsJsonObject();
    }

    /** The time the backend gave the last record of its list. */
    private String time(String list) {
        return last(mBackend.data.getAsJsonArray(list)).get("dodatetime").getAsString();
    }
}
