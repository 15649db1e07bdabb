/*
 * Tracks a live room schedule against server time and tells a listener when the entry in force
 * changes. getServservTime fetches the server time, then requests the schedule and starts a
 * Handler tick that adds one to that time every second. Every tenth tick, cycleJudgeLiveTime finds
 * the entry covering the time and reports any change. Action codes 0, 1 and 2 map to living,
 * unLiving and recordLive. The listener has to be set before the first response, and stopCounting
 * ends the ticking by removing the pending message and dropping the Handler.
 */
package com.welvolio.gsekt.live;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welvolio.gsekt.bean.LiveTimeBean;
import com.welvolio.gsekt.listen.OnRequestListen;
import com.welvolio.gsekt.util.HttpUtil;
import com.welvolio.gsekt.util.TimeUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveHelper {


    /**
     * 计数
     */
    public final int HANDLE_COUNTING = 1;


    private long servTime = 0L;
    /**
     * Ticks left before the next schedule check: counts down from 10 to 0 and then resets, so the
     * check runs every tenth tick.
     */
    private long cycleTime = 10L;
    /**
     * Index of the entry last reported; -1 until the first schedule arrives.
     */
    private int mCurrentIndex = -1;
    /**
     * Action code of that entry, compared with the next entry's code in cycleJudgeLiveTime.
     */
    private int mCurrentAction = 0;

    private List<LiveTimeBean> mLiveTimeBeanList;
    //每秒计数，每10秒检查一次直播时间表
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //定时计数
                case HANDLE_COUNTING:
                    servTime += 1;
                    cycleTime -= 1;
                    Log.d("haha", "handleMessage: " + servTime);

                    if (cycleTime == 0) {
                        cycleTime = 10;
                        cycleJudgeLiveTime();
                    }
                    // Each tick queues the next one, so ticking continues until stopCounting;
                    // after that, startCounting returns early.
                    startCounting();
                    break;
                default:
                    break;
            }
        }
    };

    private void startCounting() {
        if (mHandler == null) {
            return;
        }
        mHandler.sendEmptyMessageDelayed(HANDLE_COUNTING, 1000);
    }

    public void stopCounting() {
        if (mHandler != null) {
            mHandler.removeMessages(HANDLE_COUNTING);
            mHandler = null;
        }
    }

    public void getServservTime() {
        String url = "http://live.example/RoomManager.ashx?OperationType=getserverdatetime";
        HttpUtil.getRequestCall(new OnRequestListen() {
            @Override
            public void onSucceed(String response) {
                // Keeps the text from index 11 up to but not including the last character, so the
                // response needs at least 12 characters.
                String time = response.substring(11, response.length() - 1);
                servTime = TimeUtil.stringTime2Long(time.trim());
                Log.d("haha", "onResponse: " + time);
                Log.d("haha", "onResponse: " + servTime);

                // The schedule request and the tick start only after servTime holds the server
                // time, so the first pick uses it.
                getLiveTimeTable();
                startCounting();

            }

            @Override
            public void onError(String error) {
                Logger.d(error);
            }
        }, url);
    }

    private void getLiveTimeTable() {
        String url = "http://live.example/RoomManager.ashx?OperationType=playtime&device=android";
         HttpUtil.getRequestCall(new OnRequestListen() {
             @Override
             public void onSucceed(String response) {
                 // A helper stopped before the answer came (its screen is gone) dispatches nothing.
                 if (mHandler == null) {
                     return;
                 }
                 mLiveTimeBeanList = parseLiveTime(response);
                 if (mLiveTimeBeanList == null || mLiveTimeBeanList.isEmpty()) {
                     return;
                 }
                 // getCurrentLiveTime falls back to index 0 when no entry covers the time.
                 int index = getCurrentLiveTime(mLiveTimeBeanList);
                 LiveTimeBean liveTimeBean = mLiveTimeBeanList.get(index);
                 firstQuest(liveTimeBean);
                 mCurrentIndex = index;
             }

             @Override
             public void onError(String error) {
                 Logger.d(error);
             }
         }, url);
    }

    private void cycleJudgeLiveTime() {
        if (mLiveTimeBeanList == null || mLiveTimeBeanList.isEmpty()) {
            return;
        }
        int index = getCurrentLiveTime(mLiveTimeBeanList);
        // Nothing is reported while the covering entry stays the same.
        if (mCurrentIndex != index){
            LiveTimeBean liveTimeBean = mLiveTimeBeanList.get(index);
            int action = Integer.parseInt(liveTimeBean.getAction());
            // Compares against the action of the entry that was playing, updated on each change.
            switch (mCurrentAction) {
                case 0:
                    if (action == 1) {
                        mOnLiveListen.unLiving(liveTimeBean);
                    }
                    break;
                case 1:
                    if (action == 0) {
                        mOnLiveListen.living(liveTimeBean);
                    } else if (action == 2) {
                        mOnLiveListen.recordLive(liveTimeBean);
                    }
                    break;
                case 2:
                    if (action == 1) {
                        mOnLiveListen.unLiving(liveTimeBean);
                    }
                    break;
            }
            mCurrentAction = action;
            mCurrentIndex = index;
        }

    }

    /**
     * Reports the first entry by its action alone; a code other than 0, 1 or 2 reports nothing and
     * keeps mCurrentAction.
     */
    private void firstQuest(LiveTimeBean liveTimeBean) {
        int action = Integer.parseInt(liveTimeBean.getAction());
        switch (action) {
            case 0:
                mOnLiveListen.living(liveTimeBean);
                mCurrentAction = 0;
                break;
            case 1:
                mOnLiveListen.unLiving(liveTimeBean);
                mCurrentAction = 1;
                break;
            case 2:
                mOnLiveListen.recordLive(liveTimeBean);
                mCurrentAction = 2;
                break;
        }
    }

    /**
     * Returns the first entry whose inclusive start-to-end range holds servTime, or 0 when none
     * does; with ranges 0-100 and 100-200, a time of 100 gives 0 and a time of 150 gives 1.
     */
    private int getCurrentLiveTime(List<LiveTimeBean> liveTimeBeanList) {
        int index = 0;
        for (int i = 0; i < liveTimeBeanList.size(); i++) {
            if (liveTimeBeanList.get(i).getStarttime() <= servTime && liveTimeBeanList.get(i).getEndtime() >= servTime) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Returns an empty list for an empty array, and null when the text is not an array or any
     * entry lacks one of the four keys.
     */
    public List<LiveTimeBean> parseLiveTime(String response) {
        List<LiveTimeBean> liveTimeBeanList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String action = jsonObject.getString("action");
                String starttime = jsonObject.getString("starttime");
                String endtime = jsonObject.getString("endtime");
                String url = jsonObject.getString("url");

                LiveTimeBean liveTimeBean = new LiveTimeBean();
                liveTimeBean.setAction(action);
                liveTimeBean.setStarttime(starttime);
                liveTimeBean.setEndtime(endtime);
                liveTimeBean.setUrl(url);
                liveTimeBeanList.add(liveTimeBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            liveTimeBeanList = null;
        }

        return liveTimeBeanList;
    }

    /**
     * Dispatch calls this without a null check, so it must be set before the schedule arrives.
     */
    private OnLiveListen mOnLiveListen;

    public void setOnLiveListen(OnLiveListen onLiveListen) {
        mOnLiveListen = onLiveListen;
    }

    public interface OnLiveListen {
        void living(LiveTimeBean livetimeBean);

        void unLiving(LiveTimeBean livetimeBean);

        void recordLive(LiveTimeBean livetimeBean);
    }
}
