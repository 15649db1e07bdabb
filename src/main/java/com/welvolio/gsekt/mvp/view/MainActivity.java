package com.welvolio.gsekt.mvp.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.IdRes;
import android.support.annotation.RequiresApi;
import android.support.v7.app.NotificationCompat;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.welvolio.gsekt.MyApplication;
import com.welvolio.gsekt.R;
import com.welvolio.gsekt.bean.ArgumentBean;
import com.welvolio.gsekt.bean.ChatRecordServ;
import com.welvolio.gsekt.bean.MessageEventBean;
import com.welvolio.gsekt.bean.PowerBean;
import com.welvolio.gsekt.fragment.HomeFragment;
import com.welvolio.gsekt.fragment.MineFragment;
import com.welvolio.gsekt.fragment.MsgFragment;
import com.welvolio.gsekt.fragment.PlayBackFragment;
import com.welvolio.gsekt.fragment.PushRecordFragment;
import com.welvolio.gsekt.listen.OnRequestListen;
import com.welvolio.gsekt.mvp.base.MVPBaseActivity;
import com.welvolio.gsekt.mvp.model.DataModel;
import com.welvolio.gsekt.mvp.presenter.MainPresenter;
import com.welvolio.gsekt.mvp.view.impl.MainInterface;
import com.welvolio.gsekt.tim.business.InitBusiness;
import com.welvolio.gsekt.tim.business.LoginBusiness;
import com.welvolio.gsekt.tim.event.MessageEvent;
import com.welvolio.gsekt.tim.event.RefreshEvent;
import com.welvolio.gsekt.tim.presenter.ConversationPresenter;
import com.welvolio.gsekt.tim.viewfeature.ConversationView;
import com.welvolio.gsekt.util.NotificationsUtils;
import com.welvolio.gsekt.util.ParseUtil;
import com.welvolio.gsekt.util.SharedUtil;
import com.welvolio.gsekt.util.ViewUtil;
import com.welvolio.gsekt.view.BadgeView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.huawei.android.pushagent.PushManager;
import com.orhanobut.logger.Logger;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.ext.message.TIMUserConfigMsgExt;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends MVPBaseActivity< MainInterface, MainPresenter> implements MainInterface,ConversationView {
    private static final String TAG = MainActivity.class.getSimpleName();
    private long lastTime;
    @BindView(R.id.main_rp)
    RadioGroup mRadioGroup;
    @BindView(R.id.btn_msg_badge)
    Button mMsgBtn;
    private BadgeView mBadgeView;
    private MsgFragment mMsgFragment;
    private NotificationManager mManager;
    public static final String key_Check_Notification = "key_Check_Notification";
    private int mUnreadSum = 0;
    private boolean isDirectShowMsgFragment = true;


    private Bundle mBundle;

    private boolean mIsHavePlaybackfragment = false;

    @Override
    public void onStart() {
        super.onStart();
        mManager.cancelAll();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Logger.d(getClass().getSimpleName() + "下的" + " onStart ");
        if (mBundle != null) {
            Logger.d("mIsClickFromNotify:   " +mIsClickFromNotify);
            switch (mIsClickFromNotify) {
                case 0:
                    break;
                case 1:
                    mRadioGroup.getChildAt(2).performClick();
                    skip2ChatStaffPrivateFragment(mBundle);
                    break;
                case 2:

                    clickIntent();

                    break;
            }
            mIsClickFromNotify = -1;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d(getClass().getSimpleName() + "下的 "+" onResume  ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d(getClass().getSimpleName() + "下的 "+" onPause  ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.d(getClass().getSimpleName() + "下的 "+" onStop  ");
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter getPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void initToolbar() {

    }

    private int mIsClickFromNotify = -1;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void init() {
        Logger.d(getClass().getSimpleName() + "下的 "+" onCreate  ");
        mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //--- 初始化fragment
        mMsgFragment = new MsgFragment();
        //----- 好友资料请求onSucceed() -- 消息的处理
        new ConversationPresenter(this);

        //---像材料申请权限
        getPermission();

        //--- 初始化按钮功能
        initRadioGroup();

        //IM的登陆  --- 登陆成功之后才能发消息
        loginTIM();

        //获取用户身份
        mBasePresenter.getUserRole();
        //获取离线数量
        mBasePresenter.getUnreadCount();

        //获取员工的微信号
        mBasePresenter.getStaffId();

        //进入页面的权限
        notificationEnable();

    }

    @Override
    protected void initListener() {

    }

    private void getPermission() {
        DataModel.getPermission(new OnRequestListen() {
            @Override
            public void onSucceed(final String response) {
                List<PowerBean> list = ParseUtil.parsePower(response);
                if (list != null) {
                    int size = list.size();
                    if (size != 0) {
                        for (int i =0; i < size; i++) {
                            PowerBean pb = list.get(i);
                            if (pb.getPowerid() == 22) {
                                mIsHavePlaybackfragment = true;
                            }
                        }

                    }
                }
            }

            @Override
            public void onError(String e) {

            }
        });
    }

    @Subscribe(sticky = true)
    public void getBundler(MessageEventBean bean) {
        if (9 == bean.type) {
            Logger.d(getClass().getSimpleName() + "下的 "+" getBundler ");
            mBundle = (Bundle) bean.mObject;
            mIsClickFromNotify = mBundle.getInt("key_int_notify");
        }
    }

    private void clickIntent() {
        int type = mBundle.getInt("key_type");
        Logger.d("type:   " + type);
        //进入各种的Intent跳转
        switch (type) {
            //商务好友
            case 0:
                if (MyApplication.role == 0 || MyApplication.role == 3) {
                    mRadioGroup.getChildAt(2).performClick();
                    skip2ChatStaffPrivateFragment(mBundle);
                } else if (MyApplication.role == 2 || MyApplication.role == 1) {
                    skip2ChatClientPrivateFragment();
                }
                break;
                //发表言论 --- 群聊
            case 1:
                skip2ChatPublicFragment();
                break;

            case 2:
                mRadioGroup.getChildAt(2).performClick();
                break;
        }

    }

    private void skip2ChatPublicFragment() {
        Intent intent = new Intent(this, LiveChatActivity.class);
        int groupId = -1;

        intent.putExtra("KEY_CROWED_ID", groupId);
        intent.putExtra("KEY_CROWED_NAME", getResources().getString(R.string.public_room_name));
        intent.putExtra("KEY_CROWED_MEDIATYPE", "livestream");
        intent.putExtra("KEY_CROWED_DECODETYPE", "hardware");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void skip2ChatClientPrivateFragment() {
        Logger.d("skip2ChatClientPrivateFragment --- 进入跳转界面 ");
        Intent intent = new Intent(this, LiveChatActivity.class);
        int groupId = -1;

        intent.putExtra("KEY_CROWED_ID", groupId);
        intent.putExtra("KEY_CROWED_NAME", getResources().getString(R.string.public_room_name));
        intent.putExtra("KEY_CROWED_MEDIATYPE", "livestream");
        intent.putExtra("KEY_CROWED_DECODETYPE", "hardware");
        //true点击公聊,false -- 跳转到商务好友界面
        intent.putExtra("key_click_form_notify_with_private", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    //--- 点击私聊 ---跳转到员工私聊页面
    private void skip2ChatStaffPrivateFragment(Bundle bundle) {
        Intent intent = new Intent(this, ContentActivity.class);
        intent.putExtra("key_fragment", 4);
        intent.putExtra("key_title", bundle.getString("key_title"));
        ArgumentBean argumentBean = new ArgumentBean.Builder()
                .setIdentify(bundle.getString("key_weixinhao"))
                .builder();
        intent.putExtra("key_argument_bean", argumentBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Subscribe
    public void resetUnreadCount(MessageEventBean eventBean) {
        if (1 == eventBean.type) {
            int c2c = (Integer) eventBean.mObject;
            mUnreadSum = mUnreadSum - c2c;
            mBadgeView.setBadgeCount(mUnreadSum);
        }
    }

    @Override
    public void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getUnreadSum(int unreadSum) {
        mUnreadSum = unreadSum;
        initBadgeView();
    }

    @Override
    public void addUnReadSum(int oneUnread) {
        mUnreadSum += oneUnread;
        mBadgeView.setBadgeCount(mUnreadSum);
    }

    @Override
    public void isDirectShowMsgFragment(boolean isDirectShowMsgFragment) {
        this.isDirectShowMsgFragment = isDirectShowMsgFragment;
    }


    @Override
    public void notificationMsg(ChatRecordServ chatRecordServ, PendingIntent pendingIntent) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setTicker("您有一条新消息，请查收！")
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_logo)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo))
                .setContentTitle(chatRecordServ.getNickname())
                .setContentText(chatRecordServ.getContent())
                .setContentIntent(pendingIntent);
        Glide.with(getApplicationContext())
                .load(chatRecordServ.getHeadurl())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.1f)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        builder.setLargeIcon(resource);
                        // 头像加载完成后重新发出通知，换上头像
                        mManager.notify(1,builder.build());
                    }
                });
        mManager.notify(1,builder.build());
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void updateMessage(TIMMessage message) {
        mBasePresenter.parseTIMMessage2GetJson(message);
    }

    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - lastTime > 2 * 1000) {
            lastTime = System.currentTimeMillis();
            Toast.makeText(this, R.string.toast_exit_msg, Toast.LENGTH_SHORT).show();

        } else {
            MyApplication.getInstance().exit();
        }

    }

    private void initRadioGroup() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkid) {
                switch (checkid) {
                    case R.id.main_shouye_rb:
                        showFragment(R.id.main_frame, new HomeFragment());
                        break;
                    case R.id.main_playback_rb:
                        if (mIsHavePlaybackfragment) {
                            showFragment(R.id.main_frame, new PlayBackFragment());
                        } else {
                            Toast.makeText(MainActivity.this, "该功能暂未开放", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.main_msg_rb:
                        if (isDirectShowMsgFragment) {
                            showFragment(R.id.main_frame, mMsgFragment);
                        } else {
                            showFragment(R.id.main_frame, PushRecordFragment.newInstance(true));
                        }
                        break;
                    case R.id.main_me_rb:
                        showFragment(R.id.main_frame, new MineFragment());
                        break;
                }
            }
        });
        mRadioGroup.getChildAt(0).performClick();
    }


    public  void loginTIM() {
        InitBusiness.start(getApplicationContext(), TIMLogLevel.DEBUG.ordinal());
        userSetup();
        LoginBusiness.loginIm(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Logger.d("登录失败, %s", s);
            }

            @Override
            public void onSuccess() {
                Logger.d("登录成功");
                setPushSettings();
                String deviceMan = Build.MANUFACTURER;
                if (deviceMan.equals("Xiaomi") && shouldMiInit()) {
                    MiPushClient.registerPush(getApplicationContext(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
                } else if (deviceMan.equals("HUAWEI")) {
                    PushManager.requestToken(MainActivity.this);
                }
            }
        });
    }

    private void setPushSettings() {
        TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
        settings.setEnabled(true);//启用离线推送
        settings.setC2cMsgRemindSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.new_msg_tip)); //设置C2C消息提醒声音
        settings.setGroupMsgRemindSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.new_msg_tip));  //设置群消息提醒声音
        TIMManager.getInstance().setOfflinePushSettings(settings);
    }

    private boolean shouldMiInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private void userSetup() {
        TIMUserConfig userConfig = new TIMUserConfig();
        userConfig.setUserStatusListener(new TIMUserStatusListener() { // 用户状态监听器
            @Override
            public void onForceOffline() {
            }
            @Override
            public void onUserSigExpired() {
                //票据过期，需要重新登录
            }
        }).setConnectionListener(new TIMConnListener() { // 连接传状态监听器
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int code, String desc) {
            }

            @Override
            public void onWifiNeedAuth(String name) {
            }
        });

        userConfig = new TIMUserConfigMsgExt(userConfig)
                .enableRecentContact(false)
                .enableStorage(false)
                .enableReadReceipt(false);

        RefreshEvent.getInstance().init(userConfig);
        userConfig = MessageEvent.getInstance().init(userConfig);

        TIMManager.getInstance().setUserConfig(userConfig);
    }


    private void initBadgeView() {
        mBadgeView = new BadgeView(this);
        mBadgeView.setTargetView(mMsgBtn);
        mBadgeView.setBadgeGravity(Gravity.CENTER_HORIZONTAL);
        mBadgeView.setBadgeMargin(ViewUtil.measureWidth(mBadgeView)/4,0,0,0);
        mBadgeView.setBadgeCount(mUnreadSum);
    }

    //进入页面的权限
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void notificationEnable() {
        boolean aBoolean = SharedUtil.getBoolean(key_Check_Notification);
        if (aBoolean){
            boolean enabled = NotificationsUtils.isNotificationEnabled(this);
            if (!enabled){
                showReminderDialog();
            }
        }
    }

    private void showReminderDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("股市e课堂请求获取通知栏权限，是否前往设置")
                .setPositiveButton("前往设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        toSetting();
                    }
                })
                .setNegativeButton("不再提示", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SharedUtil.putBoolean(key_Check_Notification,false);
                    }
                });
        builder.create().show();
    }

    private void toSetting() {
        Intent localIntent = new Intent();
        //跳转到应用详情设置页
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(localIntent);
    }

}
