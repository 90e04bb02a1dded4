/*
 * Withdrawal screen: it loads the user's bank cards and profile from the server, shows a grid of
 * six fixed amounts plus a separate first-withdrawal tile, and posts a withdrawal for the chosen
 * option. The flag isClick links the tile handlers, isNewBtn and the confirm button: isNewBtn
 * paints the first-withdrawal tile from isClick and then inverts the flag, so after each call the
 * flag is false when that tile is highlighted and true otherwise. update runs on every onResume to
 * refresh bankCardBean; upDataInfo runs from onInitView and after each successful withdrawal to
 * rebuild the grid and balance; the confirm button reads both.
 */
package com.talnoria.interest.ui.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseBarActivity;
import com.talnoria.interest.divider.GridOffsetsItemDecoration;
import com.talnoria.interest.service.RequestBuilderUtil;
import com.talnoria.interest.service.RequestService;
import com.talnoria.interest.ui.mine.adapter.CashOutxAdapter;
import com.talnoria.interest.ui.mine.bean.BankDataBean;
import com.talnoria.interest.ui.mine.bean.CashBean;
import com.talnoria.interest.ui.mine.bean.UserBean;
import com.talnoria.interest.ui.mine.dialog.CashDialog;
import com.talnoria.interest.ui.mine.dialog.ChoiceBankDialog;
import com.talnoria.interest.utils.LogUtils;
import com.talnoria.interest.utils.SharedPrefUtils;
import com.talnoria.interest.utils.ToolsUtils;
import com.talnoria.interest.view.ImageTextView;
import com.ixrevex.utils.AppTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 我要提现
 */
public class CashOutActivity extends BaseBarActivity implements View.OnClickListener {
    private RecyclerView mRvPay;
    private TextView mTvYue;
    private TextView mTvConfirm;

    /**
     * Backing list for the grid; getData clears and refills this same instance on each profile
     * load.
     */
    private List<CashBean.DataBean> beans = new ArrayList<>();
    private CashOutxAdapter mPayAdapter;

    private LinearLayout line_with_xyhk = null;
    private ImageView iv_with_yhk = null;
    private ImageView iv_cashout = null;
    private TextView tv_with_yhk = null;
    private TextView tv_cashout_new = null;
    private TextView tv_cashout_new_two = null;
    private LinearLayout line_cashout_one = null;
    /**
     * Set from the profile's first field by upDataInfo; true shows the first-withdrawal tile and
     * decides how getData seeds the selection state.
     */
    private boolean isOne = true;
    /**
     * Currently selected grid item; confirm sends its amount when the first-withdrawal tile is not
     * highlighted, and handlers unselect it before another choice is marked.
     */
    private CashBean.DataBean oneCash = null;
    /**
     * After each isNewBtn call, false means the first-withdrawal tile is highlighted and confirm
     * takes the first-withdrawal path; true means confirm uses oneCash.
     */
    private boolean isClick = true;
    /**
     * Non-null only while the bind prompt is shown; its dismiss listener resets it so the next
     * showCash can open a new one.
     */
    private CashDialog cashDialog = null;

