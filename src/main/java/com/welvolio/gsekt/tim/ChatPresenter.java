/*
 * Loads pages of chat history and sends private messages through DataModel, then hands results to
 * the attached ChatView if one is present. Group history sends pageIndex and pageMaxId; the first
 * successful load pins pageMaxId to the last record's id. Private history sends the same
 * pageIndex, so both loaders move one shared counter. Sending routes C2C conversations to
 * privateChat, which shows the sent message locally once the server accepts it.
 */
package com.welvolio.gsekt.tim;

import com.welvolio.gsekt.MyApplication;
import com.welvolio.gsekt.bean.ChatRecordServ;
import com.welvolio.gsekt.bean.ParseCommon;
import com.welvolio.gsekt.bean.PrivateChat;
import com.welvolio.gsekt.listen.OnRequestListen;
import com.welvolio.gsekt.mvp.base.BasePresenter;
import com.welvolio.gsekt.mvp.model.DataModel;
import com.welvolio.gsekt.tim.viewfeature.ChatView;
import com.welvolio.gsekt.util.ParseUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversationType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来获取聊天记录等相关信息
 */

public class ChatPresenter extends BasePresenter<ChatView> {

    /**
     * Page number sent with each history request; starts at 1.
     */
    private int pageIndex = 1;
    /**
     * Stays 0 until the first group page with records; after that it holds the id of that page's
     * last record.
     */
    private int pageMaxId = 0;
    private boolean isFirst2GetChat = true;

    private DataModel mDataModel;

    public ChatPresenter() {
        mDataModel = new DataModel();
    }

    public void getChatRecord(int mRoomId) {

        mDataModel.getChatRecord(mRoomId, pageIndex, pageMaxId, new OnRequestListen() {
            @Override
            public void onSucceed(String result) {
                List<ChatRecordServ> chatRecordServ = ParseUtil.parseChatRecordServJson(result);
                // An answer that is no list (an error) is dropped.
                if (chatRecordServ == null) {
                    return;
                }
                // Traced: a first page of 10 records raises pageIndex at 331 and again at 339,
                // from 1 to 3; an empty first page raises it only at 339, to 2.
                int size = chatRecordServ.size();
                if (size > 0) {
                    pageIndex++;
                }
                if (isFirst2GetChat) {
                    isFirst2GetChat = false;
                    if (size > 0) {
                        ChatRecordServ chatRecord = chatRecordServ.get(size - 1);
                        setPageMaxId(chatRecord.getId());
                    }
                    pageIndex++;
                }
                // The answer arrives asynchronously, so the view may already be detached.
                if (getView() != null) {
                    getView().showRecordList(chatRecordServ);
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * Writes under the presenter's own lock.
     */
    private void setPageMaxId(int id) {
        synchronized (this) {
            pageMaxId = id;
        }
    }

    public void getPrivateChatRecord() {
        mDataModel.getPrivateChatRecord(MyApplication.weixinhao, pageIndex, new OnRequestListen() {
            @Override
            public void onSucceed(String result) {
                ParseCommon<ChatRecordServ> parseCommon = ParseUtil.parceCommonList(result, ChatRecordServ.class);
                // An answer lacking ret, message or data parses to null and is dropped.
                if (parseCommon == null) {
                    return;
                }
                // ret -1 shows the server's message, 1 handles the page, and any other value is
                // ignored.
                switch (parseCommon.getRet()) {
                    case -1:
                        if (getView() != null) {
                            getView().showToast(parseCommon.getMessage());
                        }
                        break;
                    case 1:
                        // The page counter goes up on each page got, not on a failure.
                        ++pageIndex;
                        List<ChatRecordServ> mData = parseCommon.getData();
                        int size = mData.size();
                        // Copies the sender fields into weixinhao, nickname and headurl and blanks
                        // the from* fields, so received records use the same fields as a sent
                        // message built at 441.
                        for (int i = 0; i < size; i++) {
                            ChatRecordServ recordServ = mData.get(i);
                            String weixinhao = recordServ.getFromuid();//fromuid=微信号，fromnickname=昵称，fromheadpath=头像路径
                            recordServ.setWeixinhao(weixinhao);
                            recordServ.setFromuid("");

                            String nickname = recordServ.getFromnickname();
                            recordServ.setNickname(nickname);
                            recordServ.setFromnickname("");

                            String headPath = recordServ.getFromheadpath();
                            recordServ.setHeadurl(headPath);
                            recordServ.setFromheadpath("");

                        }
                        if (getView() != null) {
                            getView().showRecordList(mData);
                        }
                        break;
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }


    /**
     * Only C2C conversations lead to a request; other types send nothing.
     */
    public void sendMsg(String msg, String toUserId, TIMConversationType timConversationType) {
        if (timConversationType == TIMConversationType.C2C) {
            privateChat(msg, toUserId);
        } else if (timConversationType == TIMConversationType.Group) {

        }
    }

    /**
     * The client's message to the staff member toId, as the PrivateChat JSON that addsessionchat
     * reads (direction 2, client to staff).
     */
    private void privateChat(final String content, String toId) {
        String body = new Gson().toJson(new PrivateChat(toId, MyApplication.weixinhao, content, 2,
                MyApplication.headPath, MyApplication.nickName));
        mDataModel.sendPrivateChat(body, new OnRequestListen() {
            @Override
            public void onSucceed(String result) {
                try {
                    // getInt and getString throw when code or message is missing; the catch below
                    // then logs it and nothing is shown.
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    // "datetime" and "id" come only with a sent message.
                    String datetime = jsonObject.optString("datetime");
                    int id = jsonObject.optInt("id");
                    // Checked after parsing, so a detached view drops the result.
                    if (getView() == null) {
                        return;
                    }
                    switch (code) {
                        case -1:
                            getView().showToast(message);
                            break;
                        case 1:
                            // Built locally from the app-wide user fields plus the server's id and
                            // datetime, which are 0 and empty when absent, so the view can show it
                            // without reloading.
                            ChatRecordServ mychatRecordServ = new ChatRecordServ();
                            mychatRecordServ.setWeixinhao(MyApplication.weixinhao);
                            mychatRecordServ.setId(id);
                            mychatRecordServ.setNickname(MyApplication.nickName);
                            mychatRecordServ.setHeadurl(MyApplication.headPath);
                            mychatRecordServ.setDodatetime(datetime);
                            mychatRecordServ.setContent(content);
                            getView().showMyMessage(mychatRecordServ);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
