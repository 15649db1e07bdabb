package com.welvolio.gsekt.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.imsdk.ImService;
import com.welvolio.gsekt.AppTest;
import com.welvolio.gsekt.Host;
import com.welvolio.gsekt.R;
import com.welvolio.gsekt.mvp.view.ContentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a new backend from AppTest, so changes to its data do not carry over between
 * tests.
 */
public class GroupChatTest extends AppTest {

    @Test
    public void clientReadsPagesSendsAFaceSeesOthersMessagesArriveAndGo() throws Exception {
        JsonArray chats = mBackend.data.getAsJsonArray("roomchats");
        // Adds 22 copies with ids 4 to 25. With the 3 seeded chats the room holds 25, of which the
        // first load shows 20 and the pull-down adds the other 5.
        for (int id = 4; id <= 25; id++) {
            // Each copy is a deep copy, so setting the id and content of one does not change the
            // others or the seeded chat.
            JsonObject chat = chats.get(1).getAsJsonObject().deepCopy();
            chat.addProperty("id", id);
            chat.addProperty("content", "消息" + id);
            chats.add(chat);
        }
        ContentActivity room = openRoom("oClient01");
        RecyclerView list = (RecyclerView) room.findViewById(R.id.chat_recycleview);
        assertEquals("two pages first", 20, list.getAdapter().getItemCount());
        pullDown(room);
        assertEquals(25, list.getAdapter().getItemCount());
        // Row 0 holds seeded text, not a copy, so the paged-in history is placed before the first
        // load. The face marker is kept in the text and also rendered as one ImageSpan.
        TextView first = (TextView) row(list, 0).findViewById(R.id.chat_receive_tv);
        assertEquals("早上好，今天关注银行板块[em_1]", first.getText().toString());
        assertEquals(1, ((Spanned) first.getText()).getSpans(0, first.length(), ImageSpan.class).length);
        assertNotNull(row(list, 2).findViewById(R.id.chat_receive_image));

        EditText input = (EditText) room.findViewById(R.id.chat_et_input);
        input.setText("看好");
        // The cursor goes to the end of the 2-character input, so the face is appended. The face
        // at grid position 4 is inserted as [em_5].
        input.setSelection(2);
        room.findViewById(R.id.chat_btn_emotion).performClick();
        FrameLayout panel = (FrameLayout) room.findViewById(R.id.chat_frame_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        GridView faces = (GridView) panel.getChildAt(0);
        faces.performItemClick(null, 4, 4);
        assertEquals("看好[em_5]", input.getText().toString());
        room.findViewById(R.id.chat_btn_send).performClick();
        Host.settle();
        // The backend appends each stored chat, so the last element is the one just sent.
        JsonObject stored = chats.get(chats.size() - 1).getAsJsonObject();
        assertEquals("看好[em_5]", stored.get("content").getAsString());
        // The IM echo does not add a second row: 25 + 1 = 26.
        assertEquals("shown once though the IM brings it back too", 26, list.getAdapter().getItemCount());
        View mine = row(list, 25);
        // The row shows only the time: substring(11) drops the date and the space before it.
        assertEquals(stored.get("dodatetime").getAsString().substring(11), ((TextView) mine.findViewById(R.id.chat_send_time_tv)).getText().toString());
        TextView mineText = (TextView) mine.findViewById(R.id.chat_send_tv);
        assertEquals(1, ((Spanned) mineText.getText()).getSpans(0, mineText.length(), ImageSpan.class).length);

        // The row shows the HTML line break in the posted content as a newline, and the message
        // becomes row 26.
        Host.post(mBackend, "oStaff01", 1, "收盘前<br/>注意风险");
        assertEquals(27, list.getAdapter().getItemCount());
        assertEquals("王老师:", ((TextView) row(list, 26).findViewById(R.id.chat_receive_name_tv)).getText().toString());
        assertEquals("收盘前\n注意风险", ((TextView) row(list, 26).findViewById(R.id.chat_receive_tv)).getText().toString());

        // A type 3 notice carrying the id of the staff message just posted removes that row, so
        // the count goes back to 26.
        int id = chats.get(chats.size() - 1).getAsJsonObject().get("id").getAsInt();
        ImService.sendText("oClient01", "{\"type\":3,\"uid\":\"oStaff01\",\"roomid\":1,\"id\":" + id + "}");
        Host.settle();
        assertEquals(26, list.getAdapter().getItemCount());

        // This type 1 message has the sender, room, name and content, but no row is added for it.
        ImService.sendText("oClient01", "{\"type\":1,\"uid\":\"oStaff01\",\"roomid\":1,\"headurl\":\"\",\"nickname\":\"王老师\","
                + "\"id\":99,\"content\":\"无身份\",\"dodatetime\":\"2026-12-17 15:00:00\"}");
        Host.settle();
        assertEquals("a message without its role is passed over", 26, list.getAdapter().getItemCount());
    }

    @Test
    public void staffMutesTheRoomFromMoreAndAClientsSendIsRefused() throws Exception {
        // The staff member's input has the normal hint. After the mute tile is tapped, the hint
        // shows the muted state.
        ContentActivity staffRoom = openRoom("oStaff01");
        EditText input = (EditText) staffRoom.findViewById(R.id.chat_et_input);
        assertEquals("请输入消息", input.getHint().toString());
        GridView tiles = openMore(staffRoom);
        assertEquals("图片\n禁言\n成员\n", Host.texts(tiles));
        // The picture tile only shows a toast; the mute tile writes gag = 1 to room 1 and selects
        // the tile's icon.
        tiles.getChildAt(0).performClick();
        assertEquals("暂不支持发送图片", ShadowToast.getTextOfLatestToast());
        tiles.getChildAt(1).performClick();
        Host.settle();
        assertEquals(1, mBackend.room("1").get("gag").getAsInt());
        assertTrue(tiles.getChildAt(1).findViewById(R.id.item_chat_more_iv).isSelected());
        assertEquals("全员禁言中", input.getHint().toString());

        // The client opens the room after the mute, so the refused send leaves both the list and
        // the backend at the 3 seeded chats.
        ContentActivity clientRoom = openRoom("oClient01");
        ((EditText) clientRoom.findViewById(R.id.chat_et_input)).setText("老师，明天怎么操作");
        clientRoom.findViewById(R.id.chat_btn_send).performClick();
        Host.settle();
        assertEquals("全员禁言中，暂不能发言", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ((RecyclerView) clientRoom.findViewById(R.id.chat_recycleview)).getAdapter().getItemCount());
        assertEquals(3, mBackend.data.getAsJsonArray("roomchats").size());
    }

    @Test
    public void staffLeavingBeforeTheRoomStateAnswersIsNoCrash() throws Exception {
        // Host.settle runs after the synchronized block, so whatever answer follows is handled by
        // an already destroyed activity. The test has no assertion and passes if nothing throws.
        Intent intent = Host.tapRoom(Host.signIn(mBackend, "oStaff01"), "股民交流群");
        synchronized (mBackend) { // the room state answers after the staff member has left the room
            Robolectric.buildActivity(ContentActivity.class, intent).setup().pause().stop().destroy();
        }
        Host.settle();
    }

    @Test
    public void memberListShowsWhoIsOnlineInTheUpColour() throws Exception {
        ContentActivity staffRoom = openRoom("oStaff01");
        // The third tile opens the member list in a new ContentActivity, read from the started
        // intent.
        openMore(staffRoom).getChildAt(2).performClick();
        Intent intent = shadowOf(staffRoom).getNextStartedActivity();
        ContentActivity members = Host.open(ContentActivity.class, intent);

        RecyclerView list = (RecyclerView) members.findViewById(R.id.fragment_member_rcc);
        assertEquals("成员", ((TextView) members.findViewById(R.id.txt_title)).getText().toString());
        // Two members: the staff member in the up colour and the client in black.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView staff = (TextView) row(list, 0).findViewById(R.id.item_member_txt);
        TextView client = (TextView) row(list, 1).findViewById(R.id.item_member_txt);
        assertEquals("王老师", staff.getText().toString());
        assertEquals(members.getResources().getColor(R.color.home_stock_up), staff.getCurrentTextColor());
        assertEquals("李明", client.getText().toString());
        assertEquals(members.getResources().getColor(R.color.colorBlack), client.getCurrentTextColor());
    }

    @Test
    public void textsWithOnlyOneImageMarkerShowAsText() throws Exception {
        // This text contains a slash path, and the staff post is a single bracket marker. Both
        // rows show their raw text, and the list grows from 3 to 5.
        ContentActivity room = openRoom("oClient01");
        ((EditText) room.findViewById(R.id.chat_et_input)).setText("截图在/upload目录");
        room.findViewById(R.id.chat_btn_send).performClick();
        Host.settle();
        Host.post(mBackend, "oStaff01", 1, "[sr_笑]");

        RecyclerView list = (RecyclerView) room.findViewById(R.id.chat_recycleview);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("截图在/upload目录", ((TextView) row(list, 3).findViewById(R.id.chat_send_tv)).getText().toString());
        assertEquals("[sr_笑]", ((TextView) row(list, 4).findViewById(R.id.chat_receive_tv)).getText().toString());
    }

    @Test
    public void anErrorAnswerToTheHistoryEndsTheRefresh() throws Exception {
        ContentActivity room = openRoom("oClient01");
        // Removing room 1 after the room opens makes the history request fail. The list keeps its
        // 3 rows, and the refresh spinner must still be cleared.
        mBackend.data.getAsJsonArray("rooms").remove(mBackend.room("1"));

        pullDown(room);

        assertEquals(3, ((RecyclerView) room.findViewById(R.id.chat_recycleview)).getAdapter().getItemCount());
        assertFalse(((SwipeRefreshLayout) room.findViewById(R.id.chat_swipe)).isRefreshing());
    }

    /** Signs in and taps room 1 (股民交流群, use 1) in Home, a second after the sign-in's tap. */
    private ContentActivity openRoom(String weixinhao) throws Exception {
        // tapRoom waits a second before tapping, so the tap is not dropped as too fast after the
        // sign-in's tap.
        return Host.open(ContentActivity.class, Host.tapRoom(Host.signIn(mBackend, weixinhao), "股民交流群"));
    }

    /** Opens "+" and returns MoreFragment's tiles. */
    private static GridView openMore(ContentActivity room) {
        assertEquals(View.VISIBLE, room.findViewById(R.id.chat_btn_more).getVisibility());
        room.findViewById(R.id.chat_btn_more).performClick();
        Host.settle();
        GridView tiles = (GridView) room.findViewById(R.id.grd_more);
        // measure(0, 0) passes UNSPECIFIED specs. The layout into 1000x1000 then makes the
        // GridView create its tile views, and getChildAt needs these.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1000, 1000);
        return tiles;
    }

    /** Pulls the list down, as the swipe layout reports it. */
    private static void pullDown(ContentActivity room) throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) room.findViewById(R.id.chat_swipe);
        // The listener is called directly, which does not set the spinner, so it is turned on
        // first, as a real pull would do. The listener is private, so it is read by reflection.
        swipe.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        Host.settle();
    }

    /** The row the list's adapter makes for a position. */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Builds and binds a fresh holder for the position, so any row can be read whether or not
        // the RecyclerView has laid it out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
