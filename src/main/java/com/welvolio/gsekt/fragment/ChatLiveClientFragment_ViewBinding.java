/*
 * Binds ChatLiveClientFragment's views from the inflated layout into its fields, hooks the send
 * and height-toggle clicks to sendText and changeLiveHeight, and undoes all of this in unbind.
 * Each lookup except the content layout is required and throws if the view is absent. Both click
 * handlers are debounced so a fast double tap fires once.
 */
package com.welvolio.gsekt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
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

public class ChatLiveClientFragment_ViewBinding<T extends ChatLiveClientFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the send button view so unbind can detach its listener after the fragment's field is
   * cleared.
   */
  private View view2131689631;

  private View view2131689658;

  @UiThread
  public ChatLiveClientFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_live_chat, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_live_chat, "field 'mViewPager'", ViewPager.class);
    // The optional lookup returns null instead of throwing, which matches the @Nullable field.
    target.mChatLl = Utils.findOptionalViewAsType(source, R.id.llayout_chat_live_content, "field 'mChatLl'", LinearLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.chat_frame_panel, "field 'mFrameLayout'", FrameLayout.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.chat_et_input, "field 'mEditText'", EditText.class);
    target.mEmotionCheck = Utils.findRequiredViewAsType(source, R.id.chat_btn_emotion, "field 'mEmotionCheck'", CheckBox.class);
    target.mMoreCheck = Utils.findRequiredViewAsType(source, R.id.chat_btn_more, "field 'mMoreCheck'", CheckBox.class);
    // The view is found once, then cast for the field and given the click listener, so both use
    // the same instance.
    view = Utils.findRequiredView(source, R.id.chat_btn_send, "field 'mSendBtn' and method 'sendText'");
    target.mSendBtn = Utils.castView(view, R.id.chat_btn_send, "field 'mSendBtn'", Button.class);
    view2131689631 = view;
    // DebouncingOnClickListener drops repeat clicks until it re-enables itself on a later
    // main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendText();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_live_stick, "field 'mChangeHeightCheck' and method 'changeLiveHeight'");
    target.mChangeHeightCheck = Utils.castView(view, R.id.iv_chat_live_stick, "field 'mChangeHeightCheck'", CheckBox.class);
    view2131689658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLiveHeight();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mChatLl = null;
    target.mFrameLayout = null;
    target.mEditText = null;
    target.mEmotionCheck = null;
    target.mMoreCheck = null;
    target.mSendBtn = null;
    target.mChangeHeightCheck = null;

    // The listener is removed before the reference is dropped, so the view no longer points back
    // to the fragment.
    view2131689631.setOnClickListener(null);
    view2131689631 = null;
    view2131689658.setOnClickListener(null);
    view2131689658 = null;

    this.target = null;
  }
}
