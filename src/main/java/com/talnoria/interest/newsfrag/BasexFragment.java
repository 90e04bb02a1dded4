/*
 * Base fragment that places a subclass's layout inside the shared activity_base frame and logs its
 * lifecycle callbacks with the subclass's simple name. onCreateView inflates the frame and lets
 * findViews keep or strip the toolbar. It then adds the subclass layout to layout_main and calls
 * onFindViews, onInitViews and onInitPresenter, in that order. Helpers show toasts, manage the one
 * loading dialog held in mLoadingDialog, and tint the status bar with icons that suit the colour's
 * brightness.
 */
package com.talnoria.interest.newsfrag;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.talnoria.interest.R;
import com.talnoria.interest.utils.LogUtils;
import com.talnoria.interest.utils.ToolsUtils;
import com.talnoria.interest.view.SPLoadingDialog;

public abstract class BasexFragment extends ViewPagerFragment{

    /**
     * TAG
     */
    protected String TAG = "";

    public BasexFragment() {
        // getClass() returns the runtime subclass, so each log line carries the concrete
        // fragment's name rather than BasexFragment.
        TAG = getClass().getSimpleName();

    }

    /**
     * Fragment Arguments
     */
    private JSONObject mArguments = null;

    /**
     * Layout resource that is inflated into layout_main on each onCreateView.
     */
    protected abstract int getFragmentRes();

    /**
     * Receives layout_main, not rootView, so subclass lookups search only the content area. It
     * runs before onInitViews and onInitPresenter.
     */
    protected abstract void onFindViews(View view);

    protected abstract void onInitViews();

    protected abstract void onInitPresenter();

    /**
     * 是否启用Toolbar
     */
    protected boolean hasToolbar() {
        // Returning false makes findViews remove layout_toolbar from the frame. Returning true
        // makes it call onInitToolBar with that toolbar.
        return false;
    }

    /**
     * 初始化自定义ToolBar
     */
    protected void onInitToolBar(LinearLayout parent) {

    }




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are converted to JSON once, here. In this class mArguments is read only by
        // the log line below.
        mArguments = ToolsUtils.makeBundleToJson(getArguments());

        Logger.i(TAG + ":  onCreate------------------------->"
                + "\nFragment Arguments:" +mArguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.i(TAG + ":  onCreateView------------------------->");
        // The root of activity_base must be a LinearLayout that holds layout_main and
        // layout_toolbar, because findViews casts and searches it. rootView is inherited.
        rootView = inflater.inflate(R.layout.activity_base,container,false);
        findViews(rootView);

        // Inflated with a null parent, so the layout_ attributes on the subclass layout's root are
        // not applied. addView then gives it the FrameLayout's default params.
        layoutContent.addView(inflater.inflate(getFragmentRes(), null, false));
        onFindViews(layoutContent);
        // Views are found first and the presenter is built last. So onInitViews can use fields set
        // in onFindViews, but not anything made in onInitPresenter.
        onInitViews();
        onInitPresenter();

        return rootView;
    }

    private void findViews(View root){
        if (root instanceof LinearLayout) {
            layoutRoot = (LinearLayout) root;
        }
        layoutContent = layoutRoot.findViewById(R.id.layout_main);
        layoutToolBar = layoutRoot.findViewById(R.id.layout_toolbar);

        //是否启用Toolbar（如果启用向toolbar填充数据）
        if(!hasToolbar()){

            // The toolbar is emptied, detached and the field set to null. Any later use of
            // layoutToolBar in this class would therefore meet null.
            layoutToolBar.removeAllViews();
            layoutRoot.removeView(layoutToolBar);
            layoutToolBar = null;
        } else{
            // This runs inside findViews, before the subclass layout is added and before
            // onFindViews. Subclass view fields are therefore not yet set here.
            onInitToolBar(layoutToolBar);
        }
    }

    /**
     * 添加toolbar 的布局内容
     */
    private LinearLayout layoutToolBar;

    /**
     * 添加最外层的布局
     */
    private LinearLayout layoutRoot;

