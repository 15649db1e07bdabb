/*
 * Butter Knife binding for MineFragment. The constructor finds each view in source and stores it
 * in the target's fields, throwing if a view is missing or has the wrong type. It also gives the
 * about-us view a debouncing click listener that forwards to onClick. unbind clears those fields
 * and the listener; calling it a second time throws.
 */
package com.welvolio.gsekt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvolio.gsekt.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View viewAboutUs;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvWeiXin = Utils.findRequiredViewAsType(source, R.id.img_mine_headPortrait, "field 'mIvWeiXin'", ImageView.class);
    target.mTxtNickName = Utils.findRequiredViewAsType(source, R.id.txt_mine_nikeName, "field 'mTxtNickName'", TextView.class);
    target.mTxtStaffId = Utils.findRequiredViewAsType(source, R.id.txt_mine_authorizationCode, "field 'mTxtStaffId'", TextView.class);
    target.mTxtStaffName = Utils.findRequiredViewAsType(source, R.id.txt_mine_staffName, "field 'mTxtStaffName'", TextView.class);
    target.mTxtDataTime = Utils.findRequiredViewAsType(source, R.id.txt_mine_lastTime, "field 'mTxtDataTime'", TextView.class);
    // Looked up without a type first because the same view serves as both the field and the
    // listener host; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.txt_about_us, "field 'mTxtAboutUs' and method 'onClick'");
    target.mTxtAboutUs = Utils.castView(view, R.id.txt_about_us, "field 'mTxtAboutUs'", TextView.class);
    viewAboutUs = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvWeiXin = null;
    target.mTxtNickName = null;
    target.mTxtStaffId = null;
    target.mTxtStaffName = null;
    target.mTxtDataTime = null;
    target.mTxtAboutUs = null;

    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;

    this.target = null;
  }
}
