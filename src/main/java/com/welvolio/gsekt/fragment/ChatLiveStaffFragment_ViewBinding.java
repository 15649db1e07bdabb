/*
 * Extends the parent binding: the parent's constructor binds the inherited views, then this one
 * adds the title text and the height toggle, and unbind clears both layers.
 */
package com.welvolio.gsekt.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvolio.gsekt.R;

public class ChatLiveStaffFragment_ViewBinding<T extends ChatLiveStaffFragment> extends ChatEmotionKeyboardFragment_ViewBinding<T> {
  /**
   * Keeps the toggle view so unbind can detach its click listener.
   */
  private View view2131689658;

  @UiThread
  public ChatLiveStaffFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_chat_live_staff_title, "field 'mTxtTitle'", TextView.class);
    // A missing toggle view throws here, because the lookup is required.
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
  public void unbind() {
    // Reads target before super.unbind, so this method still has the fragment in hand even if the
    // parent's unbind clears this.target.
    T target = this.target;

    super.unbind();

    target.mTxtTitle = null;
    target.mChangeHeightCheck = null;

    // The listener is detached before the reference is dropped, so the view no longer holds the
    // fragment.
    view2131689658.setOnClickListener(null);
    view2131689658 = null;
  }
}
