/*
 * A two-button prompt dialog. onCreate inflates the layout chosen in the constructor, wires its
 * close and confirm views to an optional OnListener, then sets the window to 80% of the screen
 * width. Each click reads the listener field when it fires, so setClicklistener works at any time
 * before a tap; with no listener set, a tap only dismisses. Subclasses reuse the dialog by passing
 * another layout that has the same two view ids.
 */
package com.talnoria.interest.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talnoria.interest.R;

/**
 * Asks a logged-out user to log in (MainActivity offers it once per start): confirm goes to login, cancel leaves it.
 * Both buttons dismiss the dialog first.
 */
public class BankMsgDialog extends Dialog {
    private Context context;
    private OnListener clickListener;
    private final int layoutRes;

    public BankMsgDialog(Context context) {
        this(context, R.layout.dialog_bankmsg);
    }

    /** The same two-button prompt with other texts (LoginMsgDialog). */
    protected BankMsgDialog(Context context, int layoutRes) {
        super(context, R.style.return_Dialog);
        this.context = context;
        // Inflated in onCreate. Any layout passed here must contain tv_public_close and
        // tv_sendmsg_ok, or findViewById returns null and the click wiring throws.
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(layout);
        layout.findViewById(R.id.tv_public_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means a listener that opens another screen or
                // dialog never has this one still showing on top.
                dismiss();
                if (clickListener != null) {
                    clickListener.doCancel();
                }
            }
        });
        layout.findViewById(R.id.tv_sendmsg_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.doConfirm();
                }
            }
        });
        // A failure while sizing the window is only printed, and the dialog keeps the width its
        // style gives.
        try {
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Takes 80% of the display width, truncated: a screen 1080 pixels wide gives 864.
            lp.width = (int) (dm.widthPixels * 0.8);
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier listener; pass null to make both buttons only dismiss.
     */
    public void setClicklistener(OnListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnListener {
        void doConfirm();

        void doCancel();
    }
}
