/*
 * Gives each screen a TAG, mActivity, a toast helper that ignores empty text, a single
 * SPLoadingDialog at a time, and status bar colouring. In onDestroy, the loading dialog is
 * dismissed and the screen is removed from AppManager before the platform's own teardown.
 */
package com.talnoria.interest.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;

import com.talnoria.interest.utils.AppManager;
import com.talnoria.interest.view.SPLoadingDialog;

/**
 * onCreate sets the layout of getLayoutRes(), then calls onFindViews() and onInitView(). Every
 * screen is kept in AppManager while it exists.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * getClass() gives the runtime subclass, so the TAG is that screen's own class name.
     */
    protected String TAG = getClass().getSimpleName();
    protected Activity mActivity;
    private SPLoadingDialog mLoadingDialog = null;

    public abstract int getLayoutRes();

    protected abstract void onFindViews();

    public abstract void onInitView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        AppManager.getAppManager().addActivity(this);
        // Subclasses such as BaseBarActivity can override setContentView, so views exist only
        // after this line; onFindViews therefore runs after it.
        setContentView(getLayoutRes());
        onFindViews();
        onInitView();
    }

    @Override
    protected void onDestroy() {
        dismissLogdingDialog();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLogdingDialog(String msg) {
        // Any earlier dialog is dismissed first so that only one is held; a finishing screen gets
        // no dialog, since showing one on a closing activity can fail.
        dismissLogdingDialog();
        if (!isFinishing()) {
            mLoadingDialog = new SPLoadingDialog(this, msg);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        }
    }

    public void dismissLogdingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Cleared so that a second dismiss call does nothing.
            mLoadingDialog = null;
        }
    }

    /**
     * Colours the status bar; light colours get dark icons.
     */
    public void setStatusBar(@ColorInt int color) {
        // Below Android 6.0 the bar is left unchanged, because the light-icon flag needs API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Translucent status must be off for the colour set below to show.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(color);
            // For example, white has luminance 1.0 and gets dark icons, while black has 0.0 and
            // keeps light icons.
            changStatusIconCollor(ColorUtils.calculateLuminance(color) >= 0.5);
        }
    }

    /**
     * Immersive status bar: transparent, with the layout drawn beneath it.
     */
    public void setStatusBar() {
        View decorView = getWindow().getDecorView();
        // The flags are OR-ed onto the current ones, so a light-icon flag set earlier is kept.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * true: dark status bar icons (for a light bar), false: light icons.
     */
    public void changStatusIconCollor(boolean setDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int vis = decorView.getSystemUiVisibility();
            if (setDark) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Clears only that bit and leaves the other flags as they were.
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(vis);
        }
    }
}
