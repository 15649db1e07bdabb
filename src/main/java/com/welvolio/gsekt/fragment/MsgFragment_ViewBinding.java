/*
 * Butter Knife binding for MsgFragment: it fills the title and frame fields from the inflated
 * view, and unbind clears them. No listeners are set, so unbind only has to null the fields and
 * the target.
 */
package com.welvolio.gsekt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvolio.gsekt.R;

public class MsgFragment_ViewBinding<T extends MsgFragment> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws if either id is missing from source or has the wrong type.
   */
  @UiThread
  public MsgFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_actionbar_title, "field 'mTxtTitle'", TextView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.flayout_msg_content, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTxtTitle = null;
    target.mFrameLayout = null;

    this.target = null;
  }
}
