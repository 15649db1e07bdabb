package com.welvolio.gsekt.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvolio.gsekt.MyApplication;
import com.welvolio.gsekt.R;

/**
 * Base of the screens with the tlb_top title bar: sets the content, binds the views, then runs
 * initToolbar, initData and initView. The back arrow closes the screen.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @BindView(R.id.tlb_top)
    protected Toolbar mToolbar;
    @BindView(R.id.txt_title)
    protected TextView mTxtTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentId());
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        if (isImmersion() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        initToolbar();
        initData();
        initView();
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    /**
     * @return true for a translucent status bar
     */
    protected abstract boolean isImmersion();

    protected abstract int getContentId();

    protected abstract void initToolbar();

    protected abstract void initData();

    protected abstract void initView();
}
