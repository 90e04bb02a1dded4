/*
 * Asks the user to confirm an action in a dialog 80% of the screen wide, with a title, body text,
 * a close button and a confirm button. Either constructor can be used. The three-argument one
 * supplies the title and body, which replace the layout's texts only when non-empty. Close just
 * dismisses. Confirm dismisses and then calls doConfirm on the listener, and an exception from
 * that callback is caught.
 */
package com.talnoria.interest.ui.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talnoria.interest.R;

public class PayBankDeleDialog extends Dialog {

    /**
     * 标题，正文
     */
    private String title = "", center = "";
    /**
     * 点击事件
     */
    private OnListener clickListener;
    private Context context;

    /**
     * Leaves title and center empty, so the layout's own texts are shown.
     */
    public PayBankDeleDialog(Context context) {
        super(context, R.style.return_Dialog);
        this.context = context;
    }

    /**
     * 设置标题和正文
     *
     * @param context
     * @param title
     * @param center
     */
    public PayBankDeleDialog(Context context, String title, String center) {
        super(context, R.style.return_Dialog);
        this.context = context;
        this.title = title;
        this.center = center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_paybankdel, null);
        setContentView(layout);

        TextView tv_public_title = layout.findViewById(R.id.tv_public_title);
        TextView tv_public_content = layout.findViewById(R.id.tv_public_content);
        TextView tv_sendmsg_ok = layout.findViewById(R.id.tv_sendmsg_ok);

        // Empty or null values keep whatever text the layout defines, so each text can be
        // overridden on its own.
        if (!TextUtils.isEmpty(title)) {
            tv_public_title.setText(title);
        }
        if (!TextUtils.isEmpty(center)) {
            tv_public_content.setText(center);
        }

        TextView tv_public_close = layout.findViewById(R.id.tv_public_close);

        // Close only dismisses; no listener method is called.
        tv_public_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_sendmsg_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog is dismissed before the callback. With no listener set, confirm
                    // simply closes it.
                    dismiss();
                    if (clickListener != null) {
                        clickListener.doConfirm();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 设置宽度
        try {
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
            // The cast truncates: a 720 px wide display gives 576 px.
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
}
