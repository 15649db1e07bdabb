/*
 * Drives the main screen on Robolectric with a signed-in staff member or client and checks what
 * each role sees, plus how IM messages, room posts and offline pushes show up as the badge,
 * notifications and the screens their taps open. Each test signs in through Host against the
 * backend that AppTest starts fresh. It then plays the other side (a client's message, a room
 * post, a push) through Host or Messages and settles the main thread before asserting.
 * Notifications are read from the shadow NotificationManager. A tap is played by sending a
 * notification's content intent and opening the MainActivity it starts, and shown() finds
 * fragments by a tag equal to their class name.
 */
package com.welvolio.gsekt.mvp.view;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.gson.JsonArray;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.welvolio.gsekt.AppTest;
import com.welvolio.gsekt.Host;
import com.welvolio.gsekt.MyApplication;
import com.welvolio.gsekt.R;
import com.welvolio.gsekt.bean.ArgumentBean;
import com.welvolio.gsekt.fragment.HomeFragment;
import com.welvolio.gsekt.fragment.MsgFragment;
import com.welvolio.gsekt.fragment.PlayBackFragment;
import com.welvolio.gsekt.tim.business.LoginBusiness;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: tabs by role and power, the unread badge, IM sign-in, notifications and their taps. */
public class MainActivityTest extends AppTest {

