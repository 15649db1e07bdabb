/*
 * Supplies the two pages of the message screen, each a MsgPagerFragment built for its index, with
 * titles taken from data. Returning POSITION_NONE makes the ViewPager drop and re-add every page
 * on notifyDataSetChanged. FragmentPagerAdapter then reattaches any fragment it finds by tag and
 * calls getItem only when none exists.
 */
package com.welvolio.gsekt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.welvolio.gsekt.fragment.MsgPagerFragment;
import com.orhanobut.logger.Logger;

public class MsgViewPagerAdapter extends FragmentPagerAdapter{

    /**
     * Tab titles. Their count sets getCount, so only indexes 0 and 1 are valid pages.
     */
    private String[] data = {"会话列表","推送列表"};

    public MsgViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Logger.d(getClass().getSimpleName()+"  getItem ");
        return MsgPagerFragment.newInstance(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast holds because getItem only ever returns a MsgPagerFragment.
        MsgPagerFragment f = (MsgPagerFragment) super.instantiateItem(container,position);
        Logger.d(getClass().getSimpleName()+"  instantiateItem ");
        return f;
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public int getItemPosition(Object object) {
        Logger.d(getClass().getSimpleName()+"  getItemPosition ");
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data[position];
    }
}
