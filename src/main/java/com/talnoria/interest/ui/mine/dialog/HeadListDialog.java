/*
 * A bottom-anchored sheet of four text buttons, 90% of the screen wide. Buttons one, two and four
 * close the dialog and then call onOne, onTwo or onFour on the listener. Button three only closes
 * it. The listener is read at click time, so it may be registered before or after show().
 */
package com.talnoria.interest.ui.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talnoria.interest.R;

public class HeadListDialog extends Dialog {

    /**
     * 点击事件
     */
    private OnListener clickListener;
    private Context context;

    public HeadListDialog(Context context) {
        super(context, R.style.return_Dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Runs from onCreate the first time the dialog is shown; the clicks below are wired only then.
     */
    public void init() {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_headlist, null);
        setContentView(layout);

        TextView tv_group_one = layout.findViewById(R.id.tv_group_one);
        TextView tv_group_two = layout.findViewById(R.id.tv_group_two);
        TextView tv_group_three = layout.findViewById(R.id.tv_group_three);
        TextView tv_group_four = layout.findViewById(R.id.tv_group_four);

        // The third button only dismisses; OnListener has no method for it.
        tv_group_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_group_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog is dismissed before the callback runs. With a null listener the
                    // button just closes the dialog, and an exception from the callback is caught
                    // and printed.
                    dismiss();
                    if (clickListener != null) {
                        clickListener.onOne();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tv_group_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                    if (clickListener != null) {
                        clickListener.onTwo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tv_group_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                    if (clickListener != null) {
                        clickListener.onFour();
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
            // The cast truncates: a 1080 px wide display gives 972 px.
            lp.width = (int) (d.widthPixels * 0.9); // 宽度为屏幕90%
            // Anchors the window to the bottom edge instead of the default centred position.
            lp.gravity = Gravity.BOTTOM;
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

    /**
     * One callback for each button that reports a choice, named after the buttons they belong to.
     */
    public interface OnListener {
        void onOne();

        void onTwo();

        void onFour();
    }
}
