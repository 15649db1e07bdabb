package com.welvolio.gsekt;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * Starts the app the way its users do, with Robolectric as the device: the backend stand-in on
 * 127.0.0.1, the application, WeChat installed, the launcher activity; with -Dgsekt.user (a seed
 * user's weixinhao) that user's WeChat sign-in to the main screen; prints the texts the screen
 * shows and ends.
 * Run by the README's start command; not a test (surefire doesn't pick it up).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        BackendServer backend = Host.startBackend();
        try {
            Host.installWeChat();
            String user = System.getProperty("gsekt.user");
            Activity activity = user == null ? Host.launch() : Host.signIn(backend, user);
            System.out.println("== " + activity.getClass().getName() + " ==");
            System.out.print(Host.texts(activity.getWindow().getDecorView()));
            Dialog dialog = Host.shownDialog();
            if (dialog != null) {
                System.out.println("== dialog ==");
                System.out.print(Host.texts(dialog.getWindow().getDecorView()));
            }
        } finally {
            backend.stop();
        }
    }
}
