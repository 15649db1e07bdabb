/*
 * Plays one video stream in a full-screen video view, configured from the arguments that
 * newInstance stores. Once the activity exists, setupType reads those arguments. A live stream
 * configures the view and hands control to a LiveHelper, whose living, unLiving and recordLive
 * callbacks swap the stream URL or show a cover image. An on-demand video plays the given path at
 * once, with a media controller whose showing and hiding toggles the top toolbar. onStop pauses
 * playback and releases everything when the activity is finishing; onDestroy also releases, and
 * the isDestroyed flag lets that release run only once.
 */
package com.welvolio.gsekt.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvolio.gsekt.R;
import com.welvolio.gsekt.bean.LiveTimeBean;
import com.welvolio.yun163live.media.NEMediaController;
import com.welvolio.yun163live.media.NEVideoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.orhanobut.logger.Logger;

public class LiveFragment extends Fragment implements LiveHelper.OnLiveListen {

	private static final String TAG = "LiveFragment";

    /**
     * 直播流媒体
     */
    @BindView(R.id.video_view)
    NEVideoView mVideoView;
    @BindView(R.id.play_buffer)     //视频缓冲
    View mBuffer;
    @BindView(R.id.play_toolbar)    //播放控制器Bar
    RelativeLayout mPlayToolbar;
    @BindView(R.id.player_exit)     //退出
    ImageButton mPlayBack;
    @BindView(R.id.file_name)       //播放视频名称
    TextView mTvTile;
    /**
     * Cover image over the video: unLiving shows it and loads the entry's picture, while living
     * and recordLive hide it.
     */
    @BindView(R.id.iv_foregound)
    ImageView mImageViewForegound;

    //视频类型
    private String mMediaType;
    private String mDecodeType;     //硬解 软解
    private NEMediaController mMediaController;
    //硬解开启软解关闭(true)
    private boolean mHardware = true;
    //是否是点播(录播)标志
    private boolean isRecordLive = false;
    /**
     * Set in onCreateView; releaseReSource unbinds it, after which all six bound view fields are
     * null.
     */
    private Unbinder mUnbinder;

