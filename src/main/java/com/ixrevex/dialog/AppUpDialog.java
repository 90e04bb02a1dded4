/*
 * Builds the app-update prompt from a fixed layout: an optional message line, a cancel button and
 * an update button, a bottom line shown only for forced updates, and a header line with a coloured
 * percentage. Views are created in init, which onCreate calls, so nothing exists before the first
 * show(). Taps on the two buttons go only to the ClickListenerInterface given to setClicklistener.
 * The dialog never dismisses itself on a tap, so the listener must do it.
 */
package com.ixrevex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixrevex.R;

public class AppUpDialog extends Dialog {

    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private String title = "";
    private String content = "";
    /**
     * Set only through the second constructor; when true, init hides the cancel button and shows
     * the bottom line.
     */
    private boolean isForce = false;

    public AppUpDialog(Context context, String title, String content) {
        super(context, R.style.up_Dialog);
        this.context = context;
        this.title = title;
        this.content = content;
    }

    /**
     * This is the constructor the update flow uses; the title keeps its empty default here.
     */
    public AppUpDialog(Context context, boolean isForce, String content) {
        super(context, R.style.up_Dialog);
        this.context = context;
        this.isForce = isForce;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Inflates and binds everything; running it a second time would inflate a fresh view and
     * replace the content view and both listeners.
     */
    public void init() {

        View inflate = LayoutInflater.from(context).inflate(R.layout.view_mobile_update_hint, null);
        setContentView(inflate);

        TextView tvCancle = inflate.findViewById(R.id.tv_cancle);
        TextView tvUpdate = inflate.findViewById(R.id.tv_update);
        TextView tvUpdataContent = inflate.findViewById(R.id.tv_updata_content);
        TextView tvUpdataContent1 = inflate.findViewById(R.id.tv_updata_content1);
        TextView tvUpdataBottom = inflate.findViewById(R.id.tv_updata_bottom);

        // TextUtils.isEmpty treats null like an empty string, so a null message also hides the
        // line.
        if (!TextUtils.isEmpty(content)) {
            tvUpdataContent1.setVisibility(View.VISIBLE);
            tvUpdataContent1.setText(content);
        } else {
            tvUpdataContent1.setVisibility(View.GONE);
        }

        if (isForce) {
            tvCancle.setVisibility(View.GONE);
            tvUpdataBottom.setVisibility(View.VISIBLE);
        } else {
            tvUpdataBottom.setVisibility(View.GONE);
        }

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setClicklistener may be called before or
                // after show().
                if (clickListenerInterface != null) {
                    clickListenerInterface.doCancel(v);
                }
            }
        });

        // The header always gets the fixed number 92 and an empty tail.
        setContent(tvUpdataContent, getContext(), "92", "");

        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doConfirm(v);
                }
            }
        });


        try {
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Width is 80% of the screen width in pixels, truncated: a screen 1080 px wide gives
            // 864 px. The height keeps the window's own layout value.
            lp.width = (int) (dm.widthPixels * 0.8);
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {

        void doConfirm(View view);

        void doCancel(View view);
    }

    /**
     * Joins number + "%", the fixed phrase and name, then colours the three parts by character
     * offsets: the percent in updata_color, the phrase black and the name in updata_color. With
     * "92" and an empty name, the percent spans 0..3, the 11-character phrase spans 3..14, and the
     * tail span is empty at 14..14.
     */
    private void setContent(TextView tvContent, Context context, String number, String name) {
        try {
            String percent = number + "%";
            String hint = "的用户正在使用最新版本";
            String tail = name;
            SpannableString sp = new SpannableString(percent + hint + tail);
            sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.updata_color)), 0, percent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.BLACK), percent.length(), percent.length() + hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.updata_color)), percent.length() + hint.length(), percent.length() + hint.length() + tail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(sp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
