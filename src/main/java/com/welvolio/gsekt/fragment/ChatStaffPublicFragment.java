/*
 * Staff-side screen for a group room, built on ChatEmotionKeyboardFragment. Building the show
 * fragment's argument parses the identify as a room id. It posts a sticky type-4 event with it,
 * starts the mute-state request and returns a Group argument with direction 1. Typed text becomes
 * ChatPublicPost JSON. The input hint shows the mute state. It is set by getRoomState's answer and
 * by type-5 EventBus events, which arrive from onStart until onDestroy.
 */
package com.welvolio.gsekt.fragment;

import android.os.Bundle;
import android.widget.Toast;

import com.welvolio.gsekt.MyApplication;
import com.welvolio.gsekt.R;
import com.welvolio.gsekt.bean.ArgumentBean;
import com.welvolio.gsekt.bean.MessageEventBean;
import com.welvolio.gsekt.bean.ServeJson;
import com.welvolio.gsekt.listen.OnRequestListen;
import com.welvolio.gsekt.mvp.model.DataModel;
import com.welvolio.gsekt.util.ParseUtil;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tencent.imsdk.TIMConversationType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 和Staff聊天 的最后一个Activity，对话框修改部分
 * 群聊
 * 需要判断自己是否被禁言
 */

public class ChatStaffPublicFragment extends ChatEmotionKeyboardFragment {

    public static ChatStaffPublicFragment newInstance(ArgumentBean bean) {
        Bundle args = new Bundle();
        args.putSerializable("key_argument_bean", bean);
        ChatStaffPublicFragment fragment = new ChatStaffPublicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ArgumentBean getShowFragmentArgument() {
        String identify = mArgumentBean.getIdentify();
        // Integer.valueOf throws NumberFormatException when the identify is not numeric.
        int roomId = Integer.valueOf(identify);
        // A sticky post, so a subscriber that registers later still gets this type-4 event with
        // the room id.
        EventBus.getDefault().postSticky(new MessageEventBean(4, roomId));
        Logger.d(roomId);
        // Each call to this method starts another mute-state request.
        getRoomState(roomId);
        // The identify is rebuilt from the parsed number, so "007" becomes "7". ChatShowFragment
        // then compares incoming room ids against this form.
        return new ArgumentBean.Builder()
                .setType(TIMConversationType.Group)
                .setIdentify(roomId + "")
                .setDirection(1)
                .builder();
    }

    @Override
    protected boolean getIsShowMore() {
        // The room tools (MoreFragment: event 4 in, event 5 back to the hint) sit under "+".
        return true;
    }

    @Override
    protected void sendTextMessage(String message) {
        String identify = mArgumentBean.getIdentify();
        // The room id is parsed again from the stored identify. The uid, nickname and head come
        // from the MyApplication profile.
        ChatPublicPost result = new ChatPublicPost.Builder()
                .content(message)
                .headurl(MyApplication.headPath)
                .nickname(MyApplication.nickName)
                .roomid(Integer.parseInt(identify))
                .uid(MyApplication.weixinhao)
                .build();
        Gson gson = new Gson();
        String json = gson.toJson(result);
        mShowFragment.sendTextMessage(message, json);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check is needed because EventBus throws if the same subscriber registers twice, and
        // onStart can run again without an onDestroy in between.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        //防止Activity被销毁了，但是监听还在
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering here rather than in onStop keeps type-5 events arriving while the
            // fragment is stopped.
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    //接收通知消息
    @Subscribe
    public void isShutUp(MessageEventBean messageEvent) {
        // Other event types are ignored. For type 5, mObject must hold a Boolean, otherwise the
        // cast throws.
        if (5 == messageEvent.type) {
            //接收到是否为禁言的消息
            boolean isShutup = (boolean) messageEvent.mObject;
            setEditTextHint(isShutup);
        }
    }

    //设置输入框的提示
    private void setEditTextHint(boolean isShutup) {
        if (isShutup) {
            mEditText.setHint(getResources().getString(R.string.edit_hint_chat_shutup));
        } else {
            mEditText.setHint(getResources().getString(R.string.edit_hint_chat_default));
        }
    }

    public void getRoomState(int id) {
        // Codes: 1 muted, 0 not muted, -1 error with a message to show. An answer that comes after
        // the user has left the room is dropped.
        DataModel.getRoomState(id, new OnRequestListen() {
            @Override
            public void onSucceed(String response) {
                if (!isAdded()) {
                    return;
                }
                // Codes other than 1, 0 and -1 leave the hint unchanged.
                ServeJson serveJson = ParseUtil.parseSerJsonNoSlash(response);
                switch (serveJson.getCode()) {
                    case 1:
                        //是禁言的继续禁言
                        setEditTextHint(true);
                        break;
                    case 0:
                        setEditTextHint(false);
                        break;
                    case -1:
                        Toast.makeText(getActivity(), serveJson.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onError(String reason) {
                if (isAdded()) {
                    Toast.makeText(getActivity(), reason, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


}
