// Stands in for the NetEase player's NEMediaController (not served): a play-control bar in a popup window
// that tells its listeners when it is shown or hidden.
package com.welvolio.yun163live.media;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class NEMediaController extends FrameLayout {

    /** The window of the latest controller. */
    public static PopupWindow mWindow;

    private View mAnchor;
    private boolean mShowing;
    private OnShownListener mOnShownListener;
    private OnHiddenListener mOnHiddenListener;

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }

    public NEMediaController(Context context) {
        super(context);
        mWindow = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnShownListener(OnShownListener listener) {
        mOnShownListener = listener;
    }

    public void setOnHiddenListener(OnHiddenListener listener) {
        mOnHiddenListener = listener;
    }

    /** The view the bar is shown over (the video view). */
    public void setAnchorView(View anchor) {
        mAnchor = anchor;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        if (mShowing) {
            return;
        }
        mShowing = true;
        if (mAnchor != null && mAnchor.getWindowToken() != null) {
            mWindow.showAtLocation(mAnchor, Gravity.BOTTOM, 0, 0);
        }
        if (mOnShownListener != null) {
            mOnShownListener.onShown();
        }
    }

    public void hide() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        mWindow.dismiss();
        if (mOnHiddenListener != null) {
            mOnHiddenListener.onHidden();
        }
    }
}
