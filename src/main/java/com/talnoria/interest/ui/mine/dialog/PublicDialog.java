/*
 * Builds a confirm dialog from dialog_public when it is first shown: the title and body passed to
 * the constructor replace the layout's text only when non-empty, and the window is widened to 80%
 * of the screen. Each button dismisses first and then calls the listener. The listener field is
 * read at click time, so setClicklistener works before or after show.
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

/**
 * Confirmation dialog with title, body, a cancel and an OK button.
 */
public class PublicDialog extends Dialog {

    private String title = "", center = "";
    private OnListener clickListener;
    private Context context;

    public PublicDialog(Context context, String title, String center) {
        super(context, R.style.return_Dialog);
        this.context = context;
        this.title = title;
        this.center = center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs from onCreate, which the framework calls on the first show, so none of these
        // views exist before show is called.
        init();
    }

    public void init() {
        // Inflated with a null parent; the layout's own width is replaced by the window sizing
        // below.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_public, null);
        setContentView(layout);

        TextView tv_public_title = layout.findViewById(R.id.tv_public_title);
        TextView tv_public_content = layout.findViewById(R.id.tv_public_content);
        // An empty or null title leaves the layout's default text in place.
        if (!TextUtils.isEmpty(title)) {
            tv_public_title.setText(title);
        }
        if (!TextUtils.isEmpty(center)) {
            tv_public_content.setText(center);
        }

        layout.findViewById(R.id.tv_sendmsg_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.doConfirm();
                }
            }
        });
        layout.findViewById(R.id.tv_sendmsg_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            DisplayMetrics d = context.getResources().getDisplayMetrics();
            // A 1080-pixel-wide screen gives an 864-pixel dialog; the cast drops any fraction.
            lp.width = (int) (d.widthPixels * 0.8);
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {
            // Any failure here is only logged, and the dialog keeps the width from its style.
            e.printStackTrace();
        }
    }

    public void setClicklistener(OnListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnListener {
        void doConfirm();

        void doCancel();
    }
}
