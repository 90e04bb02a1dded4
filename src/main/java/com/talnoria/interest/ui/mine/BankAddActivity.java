/*
 * Lets the user add a bank card. On start it fetches the list of banks from the server, turns each
 * entry into a BanksBean and keeps them in banksBeans for a picker dialog. Picking a bank stores
 * the choice in banksBean and shows its name. The confirm button checks that name, card number, ID
 * number and bank are all given, then sends them with the saved token; a "200" reply closes the
 * screen. The dialog field is cleared when the dialog is dismissed, so at most one picker is open
 * at a time.
 */
package com.talnoria.interest.ui.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseBarActivity;
import com.talnoria.interest.service.RequestBuilderUtil;
import com.talnoria.interest.service.RequestService;
import com.talnoria.interest.service.RequestService.Request;
import com.talnoria.interest.ui.mine.bean.BanksBean;
import com.talnoria.interest.ui.mine.bean.BanksNetBean;
import com.talnoria.interest.ui.mine.dialog.BanksDialog;
import com.talnoria.interest.utils.LogUtils;
import com.talnoria.interest.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 银行卡添加
 */
public class BankAddActivity extends BaseBarActivity implements View.OnClickListener {
    private EditText edit_mybank_name = null;
    private EditText edit_mybank_cardnum = null;
    private EditText edit_mybank_ide = null;
    private LinearLayout line_bank_list = null;
    private TextView tv_mybankadd_bank = null;

    /**
     * Bank chosen in the picker; null until the user confirms one, and submission is refused while
     * it is null.
     */
    private BanksBean banksBean = null;


    /**
     * Non-null only while a picker is open; it is reset on dismiss so the next tap builds a fresh
     * dialog.
     */
    private BanksDialog banksDialog = null;
    /**
     * Filled by upDataBank only when the server answers with code "200" and data; stays null
     * before that or if the request fails.
     */
    private List<BanksBean> banksBeans = null;


    public static void lauch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BankAddActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onFindViews() {
        try {
            // Resizes the window for the soft keyboard and keeps the keyboard hidden when the
            // screen opens; a failure here is only printed.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }

        edit_mybank_name = findViewById(R.id.edit_mybank_name);
        edit_mybank_cardnum = findViewById(R.id.edit_mybank_cardnum);
        edit_mybank_ide = findViewById(R.id.edit_mybank_ide);
        line_bank_list = findViewById(R.id.line_bank_list);
        tv_mybankadd_bank = findViewById(R.id.tv_mybankadd_bank);

        line_bank_list.setOnClickListener(this);
        findViewById(R.id.tv_mybankadd_ok).setOnClickListener(this);
    }

    @Override
    public void onInitView() {
        upDataBank();
    }


    @Override
    public int getLayoutRes() {
        return R.layout.activity_bankadd;
    }

    @Override
    protected void onBarArrowClick(View view) {
        finish();
    }

    @Override
    protected void onBarTitle(TextView tvBarTitle) {
        tvBarTitle.setText("添加银行卡");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_bank_list: {
                // If the bank list has not arrived, the user gets a toast but the picker still
                // opens, and the null list is handed to the dialog.
                if (banksBeans == null) {
                    showToast("网络慢,请稍后...");
                }
                showBank();
                break;
            }

            case R.id.tv_mybankadd_ok: {
                // Checks run in order: name, card number, ID number, bank; the first one missing
                // shows its own toast and stops, so one tap shows at most one message. Input of
                // only spaces passes, since TextUtils.isEmpty only tests for null or zero length.
                String name = edit_mybank_name.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入真实名称");
                    return;
                }

                String num = edit_mybank_cardnum.getText().toString();
                if (TextUtils.isEmpty(num)) {
                    showToast("请输入银行卡号");
                    return;
                }

                String ide = edit_mybank_ide.getText().toString();
                if (TextUtils.isEmpty(ide)) {
                    showToast("请输入身份证号");
                    return;
                }


                if (banksBean == null) {
                    showToast("请选择银行");
                    return;
                }

                addMyBank(name, num, ide, banksBean.getId());
            }
        }
    }


    //银行选择
    private void showBank() {
        // While a picker is already open, further taps do nothing.
        if (banksDialog == null) {
            banksDialog = new BanksDialog(this);

            // The list and current choice are handed over only when the dialog is built, so a list
            // that arrives while the dialog is open is not shown until it is reopened.
            banksDialog.setBanksBeans(banksBeans);
            banksDialog.setBanksBean(banksBean);


            banksDialog.setClicklistener(new BanksDialog.OnListener() {
                @Override
                public void doConfirm(BanksBean banksBean) {
                    // The callback parameter hides the field of the same name, so the outer-class
                    // qualifier is needed to store the choice.
                    BankAddActivity.this.banksBean = banksBean;
                    if (tv_mybankadd_bank != null) {
                        tv_mybankadd_bank.setText(banksBean.getContent());
                    }
                }

                @Override
                public void doCancel() {

                }
            });
            banksDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Dropping the reference lets the next showBank build a new dialog with the
                    // latest list and choice.
                    banksDialog = null;
                }
            });

            banksDialog.show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A bank list still showing is dismissed with the screen, so its window doesn't outlive it.
        if (banksDialog != null) banksDialog.dismiss();
        banksDialog = null;
    }

    //获取银行列表
    private void upDataBank() {
        // Loads the banks for the picker; the result is only stored, with no view refreshed.
        Request request = RequestBuilderUtil.requestUpBanks();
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
                        // getString throws if "code" is missing; that JSONException is caught
                        // below and only printed.
                        String code = jsonObj.getString("code");
                        if ("200".equals(code)) {
                            Gson gson = new Gson();

                            BanksNetBean banksNetBean = gson.fromJson(result, BanksNetBean.class);
                            if (banksNetBean != null && banksNetBean.getData() != null) {
                                // Any earlier list is replaced by a new one; a reply with three
                                // data entries yields three BanksBean built from each entry's id,
                                // bank name and image.
                                banksBeans = new ArrayList<>();
                                for (BanksNetBean.DataBean bank : banksNetBean.getData()) {
                                    banksBeans.add(new BanksBean(bank.getId(), bank.getBank(), bank.getBank_img()));
                                }

                            }
                        } else {
                            // A reply other than "200" shows the server's "err" text; if "err" is
                            // missing, the JSONException is caught below.
                            showToast(jsonObj.getString("err"));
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


    //添加银行卡
    private void addMyBank(String name, String cardnum, String ide, String bankcode) {
        // With no saved token the method returns without a request or message.
        String token = SharedPrefUtils.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The loading dialog opened here is closed in onSuccess or onError.
        showLogdingDialog("添加中,请稍后...");
        Request request = RequestBuilderUtil.requestPayMyBankAdd(token, name, cardnum, ide, bankcode);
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
                            showToast("添加成功");
                            // Closing returns to the previous screen; BankListActivity reloads its
                            // list in onResume, so the new card shows there.
                            finish();
                        } else {
                            showToast(jsonObj.getString("err"));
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

}
