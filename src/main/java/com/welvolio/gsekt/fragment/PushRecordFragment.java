/*
 * Shows push records in a reversed list that fills from the bottom. init builds the views through
 * setupView, then loads page 1 with the static DataModel.getPushRecordList. A ret of 1 adds the
 * records through the adapter and scrolls; ret -1 and request errors appear as toasts. bindData
 * shows the toolbar with a fixed title when the argument asks for it, and pulling to refresh only
 * stops the spinner.
 */
package com.welvolio.gsekt.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welvolio.gsekt.R;
import com.welvolio.gsekt.adapter.PushRecordAdapter;
import com.welvolio.gsekt.bean.ParseCommon;
import com.welvolio.gsekt.bean.PushBean;
import com.welvolio.gsekt.listen.OnRequestListen;
import com.welvolio.gsekt.mvp.model.DataModel;
import com.welvolio.gsekt.util.ParseUtil;
import com.welvolio.gsekt.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送记录Fragment
 */

public class PushRecordFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_back)
    ImageView mImageView;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.tlb_top)
    Toolbar mToolbar;
    @BindView(R.id.chat_recycleview)
    RecyclerView mRecyclerView;
    @BindView(R.id.chat_swipe)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private List<PushBean> mData;
    private PushRecordAdapter mAdapter;
    private LinearLayoutManager mManager;

    /**
     * Page number for the request; it starts at 1 and is not changed in this class.
     */
    private int index = 1;

    public static PushRecordFragment newInstance(boolean isShowToolBar) {
        Bundle args = new Bundle();
        args.putBoolean("key_isShowToolBar", isShowToolBar);
        PushRecordFragment fragment = new PushRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_push_record;
    }

    @Override
    protected void init(View view) {
        // setupView has to run first: it creates mAdapter and mManager, which the response handler
        // below uses.
        setupView();

        //加载数据
        DataModel.getPushRecordList(index, new OnRequestListen() {
            @Override
            public void onError(String e) {
                T.showShort(getActivity(), e);
            }

            @Override
            public void onSucceed(String response) {
                ParseCommon<PushBean> parseCommon = ParseUtil.parceCommonList(response, PushBean.class);

                switch (parseCommon.getRet()) {
                    case 1:
                        List<PushBean> data = parseCommon.getData();
                        mAdapter.addData(data);
                        // In the reversed layout, position 0 sits at the bottom and higher
                        // positions go upward. Scrolling to data.size() - 1 therefore brings up
                        // the row at that index; for 20 records that is position 19.
                        mManager.scrollToPosition(data.size() - 1);
                        break;
                    case -1:
                        T.showShort(getActivity(), parseCommon.getMessage());
                        break;
                }
            }
        });
    }

    @Override
    protected void bindData(Bundle bundle) {
        // A missing key reads as false and leaves the toolbar as the layout sets it. True shows
        // the toolbar, hides the back image and sets the title.
        boolean isShowToolBar = bundle.getBoolean("key_isShowToolBar");
        if (isShowToolBar) {
            mToolbar.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.GONE);
            mTxtTitle.setText("消息");
        }
    }

    private void setupView() {
        // 设置消息列表相关
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.BLACK);

        mData = new ArrayList<>();
        // The third argument reverses the layout, so the first item of mData is drawn at the
        // bottom.
        mManager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, true);
        mAdapter = new PushRecordAdapter(getActivity(), mData);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        // Only stops the spinner; no request is made.
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
