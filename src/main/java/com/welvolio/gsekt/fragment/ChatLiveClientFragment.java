/*
 * Shows the chat pane of a live-stream screen, with one tab for a private conversation with staff
 * and one for the room's group chat. Once the arguments are bound, it asks the server to turn the
 * staff id into a uid. On success it builds two ChatShowFragment pages and the tab pager from that
 * uid and the room identify. The send button routes the typed text, wrapped in a JSON payload, to
 * whichever page's tab is selected. The fragment listens on EventBus between onStart and
 * onDestroy, and it posts type-8 events that carry the height toggle's state.
 */
package com.welvolio.gsekt.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvolio.gsekt.MyApplication;
import com.welvolio.gsekt.R;
import com.welvolio.gsekt.adapter.LiveChatViewPagerAdapter;
import com.welvolio.gsekt.bean.ArgumentBean;
import com.welvolio.gsekt.bean.ChatRecordServ;
import com.welvolio.gsekt.bean.MessageEventBean;
import com.welvolio.gsekt.bean.PrivateChat;
import com.welvolio.gsekt.chat.utils.GlobalOnItemClickManagerUtils;
import com.welvolio.gsekt.chat.widget.EmotionKeyboard;
import com.welvolio.gsekt.listen.OnRequestListen;
import com.welvolio.gsekt.mvp.model.DataModel;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversationType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DESCRIPTION：直播界面 聊天
 */

public class ChatLiveClientFragment extends BaseFragment {

    @BindView(R.id.tab_live_chat)
    TabLayout mTabLayout;

    @BindView(R.id.viewpager_live_chat)
    ViewPager mViewPager;

    // 私人聊天
    private ChatShowFragment mFragment1;

    // 群即时聊天
    private ChatShowFragment mFragment2;

    // 外部参数
    private ArgumentBean mArgumentBean;

    @Nullable
    @BindView(R.id.llayout_chat_live_content)
    LinearLayout mChatLl;

    @BindView(R.id.chat_frame_panel)
    FrameLayout mFrameLayout;

    // 输入框
    @BindView(R.id.chat_et_input)
    EditText mEditText;

    // button
    @BindView(R.id.chat_btn_emotion)
    CheckBox mEmotionCheck;
    @BindView(R.id.chat_btn_more)
    CheckBox mMoreCheck;
    @BindView(R.id.chat_btn_send)
    Button mSendBtn;

    // 改变高度
    @BindView(R.id.iv_chat_live_stick)
    CheckBox mChangeHeightCheck;

    /**
     * Stores the bean under "key_argument_bean", the key bindData reads back, so the two strings
     * must stay equal.
     */
    public static ChatLiveClientFragment newInstance(ArgumentBean bean) {

        Bundle args = new Bundle();
        args.putSerializable("key_argument_bean", bean);
        ChatLiveClientFragment fragment = new ChatLiveClientFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_live_client;
    }

    @Override
    protected void init(View view) {
        // INVISIBLE hides the more button but keeps its space in the layout, and the send button
        // takes its role.
        mMoreCheck.setVisibility(View.INVISIBLE);
        mSendBtn.setVisibility(View.VISIBLE);

        initInputSoft();
    }

    @Override
    protected void bindData(Bundle bundle) {
        // The bundle must hold the bean; a null mArgumentBean would fail later in initFragment,
        // initTab and sendPublicMsg.
        mArgumentBean = (ArgumentBean) bundle.getSerializable("key_argument_bean");

        getStaffWeixinhao();
    }

    /**
     * Stays empty until the lookup answers; after a non-1 code it holds the server's message text
     * instead of a uid.
     */
    private String mStaffUid = "";

