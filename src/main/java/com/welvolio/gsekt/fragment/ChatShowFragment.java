/*
 * Shows one chat conversation, one-to-one or group by the ArgumentBean type, as a RecyclerView
 * list with pull-to-refresh loading older pages. bindData reads the argument, starts the presenter
 * that feeds IM messages into getMessageFormTIM, builds the list and loads the first history page.
 * Sending posts JSON through DataModel, and on code 1 the typed text is appended locally. Incoming
 * IM text carries JSON whose "type" picks a private message (0), a group message (1) or a deletion
 * by id (3). All paths share mData: history is put in front, live and sent messages go at the end,
 * and deletions remove items.
 */
package com.welvolio.gsekt.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.welvolio.gsekt.MyApplication;
import com.welvolio.gsekt.R;
import com.welvolio.gsekt.adapter.ChatReceiveImgAdapter;
import com.welvolio.gsekt.adapter.ChatReceiveTextAdapter;
import com.welvolio.gsekt.adapter.ChatSendImgAdapter;
import com.welvolio.gsekt.adapter.ChatSendTextAdapter;
import com.welvolio.gsekt.bean.ArgumentBean;
import com.welvolio.gsekt.bean.ChatRecordServ;
import com.welvolio.gsekt.bean.ParseCommon;
import com.welvolio.gsekt.listen.OnRequestListen;
import com.welvolio.gsekt.mvp.model.DataModel;
import com.welvolio.gsekt.tim.presenter.StefunChatPresent;
import com.welvolio.gsekt.tim.viewfeature.StefunChatView;
import com.welvolio.gsekt.util.ParseUtil;
import com.orhanobut.logger.Logger;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现聊天记录展示的界面，REC，支持长期
 * 私聊接受消息
 */

public class ChatShowFragment extends BaseFragment implements StefunChatView {

    @BindView(R.id.chat_recycleview)
    RecyclerView mRecyclerView;
    @BindView(R.id.chat_swipe)
    SwipeRefreshLayout mSwipeRefreshLayout;


    private LinearLayoutManager mManager;
    /**
     * Holds four item delegates that pick the row layout for each record. The notify calls made
     * after each change to mData tell it what changed.
     */
    private MultiItemTypeAdapter mMultiItemTypeAdapter;
    /**
     * Display order, oldest at index 0. History pages are inserted at the front and new messages
     * are added at the end.
     */
    private LinkedList<ChatRecordServ> mData;

    private StefunChatPresent mStefunChatPresent;
    private String mIdentify;  //这个id是发送的方，所以在群聊时，这个就是群聊组的id
    private ArgumentBean mArgumentBean;
    private DataModel mDataModel = new DataModel();
    /**
     * Next history page to request, starting at 1. Both history paths raise it.
     */
    private int mPageIndex = 1;
    /**
     * Sent only with group history requests. It stays 0 until the first non-empty group page sets
     * it from that page's last id.
     */
    private int pageMaxId = 0;
    /**
     * Stays true until the first history answer has been handled. The private path uses it to
     * scroll once and the group path to set pageMaxId.
     */
    private boolean isFirst2GetChat = true;

    //判断是不是群聊
    private boolean isPublicChat = false;

    /**
     * The bean is stored under "key_argument_bean", the key bindData reads back from the bundle it
     * is given.
     */
    public static ChatShowFragment newInstance(ArgumentBean bean) {
        Bundle args = new Bundle();
        args.putSerializable("key_argument_bean", bean);
        ChatShowFragment fragment = new ChatShowFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_show;
    }

    @Override
    protected void init(View view) {

    }

    @Override
    protected void bindData(Bundle bundle) {
        mArgumentBean = (ArgumentBean) bundle.getSerializable("key_argument_bean");
        mIdentify = mArgumentBean.getIdentify();
        mStefunChatPresent = new StefunChatPresent(this, mIdentify, mArgumentBean.getType());
        // Types are compared by ordinal. A type that is neither C2C nor Group leaves isPublicChat
        // false, so history goes through the private path and sendTextMessage sends nothing.
        if (TIMConversationType.C2C.ordinal() == mArgumentBean.getType().ordinal()) {
            isPublicChat = false;
        } else if (TIMConversationType.Group.ordinal() == mArgumentBean.getType().ordinal()) {
            isPublicChat = true;
        }
        mStefunChatPresent.start();
        // initRccView creates mData and the adapter that the history answer and showMessage write
        // into, so it has to come before getHistoryRecord.
        initRccView();
        //获取历史信息，分页获取
        getHistoryRecord();
    }

    @Override
    public void onDestroy() {
        // Stops the presenter before teardown so no further IM messages reach getMessageFormTIM.
        mStefunChatPresent.stop();
        super.onDestroy();
    }

