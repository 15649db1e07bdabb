/*
 * Runs LiveActivity and LiveChatActivity under Robolectric against the stub backend. The schedule
 * test fixes the backend clock, advances the main looper with pass, and reads the poster and the
 * player's path after each step. The room tests open LiveChatActivity from the intent a Home room
 * tap gives. tap settles after each click, and rotate changes the configuration by hand. Lookups
 * that answer late, are refused or fail must leave no tabs and send nothing.
 */
package com.welvolio.gsekt.mvp.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvolio.gsekt.AppTest;
import com.welvolio.gsekt.Host;
import com.welvolio.gsekt.R;
import com.welvolio.gsekt.bean.ArgumentBean;
import com.welvolio.yun163live.media.NEVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live stream on its schedule (LiveActivity) and the live room with its chat (LiveChatActivity). */
@Config(qualifiers = "w640dp") // wide enough to show every room on Home
public class LiveChatActivityTest extends AppTest {

    @Test
    public void liveStreamFollowsTheScheduleThroughPosterAndBackToLive() throws Exception {
        // The clock starts five seconds before 11:30, so the first pass crosses that time.
        mBackend.data.addProperty("clock", "2024-05-06 11:29:55");
        // HomeCrowdAdapter's intent for a room of use 0, with no Home behind it (under Robolectric the ticks
        // drift while its 10 s refresh runs on threads)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("KEY_CROWED_NAME", "早盘直播")
                .putExtra("KEY_CROWED_MEDIATYPE", "livestream").putExtra("KEY_CROWED_DECODETYPE", "hardware");
        // The intent carries the room's name, media type and decode type, and playback starts at
        // once on the room's stream path.
        LiveActivity live = Host.open(LiveActivity.class, intent);
        NEVideoView video = (NEVideoView) live.findViewById(R.id.video_view);
        View poster = live.findViewById(R.id.iv_foregound);
        assertEquals("rtmp://live.example/live/room2", video.getVideoPath());
        assertTrue(video.isPlaying());

        // 11:29:55 + 15 s is 11:30:10, and by then the poster covers the video.
        pass(Duration.ofSeconds(15));
        assertTrue(poster.isShown());

        // Another 90 minutes gives 13:00:10, just past the return to live at 13:00.
        pass(Duration.ofMinutes(90));
        assertFalse("back to live at 13:00", poster.isShown());
        assertTrue(video.isPlaying());

        // Two more hours give 15:00:10 with the poster shown. Thirty minutes after that, at
        // 15:30:10, the day's recording plays on demand.
        pass(Duration.ofHours(2));
        assertTrue(poster.isShown());
        pass(Duration.ofMinutes(30));
        assertFalse(poster.isShown());
        assertEquals("videoOnDemand", video.getMediaType());
        assertEquals("http://media.example/record/today.mp4", video.getVideoPath());

        live.findViewById(R.id.player_exit).performClick();
        assertTrue("the exit button closes a live stream too", live.isFinishing());

        // A second screen is left before its schedule answers; settle then delivers that answer
        // with no screen to play it.
        ActivityController<LiveActivity> leftAtOnce = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        video = (NEVideoView) leftAtOnce.get().findViewById(R.id.video_view);
        leftAtOnce.pause().stop().destroy();
        Host.settle();
        assertNull("the schedule that comes after the screen is left plays nothing", video.getVideoPath());
    }

