/*
 * Drives the Home tab end to end under Robolectric against the stub backend held in mBackend. Each
 * test signs a user in through Host, reads the rooms row, the banner and the index grid from the
 * views, then changes backend data or moves the main looper's clock and checks what Home shows
 * next. The add-room flow uses helpers that must run in order: openAddRoom taps the add room,
 * pickHead answers the gallery pick and then the crop, and commit taps the button and settles.
 * backTo replays MainActivity's lifecycle from pause to resume, so Home can be read as it looks
 * once a screen above it closes.
 */
package com.welvolio.gsekt.fragment;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.welvolio.gsekt.AppTest;
import com.welvolio.gsekt.Host;
import com.welvolio.gsekt.R;
import com.welvolio.gsekt.activity.AddCrowedActivity;
import com.welvolio.gsekt.bean.Stock;
import com.welvolio.gsekt.mvp.view.ContentActivity;
import com.welvolio.gsekt.mvp.view.LiveActivity;
import com.welvolio.gsekt.mvp.view.LiveChatActivity;
import com.welvolio.gsekt.mvp.view.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w640dp") // wide enough to show every room of the horizontal list
public class HomeFragmentTest extends AppTest {

    @Test
    public void homeShowsTheRoomsTheAddRoomAndSixIndicesColouredBySignThatRefreshEvery10s() throws Exception {
        MainActivity main = Host.signIn(mBackend, "oStaff01");
        // Home's fragment is looked up with its class name as the tag, and getView gives its root,
        // under which both the rooms row and the index grid sit.
        View home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).getView();

        ViewGroup rooms = (ViewGroup) home.findViewById(R.id.rcc_home_crowd);
        // Host.texts ends each text with a newline. The add room comes last, and room 5 is missing
        // until the user joins it further down.
        assertEquals("股民交流群\n早盘直播\n视频直播间\n精品回放\n创建群\n", Host.texts(rooms));
        ViewGroup grid = (ViewGroup) home.findViewById(R.id.grd_home_stock);
        // The loop covers the four rooms and the add room, so all five must show a 56x56 head.
        for (int i = 0; i < 5; i++) {
            assertEquals("each room's head", "56x56", Host.picture((ImageView) rooms.getChildAt(i).findViewById(R.id.home_iv_head)));
        }
        // HomeModel asks the six quotes one after another on its own thread.
        Host.settleUntil(() -> grid.getChildCount() == 6);
        // A change of +21.13 on 3371.25 puts the previous close at 3350.12, and 21.13 / 3350.12 is
        // about 0.63%, shown with a leading space. A rise takes the up colour, a fall the fall
        // colour, and a zero change gray.
        assertStock(grid, 0, "上证指数\n3371.25\n+21.13\n +0.63%\n", R.color.home_stock_up);
        assertStock(grid, 1, "中小板指\n6598.71\n-21.69\n -0.33%\n", R.color.home_stock_fall);
        assertStock(grid, 2, "创业板指\n2105.33\n0.00\n 0.00%\n", R.color.colorGray3);

        // The backend's current price becomes 3340 while the close stays 3350.12. That gives 3340
        // - 3350.12 = -10.12 and -10.12 / 3350.12 ≈ -0.30%, so row 0 must turn to the fall colour.
        mBackend.data.getAsJsonObject("quotes").getAsJsonObject("sh000001").addProperty("nowPri", 3340);
        // Ten seconds of main-looper time fire Home's refresh. settleUntil then waits until the
        // new quote reaches row 0, because the quotes arrive from another thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Host.settleUntil(() -> Host.texts(grid.getChildAt(0)).contains("3340.00"));
        assertStock(grid, 0, "上证指数\n3340.00\n-10.12\n -0.30%\n", R.color.home_stock_fall);

