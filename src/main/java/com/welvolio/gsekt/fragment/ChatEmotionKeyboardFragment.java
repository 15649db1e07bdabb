/*
 * Base class for chat input screens. It binds an edit box, emotion and more checkboxes and a send
 * button, and wires them to an EmotionKeyboard panel. It also places a ChatShowFragment into
 * frame_chat to show the messages. Subclasses choose the show fragment's arguments, whether the
 * more button appears, and how text is sent. bindData must run before any send, because the
 * subclasses' sendTextMessage reads mArgumentBean and mShowFragment, which are set there.
 */
package com.welvolio.gsekt.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvolio.gsekt.R;
import com.welvolio.gsekt.bean.ArgumentBean;
import com.welvolio.gsekt.chat.utils.GlobalOnItemClickManagerUtils;
import com.welvolio.gsekt.chat.widget.EmotionKeyboard;

public abstract class ChatEmotionKeyboardFragment extends BaseFragment implements TextWatcher {


    /**
     * Nullable because the layout may lack ll_chat2. In that case, null is passed to
     * bindToContent.
     */
    @Nullable
    @BindView(R.id.ll_chat2)
    LinearLayout mChatLl;
    @BindView(R.id.chat_frame_panel)
    FrameLayout mFrameLayout;  //  装载表情的布局

    @BindView(R.id.chat_et_input)
    EditText mEditText;  // 输入框

    @BindView(R.id.chat_btn_emotion)
    CheckBox mEmotionCheck;  // 表情按钮

    @BindView(R.id.chat_btn_more)
    CheckBox mMoreCheck;  // +按钮

    @BindView(R.id.chat_btn_send)
    Button mSendBtn;  // 发送按钮

    protected ChatShowFragment mShowFragment; // 显示文本信息和语音消息的fragment
    protected ArgumentBean mArgumentBean;   // 该Fragment的参数

    @OnClick(R.id.chat_btn_send)
    public void sendText() {
        // Trimmed blank text is not sent.
        String content = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Clearing before sending fires afterTextChanged with empty text. When more is shown, that
        // switches back from the send button to the more button.
        mEditText.setText("");
        sendTextMessage(content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_0821;
    }

    @Override
    protected void init(View view) {
        mEditText.addTextChangedListener(this);
        initInputSoft();
        initShowMore();
    }

    @Override
    protected void bindData(Bundle bundle) {
        // The bundle must hold the ArgumentBean under key_argument_bean, the key the subclasses'
        // newInstance uses.
        mArgumentBean = (ArgumentBean) bundle.getSerializable("key_argument_bean");
        initShowFragment();
    }

    private void initShowMore() {
        boolean isShowMore = getIsShowMore();
        // Without more, the send button stays visible for good, because afterTextChanged only
        // toggles the buttons when more is shown.
        if (!isShowMore) {
            mMoreCheck.setVisibility(View.INVISIBLE);
            mSendBtn.setVisibility(View.VISIBLE);
        }
    }

    private void initShowFragment() {

        // Uses the activity's fragment manager, so the show fragment is managed by the activity
        // rather than as a child of this fragment.
        mShowFragment = ChatShowFragment.newInstance(getShowFragmentArgument());
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_chat, mShowFragment)
                .commit();


    }

    private void initInputSoft() {
        // The activity is cast to AppCompatActivity, so the host must be one or this throws
        // ClassCastException.
        EmotionKeyboard emotionKeyboard = EmotionKeyboard.with((AppCompatActivity) getActivity())
                .bingLayoutId(R.id.chat_frame_panel)  //  绑定内容显示框
        .setEmotionView(mFrameLayout)
        .bindToContent(mChatLl)
        .bindToEditText(mEditText)
        .bindToEmotionButton(mEmotionCheck)
        .bindToMoreButton(mMoreCheck)
        .build();
        GlobalOnItemClickManagerUtils globalOnItemClickManagerUtils = GlobalOnItemClickManagerUtils.getInstance(getActivity());
        globalOnItemClickManagerUtils.attachToEditText(mEditText);
    }


    //发送文本消息，需要考虑是否是给群发还是给个人发
    //发送完成后,显示出来

    protected abstract void sendTextMessage(String content);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, typing "a" hides more and shows send, and deleting back to empty reverses
        // that.
        boolean isShowMore = getIsShowMore();
        if (isShowMore) {
            if (TextUtils.isEmpty(s.toString())) {
                mMoreCheck.setVisibility(View.VISIBLE);
                mSendBtn.setVisibility(View.INVISIBLE);
            } else {
                mMoreCheck.setVisibility(View.INVISIBLE);
                mSendBtn.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 获取展示Fragment的参数
     *
     * @return 展示Fragment的参数
     */
    protected abstract ArgumentBean getShowFragmentArgument();


    /**
     * 获取是否显示+更多部分
     *
     * @return true为显示，false为不显示
     */
    protected abstract boolean getIsShowMore();
}
