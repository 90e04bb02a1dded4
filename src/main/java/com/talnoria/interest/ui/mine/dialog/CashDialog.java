/*
 * A message dialog, 80% of the screen wide, with one OK button. The constructor's text replaces
 * the layout's content text unless it is null or empty. OK closes the dialog and then calls
 * doConfirm on the registered listener. Nothing in this class calls doCancel.
 */
package com.talnoria.interest.ui.mine.dialog;

import android.annotation.SuppressLint;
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

public class CashDialog extends Dialog {

    private Context context;
    private OnListener clickListener;
    private String center = "";

    public CashDialog(Context context, String center) {
        super(context, R.style.return_Dialog);
        this.context = context;
        // Applied in init. A null or empty value leaves the text that comes from the layout.
        this.center = center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cash, null);
        this.setContentView(view);
        TextView tv_content = view.findViewById(R.id.tv_public_content);
        TextView tv_ok = view.findViewById(R.id.tv_sendmsg_ok);
        if (!TextUtils.isEmpty(center)) {
            tv_content.setText(center);
        }
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The dialog is dismissed before doConfirm runs. Without a listener, OK only
                    // closes the dialog.
                    dismiss();
                    if (null != clickListener)
                        clickListener.doConfirm();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //设置弹窗的宽度
        try {
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
            // Example: a screen 1080 pixels wide gives (int)(1080 * 0.8) = 864. The cast drops any
            // fraction.
            int displayWidth = (int) (d.widthPixels * 0.8);
            lp.width = displayWidth; // 宽度
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setClicklistener(OnListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnListener {
        void doCancel();

        void doConfirm();
    }
}
