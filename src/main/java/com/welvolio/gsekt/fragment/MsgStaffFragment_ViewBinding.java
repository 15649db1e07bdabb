/*
 * Binds MsgStaffFragment's tab strip and view pager: the constructor finds both views by id in the
 * source view and assigns them to the target's fields, failing if either is missing or of another
 * type. unbind nulls both fields and the target, so a second unbind throws IllegalStateException.
 */
package com.welvolio.gsekt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvolio.gsekt.R;

public class MsgStaffFragment_ViewBinding<T extends MsgStaffFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MsgStaffFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabMsg = Utils.findRequiredViewAsType(source, R.id.tLayout_msgStaff, "field 'mTabMsg'", TabLayout.class);
    target.mVpgMsg = Utils.findRequiredViewAsType(source, R.id.vpg_msgStaff, "field 'mVpgMsg'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabMsg = null;
    target.mVpgMsg = null;

    this.target = null;
  }
}
