package com.talnoria.interest.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.talnoria.interest.view.SPLoadingDialog;

/**
 * onCreateView inflates getFragmentRes(), then calls onFindViews(view), onInitViews() and
 * onInitPresenter().
 */
public abstract class BaseFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();
    private SPLoadingDialog mLoadingDialog = null;

    protected abstract int getFragmentRes();

    protected abstract void onFindViews(View view);

    protected abstract void onInitViews();

    protected abstract void onInitPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getFragmentRes(), container, false);
        onFindViews(view);
        onInitViews();
        onInitPresenter();
        return view;
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg) && getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLogdingDialog(String msg) {
        dismissLogdingDialog();
        if (getActivity() != null && !getActivity().isFinishing()) {
            mLoadingDialog = new SPLoadingDialog(getActivity(), msg);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        }
    }

    public void dismissLogdingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
}
