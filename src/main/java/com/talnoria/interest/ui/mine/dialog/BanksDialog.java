/*
 * A full-width dialog, pinned to the bottom of the screen, that lists banks in a vertical
 * RecyclerView and marks the one that is currently chosen. The caller supplies the list and the
 * current choice through the setters, then registers an OnListener. onCreate builds the view once
 * and passes getData's marked list to BanksAdapter. Tapping a row, or the back area, closes the
 * dialog first and then reports doConfirm with that bank or doCancel. Data set after the dialog is
 * first created is not passed to the adapter again.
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
import com.talnoria.interest.ui.mine.adapter.BanksAdapter;
import com.talnoria.interest.ui.mine.bean.BanksBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行选择对话框
 *
 */
public class BanksDialog extends Dialog {

    private Activity context;
    private OnListener clickListener;

    private RecyclerView recy_billtype = null;
    private BanksAdapter banksAdapter = null;
    /**
     * The dialog owns this list. setBanksBeans copies entries into it instead of keeping the
     * caller's reference.
     */
    private List<BanksBean> banksBeans = new ArrayList<>();

    private BanksBean banksBean = null;

    public BanksDialog(Activity context) {
        super(context, R.style.return_Dialog);
        this.context = context;
    }

    /**
     * Replaces the contents of the dialog's own list with the given entries. A null argument makes
     * addAll throw after clear; the exception is printed and the list stays empty.
     */
    public void setBanksBeans(List<BanksBean> banksBeans) {
        try {
            if (this.banksBeans == null) {
                this.banksBeans = new ArrayList<>();
            }
            this.banksBeans.clear();
            this.banksBeans.addAll(banksBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored only. getData compares it against each entry by getId when the view is built.
     */
    public void setBanksBean(BanksBean banksBean) {
        this.banksBean = banksBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout, adapter and marks are set up here, so the setters must be called before the
        // dialog is first shown.
        init();
    }

    private void init() {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_banks, null);
        this.setContentView(view);
        recy_billtype = view.findViewById(R.id.recy_billtype);
        // The back area closes the dialog before calling doCancel, so the listener runs with the
        // dialog already closing.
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
        banksAdapter = new BanksAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recy_billtype.setLayoutManager(linearLayoutManager);
        recy_billtype.setAdapter(banksAdapter);
        // The adapter gets the list only after getData has set each isType flag.
        banksAdapter.updateItems(getData());
        banksAdapter.setListener(new BanksAdapter.OnItemListener() {
            @Override
            public void onClick(BanksBean bank) {
                try {
                    // The dialog is dismissed before the chosen bank is passed to doConfirm. The
                    // listener is optional, and the null check keeps a tap without one from
                    // throwing.
                    dismiss();
                    if (null != clickListener)
                        clickListener.doConfirm(bank);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Stretches the window to the full screen width and anchors it to the bottom. Any failure
        // is printed, and the dialog keeps its default size and position.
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
     * Sets isType on the entry whose id matches banksBean and clears it on all the others. With no
     * current choice, the flags are left as they were. banksBean.getId() must not be null, or
     * equals throws.
     */
    private List<BanksBean> getData() {
        if (null == banksBeans)
            banksBeans = new ArrayList<>();
        if (null != banksBean) {
            for (BanksBean bean : banksBeans) {
                bean.isType = false;
                if (banksBean.getId().equals(bean.getId()))
                    bean.isType = true;
            }
        }
        return banksBeans;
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
        void doConfirm(BanksBean bank);

        void doCancel();
    }
}
