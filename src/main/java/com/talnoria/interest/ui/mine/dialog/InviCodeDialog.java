/*
 * Asks for an invitation code in a dialog 80% of the screen wide. The caller passes a prompt
 * through the constructor, and it replaces the layout's content text when non-empty. Confirm trims
 * the input. An empty result shows a toast and keeps the dialog open; otherwise the dialog closes
 * and the code goes to the listener. Cancel closes the dialog and calls doCancel.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talnoria.interest.R;

public class InviCodeDialog extends Dialog {

    /**
     * Assigned in init and read by the confirm handler at click time, so it must not be used
     * before the dialog has been shown.
     */
    private EditText editText = null;//输入框
    private Context context;
    private String center = "";
    private OnListener clickListener;//点击事件

    public InviCodeDialog(Context context, String center) {
        super(context, R.style.return_Dialog);
        this.context = context;
        this.center = center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_code, null);
        setContentView(layout);

        editText = layout.findViewById(R.id.edit_dia_code);
        //内容
        TextView tv_public_content = layout.findViewById(R.id.tv_public_content);
        if (!TextUtils.isEmpty(center)) {
            tv_public_content.setText(center);
        }

        //确定
        TextView tv_sendmsg_ok = layout.findViewById(R.id.tv_sendmsg_ok);
        tv_sendmsg_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Trimming means input made only of spaces counts as empty: "  AB12 " is sent
                    // as "AB12", while "   " triggers the toast.
                    String code = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(code)) {
                        // The dialog is dismissed only for a non-empty code, so the user can fix
                        // an empty entry without reopening it.
                        dismiss();
                        if (clickListener != null) {
                            clickListener.doConfirm(code);
                        }
                    } else {
                        toast("请填写邀请码");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //拒绝
        View tv_sendmsg_cancel = layout.findViewById(R.id.tv_sendmsg_cancel);
        tv_sendmsg_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Cancel always dismisses, even when no listener is set; a listener exception
                    // is caught and printed.
                    dismiss();
                    if (clickListener != null) {
                        clickListener.doCancel();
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
        void doConfirm(String code);

        void doCancel();
    }

    /**
     * toast提示
     */
    private void toast(String value) {
        // Null or empty messages show nothing, and a failure from makeText or show is caught and
        // printed.
        if (!TextUtils.isEmpty(value)) {
            try {
                Toast.makeText(context, value, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
