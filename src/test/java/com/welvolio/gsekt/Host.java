package com.welvolio.gsekt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.welvolio.gsekt.bean.PrivateChat;
import com.welvolio.gsekt.mvp.view.MainActivity;
import com.welvolio.gsekt.tim.event.MessageEvent;
import com.welvolio.gsekt.util.NoFastClickUtils;
import com.welvolio.gsekt.wxapi.WXEntryActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that Robolectric plays here: the backend stand-in behind the server setting,
 * the launch of the launcher activity, the wait for the app's requests and main-thread work, and
 * a reading of the texts a screen shows.
 */
public final class Host {

    /** The launched activity's controller, through which an answer from another app arrives. */
    private static ActivityController<? extends Activity> sLaunched;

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
        // A new launch is a new process: the last tap's time, ButterKnife's click lock, the IM
        // observers and the sticky events of an earlier test are not its own.
        ReflectionHelpers.setStaticField(NoFastClickUtils.class, "mLastClickTime", -1000L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        MessageEvent.getInstance().deleteObservers();
        EventBus.getDefault().removeAllStickyEvents();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<A> launcher = (Class<A>) Class.forName(intent.getComponent().getClassName());
        ActivityController<A> controller = Robolectric.buildActivity(launcher, intent).setup();
        sLaunched = controller;
        settle();
        return controller.get();
    }

    /** Signs the seed user in as the user does: WeChat sign-in from the launcher; the main screen the app opened. */
    public static MainActivity signIn(BackendServer backend, String weixinhao) throws Exception {
        return signInController(backend, weixinhao).get();
    }

    /** As signIn, but the main screen's controller, through which a test recreates it as a rotation does. */
    public static ActivityController<MainActivity> signInController(BackendServer backend, String weixinhao) throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(signInWithWeChat(backend, weixinhao)).getNextStartedActivity()).setup();
        settle();
        return main;
    }

    /** From the launcher: ticks the agreements and signs in with WeChat as the seed user; the login screen. */
    public static WXEntryActivity signInWithWeChat(BackendServer backend, String weixinhao) throws Exception {
        WXEntryActivity login = launch();
        installWeChat();
        ((CheckBox) login.findViewById(R.id.wxentry_checkBox_all)).setChecked(true);
        login.findViewById(R.id.wxentry_weinxin).performClick();
        answerWeChat(BaseResp.ErrCode.ERR_OK, backend.user(weixinhao).get("wxcode").getAsString());
        return login;
    }

    /** Installs WeChat on the device. */
    public static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** WeChat answers the app's sign-in request: the user allowed it (with the user's code) or not. */
    public static void answerWeChat(int errCode, String code) {
        Context app = RuntimeEnvironment.getApplication();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = new SendAuth.Req(request.getExtras()).state;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        sLaunched.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        settle();
    }

    /** Opens the activity that the app started with this intent. */
    public static <A extends Activity> A open(Class<A> activity, Intent intent) {
        A opened = Robolectric.buildActivity(activity, intent).setup().get();
        settle();
        return opened;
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

    /** Settles until done, for work of the app's own threads (HomeModel's quotes, Glide's decoding). */
    public static void settleUntil(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            settle();
        }
    }

    /** Settles until the view shows a picture; the size of the bitmap it shows ("72x72"), or "none". */
    public static String picture(ImageView view) {
        settleUntil(() -> view.getDrawable() != null);
        Drawable shown = view.getDrawable();
        return shown == null ? "none" : shown.getIntrinsicWidth() + "x" + shown.getIntrinsicHeight();
    }

    /** Taps the Home room of that name a second after the last tap; the screen it starts, or null. */
    public static Intent tapRoom(MainActivity main, String name) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup rooms = (ViewGroup) main.findViewById(R.id.rcc_home_crowd);
        for (int i = 0; i < rooms.getChildCount(); i++) {
            View room = rooms.getChildAt(i);
            if (name.equals(((TextView) room.findViewById(R.id.home_tv_roomname)).getText().toString())) {
                room.performClick();
            }
        }
        settle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The unread count the main screen's badge shows, or "" when it shows none. */
    public static String badge(MainActivity main) {
        return texts((ViewGroup) main.findViewById(R.id.btn_msg_badge).getParent()).trim();
    }

    /** A client's device sends the staff member oStaff01 a private message, as ChatLiveClientFragment does. */
    public static void clientSays(BackendServer backend, String uid, String nickname, String text) throws IOException {
        send(backend, "addsessionchat", new Gson().toJson(new PrivateChat("oStaff01", uid, text, 2, "", nickname)));
    }

    /** Another member's app sends a message to the room, as ChatShowFragment does. */
    public static void post(BackendServer backend, String weixinhao, int roomid, String content) throws IOException {
        JsonObject user = backend.user(weixinhao);
        JsonObject chat = new JsonObject();
        chat.addProperty("uid", weixinhao);
        chat.addProperty("roomid", roomid);
        chat.addProperty("content", content);
        chat.addProperty("headurl", user.get("headpath").getAsString());
        chat.addProperty("nickname", user.get("nickname").getAsString());
        send(backend, "addroomchat", chat.toString());
    }

    /** Posts the JSON to the backend's chat operation; it must answer code 1. */
    private static void send(BackendServer backend, String operationType, String body) throws IOException {
        Request request = new Request.Builder()
                .url(backend.url() + "/ChatMessageManager.ashx?OperationType=" + operationType)
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
            assertTrue(response.body().string().contains("\"code\":1"));
        }
        settle();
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
