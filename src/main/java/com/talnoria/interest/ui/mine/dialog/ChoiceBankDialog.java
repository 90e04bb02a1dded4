/*
 * A full-width dialog, pinned to the bottom of the screen, that lists saved bank cards through
 * ChoiceBankAdapter and marks the card that is currently chosen. The caller sets the card list and
 * the current card, then an OnListener, before the dialog is shown. onCreate builds the view once
 * with getData's result. Picking a card, or tapping the back area, closes the dialog and then
 * reports doConfirm with that card or doCancel.
 */
package com.talnoria.interest.ui.mine.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.interest.R;
import com.talnoria.interest.ui.mine.adapter.ChoiceBankAdapter;
import com.talnoria.interest.ui.mine.bean.BankDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡选择对话框
 *
 */
public class ChoiceBankDialog extends Dialog {

    private Activity context;
    private OnListener clickListener;

    private RecyclerView recy_billtype = null;
    private ChoiceBankAdapter bankCardAdapter = null;
    /**
     * Holds whatever list the caller passed, not a copy. getData sets isType on those same
     * objects.
     */
    private List<BankDataBean.DataBean> bankCardBeans = new ArrayList<>();

    /**
     * Current choice, compared by bank_card_id in getData. If it is null, the existing isType
     * flags stay as they are.
     */
    private BankDataBean.DataBean bankCardBean = null;

    public ChoiceBankDialog(Activity context) {
        super(context, R.style.return_Dialog);
        this.context = context;
    }

    public void setBankCardBean(BankDataBean.DataBean bankCardBean) {
        this.bankCardBean = bankCardBean;
    }

    /**
     * Stores the caller's reference as is. A null is accepted and replaced by an empty list in
     * getData.
     */
    public void setBankCardBeans(List<BankDataBean.DataBean> bankCardBeans) {
        this.bankCardBeans = bankCardBeans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view and marks are built once here, so the setters only take effect if called before
        // the first show.
        init();
    }

    private void init() {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choicebank, null);
        this.setContentView(view);
        recy_billtype = view.findViewById(R.id.recy_billtype);
        // The back area closes the dialog and then calls doCancel if a listener is set.
        view.findViewById(R.id.rela_billback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dismiss();
                    if (null != clickListener)
                        clickListener.doCancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //列表点击事件
        bankCardAdapter = new ChoiceBankAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recy_billtype.setLayoutManager(linearLayoutManager);
        recy_billtype.setAdapter(bankCardAdapter);
        // The list goes to the adapter only after getData has updated the marks.
        bankCardAdapter.updateItems(getData());
        bankCardAdapter.setListener(new ChoiceBankAdapter.OnItemListener() {
            @Override
            public void onClick(View itemView, BankDataBean.DataBean bankCard) {
                try {
                    dismiss();
                    if (null != clickListener)
                        clickListener.doConfirm(bankCard);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Full screen width and bottom gravity. Any exception is printed, and the window keeps its
        // default layout.
        try {
            Window window = this.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            lp.width = dm.widthPixels;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flags the card whose bank_card_id matches bankCardBean and clears all the others. With no
     * selection set, the flags are left untouched. bankCardBean.getBank_card_id() must not be
     * null, or equals() throws.
     */
    private List<BankDataBean.DataBean> getData() {
        if (null == bankCardBeans)
            bankCardBeans = new ArrayList<>();
        if (null != bankCardBean) {
            for (BankDataBean.DataBean bean : bankCardBeans) {
                bean.isType = false;
                if (bankCardBean.getBank_card_id().equals(bean.getBank_card_id()))
                    bean.isType = true;
            }
        }
        return bankCardBeans;
    }

    private void toast(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                Toast.makeText(context, value, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setClicklistener(OnListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnListener {
        void doConfirm(BankDataBean.DataBean bankCard);

        void doCancel();
    }
}
