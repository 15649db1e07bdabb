/*
 * Lists playback entries and starts playback of a chosen one. init connects the RecyclerView to
 * mData through PlayBackAdapter and fetches the list with downRecycleData, which runs again each
 * time the fragment is shown after being hidden. Tapping a row calls getPlayPath, which asks the
 * server for a play source by the row's opentime. On code 1 it opens LiveActivity with the
 * returned path; on code 0 it shows the server's message. bindData sets the title and may hide the
 * toolbar depending on the argument.
 */
package com.welvolio.gsekt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.welvolio.gsekt.R;
import com.welvolio.gsekt.adapter.PlayBackAdapter;
import com.welvolio.gsekt.bean.PlayBackBean;
import com.welvolio.gsekt.listen.OnRequestListen;
import com.welvolio.gsekt.mvp.view.LiveActivity;
import com.welvolio.gsekt.util.HttpUtil;
import com.welvolio.gsekt.util.ParseUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayBackFragment extends BaseFragment implements PlayBackAdapter.OnRlsItemClickListen {
    @BindView(R.id.txt_actionbar_title)
    TextView mTxtTitle;
    @BindView(R.id.tlb_actionbar)
    Toolbar mToolbar;
    @BindView(R.id.recycleview_playback_video)
    RecyclerView mRecyclerView;

    private PlayBackAdapter mAdapter;
    private List<PlayBackBean> mData;

    /**
     * The flag is read back in bindData: false hides the toolbar and true leaves it visible.
     */
    public static PlayBackFragment newInstance(boolean isHaveToolBar) {
        Bundle args = new Bundle();
        args.putBoolean("key_isHaveToolBar", isHaveToolBar);
        PlayBackFragment fragment = new PlayBackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_playback;
    }

    @Override
    protected void init(View rootView) {
        mData = new ArrayList<>();
        mAdapter = new PlayBackAdapter(getActivity(), mData);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // downRecycleData refills mData in place and then notifies, so the adapter must be built
        // on this same list object for the rows to follow.
        mAdapter.setOnRlsItemClickListen(this);

        downRecycleData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment is shown again; the answer replaces the list.
        if (!hidden) {
            downRecycleData();
        }
    }

    @Override
    protected void bindData(Bundle bundle) {
        mTxtTitle.setText(R.string.playback_name);
        //获取bundle，判断mToolbar的显示与隐藏
        if (bundle != null) {
            boolean isHaveToolBar = bundle.getBoolean("key_isHaveToolBar");
            if (!isHaveToolBar) {
                mToolbar.setVisibility(View.GONE);
            }
        }
    }

    private void downRecycleData() {
        // Sent with an empty body; the query string alone names the operation.
        String url = "http://media.example/RoomManager.ashx?OperationType=getrecordplaylist";
        HttpUtil.postStringCall(new OnRequestListen() {
            @Override
            public void onError(String e) {

            }

            @Override
            public void onSucceed(String response) {
                Logger.json(response);
                List<PlayBackBean> list = ParseUtil.getPlayBackBeanList(response);
                // A null or empty answer keeps the rows already shown. Any other answer replaces
                // the old rows entirely.
                if (list != null && list.size() > 0) {
                    mData.clear();
                    mData.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, url, "");
    }

    @Override
    public void onItemClick(int position, PlayBackBean bean) {
        getPlayPath(bean);
    }

    @Override
    public void onItemLongClick(int position) {

    }

    /**
     * bean is final so the anonymous listener can read its description when the answer arrives.
     */
    private void getPlayPath(final PlayBackBean bean) {
        String url = "http://media.example/RoomManager.ashx?OperationType=getrecordplaysource&opentime=" + bean.getOpentime();
        HttpUtil.postStringCall(new OnRequestListen() {
            @Override
            public void onError(String e) {

            }

            @Override
            public void onSucceed(String response) {
                // The user may have left the screen before the answer came.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // "message" holds text to show when code is 0 and the video path when code is
                    // 1. Other codes do nothing, and a missing key or unparsable answer ends in
                    // the catch with nothing shown.
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");

                    if (code == 0) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    } else if (code == 1) {
                        Intent intent = new Intent(getActivity(), LiveActivity.class);
                        // LiveActivity gets the entry's description as its name, a video-on-demand
                        // media type, hardware decoding and the returned path.
                        intent.putExtra("KEY_CROWED_NAME", bean.getDescribe());
                        intent.putExtra("KEY_CROWED_MEDIATYPE", "videoOnDemand");
                        intent.putExtra("KEY_CROWED_DECODETYPE", "hardware");
                        intent.putExtra("KEY_CROWED_VIDEOPATH", message);
                        getActivity().startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, url, "");
    }
}
