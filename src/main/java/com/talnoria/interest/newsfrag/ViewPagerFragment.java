/*
 * Turns the pager's visibility hints into onFragmentVisibleChange calls for subclasses and keeps
 * the host activity in mActivity. A hint that arrives before rootView is set is ignored, and
 * onViewCreated then reports visibility if the page was already the visible one. A hidden event is
 * sent only after a visible one, while a visible hint is reported each time it arrives.
 */
package com.talnoria.interest.newsfrag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talnoria.interest.utils.LogUtils;

public abstract class ViewPagerFragment extends Fragment {
    private boolean isFragmentVisible;
    /**
     * Set once a hint arrives with a view present, which stops onViewCreated from sending a second
     * visible call.
     */
    private boolean hasCreateView;

    protected View rootView;
    protected Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * 根据可见性变化回调 onFragmentVisibleChange
     *
     * @param isVisibleToUser  是否显示出来了
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.e("VIewFrag", "setUserVisibleHint() -> isVisibleToUser: " + isVisibleToUser);
        if (rootView == null) {
            return;
        }

        hasCreateView = true;

        if (isVisibleToUser) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
            return;
        }

        //   可见转为不可见  false
        if (isFragmentVisible) {
            onFragmentVisibleChange(false);
            isFragmentVisible = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers the page that is visible from the start, whose hint came before its view existed.
        if (!hasCreateView && getUserVisibleHint()) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
        }
    }


    /**
     * 初始化相关变量
     */
    private void initVariable() {
        hasCreateView = false;
        isFragmentVisible = false;
    }

    /**
     * 显示与隐藏
     *
     * @param isVisible
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
        LogUtils.e("VIewFrag","onFragmentVisibleChange -> isVisible: "+ isVisible);

    }

    /**
     * Opens the given activity class; any exception from the launch is printed and swallowed.
     */
    public void startActivity(Class<?> cla) {
        try {
            startActivity(new Intent(getContext(), cla));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
