/*
 * Runs the app's bottom-tab shell: it builds five or three tab fragments, depending on a stored
 * type flag, and hands them to the tab layout. On each tab switch it adjusts the status bar colour
 * and the money tab's video playback. On init it binds and starts the step service, whose
 * callbacks write the step count to shared preferences; a handler re-reads that stored count every
 * three seconds to refresh the home fragment. A not-exported broadcast receiver lets other code in
 * the app switch tabs, ask for login prompts, refresh user info or push step counts. Each resume
 * re-fetches user info by the stored token, and each creation asks the server once for a newer app
 * version.
 */
package com.talnoria.interest;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.stepcount.UpdateUiCallBack;
import com.stepcount.service.StepService;
import com.talnoria.interest.base.BaseActivity;
import com.talnoria.interest.dialog.BankMsgDialog;
import com.talnoria.interest.dialog.LoginMsgDialog;
import com.talnoria.interest.entity.TabEntity;
import com.talnoria.interest.service.OnLineTimeManager;
import com.talnoria.interest.service.RequestBuilderUtil;
import com.talnoria.interest.service.RequestService;
import com.talnoria.interest.ui.login.LoginActivity;
import com.talnoria.interest.ui.mine.bean.UserBean;
import com.talnoria.interest.utils.AppManager;
import com.talnoria.interest.utils.LogUtils;
import com.talnoria.interest.utils.NetStateChangeObserver;
import com.talnoria.interest.utils.NetStateChangeReceiver;
import com.talnoria.interest.utils.NetworkType;
import com.talnoria.interest.utils.PermissionsManager;
import com.talnoria.interest.utils.PermissionsResultAction;
import com.talnoria.interest.utils.SharedPrefUtils;
import com.talnoria.interest.utils.ToolsUtils;
import com.talnoria.interest.widget.JzvdNewsStd;
import com.ixrevex.utils.AppTool;
import com.ixrevex.utils.UpdateBroadcastReceiver;
import com.ixrevex.utils.UpdateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class MainActivity extends BaseActivity implements NetStateChangeObserver {
    /**
     * Broadcast actions matched by the receiver built in registerMessageReceiver; sending one of
     * them drives this activity (tab switch, login prompt, user refresh, step refresh).
     */
    public static final String pageMain = "Main.Page";
    public static final String loginMain = "Main.Login";
    public static final String userMain = "Main.User";
    public static final String stepNum = "broaUpWalkNum.stepNum";
    public static final String noMain = "Main.NoLogin";
    public static final String stepMainNum = "broaUpDataMain.stepNum";
    /**
     * Message code for the self-rescheduling step refresh loop run by TodayStepCounterCall.
     */
    private static final int REFRESH_STEP_WHAT = 0;
    /**
     * Ties the runtime permission request in checkPermissions to its handling in
     * onRequestPermissionsResult.
     */
    private static final int REQ_PERMISSION_CODE = 0x100;
    /**
     * Stays null until receDownapk registers it; onDestroy unregisters it only when it is
     * non-null.
     */
    private UpdateBroadcastReceiver receiver = null;
    private CommonTabLayout tl_bottom;
    private BroadcastReceiver broaUpDataMain;
    /**
     * Indexed in parallel with both icon arrays; when isType is false, indices 1 and 2 are left
     * out of the tab bar.
     */
    private String[] mTitles = {"主页", "新闻", "赚钱", "发现", "我的"};
    private int[] mIconUnselectIds = {
            R.mipmap.ic_bottom_home, R.mipmap.ic_bottom_news, R.mipmap.ic_bottom_money,
            R.mipmap.ic_bottom_find, R.mipmap.ic_bottom_mine};
    private int[] mIconSelectIds = {
            R.mipmap.ic_bottom_homeselect, R.mipmap.ic_bottom_newsselect,
            R.mipmap.ic_bottom_money_select, R.mipmap.ic_bottom_findselect,
            R.mipmap.ic_bottom_mineselect};
    // 存放碎片fragment的集合
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    // 存放底部栏对象
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    private HomeFragment mHomeFragment;
    private NewsFragment mNewsFragment;
    private MoneyFragment mMoneyFragment;
    private FindFragment mFindFragment;
    private MineFragment mMineFragment;
    /**
     * Created when the activity is constructed, so it runs TodayStepCounterCall on the main
     * thread's looper, where touching fragments is allowed.
     */
    private Handler mDelayHandler = new Handler(new TodayStepCounterCall());
    // 循环取当前时刻的步数中间的间隔时间
    private long TIME_INTERVAL_REFRESH = 3000;
    /**
     * Read once in onInitView; it decides whether the News and Money tabs exist, and so what each
     * tab position means in setBarColor.
     */
    private boolean isType = false;
    /**
     * Last position passed to setBarColor; a pageMain broadcast without a "page" extra falls back
     * to it.
     */
    private int page = 0;
    /**
     * Time of the last back press that showed the exit hint; 0 makes the first press always show
     * it.
     */
    private long exitTime = 0;
    /**
     * Makes the login hint dialog open automatically only on the first resume without a token.
     */
    private boolean isMain = true;
    /**
     * Result of bindService; onDestroy unbinds only when the bind succeeded.
     */
    private boolean isBind = false;
    /**
     * On connect, stores the service's current count and then registers a callback that stores
     * each later count; ToolsUtils.upwalk follows every store. The disconnect handler does
     * nothing, so stepService keeps its last reference.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            stepService = ((StepService.StepBinder) service).getService();
            SharedPrefUtils.getInstance().putInt("STEPCOUNT_NUM", stepService.getStepCount());
            ToolsUtils.upwalk(mActivity);
            stepService.registerCallback(new UpdateUiCallBack() {
                @Override
                public void updateUi(int stepCount) {
                    SharedPrefUtils.getInstance().putInt("STEPCOUNT_NUM", stepCount);
                    ToolsUtils.upwalk(mActivity);
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * Null until onServiceConnected runs; receivers and onDestroy check it before use.
     */
    private StepService stepService = null;
    /**
     * Each of these two dialogs is non-null only while it exists; its dismiss listener resets it
     * to null. showBank and showLogin open a dialog only when both are null, so at most one of the
     * two is open.
     */
    private BankMsgDialog bankMsgDialog = null;
    private LoginMsgDialog loginMsgDialog = null;

    /**
     * 接收更新和下载的广播
     */
    private void receDownapk() {
        // When a download is complete, hands its download id to ToolsUtils.installApp.
        receiver = new UpdateBroadcastReceiver(new UpdateBroadcastReceiver.DownloadCompleteCallBack() {
            @Override
            public void canInstall(long loadId) {
                ToolsUtils.installApp(MainActivity.this, loadId);
            }
        });

        IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
        //广播中发送的过滤器
        IntentFilter apkFilter = new IntentFilter("EXTRA_DOWNLOAD_APK");
        //动态注册广播
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_EXPORTED);
        // The app's own download action needs no outside sender, so it is not exported. Both
        // filters use the same receiver instance, and the single unregisterReceiver in onDestroy
        // removes both registrations.
        ContextCompat.registerReceiver(this, receiver, apkFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onFindViews() {
        tl_bottom = findViewById(R.id.tl_bottom);
    }

    @Override
    public void onInitView() {
        // Must be read before initTabBottom, which uses it to choose which fragments and tabs to
        // build.
        isType = SharedPrefUtils.getInstance().getTypeBoolean();
        setStatusBarTranslucent();
        initTabBottom();
        // The first tick fires after 3000 ms and reads mHomeFragment, which initTabBottom has just
        // created; each tick then schedules the next until onDestroy clears the handler.
        mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);

        setStatusBar();
        changStatusIconCollor(false);
        // The returned flag is ignored here; any missing grants are reported later in
        // onRequestPermissionsResult.
        checkPermissions();
        setupService();
        // Step service binding, the broadcast receiver and the version check each happen once per
        // onInitView call.
        OnLineTimeManager.getInstance().startTimer();
        registerMessageReceiver();
        checkBanBei();
    }

    private void initTabBottom() {
        // All five fragments are created whatever isType is, so News and Money still exist for
        // onNetConnected and setBarColor even when their tabs are hidden.
        if (mHomeFragment == null) {
            mHomeFragment = new HomeFragment();
        }
        mFragments.add(mHomeFragment);
        if (mNewsFragment == null) {
            mNewsFragment = new NewsFragment();
        }
        // Only the News and Money fragments depend on isType, so the fragment list holds either
        // Home, News, Money, Find, Mine or just Home, Find, Mine.
        if (isType) {
            mFragments.add(mNewsFragment);
        }
        if (mMoneyFragment == null) {
            mMoneyFragment = new MoneyFragment();
        }
        if (isType) {
            mFragments.add(mMoneyFragment);
        }
        if (mFindFragment == null) {
            mFindFragment = new FindFragment();
        }
        mFragments.add(mFindFragment);
        if (mMineFragment == null) {
            mMineFragment = new MineFragment();
        }
        mFragments.add(mMineFragment);

        // Tab entities must line up with mFragments by index. With isType false, i = 1 and i = 2
        // are skipped, so the entities for indices 0, 3 and 4 become tabs 0, 1 and 2, matching
        // Home, Find and Mine.
        for (int i = 0; i < mTitles.length; i++) {
            if (isType) {
                mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
            } else if (i != 1 && i != 2) {
                mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
            }

        }
        // Hands both lists and the container id to the tab layout, which swaps fragments in
        // R.id.fl_tab as tabs change; tab 0 is shown first.
        tl_bottom.setTabData(mTabEntities, this, R.id.fl_tab, mFragments);
        tl_bottom.setCurrentTab(0);
        // Only a fresh selection updates the status bar and video state; tapping the tab already
        // shown does nothing.
        tl_bottom.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setBarColor(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // The download receiver is registered here, so it is registered once per initTabBottom
        // call.
        receDownapk();
    }

    /**
     * 底部栏切换时设置状态栏
     *
     * @param position 选中的页
     */

    private void setBarColor(int position) {
        // Positions mean different tabs in each mode: with isType they are 0 Home, 1 News, 2
        // Money, 3 Find, 4 Mine; without it they are 0 Home, 1 Find, 2 Mine.
        if (isType) {
            switch (position) {
                case 0:
                    changStatusIconCollor(false);
                    try {
                        // The home tab gets the top colour only while its isTop flag is false;
                        // otherwise the status bar keeps its current colour.
                        if (!mHomeFragment.isTop) {
                            getWindow().setStatusBarColor(ContextCompat.getColor(mActivity, R.color.top));
                        }
                    } catch (Exception e) {
                        // Each step has its own try block, so a failure is printed and the next
                        // step still runs.
                        e.printStackTrace();
                    }
                    try {
                        if (mMoneyFragment != null) {
                            mMoneyFragment.setonPause();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    // Only the News tab asks for dark status bar icons; every other case passes
                    // false.
                    changStatusIconCollor(true);
                    try {
                        if (mMoneyFragment != null) {
                            mMoneyFragment.setonPause();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Entering the Money tab turns the status bar black and starts its video through
                // setVideo; every other case pauses it through setonPause.
                case 2:
                    changStatusIconCollor(false);
                    try {
                        getWindow().setStatusBarColor(ContextCompat.getColor(mActivity, R.color.black));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (mMoneyFragment != null) {
                            mMoneyFragment.setVideo();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    changStatusIconCollor(false);
                    try {
                        if (mMoneyFragment != null) {
                            mMoneyFragment.setonPause();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    changStatusIconCollor(false);
                    try {
                        if (!mMineFragment.isTop) {
                            getWindow().setStatusBarColor(ContextCompat.getColor(mActivity, R.color.top));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (mMoneyFragment != null) {
                            mMoneyFragment.setonPause();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // Any player other than the Money tab's is released when leaving for another tab; this
            // release happens only in the isType mode.
            if (position != 2) {
                JzvdNewsStd.releaseAllVideos();
            }
        } else {
            switch (position) {
                case 0:
                    changStatusIconCollor(false);
                    try {
                        if (!mHomeFragment.isTop) {
                            getWindow().setStatusBarColor(ContextCompat.getColor(mActivity, R.color.top));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (mMoneyFragment != null) {
                            mMoneyFragment.setonPause();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    changStatusIconCollor(false);
                    try {
                        if (mMoneyFragment != null) {
                            mMoneyFragment.setonPause();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Without isType, position 2 is the Mine tab, so it checks mMineFragment; no case
                // in this mode starts the money video.
                case 2:
                    changStatusIconCollor(false);
                    try {
                        if (!mMineFragment.isTop) {
                            getWindow().setStatusBarColor(ContextCompat.getColor(mActivity, R.color.top));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (mMoneyFragment != null) {
                            mMoneyFragment.setonPause();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        // Stored even for positions that match no case.
        page = position;
    }

    /***
     * 手动设置
     * @param page
     */
    public void setSelect(int page) {
        // Switches the tab and then applies the same status bar and video handling as a tap. The
        // page number follows setBarColor's numbering, which depends on isType.
        tl_bottom.setCurrentTab(page);
        setBarColor(page);
    }

    /**
     * 透明状态栏
     */
    private void setStatusBarTranslucent() {
        // From Lollipop on, the layout extends under a transparent status bar drawn by the window;
        // older versions fall back to the translucent status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // unregisterReceiver throws when the receiver was never registered, for example if
        // registerMessageReceiver caught an exception; the empty catch ignores that case.
        try {
            unregisterReceiver(broaUpDataMain);
        } catch (Exception e) {

        }
        if (isBind) {
            unbindService(conn);
        }
        // The step service runs on: it no longer calls into this activity.
        if (stepService != null) {
            stepService.registerCallback(null);
        }
        try {
            // Removes every pending refresh message, ending the self-rescheduling loop so it no
            // longer reaches the home fragment after destruction.
            if (mDelayHandler != null) {
                mDelayHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onNetDisconnected() {
        showToast("网络不给力，请检查网络设置");
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        // When the network returns, both the home and money fragments reload their data; money is
        // included even when its tab is hidden.
        try {
            if (mHomeFragment != null) {
                mHomeFragment.netData();
            }
            if (mMoneyFragment != null) {
                mMoneyFragment.netData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the registration in onResume, so network callbacks arrive only between
        // resume and stop.
        if (needRegisterNetworkChangeObserver()) {
            NetStateChangeReceiver.unregisterObserver(this);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_main;
    }

    /**
     * Returns true, so onResume and onStop always register and unregister the network observer.
     */
    protected boolean needRegisterNetworkChangeObserver() {
        return true;
    }

    private void checkBanBei() {
        RequestService.Request request = RequestBuilderUtil.requestApp();
        RequestService.getInstance(MainActivity.this).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    LogUtils.e(TAG + "升级", result);
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        // Expects "code", "version_num", "data" and, on failure, "err". For
                        // example, a version_num of "12" against an installed version code of 10
                        // passes the check, and the "data" string goes to
                        // UpdateUtil.checkVersionApk.
                        if (jsonObject.getString("code").equals("200")) {
                            String num = jsonObject.getString("version_num");
                            String version = jsonObject.getString("data");
                            // A non-numeric version_num throws here; the outer catch prints it and
                            // no update prompt is shown.
                            int newCode = Integer.parseInt(num);// 服务器上的新版本的版本号
                            int currentCode = AppTool.getAppVersionCode(mActivity);
                            //假如新版本版本号 大于手机当前版本好   判断是否下载跟新
                            if (newCode > 0 && currentCode > 0 && newCode > currentCode) {
                                if (bankMsgDialog == null || loginMsgDialog == null
                                        || !loginMsgDialog.isShowing() || !bankMsgDialog.isShowing()) {
                                    UpdateUtil.checkVersionApk(mActivity, version, newCode);
                                }
                            }
                        } else {
                            showToast(jsonObject.getString("err"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex != null) {
                    if (!TextUtils.isEmpty(ex.getMessage())) {
                        LogUtils.e(TAG, "异常+升级result:" + ex.toString());
                    }
                }
            }

            // Returning false tells xUtils not to use a cached response, so onSuccess receives the
            // network result.
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes only the down press of the back key. Example: with a first press at 10000 ms,
        // exitTime becomes 10000; a second press at 11500 ms is 1500 ms later, which is within
        // 2000, so the app exits. A later press only shows the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToast("快速连按两次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                AppManager.getAppManager().appExit(this);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @TargetApi(23)
    private void requestPermissions() {
        // Hands the request to PermissionsManager with callbacks that take no action on either
        // result.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }


    /**
     * 检查权限
     */
    public boolean checkPermissions() {
        // Below Android 6.0 there are no runtime grants to check, so the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查权限是否开启
            List<String> mPermissionList = new ArrayList<>();
            // Write storage is the only storage permission checked, but when it is missing, read
            // storage is requested with it.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            // Returns false when a request was made; the user's answers arrive in
            // onRequestPermissionsResult under REQ_PERMISSION_CODE. For example, if only the
            // camera is denied, the request holds just CAMERA.
            if (mPermissionList.size() != 0) {
                String[] permissions = mPermissionList.toArray(new String[0]);
                ActivityCompat.requestPermissions(this, permissions, REQ_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes user info on every resume, so returning from login updates the home and mine
        // fragments.
        upData();
        try {
            if (needRegisterNetworkChangeObserver()) {
                NetStateChangeReceiver.registerObserver(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class TodayStepCounterCall implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == REFRESH_STEP_WHAT) {
                // 定时读取保存的步数并刷新主页
                int stepCount = SharedPrefUtils.getInstance().getIntWalk("STEPCOUNT_NUM", 0);
                mHomeFragment.setNum(stepCount);
                mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
            }
            return false;
        }

    }

    private void upData() {
        final String token = SharedPrefUtils.getInstance().getToken();
        // Without a token, both fragments get null, the logged-out state, and the login hint
        // dialog opens only while isMain is still true.
        if (TextUtils.isEmpty(token)) {
            if (mHomeFragment != null) {
                mHomeFragment.upData(null);
            }
            if (mMineFragment != null) {
                mMineFragment.upData(null);
            }
            if (isMain) {
                showBank();
                isMain = false;
            }
        } else {
            RequestService.Request request = RequestBuilderUtil.requestUserInfo(token);
            RequestService.getInstance(mActivity).requestData(request, new Callback.CacheCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.e(TAG, result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Code 200 parses the whole body into UserBean and passes its ret part
                            // to both fragments. Code 501 shows the server's message and hands off
                            // to ToolsUtils.overdueLogin. Any other code changes nothing.
                            if (jsonObject.getString("code").equals("200")) {
                                Gson gson = new Gson();
                                UserBean userInfo = gson.fromJson(result, UserBean.class);
                                if (userInfo != null && userInfo.getRet() != null) {
                                    UserBean.RetBean userBean = userInfo.getRet();
                                    if (mHomeFragment != null) {
                                        mHomeFragment.upData(userBean);
                                    }
                                    if (mMineFragment != null) {
                                        mMineFragment.upData(userBean);
                                    }
                                }
                            } else if ("501".equals(jsonObject.getString("code"))) {
                                showToast(jsonObject.getString("err"));
                                ToolsUtils.overdueLogin(mActivity.getApplicationContext());
                            }
                        } catch (JSONException jsonE) {
                            jsonE.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A failed request leaves both fragments in the same null state as having no
                    // token.
                    if (mHomeFragment != null) {
                        mHomeFragment.upData(null);
                    }
                    if (mMineFragment != null) {
                        mMineFragment.upData(null);
                    }
                    if (ex != null) {
                        if (!TextUtils.isEmpty(ex.getMessage())) {
                            LogUtils.e(TAG, "异常 result:" + ex.getMessage());
                        }
                    }
                }

                @Override
                public boolean onCache(String result) {
                    return false;
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    private void registerMessageReceiver() {
        try {
            broaUpDataMain = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        LogUtils.e(TAG, intent.getAction());
                        // Dispatches on the action. The page action switches tabs with
                        // setBarColor's numbering, the user action refreshes only when a token
                        // exists, and the step action reads the stored count at once instead of
                        // waiting for the next 3-second tick.
                        if (stepMainNum.equals(intent.getAction())) {
                            if (stepService != null) {
                                stepService.updateMainNoti();
                            }
                        } else if (loginMain.equals(intent.getAction())) {
                            showLogin();
                        } else if (pageMain.equals(intent.getAction())) {
                            int index = intent.getIntExtra("page", page);
                            tl_bottom.setCurrentTab(index);
                            setBarColor(index);
                        } else if (userMain.equals(intent.getAction())) {
                            String token = SharedPrefUtils.getInstance().getToken();
                            if (!TextUtils.isEmpty(token)) {
                                upData();
                            }
                        } else if (noMain.equals(intent.getAction())) {
                            showBank();
                        } else if (MainActivity.stepNum.equals(intent.getAction())) {
                            int stepCount = SharedPrefUtils.getInstance().getIntWalk("STEPCOUNT_NUM", 0);
                            mHomeFragment.setNum(stepCount);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(MainActivity.stepMainNum);
            intentFilter.addAction(MainActivity.loginMain);
            intentFilter.addAction(MainActivity.pageMain);
            intentFilter.addAction(MainActivity.userMain);
            intentFilter.addAction(MainActivity.noMain);
            intentFilter.addAction(MainActivity.stepNum);
            // Registered not exported, so only this app can deliver these actions to the receiver.
            ContextCompat.registerReceiver(this, broaUpDataMain, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBank() {
        // Opens only when neither dialog exists. Confirm launches login, and both buttons clear
        // isMain so the automatic prompt does not return.
        if (bankMsgDialog == null && loginMsgDialog == null) {
            bankMsgDialog = new BankMsgDialog(mActivity);
            bankMsgDialog.setClicklistener(new BankMsgDialog.OnListener() {
                @Override
                public void doConfirm() {
                    isMain = false;
                    LoginActivity.lauch(mActivity);
                }

                @Override
                public void doCancel() {
                    isMain = false;
                }
            });
            bankMsgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    bankMsgDialog = null;
                }
            });
            bankMsgDialog.show();
        }
    }

    private void showLogin() {
        // Opens under the same rule as showBank, so a login prompt is skipped while the bank
        // dialog is up, and the reverse.
        if (loginMsgDialog == null && bankMsgDialog == null) {
            loginMsgDialog = new LoginMsgDialog(mActivity);
            loginMsgDialog.setClicklistener(new LoginMsgDialog.OnListener() {
                @Override
                public void doConfirm() {
                    LoginActivity.lauch(mActivity);
                }

                @Override
                public void doCancel() {

                }
            });
            loginMsgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    loginMsgDialog = null;
                }
            });
            loginMsgDialog.show();
        }
    }

    private void setupService() {
        Intent intent = new Intent(this, StepService.class);
        // Binding lets this activity read counts through the binder; starting the service too
        // keeps it running on its own after unbindService in onDestroy.
        isBind = bindService(intent, conn, Context.BIND_AUTO_CREATE);
        startService(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the install is retried with the download id stored in
        // ToolsUtils.DOWNLOAD_ID; any other result shows a long toast.
        if (requestCode == ToolsUtils.INSTALL_APK) {
            try {
                if (resultCode == RESULT_OK) {
                    ToolsUtils.installApp(mActivity, ToolsUtils.DOWNLOAD_ID);
                } else {
                    Toast.makeText(MainActivity.this, "授权失败，应用未能安装", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQ_PERMISSION_CODE:
                // The inner break leaves the loop after the first denial, so one toast shows at
                // most; an empty result array shows none.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        showToast("未全部授权，部分功能可能无法使用！");
                        break;
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


}
