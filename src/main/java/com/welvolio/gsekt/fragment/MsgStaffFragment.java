package com.welvolio.gsekt.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.welvolio.gsekt.R;
import com.welvolio.gsekt.adapter.MsgViewPagerAdapter;

/**
 * Staff's message centre: the conversation list and the push list as two tabs.
 */
public class MsgStaffFragment extends BaseFragment {

    @BindView(R.id.tLayout_msgStaff)
    TabLayout mTabMsg;
    @BindView(R.id.vpg_msgStaff)
    ViewPager mVpgMsg;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg_staff;
    }

    @Override
    protected void init(View view) {
        mVpgMsg.setAdapter(new MsgViewPagerAdapter(getChildFragmentManager()));
        mTabMsg.setupWithViewPager(mVpgMsg);
    }
}
