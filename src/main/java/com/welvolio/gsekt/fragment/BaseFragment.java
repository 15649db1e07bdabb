package com.welvolio.gsekt.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds the views, then runs init and
 * bindData with the arguments.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Kept but never unbound: answers that arrive after onDestroyView still write into the
     * bound fields.
     */
    protected Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        init(view);
        bindData(getArguments());
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void init(View view);

    protected void bindData(Bundle bundle) {
    }
}