    /**
     * 添加activity具体实现的内容
     */
    private FrameLayout layoutContent;

    private LinearLayout layoutLoading,layoutTip;


    /**
     * 显示信息
     */
    public void showToast(String sDisplay) {
        // Null or empty text shows nothing.
        if(!TextUtils.isEmpty(sDisplay)){
            Toast toast = Toast.makeText(getContext(), sDisplay, Toast.LENGTH_SHORT);
            toast.show();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        Logger.i(TAG + ":  onPause------------------------->");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i(TAG + ":  onResume------------------------->");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.i(TAG + ":  onActivityCreated------------------------->");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.i(TAG + ":  onStart------------------------->");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Builds one log string. When data is null only the placeholder is logged, and requestCode
        // and resultCode are left out.
        String intentStr = "Intent: null";
        if(data != null){
            intentStr = "Action: " + data.getAction() +
                    "\nIntent Uri: " + data.getData() +
                    "\nRequestCode: " + requestCode +
                    "\nResultCode: " + resultCode +
                    "\nIntent Data:" + ToolsUtils.makeBundleToJson(data.getExtras());
        }
        Logger.i(TAG + ":  onActivityResult--------------------->\n" + intentStr);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.i(TAG + ":  onDetach------------------------->");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.i(TAG + ":  onAttach------------------------->");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.i(TAG + ":  onStop------------------------->");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.i(TAG + ":  onDestroyView------------------------->");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.i(TAG + ":  onLowMemory------------------------->");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i(TAG + ":  onDestroy------------------------->");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.i(TAG + ":  onViewCreated------------------------->");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Logger.i(TAG + ":  onViewStateRestored------------------------->");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.i(TAG + ":  onSaveInstanceState------------------------->");
    }

    /**
     * At most one loading dialog is held. showLogdingDialog replaces it and dismissLogdingDialog
     * clears it.
     */
    private SPLoadingDialog mLoadingDialog = null;

    /**
     * 弹出一个等待框
     */
    public void showLogdingDialog(String msg) {

        try {
            // Any dialog already held is dismissed first, so a second call swaps in a dialog with
            // the new message instead of stacking two.
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
            // When the fragment is detached, getActivity() is null. The NullPointerException is
            // swallowed by the catch below, so no dialog appears.
            if (mLoadingDialog == null && !getActivity().isFinishing()) {
                mLoadingDialog = new SPLoadingDialog(getActivity(),msg);
                mLoadingDialog.setCanceledOnTouchOutside(false);
                mLoadingDialog.show();
            }
        } catch (Exception e) {

        }
    }
    /**
     * 取消等待框
     */
    public void dismissLogdingDialog() {
        // Safe to call with no dialog held. The field is set to null so ismShowing reports false
        // afterwards.
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 判断是否在显示
     */
    public boolean ismShowing() {
        try {
            // With no dialog held this throws NullPointerException, which is caught, printed and
            // turned into false.
            return mLoadingDialog.isShowing();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setStatusBar(@ColorInt int color) {
        // Applies only on API 23 and up, where SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists. On older
        // versions the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Drawing the system bar background must be enabled and translucency cleared for
                // setStatusBarColor to take effect.
                getActivity().getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                getActivity().getWindow().setStatusBarColor(color);

                // setSystemUiVisibility replaces the whole flag set, so both branches also clear
                // any other system UI flags set earlier on the decor view.
                if (isLightColor(color))
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                else
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_VISIBLE
                    );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isLightColor(@ColorInt int color) {
        // Relative luminance runs from 0 for black to 1 for white. White (1.0) gives true and dark
        // icons; pure red (about 0.21) gives false and light icons.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    /**
     *
     * @param isVisible true  不可见 -> 可见
     *                  false 可见  -> 不可见
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Keeps the parent's handling and only logs the new visibility.
        super.onFragmentVisibleChange(isVisible);

        LogUtils.e("BasexFragment","isVisible:"+isVisible);
    }
}