        // Joining room 5 on the backend shows on Home only after leaving the tab and coming back,
        // hence the switch to Me and back.
        mBackend.room("5").getAsJsonArray("members").add("oStaff01");
        main.findViewById(R.id.main_me_rb).performClick();
        main.findViewById(R.id.main_shouye_rb).performClick();
        Host.settle();
        assertEquals("back on the tab", "股民交流群\n早盘直播\n视频直播间\n精品回放\nVIP内参群\n创建群\n", Host.texts(rooms));
    }

    @Test
    public void aRecreatedHomeRefreshesItsIndicesAndTheOldOneStopsPolling() throws Exception {
        // The ActivityController is kept so the activity can be recreated. The first Home's
        // adapter is kept so it can be checked after the refresh.
        ActivityController<MainActivity> controller = Host.signInController(mBackend, "oStaff01");
        ListAdapter old = stocks(controller.get());
        Host.settleUntil(() -> old.getCount() == 6);
        // recreate yields a new MainActivity with a new Home, whose grid has its own adapter that
        // must also fill to six.
        ListAdapter now = stocks(controller.recreate().get());
        Host.settleUntil(() -> now.getCount() == 6);

        mBackend.data.getAsJsonObject("quotes").getAsJsonObject("sh000001").addProperty("nowPri", 3340);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Host.settleUntil(() -> "3340.00".equals(price(now)));
        assertEquals("3340.00", price(now));
        // After the 10 s refresh the new adapter shows 3340.00 while the old one keeps its first
        // quote, which shows the replaced Home no longer refreshes.
        assertEquals("the old home polls no more", "3371.25", price(old));
    }

    /**
     * Returns the grid's adapter rather than its views, so items can still be read from a Home
     * that is no longer shown.
     */
    private static ListAdapter stocks(MainActivity main) {
        View home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).getView();
        return ((GridView) home.findViewById(R.id.grd_home_stock)).getAdapter();
    }

    private static String price(ListAdapter stocks) {
        // Reads the price of the first index from its bound Stock as the formatted text, e.g.
        // 3340.00.
        return ((Stock) stocks.getItem(0)).getNowPri();
    }

    @Test
    public void theBannerStartsWithTheLocalPageAndALinkedBannerOpensItsPage() throws Exception {
        MainActivity main = Host.signIn(mBackend, "oClient01");
        // The banner fragment's container holds the ViewPager as its first child.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.fragment_banner)).getChildAt(0);
        // Three pages: the bundled local page at 0, then one page for each backend banner.
        assertEquals("the local page and two banners", 3, pager.getAdapter().getCount());
        ImageView local = (ImageView) pager.getChildAt(0);
        // The local page is identified by the resource id its drawable was created from.
        assertEquals(R.drawable.main_top_bg, shadowOf(local.getDrawable()).getCreatedFromResId());
        assertEquals("the first banner's picture", "640x160", Host.picture((ImageView) pager.getChildAt(1)));

        local.performClick();
        // Tapping the local page starts no activity; only a banner with a link opens one.
        assertNull(shadowOf(main).getNextStartedActivity());
        pager.getChildAt(1).performClick();

        ContentActivity content = Host.open(ContentActivity.class, shadowOf(main).getNextStartedActivity());
        Fragment web = content.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        // The banner's link must be the last URL loaded into the WebView that forms the content
        // fragment's root view.
        assertEquals("http://banner.example/activity/open-class.html", shadowOf((WebView) web.getView()).getLastLoadedUrl());
    }

    @Test
    public void aRoomTapOpensTheScreenOfItsUseAndADisabledRoomShowsItsMessage() throws Exception {
        MainActivity main = Host.signIn(mBackend, "oClient01");

        // tapRoom returns the started intent, or null when the tap starts nothing. That is the
        // case for this expired room, whose message is toasted instead.
        assertNull(Host.tapRoom(main, "VIP内参群"));
        assertEquals("该群已到期，请联系您的服务老师", ShadowToast.getTextOfLatestToast());
        assertEquals(LiveActivity.class.getName(), Host.tapRoom(main, "早盘直播").getComponent().getClassName());
        assertEquals(LiveChatActivity.class.getName(), Host.tapRoom(main, "视频直播间").getComponent().getClassName());
        // With tapedorlive set to 1, the playback room opens ContentActivity hosting
        // PlayBackFragment. For a client, the group room opens ChatClientPublicFragment.
        mBackend.data.addProperty("tapedorlive", 1);
        Intent playback = Host.tapRoom(main, "精品回放");
        assertTrue(Host.open(ContentActivity.class, playback).getSupportFragmentManager().findFragmentById(R.id.frame_content) instanceof PlayBackFragment);
        Intent chat = Host.tapRoom(main, "股民交流群");
        assertTrue("a client's group chat", Host.open(ContentActivity.class, chat).getSupportFragmentManager()
                .findFragmentById(R.id.frame_content) instanceof ChatClientPublicFragment);
    }

    @Test
    public void theAddRoomCreatesARoomWithItsPictureThatThenShowsOnHome() throws Exception {
        MainActivity main = Host.signIn(mBackend, "oStaff01");
        AddCrowedActivity add = openAddRoom(main);
        // A stub picture file; pickHead answers the crop with a 300x200 bitmap whatever the file
        // holds.
        File picture = new File("stubs/backend/pictures/head/new01.png");
        ImageView head = (ImageView) add.findViewById(R.id.addcrowed_add_iv);
        pickHead(add, picture, Activity.RESULT_OK);
        Bitmap shown = ((BitmapDrawable) head.getDrawable()).getBitmap();
        // The shown head is the crop made round: its side is the shorter side of 300x200, so 200.
        assertEquals("made round from the 300x200 crop", 200, shown.getWidth());
        assertEquals(200, shown.getHeight());
        ((EditText) add.findViewById(R.id.addcrowed_name_et)).setText("盘后复盘");
        ((EditText) add.findViewById(R.id.addcrowed_mark_et)).setText("每日收盘点评");
        // The second use button gives the room use 2, which is checked on the stored room below.
        add.findViewById(R.id.add_rb2).performClick();

        commit(add);

        assertEquals("创建群成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        JsonObject room = mBackend.find("rooms", "roomname", "盘后复盘");
        assertEquals("每日收盘点评", room.get("mark").getAsString());
        assertEquals(2, room.get("use").getAsInt());
        String path = room.get("head").getAsString();
        // The head path must be fourteen digits followed by the signed-in user's id, under upload/
        // and ending in a.jpg.
        assertTrue(path, path.matches("http://api\\.example/upload/\\d{14}oStaff01/a\\.jpg"));
        // The stub backend keeps each upload as a string keyed by its path. ISO-8859-1 maps each
        // char back to one byte, so decoding gives the uploaded picture: 300x200, the crop rather
        // than the round 200x200 head.
        byte[] uploaded = mBackend.data.getAsJsonObject("uploads").get(path).getAsString().getBytes(StandardCharsets.ISO_8859_1);
        Bitmap crop = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        assertEquals("the crop is uploaded", "300x200", crop.getWidth() + "x" + crop.getHeight());
        // Home lists the new room only once MainActivity is brought back to the front.
        backTo(main);
        ViewGroup rooms = (ViewGroup) main.findViewById(R.id.rcc_home_crowd);
        assertEquals("股民交流群\n早盘直播\n视频直播间\n精品回放\n盘后复盘\n创建群\n", Host.texts(rooms));
        // Child 4 is the new room, its 300x200 head scaled to 56x56 like the other rooms.
        assertEquals("its head, cut to the room head's size", "56x56", Host.picture((ImageView) rooms.getChildAt(4).findViewById(R.id.home_iv_head)));
    }

    @Test
    public void eachMissingFieldAndARefusedUploadStopTheCommitWithTheirMessage() throws Exception {
        // The commits below each fail on the first missing piece, in this order: head, name,
        // description, and last the upload itself.
        AddCrowedActivity add = openAddRoom(Host.signIn(mBackend, "oStaff01"));
        commit(add);
        assertEquals("请上传群头像", ShadowToast.getTextOfLatestToast());
        // An empty picked file with its crop cancelled still counts as a head, so the next commit
        // passes the head check and stops at the name.
        pickHead(add, picture(""), Activity.RESULT_CANCELED);
        commit(add);
        assertEquals("请填写群名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.addcrowed_name_et)).setText("盘后复盘");
        commit(add);
        assertEquals("请填写群说明", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.addcrowed_mark_et)).setText("每日收盘点评");
        commit(add);
        assertEquals("the picked picture, its crop cancelled, is empty", "上传的文件为空", ShadowToast.getTextOfLatestToast());
        // A refused upload keeps the screen open and stores no room.
        assertFalse(add.isFinishing());
        assertNull(mBackend.find("rooms", "roomname", "盘后复盘"));
    }

    private static AddCrowedActivity openAddRoom(MainActivity main) throws Exception {
        // The add room is found by its label, and its tap must start AddCrowedActivity.
        Intent intent = Host.tapRoom(main, "创建群");
        assertEquals(AddCrowedActivity.class.getName(), intent.getComponent().getClassName());
        return Host.open(AddCrowedActivity.class, intent);
    }

    /** Brings Main back to the front, as when the screen opened on top of it closes. */
    private static void backTo(MainActivity main) {
        // The calls follow Android's lifecycle order for a return to the front. settle then lets
        // any reload started there reach the views before the caller reads them.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        instrumentation.callActivityOnRestart(main);
        instrumentation.callActivityOnStart(main);
        instrumentation.callActivityOnResume(main);
        Host.settle();
    }

    private static File picture(String content) throws Exception {
        // A new temp file holding the given text as UTF-8; an empty string gives a zero-byte file.
        File file = File.createTempFile("gallery", ".jpg");
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Picks the file in the gallery (相册) and answers the crop with a 300x200 picture, or cancels it. */
    private static void pickHead(AddCrowedActivity add, File file, int cropResult) {
        add.findViewById(R.id.addcrowed_add_iv).performClick();
        // The head image opens a chooser dialog, and item 0 is the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery answers OK with the file's Uri, and the screen must then start a crop for
        // that same Uri.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent crop = shadowOf(add).getNextStartedActivity();
        assertEquals(Uri.fromFile(file), crop.getData());
        Bitmap cropped = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // cropResult is the crop's result code. The failure test passes RESULT_CANCELED so that
        // only the picked file is left to upload.
        shadowOf(add).receiveResult(crop, cropResult, new Intent().putExtra("data", cropped));
    }

    private static void commit(AddCrowedActivity add) {
        // Settling lets the validation toast or the upload's answer reach the main thread before
        // the caller asserts.
        add.findViewById(R.id.addcrowed_add_commit_but).performClick();
        Host.settle();
    }

    private static void assertStock(ViewGroup grid, int row, String texts, int color) {
        View item = grid.getChildAt(row);
        assertEquals(texts, Host.texts(item));
        // A row's name, price, change and percent must all share this colour, resolved through the
        // item's resources.
        int expected = item.getResources().getColor(color);
        for (int id : new int[]{R.id.txt_stock_name, R.id.txt_stock_nowPri, R.id.txt_stock_increase, R.id.txt_stock_increPer}) {
            assertEquals(expected, ((TextView) item.findViewById(id)).getCurrentTextColor());
        }
    }
}