    /**
     * 点击事件
     */
    View.OnClickListener mOnClickEvent = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.player_exit) {
                // Finishing the activity makes getActivity().isFinishing() true in onStop, so the
                // release follows from there.
                getActivity().finish();
            }
        }
    };

    private LiveHelper mLiveHelper;


    /**
     * Stores the four values under the keys setupType reads back; videoPath is used only in
     * on-demand mode, because a live stream takes its URL from the schedule.
     */
    public static LiveFragment newInstance(String mediatypeType, String decodetypeType, String title, String videoPath) {

        Bundle bundle = new Bundle();
        bundle.putString("mediatype_type", mediatypeType);
        bundle.putString("decodetype_type", decodetypeType);
        bundle.putString("key_title", title);
        bundle.putString("KEY_CROWED_VIDEOPATH", videoPath);
        LiveFragment liveFragment = new LiveFragment();
        liveFragment.setArguments(bundle);
        return liveFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, container, false);

        // Binding happens here, before onActivityCreated runs setupType, so the view fields are
        // set when setupType uses them.
        mUnbinder = ButterKnife.bind(this, view);

        initView(view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupType();
    }

    private static final int LOCALAUDIO = 0;
    private static final int LIVESTREAM = 1;
    private static final int VIDEOONDEMAND = 2;

    private void setupType() {
        // Starts at -1, which matches no case below, so an unrecognised media type leaves
        // playback unconfigured instead of falling into a default.
        int index = -1;

        Bundle bundle = getArguments();
        mMediaType = bundle.getString("mediatype_type");
        mDecodeType = bundle.getString("decodetype_type");
        String title = bundle.getString("key_title");
        String videoPath = bundle.getString("KEY_CROWED_VIDEOPATH", " ");

        setFileName(title);

        // Any other decode type leaves mHardware at its default of true.
        if ("hardware".equals(mDecodeType)) {
            mHardware = true;
        } else if ("software".equals(mDecodeType)) {
            mHardware = false;
        }

        switch (mMediaType) {
            case "livestream":
                index = LIVESTREAM;
                break;
            case "videoOnDemand":
                index = VIDEOONDEMAND;
                break;
            case "localaudio":
                index = LOCALAUDIO;
                break;
        }

        switch (index) {
            case LIVESTREAM:
                mVideoView.setBufferStrategy(1);
                setupLive();
                // The helper is created before startTimer because startTimer calls it directly;
                // live playback itself starts only once the helper reports living or recordLive.
                initHelper();
                startTimer();
                break;
            case VIDEOONDEMAND:
                mVideoView.setBufferStrategy(3);
                // Marks on-demand mode so that releaseReSource also dismisses the media controller
                // window.
                isRecordLive = true;
                setupRecordLive(videoPath);
                startPlay();
                break;
            case LOCALAUDIO:
                mDecodeType = "software";
                mVideoView.setBufferStrategy(3);
                break;
        }
    }

    private void setFileName(String name){
        // mTvTile is null after unbind, so the title is skipped then.
        if (mTvTile != null){
            mTvTile.setText(name);
            mTvTile.setGravity(Gravity.CENTER);
        }
    }
    /**
     * 设置所有信息
     */
    private void setupLive() {
        // Shared by both modes; setupRecordLive calls it first and then adds the path and the
        // controller.
        mVideoView.setBufferingIndicator(mBuffer);
        setMediaType(mMediaType);
        mVideoView.setHardwareDecoder(mHardware);
        mPlayBack.setOnClickListener(mOnClickEvent);
    }

    /**
     * 点播
     *
     * @param videoPath
     */
    private void setupRecordLive(String videoPath) {
        setupLive();
        // Makes the exit button's background transparent and hides the toolbar until the
        // controller is shown.
        mPlayBack.getBackground().setAlpha(0);
        mPlayToolbar.setVisibility(View.INVISIBLE);
        mVideoView.setVideoPath(videoPath);
        mMediaController = new NEMediaController(getContext());
        mVideoView.setVideoScalingMode(2);  //设置拉伸方式
        mVideoView.setMediaController(mMediaController);

        //控制栏显示或隐藏时，同步显示或收起头部标题栏
        mMediaController.setOnShownListener(mOnShowListener);
        mMediaController.setOnHiddenListener(mOnHiddenListener);

    }

    private void setVideoPath(String videoPath) {
        mVideoView.setVideoPath(videoPath);
    }

    private void setMediaType(String mMediaType) {
        mVideoView.setMediaType(mMediaType);
    }

    private void startPlay() {
        mVideoView.requestFocus();
        mVideoView.start();
    }

    /**
     * 播放控制器显示（监听）
     */
    NEMediaController.OnShownListener mOnShowListener = new NEMediaController.OnShownListener() {
        @Override
        public void onShown() {
            mPlayToolbar.setVisibility(View.VISIBLE);
            mPlayToolbar.requestLayout();
            mVideoView.invalidate();
            mPlayToolbar.postInvalidate();
        }
    };

    /**
     * 播放控制器隐藏（监听）
     */
    NEMediaController.OnHiddenListener mOnHiddenListener = new NEMediaController.OnHiddenListener() {
        @Override
        public void onHidden() {
            //隐藏播放器头部
            if (mPlayToolbar != null) {
                mPlayToolbar.setVisibility(View.INVISIBLE);
            }
        }
    };


    @Override
    public void onResume() {
        // Resumes playback when returning unless the user had paused it before onStop paused it.
        if (mPausedOnStop || !mVideoView.isPaused()) {
            mVideoView.start();
        }
        super.onResume();
    }

    /**
     * Guards destroy, so the release runs at most once whether onStop or onDestroy calls it.
     */
    private boolean isDestroyed = false;
    /**
     * True when the video was playing at onStop; onResume reads it to decide whether to restart.
     */
    private boolean mPausedOnStop = false;

    private void destroy() {
        Logger.d(TAG+" "+this.isDestroyed);
        if (!this.isDestroyed) {
            this.releaseReSource();
            this.isDestroyed = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses before the finishing check so playback stops even when the fragment is only going
        // to the background; onResume plays on if the view was not paused before.
        mPausedOnStop = !mVideoView.isPaused();
        // The flag is taken before pause so it reflects the state the user left the video in.
        mVideoView.pause();
        if (getActivity().isFinishing()) {
            destroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also covers a stop where the activity was not finishing; the isDestroyed guard skips a
        // second release.
        destroy();
    }

    private void initView(View view) {

    }

    private void initHelper() {
        mLiveHelper = new LiveHelper();
        // Registers this fragment before any request, so the helper's callbacks have a target.
        mLiveHelper.setOnLiveListen(this);
    }

    public void startTimer() {
        // Starts the chain: server time first, then the schedule, then the one-second tick.
        mLiveHelper.getServservTime();
    }

    @Override
    public void living(LiveTimeBean liveTimeBean) {
        if (mImageViewForegound.isShown()) {
            mImageViewForegound.setVisibility(View.GONE);
        }
        // In this callback the entry's URL is the stream address.
        setVideoPath(liveTimeBean.getUrl());
        startPlay();
    }

    @Override
    public void unLiving(LiveTimeBean liveTimeBean) {
        if (!mImageViewForegound.isShown()) {
            mImageViewForegound.setVisibility(View.VISIBLE);
        }

        // A signature built from the current time gives each load a new Glide cache key, so the
        // picture is fetched again instead of reused; thumbnail(0.1f) first shows a tenth-size
        // version.
        Glide.with(getActivity())
                .load(liveTimeBean.getUrl())
                .asBitmap()
                .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                .thumbnail(0.1f)
                .into(mImageViewForegound);

    }

    @Override
    public void recordLive(LiveTimeBean liveTimeBean) {
        if (mImageViewForegound.isShown()) {
            mImageViewForegound.setVisibility(View.GONE);
        }
        // Switches the view to on-demand type before setting the new path, although setupType
        // configured it as a live stream.
        setMediaType("videoOnDemand");
        setVideoPath(liveTimeBean.getUrl());
        startPlay();
    }

    private void releaseReSource(){
        mVideoView.stopBackgroundPlay();
        // Counting stops before the view is released, so no later schedule callback reaches a
        // released view.
        if (mLiveHelper != null){
            mLiveHelper.stopCounting();
        }
        if (isRecordLive) {
            // Only on-demand mode built a controller, so only then is its shared window dismissed.
            NEMediaController.mWindow.dismiss();
        }
        mVideoView.release();
        Intent intent = new Intent("NELP_RELEASE_SUCCESS");
        getActivity().sendBroadcast(intent);

        if (mUnbinder != null){
            // Unbinding comes last because the steps above still use the bound mVideoView.
            mUnbinder.unbind();
        }

    }
}
