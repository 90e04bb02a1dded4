/*
 * Two-action prompt inflated from dialog_walkobtain. The close control dismisses and calls
 * doCancel. The confirm control dismisses and calls doConfirm inside a try, so an exception thrown
 * from the listener's confirm work is logged instead of ending the click with a crash. Both
 * handlers read the listener field at click time, so it may be set after show.
 */
package com.talnoria.interest.ui.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talnoria.interest.R;

/**
 * Step reward prompt: confirm watches the ad video, close only dismisses.
 */
public class WalkObtainDialog extends Dialog {

    /**
     * 点击事件
     */
    private OnListener clickListener;
    private Context context;

    public WalkObtainDialog(Context context) {
        super(context, R.style.return_Dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are created only when the dialog is first shown, because init runs from
        // onCreate.
        init();
    }

    public void init() {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_walkobtain, null);
        setContentView(layout);

        // Both results are assigned to TextView, so a view with either id that is not a TextView
        // fails here with a ClassCastException.
        TextView tv_public_close = layout.findViewById(R.id.tv_public_close);
        TextView tv_sendmsg_ok = layout.findViewById(R.id.tv_sendmsg_ok);

        tv_public_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.doCancel();
                }
            }
        });

        tv_sendmsg_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the close path, this path catches exceptions from both dismiss and
                // doConfirm and logs them.
                try {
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
            lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕80%
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {
            // Only logged, and the dialog keeps its style's width.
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
