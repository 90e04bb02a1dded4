/*
 * Modal loading dialog, themed with loadingDialogStyle, that shows a caller-given message on a
 * partly translucent panel (alpha 210 of 255), or a built-in default when the message is null or
 * empty.
 */
package com.talnoria.interest.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnoria.interest.R;

// loading dialog
public class SPLoadingDialog extends Dialog {
    /**
     * Read only in onCreate, which runs on first show, so a change made after that is not
     * displayed.
     */
    public String mTitle;
    private TextView tv;

    public SPLoadingDialog(Context context, String title) {
        super(context, R.style.loadingDialogStyle);
        this.mTitle = title;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog);
        tv = findViewById(R.id.tv);
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = "加载数据, 请稍后...";
        }
        tv.setText(mTitle);
        LinearLayout layout = findViewById(R.id.LinearLayout);
        layout.getBackground().setAlpha(210);
    }
}
