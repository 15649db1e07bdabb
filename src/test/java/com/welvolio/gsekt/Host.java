package com.welvolio.gsekt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import backend.BackendServer;
import okhttp3.Dispatcher;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that Robolectric plays here: the backend stand-in behind the server setting,
 * the launch of the launcher activity, the wait for the app's requests and main-thread work, and
 * a reading of the texts a screen shows.
 */
public final class Host {

    private Host() {
    }

    /** Starts a fresh backend stand-in on 127.0.0.1 and points the app at it. */
    public static BackendServer startBackend() throws IOException {
        BackendServer backend = new BackendServer(0);
        System.setProperty("gsekt.server", backend.url());
        return backend;
    }

    /** Launches the activity that the manifest makes the launcher, as the device's launcher does. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<A> launcher = (Class<A>) Class.forName(intent.getComponent().getClassName());
        A activity = Robolectric.buildActivity(launcher, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main thread until no request is under way and nothing is left to run now. */
    public static void settle() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 3) {
            main.idle();
            boolean idle = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 && main.isIdle();
            quiet = idle ? quiet + 1 : 0;
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not settle within 15 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The dialog shown on top, or null. */
    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts of the visible views under root, one a line, each link's address after its text. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                out.append(text);
                if (text instanceof Spanned) {
                    for (URLSpan link : ((Spanned) text).getSpans(0, text.length(), URLSpan.class)) {
                        out.append("  <").append(link.getURL()).append('>');
                    }
                }
                out.append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
