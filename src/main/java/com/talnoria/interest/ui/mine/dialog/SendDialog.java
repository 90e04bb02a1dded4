/*
 * Text input dialog from dialog_send that spans the full screen width and sits at the bottom edge.
 * OK trims the text; if nothing is left, it shows a toast and keeps the dialog open, otherwise it
 * dismisses and passes the trimmed text to doConfirm. Cancel dismisses and calls doCancel. The
 * EditText is looked up in init, which runs from onCreate on the first show.
 */
package com.talnoria.interest.ui.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.talnoria.interest.R;

/**
 * Bottom input dialog (the nickname). Confirm only goes through with non-empty input, trimmed.
 */
public class SendDialog extends Dialog {

    private EditText mEditText = null;
    private Context context;
    private OnListener clickListener;

    public SendDialog(Context context) {
        super(context, R.style.return_Dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_send, null);
        setContentView(layout);
        mEditText = layout.findViewById(R.id.edit_dia_send);

        layout.findViewById(R.id.tv_sendmsg_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, input of only spaces counts as empty, and "  Tom " reaches
                // doConfirm as "Tom".
                String msg = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    Toast.makeText(context, "请输入昵称", Toast.LENGTH_SHORT).show();
                    // Returning before dismiss keeps the dialog and whatever the user typed on
                    // screen.
                    return;
                }
                dismiss();
                if (clickListener != null) {
                    clickListener.doConfirm(msg);
                }
            }
        });
        layout.findViewById(R.id.tv_sendmsg_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel never reads the input, so typed text is passed on only through OK.
                dismiss();
                if (clickListener != null) {
                    clickListener.doCancel();
                }
            }
        });

        try {
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = context.getResources().getDisplayMetrics();
            // Full width with no margin, for example 1080 pixels on a 1080-wide screen; gravity
            // BOTTOM pins the window to the bottom of the screen.
            lp.width = d.widthPixels;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until the dialog has been shown.
     */
    public EditText getmEditText() {
        return mEditText;
    }

    public void setClicklistener(OnListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnListener {
        void doConfirm(String msg);

        void doCancel();
    }
}