    /**
     * Asks the server for the staff uid; on error, non-1 code or bad JSON the fragments and tabs
     * are never created, and sendText then sends nothing. An answer that comes after the user has
     * left the screen is dropped.
     */
    public void getStaffWeixinhao() {
        DataModel.staffId2Wexinhao(MyApplication.staffId, new OnRequestListen() {
            @Override
            public void onError(String error) {
                if (isAdded()) {
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSucceed(String result) {
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    int code = jsonObject.getInt("code");

                    // The message is read before the code is checked, so the same string serves as
                    // the uid on success and as the toast text on failure; a missing key throws
                    // JSONException, which is caught below.
                    mStaffUid = jsonObject.getString("message");

                    if (code == 1) {
                        // initFragment must come first, because initTab puts mFragment1 and
                        // mFragment2 into the adapter.
                        initFragment();

                        initTab();
                    } else {
                        Toast.makeText(getActivity(), mStaffUid, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        });
    }

    private void initFragment() {
        // The private page is a C2C conversation keyed by the staff uid from the lookup.
        ArgumentBean argumentBean1 = new ArgumentBean.Builder()
                .setIdentify(mStaffUid)
                .setDirection(2)
                .setType(TIMConversationType.C2C).builder();
        mFragment1 = ChatShowFragment.newInstance(argumentBean1);

        ArgumentBean argumentBean2 = new ArgumentBean.Builder()
                .setIdentify(mArgumentBean.getIdentify() + "")
                .setDirection(2)
                .setType(TIMConversationType.Group).builder();
        mFragment2 = ChatShowFragment.newInstance(argumentBean2);
    }

    private void initTab() {
        // The titles line up with the fragments array: index 0 is private and index 1 is group,
        // which sendText relies on.
        String titles[] = new String[]{"咨询/升级服务", "群聊"};

        Fragment[] fragments = new Fragment[]{mFragment1, mFragment2};
        LiveChatViewPagerAdapter adapter = new LiveChatViewPagerAdapter(
                getChildFragmentManager(),
                fragments,
                titles);
        mViewPager.setAdapter(adapter);

        // fragment 选择
        if (mArgumentBean.isNotifyClickWithPrivate()) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(1);
        }
        // A limit of 1 keeps the neighbouring page alive, so with two pages neither is destroyed
        // when the user swipes.
        mViewPager.setOffscreenPageLimit(1);
        // This runs after setAdapter so the tabs are filled from the adapter's page titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Trimmed blank input is dropped, and so is any input before the staff lookup has built the
     * chat fragments; the box is cleared only after a message is handed off.
     */
    @OnClick(R.id.chat_btn_send)
    public void sendText() {
        String text = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text) || mFragment1 == null) {
            return;
        }

        // Position 1 is the group tab set up in initTab; any other position goes to the private
        // chat.
        if (mTabLayout.getSelectedTabPosition() == 1) {
            sendPublicMsg(text);
        } else {
            sendPrivateMsg(text);
        }

        mEditText.setText("");
    }

    /**
     * 公共消息
     */
    private void sendPublicMsg(String text) {
        // The identify must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException on anything else.
        String identify = mArgumentBean.getIdentify();
        ChatPublicPost chatPublicPost = new ChatPublicPost.Builder()
                .content(text)
                .headurl(MyApplication.headPath)
                .nickname(MyApplication.nickName)
                .roomid(Integer.parseInt(identify))
                .uid(MyApplication.weixinhao)
                .build();

        // Gson serializes the post's private fields by name, so the payload has the keys uid,
        // roomid, content, headurl and nickname.
        mFragment2.sendTextMessage(text, new Gson().toJson(chatPublicPost));
    }

    // 私人消息
    private void sendPrivateMsg(String text) {
        // Builds the private payload from the staff uid, the user's own weixinhao, the text, the
        // value 2 and the user's avatar and nickname, in PrivateChat's constructor order.
        String msg = new Gson().toJson(new PrivateChat(mStaffUid, MyApplication.weixinhao,
                text, 2, MyApplication.headPath, MyApplication.nickName));
        mFragment1.sendTextMessage(text, msg);
    }

    @Override
    public void onStart() {
        // Registration lasts until onDestroy, so onStart can run again after onStop while the
        // fragment is still registered; EventBus throws if an object registers twice, which this
        // check prevents.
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

    /**
     * With the default thread mode, events arrive on the posting thread; every MessageEventBean
     * posted while registered reaches this method, including this fragment's own type-8 posts,
     * which fall to default.
     */
    @Subscribe
    public void showMsgInJoinTeam(MessageEventBean eventBean) {
        switch (eventBean.type) {
            case 6:
                ChatRecordServ data = (ChatRecordServ) eventBean.mObject;
                break;
            default:
                break;
        }
    }

    /**
     * 软键盘处理
     */
    private void initInputSoft() {
        // The host must be an AppCompatActivity or the cast throws; mChatLl may be null, because
        // its binding is optional.
        EmotionKeyboard.with((AppCompatActivity) getActivity())
                .bingLayoutId(R.id.chat_frame_panel)
                .setEmotionView(mFrameLayout)
                .bindToContent(mChatLl)
                .bindToEditText(mEditText)
                .bindToEmotionButton(mEmotionCheck)
                .bindToMoreButton(mMoreCheck)
                .build();

        // Emoji item clicks are routed into the same input box that the keyboard helper controls.
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(getActivity());
        globalOnItemClickManager.attachToEditText(mEditText);
    }

    @OnClick(R.id.iv_chat_live_stick)
    public void changeLiveHeight() {
        // A CheckBox toggles before its click listener runs, so isChecked already holds the new
        // state; checking it posts (8, true), unchecking posts (8, false).
        if (mChangeHeightCheck.isChecked()) {
            EventBus.getDefault().post(new MessageEventBean(8, true));
        } else {
            EventBus.getDefault().post(new MessageEventBean(8, false));
        }
    }
}