    /**
     * Starts this screen from any Context without extras, so all its data is loaded over the
     * network after creation.
     */
    public static void lauch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CashOutActivity.class);
        context.startActivity(intent);
    }

    /**
     * Binds views and routes the bank row and first-withdrawal tile clicks to this activity's
     * onClick. showType(true) comes last because it writes to iv_with_yhk, iv_cashout and
     * tv_with_yhk, which must already be found.
     */
    @Override
    protected void onFindViews() {
        this.mRvPay = findViewById(R.id.rv_pay);
        this.mTvYue = findViewById(R.id.tv_yue);
        this.mTvConfirm = findViewById(R.id.tv_confirm);
        this.line_with_xyhk = findViewById(R.id.line_with_xyhk);
        line_with_xyhk.setOnClickListener(this);

        this.line_cashout_one = findViewById(R.id.line_cashout_one);
        this.tv_cashout_new = findViewById(R.id.tv_cashout_new);
        this.tv_cashout_new_two = findViewById(R.id.tv_cashout_new_two);
        // Renders the first-withdrawal tile's amount with sized spans; see setContent.
        setContent(tv_cashout_new, "1");
        line_cashout_one.setOnClickListener(this);

        iv_with_yhk = findViewById(R.id.iv_with_yhk);
        iv_cashout = findViewById(R.id.iv_cashout);
        tv_with_yhk = findViewById(R.id.tv_with_yhk);

        showType(true);
    }

    /**
     * Sets up the confirm button, the three-column amount grid and its selection listener, then
     * starts the profile request. The adapter is attached before upDataInfo because that request's
     * callback calls mPayAdapter.updateItems.
     */
    @Override
    public void onInitView() {
        this.mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppTool.isNetworkAvailable(mActivity)) {
                    Toast.makeText(mActivity, "网络不可用", Toast.LENGTH_SHORT).show();
                    return;
                }

                // With no card from update yet, only the bind prompt is shown; upWith's
                // first-withdrawal path reads bankCardBean's fields directly and needs it
                // non-null.
                if (bankCardBean == null) {
                    showCash(0);
                    return;
                }

                // isClick is false only when the first-withdrawal tile was last highlighted, so
                // that branch sends amount "1" through the first-withdrawal request; otherwise the
                // selected grid item's money is sent, and nothing is sent if oneCash is null.
                if (!isClick) {
                    upWith("1", true);
                } else {
                    if (oneCash != null) {
                        upWith(oneCash.getMoney(), false);
                    }
                }
            }
        });
        this.mPayAdapter = new CashOutxAdapter(this);
        this.mRvPay.setLayoutManager(new GridLayoutManager(this, 3));
        GridOffsetsItemDecoration offsets = new GridOffsetsItemDecoration(GridLayoutManager.VERTICAL);
        // Only vertical spacing between rows is set, taken from the dp_15 dimension.
        offsets.setVerticalItemOffsets(getResources().getDimensionPixelSize(R.dimen.dp_15));
        this.mRvPay.addItemDecoration(offsets);
        this.mRvPay.setAdapter(this.mPayAdapter);
        this.mPayAdapter.setListener(new CashOutxAdapter.OnItemListener() {
            @Override
            public void onClick(CashBean.DataBean bean) {
                // Single selection: the previous item is unselected before the new one is marked,
                // and the full refresh redraws both.
                if (oneCash != null) {
                    oneCash.setType(false);
                }

                bean.setType(true);
                oneCash = bean;
                mPayAdapter.notifyDataSetChanged();

                // Setting false before isNewBtn paints the first-withdrawal tile white and leaves
                // isClick true, so confirm then uses this item.
                isClick = false;
                isNewBtn();
            }
        });
        upDataInfo();
    }

    @Override
    protected void onBarTitle(TextView titleText) {
        titleText.setText("我要提现");
    }

    @Override
    protected void onBarArrowClick(View arrowView) {
        finish();
    }

    @Override
    protected void onBarFun(ImageTextView funTextView) {
        funTextView.getTextView().setText("提现记录");
    }

    /**
     * The title bar's right action opens the withdrawal record list.
     */
    @Override
    protected void onBarFunClick(View funTextView) {
        RecordActivity.lauch(mActivity);
    }

    /**
     * Rebuilds the six fixed grid entries in the reused list and resets the first-withdrawal
     * highlight. For a new user (isOne) isClick is set true so isNewBtn paints the tile red and
     * leaves isClick false; for a returning user the tile is painted white and isClick ends true,
     * and the first entry uses the three-argument constructor. The first entry is kept in oneCash
     * so later selection changes can unselect it.
     */
    private List<CashBean.DataBean> getData() {
        if (this.beans == null) {
            this.beans = new ArrayList<>();
        }
        this.beans.clear();
        if (isOne) {
            isClick = true;
            isNewBtn();
            //new 用户
            oneCash = new CashBean.DataBean("1", "20");
        } else {
            isClick = false;
            isNewBtn();
            oneCash = new CashBean.DataBean(true, "1", "20");
        }
        beans.add(oneCash);
        beans.add(new CashBean.DataBean("2", "30"));
        beans.add(new CashBean.DataBean("3", "50"));
        beans.add(new CashBean.DataBean("4", "80"));
        beans.add(new CashBean.DataBean("5", "100"));
        beans.add(new CashBean.DataBean("6", "200"));

        return beans;
    }

    /**
     * Handles the bank row and the first-withdrawal tile; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_with_xyhk:
                if (tv_with_yhk != null) {
                    // The label still reads the add-card text when update found no card, so the
                    // row opens the add screen instead of the chooser.
                    String text = tv_with_yhk.getText().toString();
                    if ("添加银行卡".equals(text)) {
                        BankAddActivity.lauch(mActivity);
                        return;
                    }
                }
                showBank();
                break;
            case R.id.line_cashout_one:
                // Choosing the first-withdrawal tile clears any grid selection, then isClick true
                // makes isNewBtn paint it red and leave isClick false, so confirm takes the
                // first-withdrawal path.
                if (oneCash != null) {
                    oneCash.setType(false);
                }

                mPayAdapter.notifyDataSetChanged();
                isClick = true;
                isNewBtn();
                break;
        }
    }

    /**
     * Paints the first-withdrawal tile from isClick and then inverts the flag: true gives a red
     * background with white text and leaves false, false gives a white background with red text
     * and leaves true. Callers set isClick to the wanted look just before calling, and the confirm
     * handler reads the inverted value.
     */
    private void isNewBtn() {
        if (isClick) {
            line_cashout_one.setBackgroundResource(R.drawable.shape_pay_red);
            tv_cashout_new.setTextColor(Color.parseColor("#ffffff"));
            tv_cashout_new_two.setTextColor(Color.parseColor("#ffffff"));
            isClick = false;
        } else {
            isClick = true;
            tv_cashout_new.setTextColor(Color.parseColor("#FF3E3E"));
            tv_cashout_new_two.setTextColor(Color.parseColor("#FF3E3E"));
            line_cashout_one.setBackgroundResource(R.drawable.shape_pay_white);
        }
    }

    /**
     * Refreshes bank cards each time the screen comes to the front, so a card added in
     * BankAddActivity appears on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        update();
    }

    /**
     * Shows at most one bind prompt at a time; a call while one is open does nothing. Type 0 gives
     * the bank-card text, 1 the WeChat text, and any other value an empty message. Confirm opens
     * BankAddActivity for every type; cancel does nothing.
     */
    private void showCash(int type) {
        if (cashDialog == null) {
            String message = "";
            switch (type) {
                case 0:
                    message = "您尚未绑定银行卡请绑定银行卡后再进行提现操作";
                    break;
                case 1:
                    message = "您尚未绑定微信请绑定微信后再进行提现操作";
                    break;
            }

            cashDialog = new CashDialog(mActivity, message);
            cashDialog.setClicklistener(new CashDialog.OnListener() {
                @Override
                public void doConfirm() {
                    BankAddActivity.lauch(mActivity);
                }

                @Override
                public void doCancel() {

                }
            });

            cashDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    cashDialog = null;
                }
            });
            cashDialog.show();
        }
    }


    /**
     * 获取银行卡列表
     */
    private List<BankDataBean.DataBean> dataBeans = new ArrayList<>();
    private BankDataBean.DataBean bankCardBean = null;

    /**
     * Fetches the user's bank cards and sets bankCardBean and the bank row from the result;
     * without a stored token it returns and nothing changes.
     */
    private void update() {
        String token = SharedPrefUtils.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        RequestService.Request request = RequestBuilderUtil.requestPayMyBanks(token);
        RequestService.getInstance(this).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false ignores any cached response, so only the network result drives
                // the screen.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                dismissLogdingDialog();
                LogUtils.e(TAG, result);
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                try {
                    JSONObject obj = new JSONObject(result);
                    // Code 200 updates the card state, 501 shows the server message and runs the
                    // expired-login handling, and any other code shows the message only.
                    if ("200".equals(obj.getString("code"))) {
                        BankDataBean bankDataBean = new Gson().fromJson(result, BankDataBean.class);
                        if (bankDataBean == null || bankDataBean.getData() == null) {
                            return;
                        }

                        if (dataBeans == null) {
                            dataBeans = new ArrayList<>();
                        }
                        dataBeans.clear();
                        dataBeans.addAll(bankDataBean.getData());

                        // The first card becomes the default payout card and is flagged isType;
                        // for example, with three cards returned, index 0 is chosen and the row
                        // shows its number and logo.
                        if (dataBeans != null && dataBeans.size() > 0) {
                            BankDataBean.DataBean dataBean = dataBeans.get(0);
                            dataBean.isType = true;
                            bankCardBean = dataBean;
                            if (tv_with_yhk != null)
                                tv_with_yhk.setText(dataBean.getBankcardNum());
                            if (iv_with_yhk != null) {
                                String bankImg = dataBean.getBank_img();
                                if (!TextUtils.isEmpty(bankImg)) {
                                    RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.ic_bank_logo);
                                    Glide.with(getApplicationContext())
                                            .load(dataBean.getBank_img()) //(String url)
                                            .apply(requestOptions)
                                            .into(iv_with_yhk);
                                } else {
                                    // An empty image URL clears any pending Glide load before the
                                    // default logo is set, so a late load cannot overwrite it.
                                    Glide.with(getApplicationContext()).clear(iv_with_yhk);
                                    iv_with_yhk.setImageResource(R.mipmap.ic_bank_logo);
                                }
                            }
                            if (iv_with_yhk != null) {
                                iv_with_yhk.setVisibility(View.VISIBLE);
                            }
                            // iv_cashout switches from the arrow to the bank icon once a card is
                            // bound.
                            iv_cashout.setImageResource(R.mipmap.ic_cash_banky);
                        } else {
                            //未绑定银行卡
                            // A card removed elsewhere is no longer the payout card.
                            bankCardBean = null;
                            if (tv_with_yhk != null) {
                                tv_with_yhk.setText("添加银行卡");
                            }
                            if (iv_with_yhk != null) {
                                iv_with_yhk.setVisibility(View.VISIBLE);
                                iv_with_yhk.setImageResource(R.mipmap.ic_cash_n);
                            }
                            iv_cashout.setImageResource(R.mipmap.ic_right_harrow);
                        }
                    } else if ("501".equals(obj.getString("code"))) {

                        showToast(obj.getString("err"));
                        ToolsUtils.overdueLogin(mActivity.getApplicationContext());
                    } else {
                        showToast(obj.getString("err"));
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing code or err field is only logged; the screen
                    // keeps its previous state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissLogdingDialog();
                // Network errors are only logged; the bank row keeps whatever it showed before.
                if (ex != null) {
                    if (!TextUtils.isEmpty(ex.getMessage()))
                        LogUtils.e(TAG, "异常 result:" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Non-null while the bank chooser is open; reset by its dismiss listener so showBank can open
     * it again.
     */
    private ChoiceBankDialog choiceBankDialog = null;

    /**
     * Opens the bank chooser with the current card and list, one at a time. On confirm the chosen
     * card becomes bankCardBean for the next withdrawal and the row shows its number and logo,
     * falling back to the default logo when the URL is empty.
     */
    private void showBank() {
        if (choiceBankDialog == null) {
            choiceBankDialog = new ChoiceBankDialog(this);
            choiceBankDialog.setBankCardBean(bankCardBean);
            choiceBankDialog.setBankCardBeans(dataBeans);
            choiceBankDialog.setClicklistener(new ChoiceBankDialog.OnListener() {
                @Override
                public void doConfirm(BankDataBean.DataBean dataBean) {
                    bankCardBean = dataBean;
                    if (tv_with_yhk != null) {
                        tv_with_yhk.setText(dataBean.getBankcardNum());
                    }
                    if (iv_with_yhk != null) {
                        if (!TextUtils.isEmpty(dataBean.getBank_img())) {
                            RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.ic_bank_logo);
                            Glide.with(getApplicationContext())
                                    .load(dataBean.getBank_img()) //(String url)
                                    .apply(requestOptions)
                                    .into(iv_with_yhk);
                        } else {
                            iv_with_yhk.setImageResource(R.mipmap.ic_bank_logo);
                        }
                    }
                }

                @Override
                public void doCancel() {

                }
            });

            choiceBankDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    choiceBankDialog = null;
                }
            });
            choiceBankDialog.show();
        }
    }

    /**
     * Sets the bank row's look: true shows the add-card text with the add icon and arrow, false
     * shows a fixed sample label with the bank icon. Only the true branch is called here, and
     * update overwrites it once cards arrive.
     */
    private void showType(boolean type) {
        if (type) {
            iv_with_yhk.setVisibility(View.VISIBLE);
            iv_with_yhk.setImageResource(R.mipmap.ic_cash_n);
            iv_cashout.setImageResource(R.mipmap.ic_right_harrow);
            tv_with_yhk.setText("添加银行卡");
        } else {
            iv_with_yhk.setVisibility(View.VISIBLE);
            tv_with_yhk.setText("建设银行 （000000）");
            iv_cashout.setImageResource(R.mipmap.ic_cash_banky);
        }
    }

    /**
     * Builds a price label from the yuan sign, the amount and a trailing space, each with its own
     * size in dip units. For text "1" the string is "¥1 ", sized 18 on [0,1), 26 on [1,2) and 15
     * on [2,3). Exceptions, such as from a null text, are only logged and the view keeps its
     * previous text.
     */
    private void setContent(TextView textView, String text) {
        try {
            SpannableString ss = new SpannableString("¥" + text + " ");
            ss.setSpan(new AbsoluteSizeSpan(18, true), 0, "¥".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(26, true), "¥".length(), "¥".length() + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(15, true), "¥".length() + text.length(), "¥".length() + text.length() + " ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a withdrawal of money. oneWith true builds the first-withdrawal request from the
     * card's number, holder name, bank code and id, so bankCardBean must be non-null; false sends
     * only the amount and card id, which is an empty string when no card is set. Without a token
     * it returns before showing the loading dialog.
     */
    public void upWith(String money, boolean oneWith) {
        String token = SharedPrefUtils.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        String id = "";
        if (bankCardBean != null) {
            id = bankCardBean.getId();
        }

        RequestService.Request request = null;
        if (oneWith) {
            request = RequestBuilderUtil.requestOneWith(token, money, bankCardBean.getBank_number(), bankCardBean.getUsername(), bankCardBean.getBank_code(), id);
        } else {
            request = RequestBuilderUtil.requestWith(token, money, id);
        }

        // The loading dialog is dismissed on success, error and cancel, so it does not stay up
        // after the request ends.
        showLogdingDialog("提现中,请稍后...");
        RequestService.getInstance(this).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                dismissLogdingDialog();
                LogUtils.e(TAG, result);
                if (TextUtils.isEmpty(result)) {
                    showToast("请求失败");
                    return;
                }

                try {
                    JSONObject obj = new JSONObject(result);
                    // optString avoids an exception when code is absent; that case falls to the
                    // err lookup, whose failure is only logged.
                    if ("200".equals(obj.optString("code"))) {
                        showToast("提现成功");
                        // A successful withdrawal reloads the profile so the balance and the
                        // first-withdrawal tile reflect the new state.
                        upDataInfo();
                    } else {
                        showToast(obj.getString("err"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissLogdingDialog();
                if (ex != null) {
                    if (!TextUtils.isEmpty(ex.getMessage()))
                        LogUtils.e(TAG, "异常 result:" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                dismissLogdingDialog();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Loads the user profile and from it sets isOne, the first-withdrawal tile's visibility, the
     * grid entries and the balance text; without a token nothing is requested.
     */
    private void upDataInfo() {
        String token = SharedPrefUtils.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        RequestService.Request request = RequestBuilderUtil.requestUserInfo(token);
        RequestService.getInstance(mActivity).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, result);
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("code").equals("200")) {
                        //成功
                        UserBean userBean = new Gson().fromJson(result, UserBean.class);
                        if (userBean == null) {
                            return;
                        }

                        UserBean.RetBean retBean = userBean.getRet();

                        if (retBean == null)
                            return;
                        String first = retBean.getFirst();

                        // Only the exact string "false" counts as a new user; null or any other
                        // value hides the tile and treats the user as returning.
                        if ("false".equals(first)) {
                            //new 用户
                            isOne = true;
                            line_cashout_one.setVisibility(View.VISIBLE);
                        } else {
                            //老用户
                            isOne = false;
                            line_cashout_one.setVisibility(View.GONE);
                        }

                        // getData runs after isOne is set, since it reads that flag to seed the
                        // selection and isClick.
                        mPayAdapter.updateItems(getData());

                        if (mTvYue != null) {
                            // The balance text comes from getMoneyStr on the yaoqing part of ret.
                            mTvYue.setText(retBean.getYaoqing().getMoneyStr());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex != null) {
                    if (!TextUtils.isEmpty(ex.getMessage()))
                        LogUtils.e(TAG, "异常 result:" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Layout resource used for this screen.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.activity_cashout;
    }
}
