/*
 * Binding screen for WeChat and phone number. Tapping the WeChat item starts a WeChat login
 * through WechatShareTools; the result comes back as a broadcast with action LOGIN_WEIXIN, which
 * the receiver turns into handler messages. Messages 333 and 444 close the loading dialog, while
 * 555 carries the code into weixinLogin, which opens the loading dialog with 222 and asks
 * ThreeUtils for an access token. The receiver is registered in onInitView and unregistered in
 * onDestroy; the phone item opens BindPhoneNumActivity.
 */
package com.talnoria.interest.ui.mine;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseBarActivity;
import com.talnoria.interest.entity.TokenBean;
import com.talnoria.interest.utils.LogUtils;
import com.talnoria.interest.utils.ThreeUtils;
import com.talnoria.interest.utils.WechatShareTools;

/***
 *绑定手机微信界面
 */
public class BindInfoActivity extends BaseBarActivity implements View.OnClickListener {
    private TextView mTvBindWechat;//绑定微信
    private TextView mTvBindPhone;//绑定手机号
    private TextView mTvWechat;
    private TextView mTvPhone;

    private ThreeUtils threeUtils = null;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 111 and 222 both open the same loading text; 333 and 444 both close it; 555 starts
            // the token request with the code in msg.obj.
            switch (msg.what) {
                case 111:
                    showLogdingDialog("绑定中,请稍后");
                    break;
                case 222:
                    showLogdingDialog("绑定中,请稍后");
                    break;
                case 333:
                    dismissLogdingDialog();
                    break;
                case 555: {
                    String code = (String) msg.obj;
                    weixinLogin(code);
                    break;
                }
                case 444: {
                    dismissLogdingDialog();
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Kept in a field so onDestroy can unregister the same instance.
     */
    private BroadcastReceiver wechatLoginReceiver = null;

    /**
     * The receiver only reacts to broadcasts whose action equals this string exactly.
     */
    public static final String LOGIN_WEIXIN = "LoginTypeActivity.LOGIN_WEIXIN";

    @Override
    protected void onFindViews() {
        mTvBindWechat = findViewById(R.id.tv_bindwechat);
        mTvBindPhone = findViewById(R.id.tv_bindphone);
        mTvWechat = findViewById(R.id.tv_wechat);
        mTvPhone = findViewById(R.id.tv_phone);
    }

    @Override
    public void onInitView() {
        mTvBindWechat.setOnClickListener(this);
        mTvBindPhone.setOnClickListener(this);

        threeUtils = new ThreeUtils(BindInfoActivity.this);

        broadcastRegister();


    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_bindinfo;
    }

    @Override
    protected void onBarTitle(TextView tvBarTitle) {
        tvBarTitle.setText("绑定信息");
    }

    @Override
    protected void onBarArrowClick(View view) {
        finish();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bindwechat:
                //绑定微信
                WechatShareTools.init(this, "YOUR_WX_APP_ID");
                // When WeChat is not installed the user gets a toast and no login starts.
                if (WechatShareTools.isWxMissing()) {
                    showToast("没有安装微信!");
                    return;
                }
                WechatShareTools.login();
                break;
            case R.id.tv_bindphone:
                //绑定手机号
                startActivity(new Intent(BindInfoActivity.this, BindPhoneNumActivity.class));
                break;
        }
    }

    private void broadcastRegister() {
        wechatLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    LogUtils.e("LOGIN_WEIXIN,广播", intent.getAction());
                    if (LOGIN_WEIXIN.equals(intent.getAction())) {
                        // A type of 0, or no type extra at all, sends 444, which only closes the
                        // loading dialog; any other type forwards the code with 555.
                        int type = intent.getIntExtra("type", 0);
                        String code = intent.getStringExtra("code");
                        Message msg = new Message();
                        if (type == 0) {
                            msg.what = 444;
                            handler.sendMessage(msg);
                        } else {
                            msg.obj = code;
                            msg.what = 555;
                            handler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            IntentFilter intentFilter = new IntentFilter(LOGIN_WEIXIN);
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; any registration
            // error is swallowed, leaving the screen without a receiver.
            ContextCompat.registerReceiver(this, wechatLoginReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {

        }
    }

    private void weixinLogin(String code) {
        Message msg = new Message();
        // Posts 222 so the loading dialog opens before the token request starts.
        msg.what = 222;
        handler.sendMessage(msg);

        threeUtils.getAccessToken(code, new ThreeUtils.OnListener() {
            @Override
            public void onSuccess(TokenBean.DataBean wxCallData) {
                if (wxCallData != null) {
                    TextUtils.isEmpty(wxCallData.getIs_register());
                }
            }

            @Override
            public void onError(String msg) {
                // A token error posts 333, which closes the loading dialog; the error text is not
                // shown.
                Message msg_ = new Message();
                msg_.what = 333;
                handler.sendMessage(msg_);
            }
        });
    }


    @Override
    protected void onDestroy() {
        try {
            // Unregistering a receiver that was never registered throws, so the catch keeps
            // onDestroy going; this runs before super.onDestroy.
            unregisterReceiver(wechatLoginReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }


}
