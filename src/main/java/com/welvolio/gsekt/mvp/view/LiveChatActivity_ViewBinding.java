/*
 * Sets the activity's fields to views found under source and hooks their clicks, so the
 * constructor needs the root of the inflated layout. Each lookup fails with the quoted field
 * description if the id is missing or has another type. unbind nulls every field it set and
 * removes each listener it added. It may be called only once; a second call throws.
 */
package com.welvolio.gsekt.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvolio.gsekt.R;

/**
 * Binds LiveChatActivity's title bar, video overlay buttons and the video and chat areas; the
 * toolbar's back goes to onBackClick, the overlay back and full-screen buttons to onClick.
 */
public class LiveChatActivity_ViewBinding<T extends LiveChatActivity> implements Unbinder {
  protected T target;

  /**
   * These click targets are kept only so that unbind can take their listeners off again.
   */
  private View ivBackTopView;

  private View ivBackView;

  private View ivFullScreenView;

  @UiThread
  public LiveChatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onBackClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackTopView = view;
    // DebouncingOnClickListener filters out clicks that come too fast before doClick reaches the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    // ivBack and ivFullScreen share onClick, so onClick must tell them apart by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFullScreen, "field 'ivFullScreen' and method 'onClick'");
    target.ivFullScreen = Utils.castView(view, R.id.ivFullScreen, "field 'ivFullScreen'", ImageView.class);
    ivFullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tlb_top, "field 'mToolbar'", Toolbar.class);
    target.llayout_bootem = Utils.findRequiredViewAsType(source, R.id.frame_live_chat_transition_showchat, "field 'llayout_bootem'", FrameLayout.class);
    target.videoContent = Utils.findRequiredViewAsType(source, R.id.rlayout_live, "field 'videoContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails fast instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTxtTitle = null;
    target.mIvBack = null;
    target.ivBack = null;
    target.ivFullScreen = null;
    target.mToolbar = null;
    target.llayout_bootem = null;
    target.videoContent = null;

    // The listeners are removed because each one captures target and so holds the activity.
    ivBackTopView.setOnClickListener(null);
    ivBackTopView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivFullScreenView.setOnClickListener(null);
    ivFullScreenView = null;

    this.target = null;
  }
}
