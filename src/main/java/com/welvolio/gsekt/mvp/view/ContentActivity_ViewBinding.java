/*
 * Binds ContentActivity's title and toolbar views and routes clicks on the back view to its
 * onClick. unbind clears all of it and can run only once.
 */
package com.welvolio.gsekt.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvolio.gsekt.R;

public class ContentActivity_ViewBinding<T extends ContentActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back view so that unbind can detach its click listener.
   */
  private View view2131689771;

  @UiThread
  public ContentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type, with the message naming the field.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tlb_top, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131689771 = view;
    // The debouncing listener drops rapid repeat clicks before they reach target.onClick.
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
    // A second unbind throws, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTxtTitle = null;
    target.mToolbar = null;

    view2131689771.setOnClickListener(null);
    view2131689771 = null;

    this.target = null;
  }
}
