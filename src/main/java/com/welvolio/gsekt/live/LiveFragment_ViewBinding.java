/*
 * Binds a LiveFragment's six view fields by id from its root view and clears them again on unbind.
 */
package com.welvolio.gsekt.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvolio.gsekt.R;
import com.welvolio.yun163live.media.NEVideoView;

public class LiveFragment_ViewBinding<T extends LiveFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LiveFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout missing any
    // of these views fails at bind time.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", NEVideoView.class);
    target.mBuffer = Utils.findRequiredView(source, R.id.play_buffer, "field 'mBuffer'");
    target.mPlayToolbar = Utils.findRequiredViewAsType(source, R.id.play_toolbar, "field 'mPlayToolbar'", RelativeLayout.class);
    target.mPlayBack = Utils.findRequiredViewAsType(source, R.id.player_exit, "field 'mPlayBack'", ImageButton.class);
    target.mTvTile = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mTvTile'", TextView.class);
    target.mImageViewForegound = Utils.findRequiredViewAsType(source, R.id.iv_foregound, "field 'mImageViewForegound'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once: it clears target at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields is why the fragment checks mTvTile and mPlayToolbar for null after
    // release.
    target.mVideoView = null;
    target.mBuffer = null;
    target.mPlayToolbar = null;
    target.mPlayBack = null;
    target.mTvTile = null;
    target.mImageViewForegound = null;

    this.target = null;
  }
}
