/*
 * Staff-side screen for one-to-one chat, built on ChatEmotionKeyboardFragment. It sets up the show
 * fragment as a C2C conversation with direction 1, so ChatShowFragment loads history with this
 * identify as the client uid. On bind it posts a sticky event. Typed text is turned into
 * PrivateChat JSON and handed to mShowFragment together with the raw text.
 */
package com.welvolio.gsekt.fragment;

import android.os.Bundle;

import com.welvolio.gsekt.MyApplication;
import com.welvolio.gsekt.bean.ArgumentBean;
import com.welvolio.gsekt.bean.MessageEventBean;
import com.welvolio.gsekt.bean.PrivateChat;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversationType;

import org.greenrobot.eventbus.EventBus;

/**
 * 和staff聊天 最后一条Activity，对话框修改部分
 */

public class ChatStaffPrivateFragment extends ChatEmotionKeyboardFragment {


    /**
     * Uses the same argument key as ChatShowFragment.newInstance.
     */
    public static ChatStaffPrivateFragment newInstance(ArgumentBean bean) {
        Bundle args = new Bundle();
        args.putSerializable("key_argument_bean", bean);
        ChatStaffPrivateFragment fragment = new ChatStaffPrivateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /*
    * 私聊，设置展示界面的类型即可
    * */
    @Override
    protected ArgumentBean getShowFragmentArgument() {
        // Direction 1 is the staff case in ChatShowFragment.getPrivateChatRecord: the peer
        // identify is used as the client uid for history.
        return new ArgumentBean.Builder()
                .setType(TIMConversationType.C2C)
                .setIdentify(mArgumentBean.getIdentify())
                .setDirection(1)
                .builder();
    }

    @Override
    protected boolean getIsShowMore() {
        return true;
    }

    @Override
    protected void bindData(Bundle bundle) {
        super.bindData(bundle);
        //设置现在通知栏是否显示私聊通知
        EventBus.getDefault().postSticky(new MessageEventBean(2, mArgumentBean.getIdentify()));
    }

    //回调过来发送的消息结果
    @Override
    protected void sendTextMessage(String message) {
        //是自己并且表示发送是从自己这里是Staff
        Gson gson = new Gson();
        PrivateChat privateChat = new PrivateChat(MyApplication.weixinhao, mArgumentBean.getIdentify(), message,
                1,MyApplication.headPath,MyApplication.nickName);
        // The server gets the JSON, while the raw message is kept for the local record shown on
        // success.
        String json = gson.toJson(privateChat);
        mShowFragment.sendTextMessage(message, json);
    }



}
