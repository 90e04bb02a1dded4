/*
 * Shows a dialog in the up_Dialog style that builds its views in onCreate. mProgress and
 * mProgressText therefore stay null until the dialog is first shown. The window is then sized to
 * 80% of the screen width.
 */
package com.ixrevex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixrevex.R;

/**
 * The download progress of an update: UpdateUtil moves mProgress and writes mProgressText once
 * the dialog is shown.
 */
public class AppUpProgressDialog extends Dialog {

    private Context context;
    public ProgressBar mProgress;
    public TextView mProgressText;

    public AppUpProgressDialog(Context context) {
        super(context, R.style.up_Dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the layout root's own size params are dropped; the width is
        // set on the window below instead.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_mobile_updateprogress, null);
        setContentView(inflate);
        mProgress = inflate.findViewById(R.id.update_progress);
        mProgressText = inflate.findViewById(R.id.update_progress_text);
        // A failure while sizing the window is only printed, and the dialog keeps its default
        // width.
        try {
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // For example, a 1080-pixel-wide screen gives an 864-pixel dialog; the height stays as
            // the style sets it.
            lp.width = (int) (dm.widthPixels * 0.8);
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
