/*
 * Builds the signed-in user's profile tab: it looks up and wires the views, loads server data, and
 * shows the user record that other code passes in. onFindViews must run before onInitViews,
 * because onInitViews registers a listener on every view it found. Every registered view sends its
 * clicks to the one onClick. A login gate comes first there, and the task and unlock entries are
 * then checked against the retBean that upData(RetBean) last stored. Network work goes through
 * RequestService with xUtils callbacks, and replies are parsed with org.json or Gson. The three
 * dialog fields hold at most one instance each and are reset to null when that dialog is
 * dismissed.
 */
package com.talnoria.interest;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talnoria.interest.base.BaseFragment;
import com.talnoria.interest.entity.MineAdvBean;
import com.talnoria.interest.entity.VideoBean;
import com.talnoria.interest.service.RequestBuilderUtil;
import com.talnoria.interest.service.RequestService;
import com.talnoria.interest.ui.HtmlActivity;
import com.talnoria.interest.ui.home.RankActivity;
import com.talnoria.interest.ui.home.VideoActivity;
import com.talnoria.interest.ui.login.LoginActivity;
import com.talnoria.interest.ui.mine.CashOutActivity;
import com.talnoria.interest.ui.mine.GoldActivity;
import com.talnoria.interest.ui.mine.InviActivity;
import com.talnoria.interest.ui.mine.SettingActivity;
import com.talnoria.interest.ui.mine.SignInActivity;
import com.talnoria.interest.ui.mine.bean.UserBean;
import com.talnoria.interest.ui.mine.dialog.CopyQQDialog;
import com.talnoria.interest.ui.mine.dialog.InviCodeDialog;
import com.talnoria.interest.ui.mine.dialog.VersionDialog;
import com.talnoria.interest.utils.LogUtils;
import com.talnoria.interest.utils.SharedPrefUtils;
import com.talnoria.interest.utils.ToolsUtils;
import com.talnoria.interest.widget.EaseImageView;
import com.ixrevex.utils.AppTool;
import com.ixrevex.utils.UpdateUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private RoundedImageView iv_userhead;
    private TextView tv_mine_sw;
    private RelativeLayout mLlMyGold;
    private TextView mTvName, mTvMyGold, mTvMyMoney, mTvShareMoney, tv_iskai, tv_mmp;
    private TextView tv_taskone, tv_tasktwo, tv_taskthree;
    private ImageView iv_task_one, iv_task_two, iv_task_three;
    private ImageView iv_iskai;
    private TextView mTvSign;
    private TextView mTvVideo;
    private LinearLayout mLlShare;
    private LinearLayout mLlSign;
    private LinearLayout mLlVideo;
    private LinearLayout mLlNews;
    private LinearLayout mLlRank;
    private LinearLayout mLlKey;
    private LinearLayout ll_task_one;
    private LinearLayout ll_task_two;
    private LinearLayout ll_task_three;
    private LinearLayout mLlShareCode;
    private LinearLayout mLlCooperation;
    private LinearLayout mLlCustomer;
    private LinearLayout mLlVersionUp;
    private LinearLayout mIvSetting;
    private RelativeLayout mRlCashOut;
    private TextView mTvVersion;
    private LinearLayout mLlLogin;
    private TextView mTvVideoCount;
    private NestedScrollView scroll = null;
    /**
     * Set by changeStatusBarColor on every scroll event: true while the vertical offset is at or
     * below the 50dp threshold, false past it. It is public so code outside this class can read
     * the current header state.
     */
    public boolean isTop = true;

    /**
     * Each of the three dialog fields is non-null only while its dialog is open. The show* methods
     * test for null to avoid stacking a second copy, and the dismiss listener and onDestroy set
     * the field back to null.
     */
    private InviCodeDialog inviCodeDialog = null;//邀请码弹窗
    private CopyQQDialog copyQQDialog = null;//商务合作弹框
    private VersionDialog versionDialog = null;//最新版本弹窗
    private EaseImageView iv_mine_adv;
    /**
     * Last value passed to upData(RetBean). It is null before the first call or when logged out,
     * and onClick reads it for the unlock and three task entries.
     */
    private UserBean.RetBean retBean = null;

    //商务QQ
    private String qq = "";
    /**
     * Obtained once in onFindViews from the hosting activity; the cooperation click writes the
     * copied text into it.
     */
    private ClipboardManager cm;
    /**
     * First banner entry from the last successful upAdv reply; it stays null when the list is
     * empty or the request fails.
     */
    private MineAdvBean.DataBean dataBean = null;

    @Override
    protected void onFindViews(View rootView) {
        try {
            // A positive stored height, e.g. 72, sizes the spacer to 72 px. Zero or less hides it.
            // Any exception here, such as a missing view, is printed and the rest of the setup
            // still runs.
            TextView tv_top = rootView.findViewById(R.id.tv_top);
            int barHeight = SharedPrefUtils.getInstance().getBarHeight();
            if (barHeight > 0) {
                tv_top.setVisibility(View.VISIBLE);
                // The existing LayoutParams object is changed in place rather than replaced, so
                // the view keeps its parent-specific parameters.
                tv_top.getLayoutParams().height = barHeight;
            } else {
                tv_top.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTvName = rootView.findViewById(R.id.tv_name);
        mTvMyGold = rootView.findViewById(R.id.tv_mygold);
        mTvMyMoney = rootView.findViewById(R.id.tv_mymoney);
        mTvShareMoney = rootView.findViewById(R.id.tv_sharemoney);
        tv_iskai = rootView.findViewById(R.id.tv_iskai);
        iv_iskai = rootView.findViewById(R.id.iv_iskai);
        mTvSign = rootView.findViewById(R.id.tv_sign);
        mTvVideo = rootView.findViewById(R.id.tv_video);
        mTvVideoCount = rootView.findViewById(R.id.tv_video_count);
        mTvVersion = rootView.findViewById(R.id.tv_version);
        tv_mmp = rootView.findViewById(R.id.tv_mmp);

        mLlMyGold = rootView.findViewById(R.id.rela_mygold);
        mLlShare = rootView.findViewById(R.id.ll_share);
        mLlSign = rootView.findViewById(R.id.ll_sign);
        mLlVideo = rootView.findViewById(R.id.ll_video);
        mLlNews = rootView.findViewById(R.id.ll_news);
        mLlRank = rootView.findViewById(R.id.ll_rank);
        mLlKey = rootView.findViewById(R.id.ll_key);
        ll_task_one = rootView.findViewById(R.id.ll_task_one);
        ll_task_two = rootView.findViewById(R.id.ll_task_two);
        ll_task_three = rootView.findViewById(R.id.ll_task_three);
        tv_taskone = rootView.findViewById(R.id.tv_taskone);
        tv_tasktwo = rootView.findViewById(R.id.tv_tasktwo);
        tv_taskthree = rootView.findViewById(R.id.tv_taskthree);
        iv_task_one = rootView.findViewById(R.id.iv_task_one);
        iv_task_two = rootView.findViewById(R.id.iv_task_two);
        iv_task_three = rootView.findViewById(R.id.iv_task_three);
        mLlShareCode = rootView.findViewById(R.id.ll_sharecode);
        mLlCooperation = rootView.findViewById(R.id.ll_cooperation);
        mLlCustomer = rootView.findViewById(R.id.ll_customer);
        mLlVersionUp = rootView.findViewById(R.id.ll_versionup);


        mIvSetting = rootView.findViewById(R.id.iv_setting);
        mRlCashOut = rootView.findViewById(R.id.rl_cashout);
        mLlLogin = rootView.findViewById(R.id.ll_login);
        iv_mine_adv = rootView.findViewById(R.id.iv_mine_adv);
        iv_mine_adv.setShapeType(2);
        iv_userhead = rootView.findViewById(R.id.iv_userhead);
        tv_mine_sw = rootView.findViewById(R.id.tv_mine_sw);
        // getActivity() must be non-null here, which holds while the fragment is attached and
        // building its views.
        cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        //版本号
        String versionName = ToolsUtils.getAppVersionName(getContext());
        // Version name from the package, shown with a "v" prefix, e.g. "2.1.0" becomes "v2.1.0".
        mTvVersion.setText("v" + versionName);

        scroll = rootView.findViewById(R.id.scroll);
        // 监听NestedScrollView滑动,来切换状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollx, int scrolly, int oldscrollx, int oldscrolly) {
                    changeStatusBarColor(oldscrolly, scrolly);
                }
            });
        }

        // Needs tv_mine_sw, which is looked up above. It shows the cached value at once and then
        // refreshes it from the server in the background.
        upDataQQ();//更新qq号

        // One stored flag controls both entries together. When it is false, the ll_video and
        // ll_news cases in onClick cannot be reached, because their views are hidden.
        boolean typeData = SharedPrefUtils.getInstance().getTypeBoolean();
        if (typeData) {
            mLlVideo.setVisibility(View.VISIBLE);
            mLlNews.setVisibility(View.VISIBLE);
        } else {
            mLlVideo.setVisibility(View.GONE);
            mLlNews.setVisibility(View.GONE);
        }
    }

    //根据滑动距离切换状态栏颜色
    private void changeStatusBarColor(int oldScrolly, int scrolly) {
        // 此处是头部融合变色
        try {
            int distance = ToolsUtils.dp2px(getActivity(), 50.0F);
            if (scrolly > distance) {
                isTop = false;
                getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(),R.color.top));
            } else {
                isTop = true;
                getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(),R.color.transparent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onInitViews() {
        mLlMyGold.setOnClickListener(this);
        mLlShare.setOnClickListener(this);
        mLlSign.setOnClickListener(this);
        mLlVideo.setOnClickListener(this);
        mLlNews.setOnClickListener(this);
        mLlRank.setOnClickListener(this);//收益排名
        ll_task_one.setOnClickListener(this);
        ll_task_two.setOnClickListener(this);
        ll_task_three.setOnClickListener(this);
        mLlKey.setOnClickListener(this);

        mLlShareCode.setOnClickListener(this);
        mLlCooperation.setOnClickListener(this);
        mLlCustomer.setOnClickListener(this);
        mLlVersionUp.setOnClickListener(this);
        mIvSetting.setOnClickListener(this);
        mRlCashOut.setOnClickListener(this);
        mLlLogin.setOnClickListener(this);
        iv_mine_adv.setOnClickListener(this);
    }


    @Override
    protected void onInitPresenter() {
        upAdv();
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(SharedPrefUtils.getInstance().getToken())
                && v.getId() != R.id.ll_versionup
                && v.getId() != R.id.iv_mine_adv
                && v.getId() != R.id.ll_customer) {
            ToolsUtils.mainNoLogin(getActivity());
            return;
        }
        switch (v.getId()) {
            case R.id.iv_mine_adv://引导
                // ToolsUtils.isClickAllowed decides whether this tap proceeds; when it returns
                // false the tap is dropped and InviActivity is not started.
                if (ToolsUtils.isClickAllowed()) {
                    InviActivity.lauch(getActivity());
                }
                break;
            case R.id.ll_login://登录
                String token = SharedPrefUtils.getInstance().getToken();
                if (!TextUtils.isEmpty(token)) return;
                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                startActivity(loginIntent);
                break;
            case R.id.iv_setting://设置
                String token1 = SharedPrefUtils.getInstance().getToken();
                if (TextUtils.isEmpty(token1)) {
                    showToast("您需要先登录");
                    return;
                }
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.rela_mygold://我的金币
                GoldActivity.lauch(getContext());
                break;
            case R.id.rl_cashout://提现

                Intent cashOutIntent = new Intent(getActivity(), CashOutActivity.class);
                startActivity(cashOutIntent);
                break;
            case R.id.ll_share://邀请赚钱
                InviActivity.lauch(getContext());
                break;
            case R.id.ll_sign://签到奖励
                SignInActivity.lauch(getContext());
                break;
            case R.id.ll_video: //查看视频
                // This does not start an activity: it casts the host to MainActivity and switches
                // its selected page, so it relies on this fragment being hosted there.
                MainActivity activity = (MainActivity) getActivity();
                activity.setSelect(2);
                break;
            case R.id.ll_news://查看资讯
                ToolsUtils.mainPage(getContext(), 1);
                break;
            case R.id.ll_rank://收益排名
                Intent rankIntent = new Intent(getActivity(), RankActivity.class);
                startActivity(rankIntent);
                break;
            case R.id.ll_key://解锁
                // With no user record or no sign-in data, the tap is ignored without a toast.
                if (retBean == null || retBean.getQiandao() == null) {
                    return;
                }
                int tianshu = retBean.getQiandao().getTianshu();
                // The same seven-day threshold upData uses for the unlock label: tianshu 6 shows
                // the "sign in 7 days" toast, and tianshu 7 or more fetches the link through
                // upAdsense.
                if (tianshu >= 7) {
                    upAdsense();
                } else {
                    showToast("签到7天才能解锁");
                }


                break;
            case R.id.ll_task_one://解锁任务一
                // Each task entry opens the contact dialog with its own text only when the
                // matching condition flag is true. A null retBean takes the toast branch, like an
                // unmet condition.
                if (retBean != null && retBean.getOne_condition()) {
                    showDialog(retBean.getOne_wechat());
                } else {
                    showToast("您还未达到解锁要求");

                }
                break;
            case R.id.ll_task_two://解锁任务二
                if (retBean != null && retBean.getTwe_condition()) {
                    showDialog(retBean.getTwe_wechat());
                } else {
                    showToast("您还未达到解锁要求");
                }
                break;
            case R.id.ll_task_three://解锁任务三
                if (retBean != null && retBean.getThree_condition()) {
                    showDialog(retBean.getThree_wechat());
                } else {
                    showToast("您还未达到解锁要求");

                }
                break;
            case R.id.ll_sharecode://设置邀请码
                if (TextUtils.isEmpty(SharedPrefUtils.getInstance().getToken())) {
                    return;
                }
                showCode();
                break;
            case R.id.ll_cooperation://商务合作QQ
                // Copies the value persisted under "mineqq", which upDataQQ writes, not the
                // in-memory qq field. If no reply has been stored yet, an empty string is copied.
                // The confirm dialog is shown afterwards.
                ClipData clip = ClipData.newPlainText("Label", SharedPrefUtils.getInstance().getString("mineqq", ""));
                cm.setPrimaryClip(clip);
                showCopy();
                break;
            case R.id.ll_customer://联系客服
                initCustomer();
                break;
            case R.id.ll_versionup://版本升级
                checkBanBei();

                break;
        }
    }

    /**
     * 联系客服
     */
    private void initCustomer() {
        // Asks the server for the customer-service content and opens HtmlActivity with the reply's
        // "data" string. A blank reply does nothing. A reply without "data" throws JSONException,
        // which is printed, and no page opens. Network errors are only logged.
        RequestService.Request request = RequestBuilderUtil.requestCustomer();
        RequestService.getInstance(getActivity()).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dismissLogdingDialog();
                LogUtils.e(TAG, result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String data = jsonObject.getString("data");
                        HtmlActivity.lauch(getActivity(), "官方客服", data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissLogdingDialog();
                if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                    LogUtils.e(TAG, "异常 result:" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }

            // Returning false tells xUtils not to accept a cached reply in place of the network
            // result, so onSuccess only receives a fresh response.
            @Override
            public boolean onCache(String result) {
                return false;
            }
        });


    }

    /**
     * Builds a new Dialog on each call, so repeated taps create separate instances; unlike the
     * three dialog fields, no reference is kept. The receive button closes the dialog and launches
     * the messaging app's launcher activity by explicit package and class name.
     */
    private void showDialog(String wechat) {
        Dialog dialog = new Dialog(getActivity(), R.style.LoadDialog);
        dialog.setContentView(R.layout.layout_loading);
        ImageView iv_dialogdismiss = dialog.findViewById(R.id.iv_dialogdismiss);
        ImageView iv_dialogreceive = dialog.findViewById(R.id.iv_dialogreceive);
        TextView tv_dialogwx = dialog.findViewById(R.id.tv_dialogwx);

        // A null argument shows as empty text, because TextView treats a null CharSequence as
        // empty.
        tv_dialogwx.setText(wechat);
        // Showing before attaching the listeners still works: clicks are delivered on the main
        // thread only after this method returns.
        dialog.show();
        iv_dialogreceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // FLAG_ACTIVITY_NEW_TASK starts the other app in its own task instead of
                    // stacking it onto this app's task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showToast("检查到您手机没有安装微信，请安装后使用该功能");
                }
            }
        });

        iv_dialogdismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }


    //检测版本升级
    private void checkBanBei() {
        // Shows the loading dialog first and dismisses it in both onSuccess and onError, so it
        // closes whichever way the request ends. On success it compares the server's version
        // number with the installed version code to choose between the update flow and the "latest
        // version" dialog.
        showLogdingDialog("加载中,请稍后...");
        RequestService.Request request = RequestBuilderUtil.requestApp();
        RequestService.getInstance(getActivity()).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dismissLogdingDialog();
                try {
                    LogUtils.e(TAG+"升级", result);

                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws when the key is absent. That lands in the catch below,
                        // so a malformed reply just leaves the screen unchanged.
                        String code = jsonObject.getString("code");
                        // Only code "200" is treated as success. Otherwise the toast shows the
                        // server's "err".
                        if (code.equals("200")) {
                            String version_num = jsonObject.getString("version_num");//版本号
                            String data = jsonObject.getString("data");//下载地址
                            // version_num must be an integer string; something like "2.0" throws
                            // NumberFormatException, which the broad catch absorbs without any
                            // message to the user.
                            int serverCode = Integer.parseInt(version_num);
                            int versionCode = AppTool.getAppVersionCode(getActivity());
                            // Worked case: server 12 and installed 10 runs
                            // UpdateUtil.checkVersionApk with the "data" download address and 12.
                            // Server 10 and installed 10, or either value 0 or less, shows the
                            // latest-version dialog instead.
                            if (serverCode > 0 && versionCode > 0
                                    && serverCode > versionCode) {
                                UpdateUtil.checkVersionApk(getActivity(), data, serverCode);
                            } else {
                                //最新版本
                                showVersion();
                            }

                        } else {
                            //错误提示
                            showToast(jsonObject.getString("err"));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are only logged, so the user sees the loading dialog close with no
                // message.
                dismissLogdingDialog();
                if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                    LogUtils.e(TAG, "异常+升级result:" +ex.toString());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });


    }

    //是否绑定邀请码的dialog
    private void showCode() {
        // The null check keeps a single invite-code dialog on screen. Confirm forwards the entered
        // text to editDataCode, and dismissing resets the field so the next tap builds a fresh
        // dialog.
        if (inviCodeDialog == null) {
            inviCodeDialog = new InviCodeDialog(getContext(), "");
            inviCodeDialog.setClicklistener(new InviCodeDialog.OnListener() {
                @Override
                public void doConfirm(String title) {
                    editDataCode(title);
                }

                @Override
                public void doCancel() {

                }
            });
            inviCodeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    inviCodeDialog = null;
                }
            });
            inviCodeDialog.show();
        }
    }

    //商务合作
    private void showCopy() {
        // Same single-instance pattern as showCode. Confirm calls ToolsUtils.tencentQQ with the
        // hosting activity, after onClick has already copied the stored "mineqq" number.
        if (copyQQDialog == null) {
            copyQQDialog = new CopyQQDialog(getContext(), "");
            copyQQDialog.setClicklistener(new CopyQQDialog.OnListener() {
                @Override
                public void doConfirm() {
                    ToolsUtils.tencentQQ(getActivity());
                }

                @Override
                public void doCancel() {

                }
            });
            copyQQDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    copyQQDialog = null;
                }
            });
            copyQQDialog.show();
        }
    }

    //最新版本
    private void showVersion() {
        // The confirm and cancel callbacks are empty, so the dialog only informs. Its dismiss
        // listener clears the field, letting a later check show it again.
        if (versionDialog == null) {
            versionDialog = new VersionDialog(getContext());
            versionDialog.setClicklistener(new VersionDialog.OnListener() {
                @Override
                public void doConfirm() {

                }

                @Override
                public void doCancel() {

                }
            });
            versionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    versionDialog = null;
                }
            });
            versionDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        copyQQDialog = null;
        inviCodeDialog = null;
        versionDialog = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    //每次显示更新数据
    public void upData(UserBean.RetBean retBean) {
        this.retBean = retBean;
        if (retBean != null) {
            mTvName.setText(retBean.getUserName());
            // Each label and icon follows its own condition flag. The unmet texts name the 3000,
            // 5000 and 10000 gold targets, and the met texts say that level is unlocked.
            tv_taskone.setText(retBean.getOne_condition() ? "第一等级任务已解锁" : "赚取3000金币解锁第一等级任务");
            tv_tasktwo.setText(retBean.getTwe_condition() ? "第二等级任务已解锁" : "赚取5000金币解锁第二等级任务");
            tv_taskthree.setText(retBean.getThree_condition() ? "第三等级任务已解锁" : "赚取10000金币解锁第三等级任务");

            iv_task_one.setImageDrawable(getResources().getDrawable(retBean.getOne_condition() ? R.mipmap.ic_mine_task_kai : R.mipmap.ic_mine_task));
            iv_task_two.setImageDrawable(getResources().getDrawable(retBean.getTwe_condition() ? R.mipmap.ic_mine_task_kai : R.mipmap.ic_mine_task));
            iv_task_three.setImageDrawable(getResources().getDrawable(retBean.getThree_condition() ? R.mipmap.ic_mine_task_kai : R.mipmap.ic_mine_task));
            // Switches the label and icon to the unlocked look only at seven or more sign-in days,
            // the same threshold the ll_key click checks. This branch only ever sets the unlocked
            // look.
            if (retBean.getQiandao() != null && retBean.getQiandao().getTianshu() >= 7) {
                tv_iskai.setText("解锁任务");
                tv_mmp.setText("冲刺赚豪礼");
                iv_iskai.setImageDrawable(getResources().getDrawable(R.mipmap.ic_iskai));
            }

            if (!TextUtils.isEmpty(retBean.getImg())) {
                // The placeholder shows the default avatar while the image loads. dontAnimate
                // stops Glide's crossfade on this view.
                RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_mine_noheadimg).dontAnimate();
                Glide.with(getContext()).load(retBean.getImg()).apply(options).into(iv_userhead);
            }
            // Both balances come from the nested invitation object. When it is null, the previous
            // texts stay in place.
            if (retBean.getYaoqing() != null) {
                mTvMyMoney.setText(retBean.getYaoqing().getMoneyStr());
                mTvMyGold.setText(retBean.getYaoqing().getJinbiStr());
            }
            mTvVideoCount.setText(retBean.getJinbi_views());
        } else {
            mTvName.setText("未登录");
            iv_userhead.setImageResource(R.mipmap.ic_mine_noheadimg);
            // 0 + "" builds the string "0" rather than passing the int to setText.
            mTvMyGold.setText(0 + "");
            mTvMyMoney.setText(0 + "");
            mTvVideoCount.setText("(今日剩余0次)");
        }
    }

    /**
     * Two-stage refresh. The cached "mineqq" value is shown immediately. A non-empty server "data"
     * then replaces the label, the qq field and the cached value, so the next screen and the copy
     * action use it. A blank reply, missing key or network error keeps the cached text.
     */
    private void upDataQQ() {
        String ownQQ = SharedPrefUtils.getInstance().getString("mineqq", "");
        if (!TextUtils.isEmpty(ownQQ) && tv_mine_sw != null) {
            tv_mine_sw.setText("QQ:" + ownQQ);
        }

        RequestService.Request request = RequestBuilderUtil.requestQQ();
        RequestService.getInstance(getContext()).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String data = jsonObject.getString("data");
                        // The null check covers a reply that arrives before tv_mine_sw has been
                        // looked up.
                        if (!TextUtils.isEmpty(data) && tv_mine_sw != null) {
                            tv_mine_sw.setText("QQ:" + data);
                            qq = data;
                            SharedPrefUtils.getInstance().putString("mineqq", data);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                    LogUtils.e(TAG, "异常 result:" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    /**
     * Submits an invitation code entered in InviCodeDialog for the current token and does nothing
     * when logged out. Code "200" shows a success toast; any other code shows the server's "err"
     * text. A reply without "code" or "err" throws JSONException, which is only printed, after the
     * loading dialog has already been closed.
     */
    private void editDataCode(String inviCode) {
        String token = SharedPrefUtils.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        showLogdingDialog("设置中,请稍后...");
        RequestService.Request request = RequestBuilderUtil.requestInviCode(token, inviCode);
        RequestService.getInstance(getContext()).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dismissLogdingDialog();
                LogUtils.e(TAG, result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        if ("200".equals(code)) {
                            showToast("邀请成功");
                        } else {
                            showToast(jsonObject.getString("err"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissLogdingDialog();
                if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                    LogUtils.e(TAG, "异常 result:" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });


    }


    /**
     * Fetches the user record for the stored token and fills the name, avatar, today's gold and
     * money, total share money, the sign-in amount and the video count. Unlike upData(RetBean), it
     * does not store the record in retBean, so task and unlock checks in onClick are unaffected. A
     * non-200 code shows the server's "err" text.
     */
    private void upData() {
        String token = SharedPrefUtils.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        RequestService.Request request = RequestBuilderUtil.requestUserInfo(token);
        RequestService.getInstance(getContext()).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        if ("200".equals(code)) {
                            Gson gson = new Gson();
                            UserBean userBean = gson.fromJson(result, UserBean.class);
                            // Gson returns null for an empty JSON source and leaves ret null when
                            // the key is absent. Both checks guard the view updates that follow.
                            if (userBean != null && userBean.getRet() != null) {
                                UserBean.RetBean ret = userBean.getRet();
                                mTvName.setText(ret.getUserName());
                                if (!TextUtils.isEmpty(ret.getImg())) {
                                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_mine_noheadimg).dontAnimate();
                                    Glide.with(getContext()).load(ret.getImg()).apply(options).into(iv_userhead);
                                }
                                mTvMyGold.setText(ret.getTodaygoldS());
                                mTvMyMoney.setText(ret.getTodaymoneyS());
                                mTvShareMoney.setText(ret.getCountmoneyS());
                                if (ret.getQiandao() != null) {

                                    mTvSign.setText(ret.getQiandao().getMoneyS());
                                }
                                mTvVideoCount.setText(ret.getJinbi_views());
                            }
                        } else {
                            showToast(jsonObject.getString("err"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                    LogUtils.e(TAG, "异常 result:" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });


    }


    /**
     * Loads the profile banner. On code "200", the first list entry is kept in dataBean and its
     * non-empty image URL is loaded into iv_mine_adv. Other codes toast the server's "err", and
     * network errors are only logged.
     */
    private void upAdv() {
        RequestService.Request request = RequestBuilderUtil.requestAdv();
        RequestService.getInstance(getContext()).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dismissLogdingDialog();
                LogUtils.e(TAG, result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        if ("200".equals(code)) {
                            Gson gson = new Gson();

                            MineAdvBean mineAdvBean = gson.fromJson(result, MineAdvBean.class);
                            // The size check stops get(0) from throwing on an empty list, which
                            // leaves the banner view as it was.
                            if (mineAdvBean != null && mineAdvBean.getData() != null && mineAdvBean.getData().size() > 0) {
                                dataBean = mineAdvBean.getData().get(0);
                                String banner_image = dataBean.getImg();
                                if (!TextUtils.isEmpty(banner_image)) {
                                    RequestOptions options = new RequestOptions().dontAnimate();
                                    Glide.with(getContext()).load(banner_image).apply(options).into(iv_mine_adv);
                                }
                            }
                        } else {
                            showToast(jsonObject.getString("err"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissLogdingDialog();
                if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                    LogUtils.e(TAG, "异常 result:" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });


    }


    //获取链接
    private void upAdsense() {
        // Reached from the ll_key click once the seven-day check passes. It shows a loading
        // dialog, reads "url" from the reply and opens it with ToolsUtils.urlBrowser. A reply
        // without "url" throws JSONException, which is printed, and nothing opens.
        showLogdingDialog("获取中,请稍后");
        RequestService.Request request = RequestBuilderUtil.requestAdsense();
        RequestService.getInstance(getContext()).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dismissLogdingDialog();
                LogUtils.e(TAG, result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String url = jsonObject.getString("url");
                        ToolsUtils.urlBrowser(getActivity(), url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissLogdingDialog();
                if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                    LogUtils.e(TAG, "异常 result:" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    /**
     * 广告视频
     */
    private void updataVideo() {
        RequestService.Request request = RequestBuilderUtil.requestAdvmp4();
        RequestService.getInstance(getActivity()).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        LogUtils.e(TAG+"视频", result);
                        // fastjson returns null from getString for an absent "code". The equals
                        // call then throws, and the broad catch below absorbs it, as it does a
                        // parse failure.
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                        String code = jsonObject.getString("code");
                        if (code.equals("200")) {
                            Gson gson = new Gson();
                            // The reply is parsed twice: fastjson reads the status code, then Gson
                            // maps the same string onto VideoBean.
                            VideoBean videoBean = gson.fromJson(result, VideoBean.class);
                            if (videoBean != null && videoBean.getData() != null && videoBean.getData().size() > 0) {
                                VideoBean.DataBean databean = videoBean.getData().get(0);
                                String videoUrl = databean.getVideo();
                                if (!TextUtils.isEmpty(videoUrl)){
                                    VideoActivity.lauch(getActivity(), videoUrl, databean.getViewTime());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                    LogUtils.e(TAG + "轮播", "异常resultlunbo:" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // Only cancellation dismisses the loading dialog here; the success and error paths
                // do not call it.
                dismissLogdingDialog();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });

    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_mine;
    }
}
