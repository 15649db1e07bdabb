/*
 * Sets up the message tab: it puts its title in the action bar text and places a new
 * MsgStaffFragment in the content frame.
 */
package com.welvolio.gsekt.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvolio.gsekt.R;

public class MsgFragment extends BaseFragment {


    @BindView( R.id.txt_actionbar_title )
    TextView mTxtTitle;
    @BindView( R.id.flayout_msg_content )
    FrameLayout mFrameLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    protected void init( View view ) {

        mTxtTitle.setText( R.string.msg_name );
        // Uses the activity's fragment manager, so the inner fragment belongs to the activity
        // while it sits in this fragment's frame; commit runs asynchronously.
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace( R.id.flayout_msg_content, new MsgStaffFragment() ).commit();

    }
}
