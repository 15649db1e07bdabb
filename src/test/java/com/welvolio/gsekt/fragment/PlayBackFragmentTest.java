/*
 * Covers the recordings list in two places: as MainActivity's playback tab, and inside
 * ContentActivity opened from the playback room. The first test follows a recording from a tap
 * into LiveActivity through pause, resume, exit and release, then checks that a tab switch lists
 * each recording once. The second makes the backend lose a recording and checks the server's
 * message, then taps and leaves the screen before the answer comes back. shownList settles and
 * idles 100 ms so the rows exist before they are read.
 */
package com.welvolio.gsekt.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.welvolio.gsekt.AppTest;
import com.welvolio.gsekt.Host;
import com.welvolio.gsekt.R;
import com.welvolio.gsekt.mvp.view.ContentActivity;
import com.welvolio.gsekt.mvp.view.LiveActivity;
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

@Config(qualifiers = "w640dp") // wide enough to show every room on Home
public class PlayBackFragmentTest extends AppTest {

    @Test
    public void tappedRecordingPlaysItsPathAndReturningToTheTabListsEachOnce() throws Exception {
        Activity main = Host.signIn(mBackend, "oClient01");
        main.findViewById(R.id.main_playback_rb).performClick();
        RecyclerView list = shownList(main);

        assertEquals(2, list.getAdapter().getItemCount());
        // A row's first text is empty, followed by the title and the month-day.
        assertEquals("\n午后解盘：如何看待尾盘异动\n05-07\n", Host.texts(list.getChildAt(0)));
        list.getChildAt(0).performClick();
        Host.settle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<LiveActivity> live = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        NEVideoView video = (NEVideoView) live.get().findViewById(R.id.video_view);
        assertEquals("http://media.example/record/20240507.mp4", video.getVideoPath());
        assertTrue(video.isPlaying());
        // Pausing and stopping the player's screen stops playback; restart and resume start it
        // again.
        live.pause().stop();
        assertFalse(video.isPlaying());
        live.restart().resume();
        assertTrue("plays on when the app comes back", video.isPlaying());

        live.get().findViewById(R.id.player_exit).performClick();
        assertTrue(live.get().isFinishing());
        live.pause().stop().destroy();
        // Destroying the finished screen clears the video path and sends exactly one release
        // broadcast.
        assertNull(video.getVideoPath());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(sent -> "NELP_RELEASE_SUCCESS".equals(sent.getAction())).count());

        main.findViewById(R.id.main_me_rb).performClick();
        main.findViewById(R.id.main_playback_rb).performClick();
        // Coming back to the tab lists 2 recordings again, not 4.
        assertEquals(2, shownList(main).getAdapter().getItemCount());
    }

    @Test
    public void listWithoutToolbarShowsTheServersMessageForARecordingItNoLongerHas() throws Exception {
        // With tapedorlive set to 1 the playback room opens ContentActivity, where the list shows
        // no toolbar.
        mBackend.data.addProperty("tapedorlive", 1);
        ActivityController<ContentActivity> screen = Robolectric.buildActivity(ContentActivity.class,
                Host.tapRoom(Host.signIn(mBackend, "oClient01"), "精品回放")).setup();
        ContentActivity content = screen.get();
        RecyclerView list = shownList(content);
        assertFalse(content.findViewById(R.id.tlb_actionbar).isShown());

        // Once the backend's second recording is removed, tapping the first row is answered with
        // the server's message and starts nothing.
        mBackend.data.getAsJsonArray("recordings").remove(1);
        list.getChildAt(0).performClick();
        Host.settle();

        assertEquals("该视频不存在或已下架", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(content).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.getChildAt(1).performClick();
        // The screen is destroyed before settling, so the tap's answer arrives after the screen is
        // gone.
        screen.pause().stop().destroy();
        Host.settle();
        assertNull("the answer after the screen is left opens nothing", shadowOf(content).getNextStartedActivity());
    }

    /** The playback list once its rows are loaded and laid out. */
    private static RecyclerView shownList(Activity activity) {
        Host.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (RecyclerView) activity.findViewById(R.id.recycleview_playback_video);
    }
}
