/*
 * Settings screen that links to profile, binding, card list and about pages, shows the image cache
 * size from GlideCacheUtil, can clear that cache and logs the user out after a confirmation
 * dialog. Cache clearing reports back through a callback, and the toast and size label are then
 * refreshed on the main thread. Each dialog field holds a dialog only while it is on screen: it is
 * built on demand and set back to null by its dismiss listener, so repeated taps cannot stack a
 * second copy. Logout blanks the stored token and name before calling ToolsUtils.upMain and
 * closing this screen.
 */
package com.talnoria.interest.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseBarActivity;
import com.talnoria.interest.ui.mine.dialog.PublicDialog;
import com.talnoria.interest.utils.GlideCacheUtil;
import com.talnoria.interest.utils.SharedPrefUtils;
import com.talnoria.interest.utils.ToolsUtils;
import com.suke.widget.SwitchButton;

public class SettingActivity extends BaseBarActivity implements View.OnClickListener {

    private SwitchButton mSwitchSignTip;
    private LinearLayout mLlMyInfo;
    private LinearLayout mLlBindInfo;
    private LinearLayout mLlAbout;
    private LinearLayout mLlClean;
    private TextView mTvCache;
    private Button mBtLogout;
    /**
     * Non-null only while the logout dialog is on screen; setIsExit uses this to decide whether to
     * build a new dialog.
     */
    private PublicDialog dialogexit = null;

    private PublicDialog dialogCache;
    private LinearLayout ll_uer_card;


    @Override
    protected void onFindViews() {
        mSwitchSignTip = findViewById(R.id.switch_signtip);
        mLlMyInfo = findViewById(R.id.ll_myinfo);
        mLlBindInfo = findViewById(R.id.ll_bindinfo);
        mLlAbout = findViewById(R.id.ll_about);
        mLlClean = findViewById(R.id.ll_clean);
        mTvCache = findViewById(R.id.tv_cache);
        mBtLogout = findViewById(R.id.bt_logout);

        ll_uer_card=findViewById(R.id.ll_uer_card);
    }

    @Override
    public void onInitView() {
        mLlMyInfo.setOnClickListener(this);
        mLlBindInfo.setOnClickListener(this);
        mLlAbout.setOnClickListener(this);
        mLlClean.setOnClickListener(this);
        mBtLogout.setOnClickListener(this);
        ll_uer_card.setOnClickListener(this);

        mSwitchSignTip.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            }
        });

        // Reads the size once when the view is set up, so the label holds that value until a clear
        // completes.
        String cacheSize = GlideCacheUtil.getInstance().getCacheSize(mActivity);
        mTvCache.setText(cacheSize);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onBarArrowClick(View v) {
        finish();
    }

    @Override
    protected void onBarTitle(TextView textView) {
        textView.setText("设置");
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_myinfo:
                intent = new Intent(this, MyInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_bindinfo:
                intent = new Intent(this, BindInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_uer_card:
                BankListActivity.lauch(mActivity);
                break;
            case R.id.ll_about:
                intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
                break;
            // The size string is read again rather than taken from the label, so the check
            // reflects the cache as it is now.
            case R.id.ll_clean:
                String cacheSize = GlideCacheUtil.getInstance().getCacheSize(mActivity);
                // An empty size or exactly "0.00MB" means there is nothing to clear, so no clear
                // is started and no toast is shown.
                if (TextUtils.isEmpty(cacheSize) || cacheSize.equals("0.00MB"))
                    break;

                // The clear reports back through ok(), and the label is re-read there so it shows
                // the size left after clearing.
                GlideCacheUtil.getInstance().clearImageAllCache(mActivity, new GlideCacheUtil.OnGlideClick() {
                    @Override
                    public void ok() {
                        // Posting to the main thread lets the toast and TextView update run safely
                        // whatever thread ok() is called on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("清除缓存成功");
                                String cacheSize = GlideCacheUtil.getInstance().getCacheSize(mActivity);
                                mTvCache.setText(cacheSize);
                            }
                        });
                    }
                });
                break;
            case R.id.bt_logout:
                setIsExit();
                break;
        }
    }


    private void setCache() {

        if (dialogCache == null) {
            dialogCache = new PublicDialog(mActivity, "温馨提示", "确定要清除" + GlideCacheUtil.getInstance().getCacheSize(mActivity) + "缓存吗?");

            dialogCache.setClicklistener(new PublicDialog.OnListener() {

                @Override
                public void doConfirm() {
                    GlideCacheUtil.getInstance().clearImageAllCache(mActivity, new GlideCacheUtil.OnGlideClick() {
                        @Override
                        public void ok() {
                            runOnUiThread(() -> {
                                showToast("清除缓存成功");
                                String cacheSize = GlideCacheUtil.getInstance().getCacheSize(mActivity);
                                mTvCache.setText(cacheSize);
                            });
                        }
                    });
                }

                @Override
                public void doCancel() {
                }
            });
            dialogCache.show();
            dialogCache.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialogCache = null;
                }
            });
        }
    }


    /**
     * Shows a logout confirmation; confirming clears the stored session and closes this screen,
     * while cancelling only dismisses the dialog.
     */
    private void setIsExit() {

        // While a dialog is already showing, a second tap on logout does nothing.
        if (dialogexit == null) {
            dialogexit = new PublicDialog(mActivity, "温馨提示", "确定要退出吗?");

            dialogexit.setClicklistener(new PublicDialog.OnListener() {

                @Override
                public void doConfirm() {
                    // The token and name are set to empty strings, not removed. Code that checks
                    // them with TextUtils.isEmpty, such as SignInActivity.upDataInfo, treats this
                    // as logged out.
                    SharedPrefUtils.getInstance().setToken("");
                    SharedPrefUtils.getInstance().setName("");
                    ToolsUtils.upMain(mActivity);
                    // finish() runs after upMain, so this settings screen does not stay behind it.
                    finish();
                }

                @Override
                public void doCancel() {
                }
            });
            dialogexit.show();
            // Clearing the field on dismiss lets the next logout tap build a fresh dialog.
            dialogexit.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialogexit = null;
                }
            });
        }
    }
}
