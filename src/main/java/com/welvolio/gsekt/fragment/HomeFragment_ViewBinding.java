package com.welvolio.gsekt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvolio.gsekt.R;
import com.welvolio.gsekt.view.MyGridView;

/**
 * Binds HomeFragment's room list and stock grid.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRccCrowd = Utils.findRequiredViewAsType(source, R.id.rcc_home_crowd, "field 'mRccCrowd'", RecyclerView.class);
    target.mGrdStock = Utils.findRequiredViewAsType(source, R.id.grd_home_stock, "field 'mGrdStock'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRccCrowd = null;
    target.mGrdStock = null;

    this.target = null;
  }
}
