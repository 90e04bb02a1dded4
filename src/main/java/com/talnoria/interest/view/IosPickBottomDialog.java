/*
 * Builds a bottom action sheet on each show() call: a new Dialog is inflated from dialog_iospick,
 * one item_iospick row is added per string, and the window is stretched to the display width and
 * pinned to the bottom. The title is read when show() runs, while the listener is read only when a
 * row is tapped. A row tap dismisses the sheet and then reports the row's array index; the cancel
 * row only dismisses.
 */
package com.talnoria.interest.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnoria.interest.R;

/**
 * iOS-style action sheet at the bottom: a title, one row per option and 取消. A tap on a row
 * closes the sheet and reports the row's index in the array given to show().
 */
public class IosPickBottomDialog {

    private Context context;
    /**
     * Empty by default, so show() leaves the layout's own title text unless setTitle gave a
     * non-empty one; a null title is skipped the same way by TextUtils.isEmpty.
     */
    private String title = "";
    private OnSelectedListener onSelectedListener;

    public IosPickBottomDialog(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * items must not be null; an empty array shows just the title and cancel rows. Every call
     * creates a separate Dialog, so two calls stack two sheets.
     */
    public void show(String[] items) {
        final Dialog dialog = new Dialog(context, R.style.return_Dialog);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_iospick, null);
        TextView tvTitle = layout.findViewById(R.id.tv_iospick_title);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        LinearLayout llItems = layout.findViewById(R.id.ll_iospick_items);
        for (int i = 0; i < items.length; i++) {
            // Each row captures its own index, e.g. for {"拍照","相册"} a tap on the second row
            // reports 1.
            final int pos = i;
            // Inflated against llItems with attach false so the row gets that parent's layout
            // params, and is then added explicitly below.
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_iospick, llItems, false);
            item.setText(items[i]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes on every row tap, even when no listener is set.
                    dialog.dismiss();
                    // The field is read at tap time, so a listener set after show() still receives
                    // the index.
                    if (onSelectedListener != null) {
                        onSelectedListener.onSelected(pos);
                    }
                }
            });
            llItems.addView(item);
        }
        // Cancel closes the sheet without calling the listener.
        layout.findViewById(R.id.tv_iospick_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        // Window attributes are applied before show(); if anything here fails, the error is
        // printed and the sheet still shows with the style's default placement.
        try {
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            lp.width = dm.widthPixels;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
    }

    public interface OnSelectedListener {
        void onSelected(int pos);
    }
}
