/*
 * Shows the signed-in user's profile. init requests the user info, and on success
 * handleWeixinUserInfo parses it and fills the avatar, nickname, staff code, manager name and
 * expiry time. Clicking the about-us text opens ContentActivity with a fragment selector and a
 * title as extras.
 */
package com.welvolio.gsekt.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvolio.gsekt.R;
import com.welvolio.gsekt.bean.UserBean;
import com.welvolio.gsekt.listen.OnRequestListen;
import com.welvolio.gsekt.mvp.model.DataModel;
import com.welvolio.gsekt.mvp.view.ContentActivity;
import com.welvolio.gsekt.util.GlideUtil;
import com.welvolio.gsekt.util.ParseUtil;

public class MineFragment extends BaseFragment {


    @BindView(R.id.img_mine_headPortrait)
    ImageView mIvWeiXin;//头像
    @BindView(R.id.txt_mine_nikeName)
    TextView mTxtNickName;//昵称
    @BindView(R.id.txt_mine_authorizationCode)
    TextView mTxtStaffId;// 单位员工代码
    @BindView(R.id.txt_mine_staffName)
    TextView mTxtStaffName;//经理的名称
    @BindView(R.id.txt_mine_lastTime)
    TextView mTxtDataTime;//上次截至时间
    @BindView(R.id.txt_about_us)
    TextView mTxtAboutUs;//关于我们


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


    @Override
    protected void init(View view) {
        getWeixinUserInfo();
    }

    private void getWeixinUserInfo() {
        DataModel.getMeInfo(new OnRequestListen() {

            @Override
            public void onError(String e) {
                // The error text from the request is shown to the user as it is.
                Toast.makeText(getActivity(),e,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSucceed(String response) {

                handleWeixinUserInfo(response);

            }
        });
    }

    private void handleWeixinUserInfo(String response) {

        UserBean userBean = ParseUtil.parseUserBean(response);
        GlideUtil.loadCricleImg(getActivity(), mIvWeiXin, userBean.getHeadurl());
        mTxtNickName.setText(userBean.getNickname());
        // append, unlike the setText calls around it, keeps the view's existing text in front of
        // the code.
        mTxtStaffId.append(userBean.getCode());
        mTxtStaffName.setText(userBean.getStaffname());
        mTxtDataTime.setText(userBean.getValiditydatetime());

    }

    /**
     * Reached through the debounced listener that MineFragment_ViewBinding sets on the about-us
     * view.
     */
    @OnClick(R.id.txt_about_us)
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.txt_about_us://关于我们

                startAboutUsFragment();

                break;

            default:
        }

    }

    private void startAboutUsFragment() {

        Intent intent = new Intent( getActivity( ), ContentActivity.class );
        // Passes selector 1 and the localized title as extras for ContentActivity.
        intent.putExtra( "key_fragment",1 );
        intent.putExtra( "key_title",getResources().getString(R.string.aboutUs_name) );
        startActivity( intent );

    }

}
