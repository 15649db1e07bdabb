/*
 * Shows live video in an upper area with a chat fragment below, filling the MVPBaseActivity hooks
 * with a ChatPresenter. init reads the room extras, commits the LiveFragment, sizes the video
 * area, picks the chat fragment by MyApplication.role and sends a view-statistics request.
 * Orientation follows the requested orientation: the overlay buttons and the back key toggle it,
 * and onConfigurationChanged swaps which controls are visible and resizes the video. From onStart
 * until onDestroy the activity listens on EventBus, so type-8 events can collapse or restore the
 * video area.
 */
package com.welvolio.gsekt.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvolio.gsekt.MyApplication;
import com.welvolio.gsekt.R;
import com.welvolio.gsekt.bean.ArgumentBean;
import com.welvolio.gsekt.bean.MessageEventBean;
import com.welvolio.gsekt.fragment.ChatLiveClientFragment;
import com.welvolio.gsekt.fragment.ChatLiveStaffFragment;
import com.welvolio.gsekt.listen.OnRequestListen;
import com.welvolio.gsekt.live.LiveFragment;
import com.welvolio.gsekt.mvp.base.MVPBaseActivity;
import com.welvolio.gsekt.mvp.presenter.ChatPresenter;
import com.welvolio.gsekt.mvp.view.impl.ChatActivityInterface;
import com.welvolio.gsekt.util.DensityUtil;
import com.welvolio.gsekt.util.HttpUtil;
import com.orhanobut.logger.Logger;
import com.tencent.imsdk.TIMConversationType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LiveChatActivity extends MVPBaseActivity<ChatActivityInterface,ChatPresenter> implements ChatActivityInterface{

    /**
     * init overwrites this with the extra, which may be null.
     */
    private String mRoomName ="";
    private int mRoomId;
    /**
     * Set from the notification-with-private flag; only the client chat receives it.
     */
    private boolean mIsPrivateChat=false;

    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.iv_back)
    public ImageView mIvBack;

    /**
     * Overlay controls for the video, separate from the toolbar's iv_back; their visibility flips
     * with orientation.
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivFullScreen)
    ImageView ivFullScreen;

    @BindView(R.id.tlb_top)
    public Toolbar mToolbar;


    @BindView(R.id.frame_live_chat_transition_showchat)
    FrameLayout llayout_bootem;
    @BindView(R.id.rlayout_live)
    RelativeLayout videoContent;

    private LiveFragment mLiveFragment;

    @OnClick(R.id.iv_back)
    public void onBackClick(View view){
        // Unlike clickBack, this hides the keyboard unconditionally, using the decor view's window
        // token.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        finish();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_chat_transition;
    }

    @Override
    protected ChatPresenter getPresenter() {
        return new ChatPresenter();
    }

    /**
     * Left empty; the toolbar title is set in init instead.
     */
    @Override
    protected void initToolbar() {

    }

    @Override
    protected void init() {
        Intent mIntent = this.getIntent();
         // A missing id defaults to 0, which then becomes the chat identifier "0".
         mRoomId=mIntent.getIntExtra("KEY_CROWED_ID",0);
         mRoomName=mIntent.getStringExtra("KEY_CROWED_NAME");
        String mediatype=mIntent.getStringExtra("KEY_CROWED_MEDIATYPE");
        String decodeType=mIntent.getStringExtra("KEY_CROWED_DECODETYPE");
         mIsPrivateChat=mIntent.getBooleanExtra("key_click_form_notify_with_private",false);
        mTxtTitle.setText(mRoomName);
        // The live fragment is committed before the video area is sized, and the chat is added
        // after.
        initLive(mediatype,decodeType);
        updateVideoLayoutParams();
        initChat();
        watchStatistics();
    }
    private void watchStatistics(){
        // The request carries MyApplication.weixinhao and the platform; the response and any error
        // are only logged and never change the screen.
        String url="http://api.example/WeiXinManager.ashx?OperationType=lookvideo&weixinhao="+MyApplication.weixinhao+"&type=android";
        HttpUtil.getRequestCall(new OnRequestListen() {
            @Override
            public void onError(String errorInfo) {
                Logger.e(url+"\n"+errorInfo);
            }

            @Override
            public void onSucceed(String response) {
                Logger.d(response);
            }
        },url);
    }

    private void initChat(){
        // Roles 0 and 3 get the staff chat, 4 gets no chat, and every other value, including 1 and
        // 2, gets the client chat.
        switch (MyApplication.role){
            case 0:
            case 3:
                showStaff();
                break;
            case 4:
                break;
            default:
                showClient();
                break;
        }
    }

    private void showClient(){
        // The client chat gets the room id as identifier, the name as title and the private-notify
        // flag, but no conversation type.
        showFragment(R.id.frame_live_chat_transition_showchat,
                ChatLiveClientFragment.newInstance(new ArgumentBean.Builder()
                        .setIdentify(mRoomId+"")
                        .setTitle(mRoomName)
                        .setNotifyClickWithPrivate(mIsPrivateChat)
                .builder()));
    }

    private void showStaff(){
        // The staff chat explicitly marks the conversation as a group.
        showFragment(R.id.frame_live_chat_transition_showchat,
                ChatLiveStaffFragment.newInstance(new ArgumentBean.Builder()
                        .setType(TIMConversationType.Group)
                        .setIdentify(mRoomId+"")
                        .setTitle(mRoomName)
                        .builder()));
    }

    @Override
    protected void initListener() {

    }
    private void initLive(String mediatype,String decodeType) {
        // Passes a single-space video path rather than reading the path extra.
        mLiveFragment = LiveFragment.newInstance(mediatype, decodeType, mRoomName, " ");
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_live, mLiveFragment).commit();
    }

    private int getStatusBarHeight(Context context) {
        // Stays 0 when the platform resource lookup fails.
        int result = 0;
        //获取状态栏高度的资源id
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void updateVideoLayoutParams() {
        ViewGroup.LayoutParams lp = videoContent.getLayoutParams();

        // Landscape fills the screen height minus the status bar, e.g. 1080 - 63 = 1017 px.
        // Portrait uses 16:9 of the width, e.g. 1080 / 16 * 9 = 607.5, truncated to 607.
        if (isLandscape()) {
            lp.height = DensityUtil.getDisplayMetrics(this).heightPixels - getStatusBarHeight(this);
        } else {
            lp.height = (int) (DensityUtil.getDisplayMetrics(this).widthPixels / 16f * 9);
        }
        videoContent.setLayoutParams(lp);
    }

    public boolean isLandscape() {
        // Checks the requested orientation, not the current configuration, so an unspecified or
        // sensor request counts as portrait.
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the chat frame, the fullscreen button and the toolbar and shows the
        // overlay back button; portrait does the reverse.
        if (isLandscape()) {
            llayout_bootem.setVisibility(View.GONE);
            ivFullScreen.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
            mToolbar.setVisibility(View.GONE);
        } else {
            llayout_bootem.setVisibility(View.VISIBLE);
            ivFullScreen.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.GONE);
            mToolbar.setVisibility(View.VISIBLE);
        }

        updateVideoLayoutParams();
    }


    public void clickBack() {
        // In landscape, back only returns to portrait. Otherwise it hides the keyboard if active
        // and finishes.
        if (isLandscape()) {
           setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            InputMethodManager mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean isOpen=mInputManager.isActive();
            if(isOpen){
                //如果输入法打开则关闭，如果没打开则忽略
                mInputManager.hideSoftInputFromWindow(mTxtTitle.getWindowToken(),0);
                // 强制隐藏键盘
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same rule: it leaves landscape first, and only in
        // portrait does it run the default back behaviour.
        if (isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    public void clickFullScreen() {
        if (isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }


    @OnClick({R.id.ivBack, R.id.ivFullScreen})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                clickBack();
                break;
            case R.id.ivFullScreen:
                clickFullScreen();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        // The guard prevents double registration, because onStart runs again after every onStop
        // while unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void changeLiveHeight(MessageEventBean bean){
        if(8==bean.type) {
            // The payload of a type-8 event must be a Boolean; any other object, or null, throws
            // here.
            boolean isChange = (boolean) bean.mObject;
            ViewGroup.LayoutParams lp = videoContent.getLayoutParams();
            if (isChange) {
                lp.height = (int) (DensityUtil.getDisplayMetrics(this).widthPixels / 16f * 9);
            } else {
                // False collapses the video area to 0. True restores the portrait 16:9 height
                // whatever the current orientation.
                lp.height = 0;
            }
            videoContent.setLayoutParams(lp);
        }
    }
}
