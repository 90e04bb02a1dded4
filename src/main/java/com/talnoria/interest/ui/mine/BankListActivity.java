/*
 * Shows the user's saved bank cards in a vertical list and lets them add or delete one. Each
 * onResume reloads the list from the server with the saved token, so a card added in
 * BankAddActivity appears on return. Tapping an item with type 1 opens a confirmation dialog;
 * confirming sends a delete request, and on success the list is reloaded while the loading dialog
 * opened by the delete stays up until the reload closes it. The confirmation dialog field is
 * cleared on dismiss and in onDestroy.
 */
package com.talnoria.interest.ui.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseBarActivity;
import com.talnoria.interest.service.RequestBuilderUtil;
import com.talnoria.interest.service.RequestService;
import com.talnoria.interest.service.RequestService.Request;
import com.talnoria.interest.ui.mine.adapter.MyBankAdapter;
import com.talnoria.interest.ui.mine.bean.BankDataBean;
import com.talnoria.interest.ui.mine.dialog.PayBankDeleDialog;
import com.talnoria.interest.utils.LogUtils;
import com.talnoria.interest.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 银行卡列表
 */
public class BankListActivity extends BaseBarActivity implements View.OnClickListener {
    private RecyclerView recy_mybank = null;
    private MyBankAdapter myBankAdapter = null;

    /**
     * Starts empty and is given to the adapter first, so nothing shows until the first server
     * reply replaces it.
     */
    private List<BankDataBean.DataBean> bankCardBeans = new ArrayList<>();

    public static void lauch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BankListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onFindViews() {
        recy_mybank = findViewById(R.id.recy_mybank);
        myBankAdapter = new MyBankAdapter(this, bankCardBeans);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recy_mybank.setLayoutManager(manager);
        // Tells the RecyclerView its own size does not change when items change, so item updates
        // skip a full re-layout of the list view.
        recy_mybank.setHasFixedSize(true);
        recy_mybank.setNestedScrollingEnabled(false);
        recy_mybank.setAdapter(myBankAdapter);
        myBankAdapter.upDate(bankCardBeans);
        myBankAdapter.setListener(new MyBankAdapter.OnItemListener() {
            @Override
            public void onClick(BankDataBean.DataBean item, int type) {
                // A null item is ignored, and only type 1 (delete) is handled; any other type does
                // nothing.
                if (item == null) {
                    return;
                }
                switch (type) {
                    case 1: {
                        // The card id taken here reaches deleMyBank through the dialog's confirm
                        // callback.
                        showDele(item.getBank_card_id());
                        break;
                    }
                }
            }
        });
        findViewById(R.id.tv_mybank_add).setOnClickListener(this);
    }

    @Override
    public void onInitView() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on the first show and on every return to this screen, each time with the loading
        // dialog.
        update(true);

    }


    @Override
    public int getLayoutRes() {
        return R.layout.activity_banklist;
    }

    @Override
    protected void onBarArrowClick(View view) {
        finish();
    }

    @Override
    protected void onBarTitle(TextView tvBarTitle) {
        tvBarTitle.setText("我的银行卡");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mybank_add: {
                BankAddActivity.lauch(mActivity);
                break;
            }
        }
    }

    private PayBankDeleDialog payBankDeleDialog = null;

    //删除
    private void showDele(String bank_card_id) {
        // If a confirmation is already open, a second tap is ignored and the first card id is
        // still the one deleted.
        if (payBankDeleDialog == null) {
            payBankDeleDialog = new PayBankDeleDialog(this, "删除银行卡", "确定删除该银行卡？");

            payBankDeleDialog.setClicklistener(new PayBankDeleDialog.OnListener() {
                @Override
                public void doConfirm() {
                    deleMyBank(bank_card_id);
                }

                @Override
                public void doCancel() {

                }
            });
            payBankDeleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Dropping the reference lets the next delete tap build a new dialog with its
                    // own card id.
                    payBankDeleDialog = null;
                }
            });

            payBankDeleDialog.show();
        }
    }

    //刷新数据
    private void update(boolean isShow) {
        String token = SharedPrefUtils.getInstance().getToken();
        // With no saved token the list is left as it is, with no message.
        if (TextUtils.isEmpty(token)) {
            return;
        }

        if (isShow) {
            showLogdingDialog("加载中,请稍后...");
        }

        Request request = RequestBuilderUtil.requestPayMyBanks(token);
        RequestService.getInstance(this).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                dismissLogdingDialog();
                LogUtils.e(TAG,result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        String code = jsonObj.getString("code");
                        if ("200".equals(code)) {
                            Gson gson = new Gson();
                            BankDataBean bankDataBean = gson.fromJson(result,BankDataBean.class);
                            // The list is replaced only when data is present; a "200" reply
                            // without data leaves the old cards showing.
                            if (bankDataBean!=null&&bankDataBean.getData()!=null){
                                myBankAdapter.upDate(bankDataBean.getData());
                            }
                        } else {
                            // Errors here are read from the "message" key; if it is missing, the
                            // JSONException is caught below.
                            showToast(jsonObj.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                dismissLogdingDialog();

                if (throwable != null) {
                    if (!TextUtils.isEmpty(throwable.getMessage()))
                        LogUtils.e(TAG, "异常 result:" + throwable.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //删除
    private void deleMyBank(String bankCardId) {
        String token = SharedPrefUtils.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        showLogdingDialog("删除中,请稍后...");
        Request request = RequestBuilderUtil.requestPayMyBankDele(token, bankCardId);
        RequestService.getInstance(this).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {

                // On "200" the loading dialog is left open so the follow-up update(false) can
                // close it when the list reply arrives.
                LogUtils.e(TAG,result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        String code = jsonObj.getString("code");
                        if ("200".equals(code)) {
                            update(false);
                        } else {
                            showToast(jsonObj.getString("message"));
                            dismissLogdingDialog();
                        }
                    } catch (JSONException e) {
                        // A reply that cannot be parsed closes the loading dialog, since no reload
                        // will follow.
                        dismissLogdingDialog();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                dismissLogdingDialog();

                if (throwable != null) {
                    if (!TextUtils.isEmpty(throwable.getMessage()))
                        LogUtils.e(TAG, "异常 result:" + throwable.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A confirmation still showing is dismissed with the screen, so its window doesn't
        // outlive it; the reference is also dropped, besides being cleared on dismiss.
        if (payBankDeleDialog != null) payBankDeleDialog.dismiss();
        payBankDeleDialog = null;
    }
}