    /**
     * The application Robolectric built for this test, used for system services, for loading
     * notification icons and for reading the activities it started.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void staffLandsWithTheirTabsTheUnreadSumAndIm() throws Exception {
        // Expects the four tabs in order with Home checked, a badge of 3 from the backend data for
        // this staff member, and the IM sign-in done as this user with the app's raw new_msg_tip
        // sound as the C2C remind sound.
        MainActivity main = Host.signIn(mBackend, "oStaff01");
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_rp);
        assertEquals("首页\n回放\n消息\n我的\n", Host.texts(tabs));
        assertEquals(R.id.main_shouye_rb, tabs.getCheckedRadioButtonId());
        assertEquals("3", Host.badge(main));
        assertEquals("8001", MyApplication.staffId);
        assertEquals("oStaff01", TIMManager.getInstance().getLoginUser());
        assertEquals("android.resource://com.welvolio.gsekt/" + R.raw.new_msg_tip,
                TIMManager.getInstance().getOfflinePushSettings().getC2cMsgRemindSound().toString());

        // Child 1 is the playback tab and child 2 the messages tab; each tap needs a settle before
        // its fragment counts as visible.
        tabs.getChildAt(1).performClick();
        Host.settle();
        assertTrue(shown(main, PlayBackFragment.class));
        tabs.getChildAt(2).performClick();
        Host.settle();
        assertTrue(shown(main, MsgFragment.class));

        // A single back press only shows the toast; the activity is not finishing, so leaving
        // takes a second press.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aClientsMessagesTabIsThePushRecordsAndPlaybackNeedsPower22() throws Exception {
        // JsonObject.add replaces any existing powers with an empty array, so this client holds no
        // power at all and the playback tap below gives a toast and no fragment.
        mBackend.user("oClient01").add("powers", new JsonArray());
        MainActivity main = Host.signIn(mBackend, "oClient01");
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_rp);
        assertEquals("", Host.badge(main));

        tabs.getChildAt(1).performClick();
        Host.settle();
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(main, PlayBackFragment.class));

        tabs.getChildAt(2).performClick();
        Host.settle();
        ViewGroup frame = (ViewGroup) main.findViewById(R.id.main_frame);
        // For a client the messages tab shows the push records; the frame's texts are the failure
        // message so a mismatch prints what was shown.
        assertTrue(Host.texts(frame), Host.texts(frame).startsWith("消息\n主题："));
        RecyclerView records = (RecyclerView) frame.findViewById(R.id.chat_recycleview);
        // Adapter position 1 holds the newest record, and its top being above position 0's shows
        // the list is drawn newest at the top.
        View newest = records.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(Host.texts(newest).contains("收评"));
        assertTrue(newest.getTop() < records.findViewHolderForAdapterPosition(0).itemView.getTop());
    }

    @Test
    public void anImMessageRaisesTheBadgeNotifiesAndItsTapOpensTheChat() throws Exception {
        MainActivity main = Host.signIn(mBackend, "oStaff01");
        // One more unread client message takes the badge from 3 to 4, and the notice is titled
        // with the sender's nickname followed by a colon.
        Host.clientSays(mBackend, "oClient01", "李明", "好的");
        assertEquals("4", Host.badge(main));
        Notification notification = lastNotification();
        assertEquals("李明:", shadowOf(notification).getContentTitle());
        assertEquals("好的", shadowOf(notification).getContentText());

        // The tapped main screen goes on to start ContentActivity with fragment key 4 and the
        // client's uid as the argument's identify.
        MainActivity tapped = tap(notification);
        Intent chat = shadowOf(tapped).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(4, chat.getIntExtra("key_fragment", 0));
        assertEquals("oClient01", ((ArgumentBean) chat.getSerializableExtra("key_argument_bean")).getIdentify());
    }

    @Test
    public void afterARecreationATabTapShowsThatTabAlone() throws Exception {
        // The controller is kept so the activity can be recreated; playback is shown first, so
        // after recreation the messages tap must leave MsgFragment as the only visible tab
        // fragment.
        ActivityController<MainActivity> controller = Host.signInController(mBackend, "oStaff01");
        controller.get().findViewById(R.id.main_playback_rb).performClick();
        Host.settle();
        MainActivity main = controller.recreate().get();
        Host.settle();
        main.findViewById(R.id.main_msg_rb).performClick();
        Host.settle();
        assertTrue(shown(main, MsgFragment.class));
        assertFalse(shown(main, PlayBackFragment.class));
        assertFalse(shown(main, HomeFragment.class));
    }

    @Test
    public void aFailedSignatureRequestFailsTheImSignIn() {
        System.setProperty("gsekt.server", "http://127.0.0.1:1"); // nothing listens there: the request fails
        // An array lets the anonymous callback record the outcome; it stays "no answer" if neither
        // callback runs before settle returns.
        String[] result = {"no answer"};
        LoginBusiness.loginIm(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                result[0] = "failed";
            }

            @Override
            public void onSuccess() {
                result[0] = "signed in";
            }
        });
        Host.settle();
        assertEquals("failed", result[0]);
    }

    @Test
    @Config(qualifiers = "xxhdpi") // large icons up to 144 px: the 72 px head is not cut to the 48 px logo's size
    public void aStaffWordInThePublicRoomNotifiesAClientWhoseTapOpensItAndHerOwnWordsDoNot() throws Exception {
        // The client signs in, then the staff member posts in room -1; the client's badge and
        // notification come from that post alone.
        MainActivity main = Host.signIn(mBackend, "oClient01");
        Host.post(mBackend, "oStaff01", -1, "公共聊天室开课了");
        assertEquals("1", Host.badge(main));
        assertEquals("王老师:", shadowOf(lastNotification()).getContentTitle());
        // The sender's head loads off the main thread, so settleUntil keeps settling until the
        // large icon is 72 px wide or 100 rounds pass; the assertion after it fails if that width
        // never arrived.
        Host.settleUntil(() -> largeIconWidth(lastNotification()) == 72);
        assertEquals("the sender's head, once loaded, replaces the logo", 72, largeIconWidth(lastNotification()));

        // The tapped notice must lead to the room with id -1, and opening that room must show the
        // staff post among its texts.
        Intent room = shadowOf(tap(lastNotification())).getNextStartedActivity();
        assertEquals(-1, room.getIntExtra("KEY_CROWED_ID", 0));
        LiveChatActivity chat = Host.open(LiveChatActivity.class, room);
        assertTrue(Host.texts(chat.getWindow().getDecorView()).contains("公共聊天室开课了"));

        ((EditText) chat.findViewById(R.id.chat_et_input)).setText("谢谢老师");
        chat.findViewById(R.id.chat_btn_send).performClick();
        Host.settle();
        // The last entry of the backend's roomchats is her message, which proves the send reached
        // the server.
        JsonArray chats = mBackend.data.getAsJsonArray("roomchats");
        assertEquals("谢谢老师", chats.get(chats.size() - 1).getAsJsonObject().get("content").getAsString());
        assertEquals("her own words raise no badge", "1", Host.badge(main));
        // The notification list must be empty at this point, so her own message may post none.
        assertTrue("and post no notice", notifications().isEmpty());
    }

    @Test
    public void aPushWhileOfflineNotifiesAndItsTapOpensTheMessagesTab() throws Exception {
        Host.signIn(mBackend, "oStaff01");
        // Logging out of IM before the push sends it while the user is offline; its notice takes
        // the push title plus a colon as its title and the push text as its content.
        LoginBusiness.logout(null);
        Messages.push(mBackend, "oStaff01", "收评", "沪指收涨");
        Host.settle();
        Notification notification = lastNotification();
        assertEquals("收评:", shadowOf(notification).getContentTitle());
        assertEquals("沪指收涨", shadowOf(notification).getContentText());

        MainActivity tapped = tap(notification);
        // Tapping it must reopen the main screen with the messages tab checked and MsgFragment
        // shown.
        assertEquals(R.id.main_msg_rb, ((RadioGroup) tapped.findViewById(R.id.main_rp)).getCheckedRadioButtonId());
        assertTrue(shown(tapped, MsgFragment.class));
    }

    @Test
    public void withNotificationsOffTheReminderLeadsToSettingsOrStopsForGood() throws Exception {
        // Notifications are turned off before sign-in, which makes the main screen show the
        // settings reminder.
        shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity main = Host.signIn(mBackend, "oStaff01");
        Dialog reminder = Host.shownDialog();
        assertTrue(Host.texts(reminder.getWindow().getDecorView()).contains("股市e课堂请求获取通知栏权限，是否前往设置"));
        ((AlertDialog) reminder).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        // The positive button must start the system's app-details settings for this package.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.welvolio.gsekt", settings.getDataString());

        // The next open shows the reminder again; declining it there means the open after that
        // shows no dialog.
        Host.open(MainActivity.class, new Intent(mApp, MainActivity.class));
        ((AlertDialog) Host.shownDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.settle();
        Host.open(MainActivity.class, new Intent(mApp, MainActivity.class));
        assertNull(Host.shownDialog());
    }

    private int largeIconWidth(Notification notification) {
        // Icon.loadDrawable gives the bitmap the notification holds, so the width is in pixels.
        return ((BitmapDrawable) notification.getLargeIcon().loadDrawable(mApp)).getBitmap().getWidth();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * The notification posted last; with none posted, get(-1) throws.
     */
    private Notification lastNotification() {
        List<Notification> all = notifications();
        return all.get(all.size() - 1);
    }

    /** Taps the notification: its broadcast brings the main screen. */
    private MainActivity tap(Notification notification) throws Exception {
        // Sending the content intent plays the user's tap; the next activity the app started must
        // be MainActivity, which is then built and settled.
        notification.contentIntent.send();
        Host.settle();
        Intent main = shadowOf(mApp).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return Host.open(MainActivity.class, main);
    }

    private static boolean shown(MainActivity main, Class<?> fragment) {
        // A fragment counts as shown only if one is found under its class name as the tag and it
        // is visible.
        android.support.v4.app.Fragment found = main.getSupportFragmentManager().findFragmentByTag(fragment.getName());
        return found != null && found.isVisible();
    }
}