    @Test
    public void clientWatchesTheRoomAndChatsInTwoTabsBesideTheVideo() throws Exception {
        ActivityController<LiveChatActivity> room = open(Host.tapRoom(Host.signIn(mBackend, "oClient01"), "视频直播间"));
        LiveChatActivity activity = room.get();
        View video = activity.findViewById(R.id.rlayout_live);
        // 16:9 of the screen width: for a 640-pixel-wide screen that is 640 / 16 * 9 = 360.
        int height = (int) (activity.getResources().getDisplayMetrics().widthPixels / 16f * 9);
        assertEquals("视频直播间", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(height, video.getLayoutParams().height);
        // Opening the room records a view by this client on the backend.
        assertEquals("oClient01", mBackend.data.getAsJsonArray("views").get(0).getAsJsonObject().get("weixinhao").getAsString());

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_live_chat);
        assertEquals("咨询/升级服务", tabs.getTabAt(0).getText().toString());
        assertEquals("群聊", tabs.getTabAt(1).getText().toString());
        // Tab 1, the group chat, is the one selected on opening.
        assertEquals(1, tabs.getSelectedTabPosition());
        ViewPager pages = (ViewPager) activity.findViewById(R.id.viewpager_live_chat);
        // The private tab's fragment receives the staff member as the identify of its argument
        // bean.
        ArgumentBean privateChat = (ArgumentBean) ((FragmentPagerAdapter) pages.getAdapter()).getItem(0)
                .getArguments().getSerializable("key_argument_bean");
        assertEquals("oStaff01", privateChat.getIdentify());
        EditText input = (EditText) activity.findViewById(R.id.chat_et_input);
        input.setText("   ");
        tap(activity, R.id.chat_btn_send);
        // A blank input is left exactly as typed.
        assertEquals("a blank text is not sent", "   ", input.getText().toString());
        input.setText("老师早");
        tap(activity, R.id.chat_btn_send);
        JsonArray roomChats = mBackend.data.getAsJsonArray("roomchats");
        JsonObject inRoom = roomChats.get(roomChats.size() - 1).getAsJsonObject();
        // On the group tab the text is stored as room 3's chat.
        assertEquals("3 老师早", inRoom.get("roomid").getAsString() + " " + inRoom.get("content").getAsString());
        tabs.getTabAt(0).select();
        input.setText("我想升级服务");
        tap(activity, R.id.chat_btn_send);
        JsonArray privateChats = mBackend.data.getAsJsonArray("privatechats");
        JsonObject toStaff = privateChats.get(privateChats.size() - 1).getAsJsonObject();
        // On the private tab the text is stored as a private chat to the staff member, with
        // direction 2 from this client.
        assertEquals("oStaff01 oClient01 2 我想升级服务", toStaff.get("staffuid").getAsString() + " "
                + toStaff.get("clientuid").getAsString() + " " + toStaff.get("direction").getAsInt() + " " + toStaff.get("content").getAsString());

        // The stick button folds the video to height 0, and a second tap restores the 16:9 height.
        tap(activity, R.id.iv_chat_live_stick);
        assertEquals(0, video.getLayoutParams().height);
        tap(activity, R.id.iv_chat_live_stick);
        assertEquals(height, video.getLayoutParams().height);

        tap(activity, R.id.ivFullScreen);
        // Full screen is followed by a landscape configuration, which hides both the chat and the
        // top bar.
        rotate(room, Configuration.ORIENTATION_LANDSCAPE);
        assertFalse(activity.findViewById(R.id.frame_live_chat_transition_showchat).isShown());
        assertFalse(activity.findViewById(R.id.tlb_top).isShown());
        // In landscape, back does not finish the screen; back in portrait does.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        rotate(room, Configuration.ORIENTATION_PORTRAIT);
        assertTrue(activity.findViewById(R.id.frame_live_chat_transition_showchat).isShown());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLateRefusedOrFailedStaffLookupLeavesNoTabsAndSendsNothing() throws Exception {
        Intent intent = Host.tapRoom(Host.signIn(mBackend, "oClient01"), "视频直播间");
        synchronized (mBackend) { // the lookup answers after the client has left the room
            // The screen is set up and destroyed while the backend is locked, and Host.settle
            // afterwards delivers its pending answer with no screen left.
            Robolectric.buildActivity(LiveChatActivity.class, intent).setup().pause().stop().destroy();
        }
        Host.settle();

        mBackend.user("oStaff01").addProperty("staffid", "8002"); // the client's staff member 8001 has left
        LiveChatActivity activity = open(intent).get();
        // The lookup is refused with the server's message, so no tabs are made and send leaves the
        // input as typed.
        assertEquals("没有该员工", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tab_live_chat)).getTabCount());
        EditText input = (EditText) activity.findViewById(R.id.chat_et_input);
        input.setText("老师好");
        tap(activity, R.id.chat_btn_send);
        assertEquals("老师好", input.getText().toString());

        mBackend.stop(); // no network
        open(intent);
        // With the backend stopped the lookup fails, and the toast's connection error names the
        // loopback address.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
    }

    @Test
    public void privateNotificationOpensTheRoomOnThePrivateTab() throws Exception {
        MainActivity main = Host.signIn(mBackend, "oClient01");
        // the intent MainActivity builds for a client's private-chat notification
        Intent intent = new Intent(main, LiveChatActivity.class).putExtra("KEY_CROWED_ID", -1)
                .putExtra("KEY_CROWED_NAME", main.getString(R.string.public_room_name)).putExtra("KEY_CROWED_MEDIATYPE", "livestream")
                .putExtra("KEY_CROWED_DECODETYPE", "hardware").putExtra("key_click_form_notify_with_private", true);
        LiveChatActivity activity = open(intent).get();

        // The private tab, index 0, is selected.
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tab_live_chat)).getSelectedTabPosition());
    }

    @Test
    public void staffGetsTheRoomsGroupChatOnly() throws Exception {
        LiveChatActivity activity = open(Host.tapRoom(Host.signIn(mBackend, "oStaff01"), "视频直播间")).get();

        assertEquals("群聊", ((TextView) activity.findViewById(R.id.txt_chat_live_staff_title)).getText().toString());
        // A staff user gets a single group-chat title and no tab layout.
        assertNull(activity.findViewById(R.id.tab_live_chat));
    }

    private static ActivityController<LiveChatActivity> open(Intent intent) {
        ActivityController<LiveChatActivity> room = Robolectric.buildActivity(LiveChatActivity.class, intent).setup();
        // Settling lets the room's lookups answer before the caller reads views.
        Host.settle();
        return room;
    }

    /** The device turns as the activity asked: its configuration changes to the orientation. */
    private static void rotate(ActivityController<LiveChatActivity> room, int orientation) {
        // A copy of the current configuration with only the orientation changed, handed to the
        // controller.
        Configuration config = new Configuration(room.get().getResources().getConfiguration());
        config.orientation = orientation;
        room.configurationChange(config);
    }

    /** A tap, then the main thread runs what it posted (ButterKnife's clicks enable again there). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.settle();
    }

    private static void pass(Duration time) {
        // Idling the main looper advances its clock by the given time, which is how the schedule
        // moves forward.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }
}
