/*
 * Runs the home screen: a horizontal group list plus a stock grid that refreshes itself. init
 * loads the groups, attaches the stock adapter to an empty list and asks for stock data. Each
 * non-empty stock result is posted to mHandler, which passes it to the adapter and schedules the
 * next request ten seconds later, so polling lasts while the view exists. The group list reloads
 * on later onStart calls and whenever the fragment is shown again. Each successful group load then
 * requests permissions, which can append entries to that list.
 */
package com.welvolio.gsekt.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.welvolio.gsekt.R;
import com.welvolio.gsekt.adapter.HomeCrowdAdapter;
import com.welvolio.gsekt.adapter.HomeStockAdapter;
import com.welvolio.gsekt.bean.CrowedBean;
import com.welvolio.gsekt.bean.PowerBean;
import com.welvolio.gsekt.bean.Stock;
import com.welvolio.gsekt.listen.OnRequestListen;
import com.welvolio.gsekt.mvp.model.DataModel;
import com.welvolio.gsekt.mvp.model.HomeModel;
import com.welvolio.gsekt.util.GlideUtil;
import com.welvolio.gsekt.util.ParseUtil;
import com.welvolio.gsekt.view.MyGridView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    /**
     * Message codes for mHandler: TIMING_REQUEST starts a stock fetch and UPDATA_STOCK carries a
     * fetched list in msg.obj.
     */
    private static final int TIMING_REQUEST = 1;
    private static final int UPDATA_STOCK = 2;
    /**
     * Drives the refresh loop: a fetch result arrives as UPDATA_STOCK, which re-arms
     * TIMING_REQUEST, which fetches again.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){

                case TIMING_REQUEST://定时刷新

                    loadStockData();
                    break;

                case UPDATA_STOCK://更新股票数据

                    // A result that arrives after the view is destroyed ends the polling.
                    if (getView() == null) break;
                    setStockList(msg);
                    // The stock list reloads every 10 seconds;
                    // one refresh is pending at a time, so a re-init starts no second loop.
                    mHandler.removeMessages(TIMING_REQUEST);
                    mHandler.sendEmptyMessageDelayed(TIMING_REQUEST,10*1000);
                    break;

                default:
            }
        }
    };

    /**
     * Replaced by a new HomeModel on every loadStockData call.
     */
    private HomeModel mHomeModel;
    private HomeStockAdapter mStockAdapter;
    /**
     * Starting backing list for the adapter; later stock results reach the adapter through
     * setData, not through this list.
     */
    private ArrayList<Stock> mStockList;
    /**
     * Group list shared by loadCrowedData and getPermission; each successful load replaces it with
     * the parsed result, and permission entries are appended to whichever list is current.
     */
    private List<CrowedBean> mList;


    @BindView(R.id.rcc_home_crowd)
    RecyclerView mRccCrowd;
    @BindView(R.id.grd_home_stock)
    MyGridView mGrdStock;
    ImageView mImgTodayRecommand;//今日荐股

    private HomeCrowdAdapter mAdapter;

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_home;
    }

    private void setStockList(Message msg) {

        // Unchecked cast; msg.obj is the non-empty List<Stock> posted by loadStockData.
        List<Stock> data = (List<Stock>) msg.obj;

        mStockAdapter.setData(data);
    }

    @Override
    protected void init(View view) {

        loadCrowedData();
        // The adapter is created before loadStockData runs, so setStockList always finds a
        // non-null mStockAdapter when the first result comes back.
        mStockList = new ArrayList<>();
        mStockAdapter = new HomeStockAdapter(getActivity(), mStockList);
        mGrdStock.setAdapter(mStockAdapter);
        loadStockData();
    }

    /**
     * Set false after the first onStart, so only later onStart calls reload the group list; the
     * first load comes from init.
     */
    private boolean isFirstRequest = true;
    /**
     * 加载今日荐股数据
     */
    private void loadTodayRecommand() {

        // On success this expects a code of 1 and a data array, and loads the url of the first
        // element into the image. Any other code leaves the image unchanged. An empty array makes
        // get(0) throw JSONException, which is caught and only printed.
        DataModel.getTodayRecommandData(new OnRequestListen() {

            @Override
            public void onError(String e) {

                Logger.e("今日推荐数据加载失败，具体错误信息：" + e);
                Toast.makeText(HomeFragment.this.getContext(), "今日推荐数据加载失败,请重新加载！", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSucceed(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 1) {

                        JSONArray data = jsonObject.getJSONArray("data");
                        String url = ((JSONObject) data.get(0)).getString("url");
                        GlideUtil.loadImg(HomeFragment.this.getContext(), mImgTodayRecommand, url);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }


    private void loadStockData() {

        mHomeModel = new HomeModel();
        mHomeModel.getStockData(new HomeModel.OnTaskCompletListen() {

            @Override
            public void onResult(List<Stock> data) {

                // A null or empty result posts nothing, so no UPDATA_STOCK re-arms the timer and
                // polling stops until loadStockData is called again.
                if (data == null || data.size() == 0) return;

                // The result is passed through the handler so that setStockList and the timer run
                // in handleMessage rather than in the callback.
                Message message = mHandler.obtainMessage(UPDATA_STOCK, data);
                mHandler.sendMessage(message);

            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the list on a return to the started state, for example after another screen
        // covered the fragment.
        if (!isFirstRequest) loadCrowedData();
        isFirstRequest = false;
        Logger.d(getClass().getSimpleName()+"下的onStart");
    }

    private void loadCrowedData() {

        // The list is reset before the request; on error it stays empty, but the adapter already
        // on screen is not changed.
        mList = new ArrayList<>();

        DataModel.getCrowedList(new OnRequestListen() {
            @Override
            public void onError(String e) {

                Toast.makeText(getActivity(), "获取群列表失败:" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSucceed(String response) {

                Logger.json(response);
                mList = ParseUtil.parseCrowed(response);

                // Each successful load builds a fresh layout manager and adapter, so the
                // RecyclerView is rebuilt instead of updated.
                LinearLayoutManager mManager = new LinearLayoutManager(getActivity(), OrientationHelper.HORIZONTAL, false);
                mRccCrowd.setLayoutManager(mManager);
                mAdapter = new HomeCrowdAdapter(getActivity(), mList);
                mRccCrowd.setAdapter(mAdapter);

                // The request is chained here because getPermission appends to mList and notifies
                // mAdapter, and both must already hold this load's list.
                getPermission();
            }
        });

    }

    private void getPermission() {

        DataModel.getPermission(new OnRequestListen() {
            @Override
            public void onError(String e) {
                //这是该权限异常不影响其他数据展示

            }

            @Override
            public void onSucceed(String response) {

                List<PowerBean> list = ParseUtil.parsePower( response );
                if (list == null)return;
                int size = list.size();
                if (size == 0)return;
                for (int i = 0;i < size;i++){

                    PowerBean pb = list.get( i );
                    // Each entry whose powerid is 1 appends its own entry, so two such entries add
                    // two.
                    if (pb.getPowerid() == 1){
                        // 拥有该权限时在群列表末尾追加"添加"入口
                        CrowedBean cb = new CrowedBean(pb.getHeadurl(),
                                "add", pb.getPowername(),3);
                        cb.setEnable(1);
                        // Inserting at mList.size() appends: with three groups the new entry goes
                        // to index 3 and the size becomes 4.
                        mList.add(mList.size(),cb);
                        mAdapter.notifyDataSetChanged();
                    }
                }

            }
        } );

    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible triggers a reload; hiding the fragment does nothing.
        if (!hidden)loadCrowedData();
    }


    /**
     * These lifecycle overrides only call super and log the callback name.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.d(getClass().getSimpleName()+"下的  onAttach  ");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(getClass().getSimpleName()+"下的  onCreate  ");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.d(getClass().getSimpleName()+"下的  onActivityCreated  ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(getClass().getSimpleName()+"下的  onResume  ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d(getClass().getSimpleName()+"下的  onStop  ");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d(getClass().getSimpleName()+"下的  onPause  ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(getClass().getSimpleName()+"下的  onDestroy  ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timed refresh; init starts it again when the view is made anew.
        mHandler.removeCallbacksAndMessages(null);
        Logger.d(getClass().getSimpleName()+"下的  onDestroyView  ");
    }

}
