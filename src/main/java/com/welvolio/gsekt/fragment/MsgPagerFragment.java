/*
 * Shows one page of the message center: page 0 lists chat conversations and page 1 lists push
 * messages, as chosen by the "key_viewpager_index" argument. onActivityCreated loads the list
 * through DataModel, with this fragment as the listener. Live TIMMessage text arrives through
 * updateMessage, is routed to a page by its JSON "type", and is merged into mData by updata.
 * Tapping a conversation stores its uid in mCurrentUid and opens the chat screen. On the next
 * onStart, clearUnread posts that row's unread count over EventBus, marks the uid read and reloads
 * the list; the sticky event handled by getuid can also set that uid.
 */
package com.welvolio.gsekt.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.welvolio.gsekt.R;
import com.welvolio.gsekt.adapter.MsgPagerAdapter;
import com.welvolio.gsekt.bean.ArgumentBean;
import com.welvolio.gsekt.bean.Conversation;
import com.welvolio.gsekt.bean.MessageEventBean;
import com.welvolio.gsekt.bean.ParseCommon;
import com.welvolio.gsekt.listen.OnRequestListen;
import com.welvolio.gsekt.mvp.model.DataModel;
import com.welvolio.gsekt.mvp.view.ContentActivity;
import com.welvolio.gsekt.tim.presenter.ConversationPresenter;
import com.welvolio.gsekt.tim.viewfeature.ConversationView;
import com.welvolio.gsekt.util.ParseUtil;
import com.welvolio.gsekt.util.T;
import com.orhanobut.logger.Logger;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心 的viewpager
 */

public class MsgPagerFragment extends BaseFragment implements MsgPagerAdapter.OnItemClickListen, ConversationView, OnRequestListen {
    @BindView(R.id.chat_recycleview)
    RecyclerView mRecyclerView;
    @BindView(R.id.chat_swipe)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private MsgPagerAdapter mAdapter;
    private List<Conversation> mData;
    private ConversationPresenter mConversationPresenter;
    /**
     * Copied from the arguments in onActivityCreated. In every switch below, 0 selects
     * conversations and 1 selects pushes; any other value loads nothing and ignores clicks.
     */
    private int mViewpagerIndex;
    /**
     * Page number sent with the push-list request; it starts at 1 and is not changed in this
     * class.
     */
    private int mIndex = 1;
    private DataModel mDataModel;
    /**
     * Uid whose unread count is still to be cleared; empty means nothing is pending. It is reset
     * to empty only after a successful reload in clearUnread.
     */
    private String mCurrentUid = "";

