/*
 * Shows the members of one chat room as a vertical list. newInstance stores the room id in the
 * arguments. init builds the request URL from that id and MyApplication.weixinhao and sends it. On
 * success, parse turns the response into UserBean rows and installs a new adapter. Each row shows
 * a round avatar and a nickname coloured by the online flag.
 */
package com.welvolio.gsekt.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welvolio.gsekt.MyApplication;
import com.welvolio.gsekt.R;
import com.welvolio.gsekt.bean.UserBean;
import com.welvolio.gsekt.listen.OnRequestListen;
import com.welvolio.gsekt.util.GlideUtil;
import com.welvolio.gsekt.util.HttpUtil;
import com.welvolio.gsekt.util.ParseUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MemberFragment extends BaseFragment {

    @BindView(R.id.fragment_member_rcc)
    RecyclerView mRecyclerView;

    /**
     * init reads the room id back from these arguments, so the fragment should be created through
     * this factory.
     */
    public static MemberFragment newInstance(int roomId) {

        Bundle args = new Bundle();
        args.putInt("key_room_id", roomId);
        MemberFragment fragment = new MemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member;
    }

    @Override
    protected void init(View view) {

        // Bundle.getInt returns 0 when the key is absent.
        int roomId = getArguments().getInt("key_room_id");
        String url = "http://chatroom.example/RoomManager.ashx?OperationType=roombyid&roomid="
                +roomId+"&operateuid="+ MyApplication.weixinhao;

        // A failed request shows no message and leaves the list without an adapter.
        HttpUtil.getRequestCall(new OnRequestListen() {
            @Override
            public void onError(String e) {

            }

            @Override
            public void onSucceed(String response) {

                parse(response);
            }
        },url);


    }

    private void parse(String response) {

        List<UserBean> userBeanList = ParseUtil.parseUserBeanList(response);
        MyAdapter myAdapter = new MyAdapter(getActivity(),userBeanList);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(myAdapter);

    }

    /**
     * Static nested class, so it holds no reference to the fragment; it keeps the context it is
     * given for loading images and resolving colours.
     */
    static class MyAdapter extends CommonAdapter<UserBean>{

        private Context mContext;

        public MyAdapter(Context context , List<UserBean> datas) {
            super(context, R.layout.item_member, datas);
            mContext = context;
        }

        @Override
        protected void convert(ViewHolder holder, UserBean userBean, int position) {

            ImageView imageView = holder.getView( R.id.item_member_iv );
            GlideUtil.loadCricleImg( mContext, imageView, userBean.getHeadpath() );
            TextView txtName = holder.getView( R.id.item_member_txt );
            txtName.setText( userBean.getNickname() );
            // Offline names are black and online names use home_stock_up; any other value changes
            // no colour.
            int online = userBean.getOnline();//上线状态  1：在线 0：不在线
            if (online == 0){
                txtName.setTextColor( mContext.getResources().getColor( R.color.colorBlack ) );
            }else if (online == 1){
                txtName.setTextColor( mContext.getResources().getColor( R.color.home_stock_up ) );
            }
        }

    }

}
