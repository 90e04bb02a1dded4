/*
 * Shows an invitation text with a copy button and a second button, in a dialog 80% of the screen
 * wide. The clipboard service is fetched once in the constructor and used by the copy handler.
 * Copy reads the TextView's current text, so it copies the constructor's content, or the layout's
 * default text if that content was empty. The second button closes the dialog and calls doCancel
 * on the listener.
 */
package com.talnoria.interest.ui.mine.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.talnoria.interest.R;

/**
 * 对话框
 */

public class InviNetpDialog extends Dialog {
    /**
     * 内容
     */
    private String content = "";
    private OnListener clickListener;
    private Context context;
    //实例化剪切板管理器
    private ClipboardManager cm = null;

    public InviNetpDialog(Context context, String content) {
        super(context, R.style.return_Dialog);
        this.context = context;
        this.content = content;
        // Fetched from the constructor's context before the dialog is created, so cm is set by the
        // time any click can happen.
        cm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_invinetp, null);
        setContentView(view);
        // Calling findViewById on the dialog works here because setContentView has just installed
        // the layout; final lets the click handler capture the view.
        final TextView textView = findViewById(R.id.tv_dia_iniv_content);
        if (!TextUtils.isEmpty(content)) {
            textView.setText(content);
        }

        //复制
        findViewById(R.id.tv_dia_iniv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String message = textView.getText().toString();
                    if (!TextUtils.isEmpty(message)) {
                        // The label only describes the clip; paste targets receive message itself.
                        ClipData clipData = ClipData.newPlainText("Label", message);
                        cm.setPrimaryClip(clipData);
                    }
                    showToast("复制成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //微信邀请
        findViewById(R.id.tv_dia_iniv_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then calls doCancel; with no listener the button just closes
                // the dialog.
                dismiss();
                if (clickListener != null) {
                    clickListener.doCancel();
                }
            }
        });

        // 设置宽度
        try {
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
            lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕80%
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击监听
     *
     * @param clickListener
     */
    public void setClicklistener(OnListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnListener {
        void doConfirm();

        void doCancel();
    }

    /**
     * toast提示框
     *
     * @param tips
     */
    public void showToast(String tips) {
        // Null or empty tips show nothing.
        if (!TextUtils.isEmpty(tips)) {
            Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
        }
    }
}
