// Stands in for the NetEase player's NEVideoView (not served): renders nothing, but keeps the source,
// settings and play state it is given so they can be read back.
package com.welvolio.yun163live.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

public class NEVideoView extends SurfaceView {

    private int mBufferStrategy;
    private View mBufferingIndicator;
    private String mMediaType;
    private boolean mHardwareDecoder;
    private String mVideoPath;
    private int mVideoScalingMode;
    private NEMediaController mMediaController;
    private boolean mPlaying;
    private boolean mPaused;

    public NEVideoView(Context context) {
        super(context);
    }

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBufferStrategy(int bufferStrategy) {
        mBufferStrategy = bufferStrategy;
    }

    public void setBufferingIndicator(View bufferingIndicator) {
        mBufferingIndicator = bufferingIndicator;
    }

    public void setMediaType(String mediaType) {
        mMediaType = mediaType;
    }

    public void setHardwareDecoder(boolean hardwareDecoder) {
        mHardwareDecoder = hardwareDecoder;
    }

    /** A new source stops what was playing until start is called. */
    public void setVideoPath(String videoPath) {
        mVideoPath = videoPath;
        mPlaying = false;
    }

    public void setVideoScalingMode(int videoScalingMode) {
        mVideoScalingMode = videoScalingMode;
    }

    public void setMediaController(NEMediaController mediaController) {
        mMediaController = mediaController;
        mediaController.setAnchorView(this);
    }

    /** Plays the source set by setVideoPath; without one there is nothing to play. */
    public void start() {
        if (mVideoPath != null) {
            mPlaying = true;
            mPaused = false;
        }
    }

    public void pause() {
        mPlaying = false;
        mPaused = true;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /** Stops playback so it does not go on once the screen is gone. */
    public void stopBackgroundPlay() {
        mPlaying = false;
    }

    /** Drops the source and the controller; start plays nothing until a new path is set. */
    public void release() {
        mPlaying = false;
        mPaused = false;
        mVideoPath = null;
        mMediaController = null;
    }

    /** A touch shows the controller bar, or hides it when it is showing. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && mMediaController != null) {
            if (mMediaController.isShowing()) {
                mMediaController.hide();
            } else {
                mMediaController.show();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public int getBufferStrategy() {
        return mBufferStrategy;
    }

    public View getBufferingIndicator() {
        return mBufferingIndicator;
    }

    public String getMediaType() {
        return mMediaType;
    }

    public boolean isHardwareDecoder() {
        return mHardwareDecoder;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public int getVideoScalingMode() {
        return mVideoScalingMode;
    }

    public NEMediaController getMediaController() {
        return mMediaController;
    }
}
