/*
 * Looks up two views under source when constructed and assigns them to the activity's fields,
 * failing with the quoted description when an id is absent. No listeners are set, so unbind only
 * nulls the fields and the target.
 */
package com.welvolio.gsekt.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvolio.gsekt.R;

/**
 * Binds MainActivity's tab group and the button that carries the unread badge.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.main_rp, "field 'mRadioGroup'", RadioGroup.class);
    target.mMsgBtn = Utils.findRequiredViewAsType(source, R.id.btn_msg_badge, "field 'mMsgBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRadioGroup = null;
    target.mMsgBtn = null;

    this.target = null;
  }
}