    /**
     * The index travels in the arguments so that onActivityCreated can read it back, including
     * after the fragment is re-created.
     */
    public static MsgPagerFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("key_viewpager_index", index);
        MsgPagerFragment fragment = new MsgPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg_all;
    }

    @Override
    protected void init(View rootView) {
        Logger.d(getClass().getSimpleName() + "下的  onViewCreated  ");

        //初始化p
        mConversationPresenter = new ConversationPresenter(this);
        //初始化M
        mDataModel = new DataModel();
        //布置Recycleview与adapter
        setupView();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.d(getClass().getSimpleName() + "下的  onActivityCreated  ");
        //网络请求viewpage 下的recycleview数据

        mViewpagerIndex = getArguments().getInt("key_viewpager_index", 0);

        // Both requests report to this fragment's onSucceed, which parses either answer as a
        // Conversation list.
        switch (mViewpagerIndex) {
            case 0:
                mDataModel.getConversationList(this);
                break;
            case 1:
                mDataModel.getPushList(mIndex, this);
                break;
        }
    }

    private void setupView() {
        //设置顶部刷新的显示
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull only stops the spinner; no data is requested again.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.BLACK);
        // 初始化数据
        mData = new LinkedList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        mAdapter = new MsgPagerAdapter(getActivity(), mData);
        mAdapter.setOnItemClickListen(this);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onError(String e) {

    }

    @Override
    public void onSucceed(String response) {
        ParseCommon<Conversation> parseCommon = ParseUtil.parceCommonList(response, Conversation.class);
        // Only ret 1 (use the data) and -1 (show the server message as a toast) are handled; any
        // other ret leaves the list unchanged.
        switch (parseCommon.getRet()) {
            case 1:
                List<Conversation> data = parseCommon.getData();
                mAdapter.setData(data);
                break;
            case -1:
                T.showShort(getActivity(), parseCommon.getMessage());
                break;
        }
    }

    @Override
    public void onClick(Conversation conversation, int position) {
        switch (mViewpagerIndex) {
            case 0:
                // Remembered so that when this fragment starts again after the chat screen,
                // onStart runs clearUnread for this uid.
                mCurrentUid = conversation.getUid();
                click2ShowChat(conversation);
                break;
            case 1:
                // The push page opens the same push screen whichever row was tapped.
                click2ShowPush();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard stops a repeated onStart from registering twice. Registering also delivers any
        // sticky MessageEventBean at once, so getuid can set mCurrentUid before the check below
        // reads it.
        if (!EventBus.getDefault().isRegistered(MsgPagerFragment.this)) {
            EventBus.getDefault().register(MsgPagerFragment.this);
        }

        Logger.d(getClass().getSimpleName() + "下的" + "onStart的uid" + mCurrentUid);
        if (!TextUtils.isEmpty(mCurrentUid)) {
            clearUnread();
        }
        Logger.d(getClass().getSimpleName() + "下的" + "onStart");
    }

    @Override
    public void onDestroy() {
        // Unregistering only here, not in onStop, keeps events arriving while the fragment is
        // stopped.
        if (EventBus.getDefault().isRegistered(MsgPagerFragment.this)) {
            EventBus.getDefault().unregister(MsgPagerFragment.this);
        }
        Logger.d(getClass().getSimpleName() + "下的  onDestroy  ");
        super.onDestroy();
    }

    /**
     * Sticky, so an event posted while the chat screen was on top is still delivered once this
     * fragment registers; the conversation page takes it away, so a page made later gets no old
     * uid.
     */
    @Subscribe(sticky = true)
    public void getuid(MessageEventBean bean) {
        // 类型2：从聊天界面返回时带回的uid，只归会话页（推送页清它会换上会话列表）
        if (2 == bean.type && mViewpagerIndex == 0) {
            EventBus.getDefault().removeStickyEvent(bean);
            String uid = (String) bean.mObject;
            mCurrentUid = uid;
        }
    }

    //清除未读数量
    private void clearUnread() {
        // Posts the unread count of the first row whose uid matches as a type-1 MessageEventBean;
        // if no row matches, nothing is posted.
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            Conversation conversation = mData.get(i);
            if (conversation.getUid().equals(mCurrentUid)) {
                int unread = conversation.getUnread();
                EventBus.getDefault().post(new MessageEventBean(1, unread));
                break;
            }
        }

        //重新刷新数据
        mDataModel.setMessageIsRead(mCurrentUid, new OnRequestListen() {
            @Override
            public void onError(String e) {

            }

            @Override
            public void onSucceed(String response) {
                //数据重新更新
                mDataModel.getConversationList(new OnRequestListen() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onSucceed(String response) {
                        ParseCommon<Conversation> parseCommon = ParseUtil.parceCommonList(response, Conversation.class);
                        switch (parseCommon.getRet()) {
                            case 1:
                                List<Conversation> data = parseCommon.getData();
                                // The contents are replaced in place so the adapter keeps the same
                                // list object. Clearing mCurrentUid afterwards stops the next
                                // onStart from repeating the work; on error or ret -1 the uid
                                // stays set, so the next onStart tries again.
                                mData.clear();
                                mData.addAll(data);
                                mAdapter.notifyDataSetChanged();
                                mCurrentUid = "";
                                break;
                            case -1:
                                T.showShort(getActivity(), parseCommon.getMessage());
                                break;
                        }
                    }
                });
            }
        });
    }


    //聊天点击后的跳转事件
    private void click2ShowChat(Conversation conversation) {
        Intent intent = new Intent(getActivity(), ContentActivity.class);
        intent.putExtra("key_fragment", 4);
        // The conversation's nickname becomes the screen title, and its uid is carried inside an
        // ArgumentBean.
        intent.putExtra("key_title", conversation.getNickname());
        ArgumentBean bean = new ArgumentBean.Builder()
                .setIdentify(conversation.getUid())
                .builder();
        intent.putExtra("key_argument_bean", bean);
        getActivity().startActivity(intent);
    }

    //消息记录点击后的跳转事件
    public void click2ShowPush() {
        Intent mIntent = new Intent(getActivity(), ContentActivity.class);
        mIntent.putExtra("key_fragment", 5);//推送界面
        mIntent.putExtra("key_title", getResources().getString(R.string.msg_center_name));
        getActivity().startActivity(mIntent);
    }

    @Override
    public void updateMessage(TIMMessage message) {
        //遍历取出message的元素
        for (int j = 0; j < message.getElementCount(); ++j) {
            TIMElem element = message.getElement(j);
            //获取当前元素的类型
            TIMElemType type = element.getType();
            if (TIMElemType.Text == type) {
                TIMTextElem textElem = (TIMTextElem) element;
                String json = textElem.getText();
                Logger.json(json);
                updataListEvent(json);
            }
        }
    }


    public void updataListEvent(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getInt throws when "type" is missing or not a number, and the catch below then drops
            // the message. Type 0 reaches only page 0 and type 2 only page 1; any other type is
            // ignored on both pages.
            int type = jsonObject.getInt("type");

            switch (type) {
                case 0:
                    if (mViewpagerIndex == 0) {
                        Conversation conversation = ParseUtil.parsePrivateJson(json);
                        //数据与页面更新
                        updata(conversation);
                    }
                    break;
                case 2:
                    if (mViewpagerIndex == 1) {
                        Conversation conversation = parsePushJson(json);
                        //数据与页面更新
                        updata(conversation);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches by nickname, not uid; a match bumps its unread count by one, and no match inserts
     * the new conversation at the top with unread 1. A message lacking a field (null) is passed
     * over.
     */
    private void updata(Conversation newConversation) {
        if (newConversation == null) {
            return;
        }
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            Conversation conversation = mData.get(i);
            if (newConversation.getNickname().equals(conversation.getNickname())) {
                conversation.setContent(newConversation.getContent());
                conversation.setDodatetime(newConversation.getDodatetime());
                conversation.setUnread(conversation.getUnread() + 1);
                // Rows at index 5 or below are updated in place; a match further down moves to
                // the top.
                if (i <= 5) {
                    // The slot already holds this object; the notify is what rebinds row i with
                    // the new content and count.
                    mData.set(i, conversation);
                    mAdapter.notifyItemChanged(i);
                } else {
                    mData.remove(i);
                    mData.add(0, conversation);
                    // Example: a match at index 8 is removed and reinserted at 0, so rows 0 to 7
                    // shift down to 1 to 8. Row 0 is then rebound to show the new content.
                    mAdapter.notifyItemMoved(i, 0);
                    mAdapter.notifyItemChanged(0);
                }
                return;
            }
        }
        // No row matched, an empty list included.
        newConversation.setUnread(1);
        mData.add(0, newConversation);
        mAdapter.notifyItemInserted(0);
    }

    public Conversation parsePushJson(String json) {
        // Every field is required: if any of the six keys is missing or has the wrong type, the
        // whole conversation is discarded and null is returned.
        Conversation conversation = null;

        try {
            JSONObject jsonObject = new JSONObject(json);
            conversation = new Conversation();
            conversation.setHeadpath(jsonObject.getString("headpath"));//头像
            conversation.setNickname(jsonObject.getString("nickname"));//昵称
            conversation.setUid(jsonObject.getString("uid"));//uid
            conversation.setContent(jsonObject.getString("content"));//内容
            conversation.setDodatetime(jsonObject.getString("dodatetime"));//时间
            conversation.setType(jsonObject.getInt("type"));//消息所属
        } catch (JSONException e) {
            e.printStackTrace();
            conversation = null;
        }

        return conversation;
    }

}
