/*
 * Group-chat input screen. It shows a Group conversation through a ChatShowFragment built from the
 * passed ArgumentBean's identify, and it hides the more button. Each message is sent both as plain
 * content and as a JSON ChatPublicPost that carries the user's head path, nickname, uid and room
 * id.
 */
package com.welvolio.gsekt.fragment;

import android.os.Bundle;

import com.welvolio.gsekt.MyApplication;
import com.welvolio.gsekt.bean.ArgumentBean;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversationType;

public class ChatClientPublicFragment extends ChatEmotionKeyboardFragment {


    public static ChatClientPublicFragment newInstance(ArgumentBean bean) {
        Bundle args = new Bundle();
        args.putSerializable("key_argument_bean", bean);
        ChatClientPublicFragment fragment = new ChatClientPublicFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    protected ArgumentBean getShowFragmentArgument() {
        return new ArgumentBean.Builder()
                .setType(TIMConversationType.Group)
                .setIdentify(mArgumentBean.getIdentify())
                .setDirection(2)
                .builder();
    }

    @Override
    protected boolean getIsShowMore() {
        return false;
    }

    @Override
    protected void sendTextMessage(String content) {
        String identify = mArgumentBean.getIdentify();
        // The identify must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException and nothing is sent.
        ChatPublicPost chatPublicPost = new ChatPublicPost.Builder().content(content)
                .headurl(MyApplication.headPath)
                .nickname(MyApplication.nickName)
                .roomid(Integer.parseInt(identify))
                .uid(MyApplication.weixinhao)
                .build();
        mShowFragment.sendTextMessage(content,new Gson().toJson(chatPublicPost));

    }
}
