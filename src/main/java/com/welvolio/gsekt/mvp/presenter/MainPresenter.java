package com.welvolio.gsekt.mvp.presenter;

import android.text.TextUtils;

import com.welvolio.gsekt.MyApplication;
import com.welvolio.gsekt.bean.ChatRecordServ;
import com.welvolio.gsekt.bean.Conversation;
import com.welvolio.gsekt.bean.ParseCommon;
import com.welvolio.gsekt.bean.ServeJson;
import com.welvolio.gsekt.bean.UserBean;
import com.welvolio.gsekt.listen.OnRequestListen;
import com.welvolio.gsekt.mvp.base.BasePresenter;
import com.welvolio.gsekt.mvp.model.DataModel;
import com.welvolio.gsekt.mvp.view.impl.MainInterface;
import com.welvolio.gsekt.util.ParseUtil;
import com.orhanobut.logger.Logger;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页：用户身份，未读数，员工号，IM 新消息的通知。
 */
public class MainPresenter extends BasePresenter<MainInterface> {

    private DataModel mDataModel = new DataModel();

    /**
     * 身份：0、3 为员工，显示会话列表；其他为客户，显示推送记录
     */
    public void getUserRole() {
        mDataModel.getUserRole(new OnRequestListen() {
            @Override
            public void onSucceed(String response) {
                ServeJson serveJson = ParseUtil.parseSerJsonNoSlash(response);
                if (serveJson == null) {
                    return;
                }
                MyApplication.role = serveJson.getCode();
                MainInterface view = getView();
                if (view != null) {
                    view.isDirectShowMsgFragment(MyApplication.role == 0 || MyApplication.role == 3);
                }
            }

            @Override
            public void onError(String error) {
                Logger.d(error);
            }
        });
    }

    /**
     * 未读数为各会话未读数之和
     */
    public void getUnreadCount() {
        DataModel.getConversationList(new OnRequestListen() {
            @Override
            public void onSucceed(String response) {
                ParseCommon<Conversation> parseCommon = ParseUtil.parceCommonList(response, Conversation.class);
                MainInterface view = getView();
                if (parseCommon == null || view == null) {
                    return;
                }
                switch (parseCommon.getRet()) {
                    case 1:
                        int sum = 0;
                        for (Conversation conversation : parseCommon.getData()) {
                            sum += conversation.getUnread();
                        }
                        view.getUnreadSum(sum);
                        break;
                    case -1:
                        view.showMsg(parseCommon.getMessage());
                        break;
                }
            }

            @Override
            public void onError(String error) {
                Logger.d(error);
            }
        });
    }

    public void getStaffId() {
        DataModel.getWeixinUserInfo(new OnRequestListen() {
            @Override
            public void onSucceed(String response) {
                UserBean userBean = ParseUtil.parseUserBean(response);
                if (userBean != null) {
                    MyApplication.staffId = userBean.getStaffid();
                }
            }

            @Override
            public void onError(String error) {
                Logger.d(error);
            }
        });
    }

    /**
     * 文本消息的 type：0 私聊，1 群聊，2 推送；别人发来的每条加一个未读并发通知（IM 送回给发送者的自己的群聊消息不算），
     * 通知的点击与离线推送的相同（MyApplication.click2MianActivity）。
     */
    public void parseTIMMessage2GetJson(TIMMessage message) {
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() != TIMElemType.Text) {
                continue;
            }
            String json = ((TIMTextElem) elem).getText();
            ChatRecordServ serv;
            try {
                switch (new JSONObject(json).getInt("type")) {
                    case 0:
                        serv = ParseUtil.parsePrivateChatMsg(json);
                        break;
                    case 1:
                        serv = ParseUtil.parsePublicChatMsg(json);
                        break;
                    case 2:
                        serv = ParseUtil.parsePushMsg(json);
                        break;
                    default:
                        continue;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }
            MainInterface view = getView();
            if (serv == null || view == null || TextUtils.equals(MyApplication.weixinhao, serv.getWeixinhao())) {
                continue;
            }
            view.addUnReadSum(1);
            MyApplication application = (MyApplication) view.getActivity().getApplication();
            view.notificationMsg(serv, application.click2MianActivity(serv));
        }
    }
}
