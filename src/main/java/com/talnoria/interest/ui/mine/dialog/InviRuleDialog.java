/*
 * Shows a fixed rules layout in a dialog 80% of the screen wide; when the dialog is first created,
 * init inflates the layout and sets the window width, and no buttons are wired.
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
import android.widget.Toast;

import com.talnoria.interest.R;

public class InviRuleDialog extends Dialog {

    private Context context;
    private OnListener clickListener;

    public InviRuleDialog(Context context) {
        super(context, R.style.return_Dialog);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs here, the first time the dialog is shown, so the width is applied only then.
        init();
    }

    public void init() {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_invirule, null);
        setContentView(layout);

        // 设置宽度
        try {
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
            // The cast truncates: a 1080 px wide display gives 864 px. A failure is caught, and
            // the dialog keeps its default width.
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
     * toast 提示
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
