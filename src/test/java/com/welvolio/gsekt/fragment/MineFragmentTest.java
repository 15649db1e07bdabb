/*
 * Checks the Me tab and the About Us screen it opens for a signed-in client. setUp signs in and
 * switches to Me before each test, so every test starts on that tab with its data loaded. The last
 * test holds the About request on a local socket that never answers, closes the screen, and then
 * breaks the connection, so the failure arrives with no screen left.
 */
package com.welvolio.gsekt.fragment;

import android.content.Intent;
import android.widget.ImageView;

import com.welvolio.gsekt.AppTest;
import com.welvolio.gsekt.Host;
import com.welvolio.gsekt.R;
import com.welvolio.gsekt.mvp.view.ContentActivity;
import com.welvolio.gsekt.mvp.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends AppTest {

    private MainActivity mMain;

    @Before
    public void setUp() throws Exception {
        // Host.settle after the tab click lets the profile load before any view is read.
        mMain = Host.signIn(mBackend, "oClient01");
        mMain.findViewById(R.id.main_me_rb).performClick();
        Host.settle();
    }

    @Test
    public void theMeTabShowsTheSignedInUsersProfile() {
        String shown = Host.texts(mMain.findViewById(R.id.main_frame));

        // Each field is matched as a whole line of the tab's text, ending in a newline.
        assertTrue(shown, shown.contains("李明\n"));
        assertTrue(shown, shown.contains("8001\n"));
        assertTrue(shown, shown.contains("王老师\n"));
        assertTrue(shown, shown.contains("2027-06-30\n"));
        assertEquals("the user's head", "72x72", Host.picture((ImageView) mMain.findViewById(R.id.img_mine_headPortrait)));
    }

    @Test
    public void aboutUsShowsTheVersionAndTheCompanyWithOneCertificateALine() {
        mMain.findViewById(R.id.txt_about_us).performClick();
        Intent intent = shadowOf(mMain).getNextStartedActivity();
        ContentActivity about = Host.open(ContentActivity.class, intent);
        String shown = Host.texts(about.getWindow().getDecorView());

        assertTrue(shown, shown.contains("关于我们\n"));
        assertTrue(shown, shown.contains("1.0.0\n"));
        assertTrue(shown, shown.contains("ZX0001\n"));
        assertTrue(shown, shown.contains("400-000-0000\n"));
        assertTrue(shown, shown.contains("http://www.example.com\n"));
        // The two certificates must appear on consecutive lines, one per line.
        assertTrue(shown, shown.contains("A0120000000001\nA0120000000002\n"));
    }

    @Test
    public void leavingAboutUsBeforeItsRequestFailsIsNoCrash() throws Exception {
        mMain.findViewById(R.id.txt_about_us).performClick();
        // Port 0 picks a free loopback port, and a backlog of one is enough for the single
        // request.
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Set after the click but before the activity is built, so the About screen's request goes
        // to the silent socket.
        System.setProperty("gsekt.server", "http://127.0.0.1:" + silent.getLocalPort()); // takes the request, answers none
        ActivityController<ContentActivity> about = Robolectric.buildActivity(ContentActivity.class, shadowOf(mMain).getNextStartedActivity()).setup();
        // accept blocks until the screen's request connects, so the screen is destroyed only once
        // its request is in flight.
        Socket request = silent.accept();
        about.pause().stop().destroy();
        silent.close();
        request.close(); // the request fails after the screen has gone
        // No assertion follows: the test passes if the failed request's answer is handled without
        // a crash.
        Host.settle();
    }
}
