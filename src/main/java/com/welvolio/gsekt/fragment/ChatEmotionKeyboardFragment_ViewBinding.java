/*
 * Connects ChatEmotionKeyboardFragment's view fields to views found by id under the given root. It
 * routes the send button's click to target.sendText. On unbind it clears those fields and removes
 * the click listener. The ll_chat2 view is optional, all other ids must be present, and unbind may
 * run only once.
 */
package com.welvolio.gsekt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvolio.gsekt.R;

public class ChatEmotionKeyboardFragment_ViewBinding<T extends ChatEmotionKeyboardFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View sendBtnView;

  @UiThread
  public ChatEmotionKeyboardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Optional lookup: a missing ll_chat2 leaves mChatLl null instead of throwing.
    target.mChatLl = Utils.findOptionalViewAsType(source, R.id.ll_chat2, "field 'mChatLl'", LinearLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.chat_frame_panel, "field 'mFrameLayout'", FrameLayout.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.chat_et_input, "field 'mEditText'", EditText.class);
    target.mEmotionCheck = Utils.findRequiredViewAsType(source, R.id.chat_btn_emotion, "field 'mEmotionCheck'", CheckBox.class);
    target.mMoreCheck = Utils.findRequiredViewAsType(source, R.id.chat_btn_more, "field 'mMoreCheck'", CheckBox.class);
    View view;
    // One lookup serves both the field and the click handler, and castView then checks that the
    // view is a Button.
    view = Utils.findRequiredView(source, R.id.chat_btn_send, "field 'mSendBtn' and method 'sendText'");
    target.mSendBtn = Utils.castView(view, R.id.chat_btn_send, "field 'mSendBtn'", Button.class);
    sendBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendText();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChatLl = null;
    target.mFrameLayout = null;
    target.mEditText = null;
    target.mEmotionCheck = null;
    target.mMoreCheck = null;
    target.mSendBtn = null;

    // Removing the listener drops the anonymous listener's hold on target along with it.
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;

    this.target = null;
  }
}
