/*
 * Sets up process-wide services when the app starts and turns offline push payloads into system
 * notifications. onCreate installs the generated EventBus index, builds one OkHttp client with
 * 10-second timeouts and the ServerSetting host rewrite, registers the IWXAPI object, configures
 * the logger and stores the application context, then registers the offline push listener. That
 * listener hands each payload's JSON to switchIntent, which parses it by its type field, builds a
 * broadcast PendingIntent for NotifyBroadcast and posts it with notificationMsg. Public static
 * fields such as weixinhao are read by other classes, for example AddCrowedActivity's request
 * URLs.
 */
package com.welvolio.gsekt;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.welvolio.gsekt.bean.ChatRecordServ;
import com.welvolio.gsekt.broadcast.NotifyBroadcast;
import com.welvolio.gsekt.util.ParseUtil;
import com.welvolio.gsekt.util.SharedUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushListener;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {

    private static MyApplication instance;
    // 订阅者索引只能在默认 EventBus 第一次使用之前装上，每个进程一次
    private static boolean sEventBusIndexed;
    public static String weixinhao = "";
    public static String nickName;
    public static String staffId;
    public static String headPath;
    public static int role;
    /**
     * Created and registered in initWeixinLogin during onCreate, so it is null before then.
     */
    public static IWXAPI wxapi;
    private static final String TAG = "MyApplication";
    private static final String WEIXIN_APP_ID = "WX_APP_ID_PLACEHOLDER";
    public static Context mContext;
    // 程序中打开的activity集合
    private List<Activity> mList = new LinkedList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // The static flag keeps a second onCreate in the same process from calling
        // installDefaultEventBus again, which EventBus refuses with an exception once a default
        // instance exists.
        if (!sEventBusIndexed) {
            // EventBus.getDefault() then looks up the listed subscriber classes in MyEventBusIndex
            // instead of scanning them by reflection.
            EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
            sEventBusIndexed = true;
        }
        initOkHttp();
        initWeixinLogin();
        initLogger();
        // mContext is assigned only here, so any code reading it before onCreate reaches this
        // point sees null.
        mContext = getApplicationContext();
        SharedUtil.init(this);
        OffLinePush();

    }

    private void OffLinePush() {
        // onCreate runs in every process of the app; the push listener is installed only when this
        // is the main process, so other processes never set it.
        if (MsfSdkUtils.isMainProcess(this)) {
            Log.d("haha", "main process");
            TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                @Override
                public void handleNotification(TIMOfflinePushNotification notification) {
                    Logger.d("MyApplicationsetOfflinePushListener 获取到一条信息");
                    String content = notification.getContent();
                    // The content string is the JSON that switchIntent dispatches on; it is parsed
                    // and notified before it is logged.
                    switchIntent(content);
                    Logger.json(content);
                }
            });
        }
    }

    /**
     * Note:1代表群组聊天内容；0代表单人聊天内容；2代表推送内容
     */
    private void switchIntent(String json) {
        ChatRecordServ msg;
        PendingIntent pendingIntent;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getInt throws JSONException when type is missing or not numeric; the catch below
            // prints it and no notification is shown.
            int type = jsonObject.getInt("type");
            // The three cases differ only in the parser used; any other type value matches no case
            // and is dropped silently.
            switch (type) {
                case 0:
                    msg = ParseUtil.parsePrivateChatMsg(json);
                    pendingIntent = click2MianActivity(msg);
                    notificationMsg(msg, pendingIntent);
                    break;
                case 1:
                    msg = ParseUtil.parsePublicChatMsg(json);
                    pendingIntent = click2MianActivity(msg);
                    notificationMsg(msg, pendingIntent);
                    break;
                case 2:
                    msg = ParseUtil.parsePushMsg(json);
                    pendingIntent = click2MianActivity(msg);
                    notificationMsg(msg, pendingIntent);
                    break;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public PendingIntent click2MianActivity(ChatRecordServ msg) {
        Intent intent = new Intent(getApplicationContext(), NotifyBroadcast.class);
        intent.putExtra("key_title", msg.getNickname());
        intent.putExtra("key_weixinhao", msg.getWeixinhao());
        intent.putExtra("key_type", msg.getType());
        // Notifications built through this path always carry key_int_notify 2.
        intent.putExtra("key_int_notify", 2);
        // Every message uses request code 1 with FLAG_UPDATE_CURRENT, so each call rewrites the
        // extras of the one existing PendingIntent rather than adding a new one; tapping delivers
        // the latest message's title, weixinhao and type.
        return PendingIntent.getBroadcast(getApplicationContext(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void initLogger() {
        // methodCount(0) drops the call-stack lines from each log box, thread info is kept, and
        // every line carries the tag haha.
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .methodCount(0)
                .methodOffset(5)
                .showThreadInfo(true)
                .tag("haha")
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
    }

    /**
     * 显示新消息通知，头像加载完成后替换大图标
     */
    private void notificationMsg(ChatRecordServ msg, PendingIntent pendingIntent) {
        final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setTicker("您有一条新消息，请查收！")
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_logo)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo))
                .setContentTitle(msg.getNickname())
                .setContentText(msg.getContent())
                .setContentIntent(pendingIntent);
        // The avatar loads asynchronously; when it is ready the builder takes the bitmap and id 1
        // is notified again, so the shown notification is updated in place instead of duplicated.
        Glide.with(getApplicationContext())
                .load(msg.getHeadurl())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.1f)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        builder.setLargeIcon(resource);
                        manager.notify(1, builder.build());
                    }
                });
        // Posts at once so the message appears without waiting for the avatar; if the load fails
        // the logo version stays. Because every message uses id 1, a new message replaces the
        // previous notification.
        manager.notify(1, builder.build());
    }


    private void initWeixinLogin() {
        // The false argument turns signature checking off; the app id is then registered with the
        // same object.
        wxapi = WXAPIFactory.createWXAPI(this, WEIXIN_APP_ID, false);
        wxapi.registerApp(WEIXIN_APP_ID);
    }

    private void initOkHttp() {
        // Connect and read timeouts are 10000 ms each, and ServerSetting runs on every request
        // sent through this client.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000l, TimeUnit.MILLISECONDS)
                .readTimeout(10000l, TimeUnit.MILLISECONDS)
                .addInterceptor(new ServerSetting())
                .build();
        // OkHttpUtils, which AddCrowedActivity uses for its posts and uploads, sends through this
        // same client.
        OkHttpUtils.initClient(okHttpClient);
        // 图片也经同一个客户端加载，随服务器设置
        Glide.get(this).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }

    public static synchronized MyApplication getInstance() {
        if (null == instance) {
            instance = new MyApplication();
        }
        return instance;
    }


    /**
     * 依次关闭所有Activity
     */
    public void exit() {
        // finish is asked of every recorded Activity; System.exit in finally ends the process even
        // if a finish call throws.
        try {
            for (Activity activity : mList) {
                if (activity != null)
                    activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }

    /**
     * Only Activities passed here are finished by exit.
     */
    public void addActivity(Activity activity) {
        mList.add(activity);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    /**
     * 服务器设置：系统属性 gsekt.server（如 http://127.0.0.1:8080）给出时，每个请求保留路径与参数，
     * 改发到该地址的协议、主机与端口；未设置时请求原样发出。
     */
    static class ServerSetting implements Interceptor {
        static final String KEY = "gsekt.server";

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The property is read on each request, so changing it affects the next call without
            // rebuilding the client; HttpUrl.parse returns null for text that is not an http or
            // https URL, leaving the request untouched.
            HttpUrl server = HttpUrl.parse(System.getProperty(KEY, ""));
            if (server != null) {
                HttpUrl url = request.url().newBuilder()
                        .scheme(server.scheme()).host(server.host()).port(server.port()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }

}
