/*
 * Base activity that pairs a presenter with its view and runs subclass setup hooks in a fixed
 * order: initFullScreen, presenter attach, layout inflation, view binding, registration with
 * MyApplication, then initToolbar, init and initListener. It tracks the single fragment currently
 * shown, hides it whenever another is shown, and keeps its tag across recreation. The presenter is
 * detached in onDestroy.
 */
package com.welvolio.gsekt.mvp.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.welvolio.gsekt.MyApplication;

/**
 * The activity casts itself to V when attaching, so subclasses are expected to implement V.
 */
public abstract class MVPBaseActivity<V, T extends BasePresenter<V>> extends AppCompatActivity {

    protected T mBasePresenter;
    private Fragment showFragment;
    private FragmentManager mFragmentManager;
    private static final String KEY_SHOW_FRAGMENT = "key_show_fragment";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so window settings made by subclasses are in place before
        // the content view is set.
        initFullScreen();
        // When getPresenter returns null, no presenter is attached and onDestroy skips detaching.
        if (getPresenter() != null) {
            mBasePresenter = getPresenter();
            mBasePresenter.attachView((V) this);
        }
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the views have to exist first.
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        // Assigned before init, so subclasses can call showFragment from init.
        mFragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // 重建后找回正在显示的fragment，切换时才能把它隐藏
            showFragment = mFragmentManager.findFragmentByTag(savedInstanceState.getString(KEY_SHOW_FRAGMENT));
        }
        initToolbar();
        init();
        initListener();
    }

    /**
     * 设置全屏，默认不做处理，子类按需重写。
     */
    protected void initFullScreen() {
    }

    protected abstract T getPresenter();

    protected abstract int getLayoutId();

    protected abstract void initToolbar();

    protected abstract void init();

    protected abstract void initListener();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBasePresenter != null) {
            mBasePresenter.detachView();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the tag is saved, and onCreate looks the fragment up again by that tag.
        if (showFragment != null) {
            outState.putString(KEY_SHOW_FRAGMENT, showFragment.getTag());
        }
    }

    /**
     * The class name is the tag, so each fragment class is added at most once. Showing A, then B,
     * then A again adds A, then hides A and adds B, then hides B and shows the existing A; the new
     * A instance is never used.
     */
    public void showFragment(int layoutid, Fragment newfragment) {

        FragmentTransaction fragmentTransaction=mFragmentManager.beginTransaction();
        if(showFragment!=null){
            fragmentTransaction.hide(showFragment);
        }
        Fragment tempFragment=mFragmentManager.findFragmentByTag(newfragment.getClass().getName());
        if(tempFragment!=null){
            fragmentTransaction.show(tempFragment);
        }else{
            tempFragment=newfragment;
            fragmentTransaction.add(layoutid,tempFragment,newfragment.getClass().getName());
        }
        fragmentTransaction.commit();
        // The next call hides this fragment, and its tag is what onSaveInstanceState saves.
        showFragment=tempFragment;
    }


}
