/*
 * Binds PushRecordFragment's five views: the constructor finds the toolbar, back image, title
 * text, recycler view and swipe layout by id in the source view. It writes them into the target's
 * fields, failing if any is missing or of another type. unbind sets all five fields and the target
 * to null; a second call finds no target and throws IllegalStateException. The target's fields
 * must not be private for these direct assignments to compile.
 */
package com.welvolio.gsekt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvolio.gsekt.R;

public class PushRecordFragment_ViewBinding<T extends PushRecordFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PushRecordFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tlb_top, "field 'mToolbar'", Toolbar.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mImageView'", ImageView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_recycleview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.chat_swipe, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mImageView = null;
    target.mTxtTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    this.target = null;
  }
}
