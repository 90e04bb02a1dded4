/*
 * Serves a ViewPager its pages from a list of fragments, with optional tab titles. It also records
 * which page object the pager last made primary, so callers can fetch it through
 * getCurrentFragment. Replacing the list through setmListFragments notifies the pager.
 */
package com.talnoria.interest.newsfrag.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class VPFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> mListFragments = null;
    /**
     * Set in setPrimaryItem, so it holds the pager's current page object. It stays null until the
     * pager first sets one.
     */
    private Object mCurrentFragment = null;
    private List<String> titles;

    public VPFragmentAdapter(FragmentManager fm, List<Fragment> listFragment) {
        super(fm);
        this.mListFragments = listFragment;
    }

    public VPFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList, List<String> titlesList) {
        super(fragmentManager);
        this.mListFragments = fragmentList;
        this.titles = titlesList;
    }

    public void setmListFragments(List<Fragment> mListFragments) {
        this.mListFragments = mListFragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListFragments != null ? mListFragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // A null list, or any position outside the list, yields null.
        if (mListFragments != null && position > -1 && position < mListFragments.size()) {
            return mListFragments.get(position);
        }
        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        try {
            // Recorded before the superclass call, so the field is updated even if that call
            // throws and the exception is swallowed.
            mCurrentFragment = object;
            super.setPrimaryItem(container, position, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Needs the three-argument constructor; titles are matched to fragments by position.
        return this.titles.get(position);
    }

    public Object getCurrentFragment() {
        return mCurrentFragment;
    }
}
