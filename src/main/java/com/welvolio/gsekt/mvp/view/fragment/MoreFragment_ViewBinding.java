/*
 * Assigns the grid found under source to the fragment on construction and clears it on unbind. A
 * missing or mistyped id fails at lookup, and a second unbind throws.
 */
package com.welvolio.gsekt.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvolio.gsekt.R;

/**
 * Binds MoreFragment's grid of tiles.
 */
public class MoreFragment_ViewBinding<T extends MoreFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MoreFragment_ViewBinding(T target, View source) {
    this.target = target;

    // No click listener is bound here.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grd_more, "field 'mGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGridView = null;

    this.target = null;
  }
}
