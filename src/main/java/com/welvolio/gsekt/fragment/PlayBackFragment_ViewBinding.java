/*
 * Binds PlayBackFragment's title text, toolbar and recycler view: the constructor looks each one
 * up by id in the source view and stores it in the target's field, failing at once if a view is
 * absent or of another type. unbind clears the three fields and the target, so calling it again
 * throws IllegalStateException.
 */
package com.welvolio.gsekt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvolio.gsekt.R;

public class PlayBackFragment_ViewBinding<T extends PlayBackFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PlayBackFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_actionbar_title, "field 'mTxtTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tlb_actionbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview_playback_video, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTxtTitle = null;
    target.mToolbar = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