    /**
     * Used for the first load and for each pull-to-refresh, each time with the current mPageIndex.
     */
    private void getHistoryRecord() {
        if (isPublicChat) {
            getPublicChatRecord();
        } else {
            getPrivateChatRecord();
        }
    }


    //发送消息 更新界面，服务器端向接收方发送消息

    /**
     * @param content 消息的文本内容
     * @param toJson  发送给服务器的json
     */
    public void sendTextMessage(String content, String toJson) {
        // Called by the keyboard fragments with the raw text for display and the JSON body for the
        // server.
        if (TIMConversationType.C2C.ordinal() == mArgumentBean.getType().ordinal()) {
            sendPrivateChat(content, toJson);
        } else if (TIMConversationType.Group.ordinal() == mArgumentBean.getType().ordinal()) {
            sentPublicChat(content, toJson);
        }

    }

    /**
     * Posts the JSON body. On code 1 it builds a record from the MyApplication profile plus the
     * server's id and datetime, then appends it. On code -1 it shows the server message. Any other
     * code does nothing.
     */
    private void sendPrivateChat(final String content, String toJson) {
        mDataModel.sendPrivateChat(toJson, new OnRequestListen() {
            @Override
            public void onSucceed(String response) {
                try {
                    // "datetime" and "id" come only with a sent message, so an error answer
                    // without them still shows its toast.
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt and getString throw when "code" or "message" is missing. The catch
                    // below then drops the answer without showing anything.
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("message");
                    // With optString and optInt, a missing "datetime" gives "" and a missing "id"
                    // gives 0.
                    String times = jsonObject.optString("datetime");
                    int id = jsonObject.optInt("id");
                    switch (code) {
                        case 1:
                            //发送并回复成功,并且将消息显示到主消息框上
                            ChatRecordServ chatMsg = new ChatRecordServ();
                            chatMsg.setWeixinhao(MyApplication.weixinhao);
                            chatMsg.setId(id);
                            chatMsg.setNickname(MyApplication.nickName);
                            chatMsg.setHeadurl(MyApplication.headPath);
                            chatMsg.setDodatetime(times);
                            chatMsg.setContent(content);
                            //一条聊天消息
                            showMessage(chatMsg);
                            Logger.d(MyApplication.role);
                            break;
                        case -1:
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();

                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String reason) {
                Toast.makeText(getContext(), reason, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The group counterpart of sendPrivateChat. The record takes the server id, so a later type-3
     * deletion carrying that id can find it in mData.
     */
    private void sentPublicChat(final String content, String toJson) {
        mDataModel.sentPublicChat(toJson, new OnRequestListen() {
            @Override
            public void onSucceed(String response) {
                Logger.json(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("message");
                    String times = jsonObject.optString("datetime");
                    int id = jsonObject.optInt("id");
                    switch (code) {
                        case 1:
                            //发送并回复成功,并且将消息显示到主消息框上
                            ChatRecordServ chatMsg = new ChatRecordServ();
                            chatMsg.setWeixinhao(MyApplication.weixinhao);
                            chatMsg.setId(id);
                            chatMsg.setNickname(MyApplication.nickName);
                            chatMsg.setHeadurl(MyApplication.headPath);
                            chatMsg.setDodatetime(times);
                            chatMsg.setContent(content);
                            //一条聊天消息
                            showMessage(chatMsg);
                            break;
                        case -1:
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String reason) {
                Toast.makeText(getContext(), reason, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //发送消息 更新界面，有服务器返回消息过来的，或者自己发送的消息
    public void showMessage(ChatRecordServ chatMsg) {
        //将内容中的<br/>换成\n
        String content = chatMsg.getContent();
        // Server text uses <br/> for line breaks: "a<br/>b" becomes "a", newline, "b".
        content = content.replaceAll("<br/>", "\n");
        // Writes the converted text back into the record passed in, so the caller's object is
        // changed too.
        chatMsg.setContent(content);
        // After the append the new item sits at index size-1. Only that position is notified, and
        // the list scrolls to it.
        mData.add(chatMsg);
        mMultiItemTypeAdapter.notifyItemInserted(mData.size() - 1);
        mRecyclerView.scrollToPosition(mData.size() - 1);
    }

    /*
    * RecyclerVeiw 相关对象初始化
    * 实现下拉加载更多记录
    * */
    private void initRccView() {
        //刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull asks for the page at the current mPageIndex, which holds older records
                // than those already shown.
                getHistoryRecord();
            }
        });
        //设置进度条颜色
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.BLACK);
        // The list starts empty here. Every later path that reads or changes mData depends on this
        // having run.
        mData = new LinkedList<>();
        //设置manger
        mManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mMultiItemTypeAdapter = new MultiItemTypeAdapter<>(getActivity(), mData);
        // isPublicChat is already set when this runs because bindData sets it before calling
        // initRccView.
        mMultiItemTypeAdapter.addItemViewDelegate(new ChatReceiveTextAdapter(getActivity(), isPublicChat));
        mMultiItemTypeAdapter.addItemViewDelegate(new ChatSendTextAdapter(getActivity()));
        mMultiItemTypeAdapter.addItemViewDelegate(new ChatReceiveImgAdapter(getActivity()));
        mMultiItemTypeAdapter.addItemViewDelegate(new ChatSendImgAdapter(getActivity()));

        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setAdapter(mMultiItemTypeAdapter);
    }

    //获取私聊记录
    private void getPrivateChatRecord() {
        // 私聊会话以客户的 uid 区分：员工（direction 1）取对方客户的记录，客户取自己的
        String clientUid = mArgumentBean.getDirection() == 1 ? mIdentify : MyApplication.weixinhao;
        // The page number is read when the request is made; it only changes inside the answer
        // handler.
        mDataModel.getPrivateChatRecord(clientUid, mPageIndex, new OnRequestListen() {
            @Override
            public void onSucceed(String response) {
                Logger.json(response);
                ParseCommon<ChatRecordServ> common = ParseUtil.parceCommonList(response, ChatRecordServ.class);
                // An answer that is no list (an error) ends the refresh as onError does.
                if (common == null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    return;
                }
                switch (common.getRet()) {
                    case 1:
                        //获取成功
                        // The page counter goes up on each page got, an empty one included.
                        mPageIndex++;
                        List<ChatRecordServ> data = common.getData();
                        //获取到公聊和私聊记录，将数据结构调整一致了
                        int size = data.size();
                        // Private records carry the sender under from* fields. This loop copies
                        // them into the fields the send path fills and clears the originals. For
                        // example, fromuid "u1" ends as weixinhao "u1" and fromuid "".
                        for (int i = 0; i < size; i++) {
                            ChatRecordServ chatRecordServ = data.get(i);
                            String fromuid = chatRecordServ.getFromuid();
                            chatRecordServ.setWeixinhao(fromuid);
                            chatRecordServ.setFromuid("");
                            String fromnickname = chatRecordServ.getFromnickname();
                            chatRecordServ.setNickname(fromnickname);
                            chatRecordServ.setFromnickname("");
                            String fromheadpath = chatRecordServ.getFromheadpath();
                            chatRecordServ.setHeadurl(fromheadpath);
                            chatRecordServ.setFromheadpath("");
                        }
                        showHistoryData(data);
                        // Only the first answer jumps to the newest message. Later pages are
                        // inserted above without moving the view.
                        if (isFirst2GetChat) {
                            mRecyclerView.scrollToPosition(mData.size() - 1);
                            isFirst2GetChat = false;
                        }
                        break;
                    // Code -1 only ends the spinner; the page index stays as it was.
                    case -1:
                        mSwipeRefreshLayout.setRefreshing(false);
                        break;
                }
            }

            @Override
            public void onError(String reason) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    //获取群聊记录
    private void getPublicChatRecord() {
        // The identify must be a numeric room id, because Integer.parseInt throws on anything
        // else.
        mDataModel.getChatRecord(Integer.parseInt(mArgumentBean.getIdentify()), mPageIndex, pageMaxId, new OnRequestListen() {
            @Override
            public void onSucceed(String response) {
                Logger.json(response);
                List<ChatRecordServ> data = ParseUtil.parseChatRecordServJson(response);
                // An answer that is no list (an error) ends the refresh as onError does.
                if (data == null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    return;
                }
                int size = data.size();
                if (size > 0) {
                    mPageIndex++;
                }

                // For the first answer the index is raised a second time. A first page of 20 items
                // takes mPageIndex from 1 to 3, while an empty first page takes it from 1 to 2 and
                // leaves pageMaxId at 0.
                if (isFirst2GetChat) {
                    isFirst2GetChat = false;
                    if (size > 0) {
                        setPageMaxId(data.get(size - 1).getId());
                    }
                    mPageIndex++;
                }
                // An empty page still reaches showHistoryData, which ends the refresh spinner.
                showHistoryData(data);
            }

            @Override
            public void onError(String reason) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setPageMaxId(int id) {
        // The write is guarded by the fragment's own monitor.
        synchronized (this) {
            pageMaxId = id;
        }
    }

    /**
     * A non-empty page is inserted before the existing items in its own order. For example, [c, d]
     * plus page [a, b] gives [a, b, c, d]. Every position shifts, so the whole list is refreshed.
     */
    private void showHistoryData(List<ChatRecordServ> data) {
        if (data.size() > 0) {
            mData.addAll(0, data);
            mMultiItemTypeAdapter.notifyDataSetChanged();
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Called by the presenter for incoming IM messages; all handling happens in parseMessage.
     */
    @Override
    public void getMessageFormTIM(TIMMessage lastMessage) {
        parseMessage(lastMessage);
    }


    /*
    *
    * 解析有服务器 和类型为0的私聊、类型为1群聊、类型为3删除消息的分辨
    * */
    private void parseMessage(TIMMessage message) {
        JSONObject jsonObject;
        String json;
        int type = -1;
        // Only text elements are read, each one separately. A JSON error is caught inside the
        // loop, so the remaining elements are still handled.
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            TIMElemType elemType = elem.getType();
            if (TIMElemType.Text == elemType) {
                //收取到的是一条文本消息
                TIMTextElem textElem = (TIMTextElem) elem;
                json = textElem.getText();
                Logger.json(json);
                try {
                    jsonObject = new JSONObject(json);
                    //获取信息回来最后包含的type类型
                    type = jsonObject.getInt("type");
                    switch (type) {
                        case 0:
                            ChatRecordServ privateChat = parsePrivateJson(jsonObject);
                            // parsePrivateJson returns null when a field is missing; such a
                            // message is passed over.
                            // 只显示本会话的对方发来的私聊（别的会话、群聊界面都不显示）
                            if (privateChat != null && mIdentify.equals(jsonObject.getString("uid"))) {
                                showMessage(privateChat);
                            }
                            break;
                        case 1:
                            ChatRecordServ serv = parseJson(jsonObject);
                            // A message lacking a field (null) is passed over.
                            if (serv == null) {
                                break;
                            }
                            //判断是不是发送消息的人发送的消息，如果不判断会出现两条消息
                            String senderId = serv.getWeixinhao();
                            // The send path already appended this user's own messages after code
                            // 1, so they are skipped here.
                            if (!TextUtils.equals(MyApplication.weixinhao, senderId)) {
                                int roomId = jsonObject.getInt("roomid");
                                serv.setRoomid(roomId);
                                // The room id is compared as text: roomid 12 matches identify "12"
                                // but not "012".
                                if (mArgumentBean.getIdentify().equals(roomId + "")) {
                                    showMessage(serv);
                                }
                            }
                            break;
                        case 3:
                            String uid = jsonObject.getString("uid");
                            int roomid = jsonObject.getInt("roomid");
                            //自己删除的或者不是当前群的消息，不再处理
                            if (uid.equals(MyApplication.weixinhao) || Integer.parseInt(mIdentify) != roomid) {
                                // This is return, not break, so any later elements of the same
                                // message are not looked at.
                                return;
                            }
                            int iid = jsonObject.getInt("id");
                            int size = mData.size();
                            // The loop walks backwards so removing index j does not shift items
                            // not yet checked. Every record with that id is removed. For example,
                            // ids [5, 7, 5] with id 5 lose index 2 and then index 0.
                            for (int j = size - 1; j >= 0; j--) {
                                ChatRecordServ servD = mData.get(j);
                                int id = servD.getId();
                                if (iid == id) {
                                    mData.remove(j);
                                    mMultiItemTypeAdapter.notifyItemRemoved(j);
                                }
                            }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    //解析私聊消息值
    private ChatRecordServ parsePrivateJson(JSONObject jsonObject) {
        // Any missing key sends the JSONException to the catch and the result is null. Unlike
        // parseJson, this one does not read "role".
        ChatRecordServ serv = null;
        try {
            serv = new ChatRecordServ();
            serv.setWeixinhao(jsonObject.getString("uid"));
            serv.setHeadurl(jsonObject.getString("headurl"));
            serv.setNickname(jsonObject.getString("nickname"));
            serv.setId(jsonObject.getInt("id"));
            serv.setContent(jsonObject.getString("content"));
            serv.setDodatetime(jsonObject.getString("dodatetime"));
            serv.setType(jsonObject.getInt("type"));
        } catch (JSONException e) {
            e.printStackTrace();
            serv = null;
        }
        return serv;
    }


    //解析群聊信息值
    private ChatRecordServ parseJson(JSONObject jsonObject) {
        // Same as parsePrivateJson, but "role" is also required, so a group message without it
        // comes back as null.
        ChatRecordServ serv = null;
        try {
            serv = new ChatRecordServ();
            serv.setWeixinhao(jsonObject.getString("uid"));
            serv.setHeadurl(jsonObject.getString("headurl"));
            serv.setNickname(jsonObject.getString("nickname"));
            serv.setId(jsonObject.getInt("id"));
            serv.setContent(jsonObject.getString("content"));
            serv.setDodatetime(jsonObject.getString("dodatetime"));
            serv.setType(jsonObject.getInt("type"));
            serv.setRole(jsonObject.getInt("role"));
        } catch (JSONException e) {
            e.printStackTrace();
            serv = null;
        }
        return serv;
    }

}
