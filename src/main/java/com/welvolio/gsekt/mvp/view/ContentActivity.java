/*
 * Hosts one of several screens in a single frame, chosen once in onCreate by the integer
 * "key_fragment" extra, with the "key_title" extra shown as the toolbar title. swichFragment maps
 * keys 1 to 7 to fragments and reads the URL, room id or ArgumentBean extra each one needs. Every
 * branch commits through replaceFragment into R.id.frame_content. Key 6 also depends on the shared
 * MyApplication.role, and the back button hides the keyboard before finishing.
 */
package com.welvolio.gsekt.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvolio.gsekt.MyApplication;
import com.welvolio.gsekt.R;
import com.welvolio.gsekt.bean.ArgumentBean;
import com.welvolio.gsekt.fragment.AboutUsFragment;
import com.welvolio.gsekt.fragment.ChatClientPublicFragment;
import com.welvolio.gsekt.fragment.ChatStaffPrivateFragment;
import com.welvolio.gsekt.fragment.ChatStaffPublicFragment;
import com.welvolio.gsekt.fragment.MemberFragment;
import com.welvolio.gsekt.fragment.PlayBackFragment;
import com.welvolio.gsekt.fragment.PushRecordFragment;
import com.welvolio.gsekt.fragment.WebFragment;

public class ContentActivity extends AppCompatActivity{

    @BindView(R.id.tlb_top)
    Toolbar mToolbar;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;

    @OnClick(R.id.iv_back)
    public void  onClick(View view){
        InputMethodManager mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen=mInputManager.isActive();
        if(isOpen){
            mInputManager.hideSoftInputFromWindow(mTxtTitle.getWindowToken(),0);
            // 强制隐藏键盘
        }
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        // Binding must come before swichFragment, which writes to mTxtTitle and would otherwise
        // hit an unbound field.
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        swichFragment(getIntent());
    }

    private void swichFragment(Intent intent){
        String title=intent.getStringExtra("key_title");
        mTxtTitle.setText(title);
        // A missing key defaults to 0, which falls to the default branch, so the frame stays empty
        // and only the title shows.
        int fragmentKey=intent.getIntExtra("key_fragment",0);
        switch (fragmentKey){
            case 1:
                replaceFragment(AboutUsFragment.newInstance());
                break;
            case 2:
                String url=intent.getStringExtra("key_url");
                replaceFragment(WebFragment.newInstance(url));
                break;
            case 3:
                // A missing room id reaches MemberFragment as -2.
                int roomId=intent.getIntExtra("key_room_id",-2);
                replaceFragment(MemberFragment.newInstance(roomId));
                break;
            case 4:
                final ArgumentBean bean=(ArgumentBean) intent.getSerializableExtra("key_argument_bean");
                replaceFragment(ChatStaffPrivateFragment.newInstance(bean));
                break;
            case 5:
                replaceFragment(PushRecordFragment.newInstance(false));
                break;
            case 6:
                showChatPublicFragment(intent);
                break;
            case 7:
                replaceFragment(PlayBackFragment.newInstance(false));
                break;
            default:
                break;
        }
    }

    public void replaceFragment(Fragment fragmnet){
        replaceFragment(R.id.frame_content,fragmnet);
    }

    public void replaceFragment(@IdRes int id , Fragment fragment){
        // Each call swaps out whatever fragment the container holds, so only the last one
        // committed remains; commit() runs the transaction asynchronously rather than immediately.
        getSupportFragmentManager().beginTransaction().replace(id,fragment).commit();
    }

    private void showChatPublicFragment(Intent intent){
        ArgumentBean bean=(ArgumentBean) intent.getSerializableExtra("key_argument_bean");
        // Roles 0 and 1 add nothing, 2 and 3 show the client- or staff-named public chat with the
        // same bean, and any other value is overwritten with 4 and also leaves the frame empty.
        switch (MyApplication.role){
            case 0:
            case 1:
                break;
            case 2:
                replaceFragment(ChatClientPublicFragment.newInstance(bean));
                break;
            case 3:
                replaceFragment(ChatStaffPublicFragment.newInstance(bean));
                break;
            default:
                MyApplication.role= 4;
                break;
        }
    }
}
