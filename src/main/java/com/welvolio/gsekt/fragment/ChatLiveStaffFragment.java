/*
 * Shows the staff-side group chat pane by reusing ChatStaffPublicFragment's chat setup. It adds
 * the title "群聊", turns off the more button through getIsShowMore, and posts the same type-8
 * height events as the client fragment when its toggle is clicked.
 */
package com.welvolio.gsekt.fragment;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvolio.gsekt.R;
import com.welvolio.gsekt.bean.ArgumentBean;
import com.welvolio.gsekt.bean.MessageEventBean;

import org.greenrobot.eventbus.EventBus;

/**
 * DESCRIPTION：群聊界面
 */

public class ChatLiveStaffFragment extends ChatStaffPublicFragment {

    @BindView(R.id.txt_chat_live_staff_title)
    TextView mTxtTitle;

    @BindView(R.id.iv_chat_live_stick)
    CheckBox mChangeHeightCheck;

    /**
     * Stores the bean under "key_argument_bean" in the fragment's arguments.
     */
    public static ChatLiveStaffFragment newInstance(ArgumentBean bean) {

        Bundle args = new Bundle();
        args.putSerializable("key_argument_bean", bean);
        ChatLiveStaffFragment fragment = new ChatLiveStaffFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_live_staff;
    }

    @Override
    protected boolean getIsShowMore() {
        return false;
    }

    @Override
    protected void bindData(Bundle bundle) {
        // The parent's binding runs before the title is set.
        super.bindData(bundle);
        mTxtTitle.setText("群聊");
    }

    @OnClick(R.id.iv_chat_live_stick)
    public void changeLiveHeight() {
        // The CheckBox has already toggled when this runs, so the posted flag is its new checked
        // state.
        if (mChangeHeightCheck.isChecked()) {
            EventBus.getDefault().post(new MessageEventBean(8, true));
        } else {
            EventBus.getDefault().post(new MessageEventBean(8, false));
        }
    }
}
