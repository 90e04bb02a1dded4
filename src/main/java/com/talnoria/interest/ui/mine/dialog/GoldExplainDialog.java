/*
 * Shows the gold coin rules in a dialog that is 80% of the screen wide. The first time the dialog
 * is shown, onCreate calls init. Init inflates the layout, fills two text lines that each have a
 * red part, and wires the confirm button. That button closes the dialog and then notifies the
 * registered OnListener. The listener field is read only when the button is clicked, so it can be
 * set before or after show().
 */
package com.talnoria.interest.ui.mine.dialog;

import android.app.Dialog;
import android.content.Context;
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

import com.talnoria.interest.R;

public class GoldExplainDialog extends Dialog {

    /**
     * 标题，正文
     */
    private String title = "", center = "";
    /**
     * 标记
     */
    private String type = "";
    /**
     * 点击事件
     */
    private OnListener clickListener;
    private Context context;

    public GoldExplainDialog(Context context) {
        super(context, R.style.return_Dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist only after this runs, because Dialog calls onCreate the first time the
        // dialog is shown, not when it is constructed.
        init();
    }

    public void init() {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_goldexpl, null);
        setContentView(layout);

        TextView tv_public_title = layout.findViewById(R.id.tv_public_title);
        TextView tv_public_one = layout.findViewById(R.id.tv_public_one);
        TextView tv_public_two = layout.findViewById(R.id.tv_public_two);
        TextView tv_public_three = layout.findViewById(R.id.tv_public_three);

        // Everything after the first argument turns red. "1、金币兑换：" is 7 characters and "1000金币=1元"
        // is 9, so the span covers indices 7 to 16 of the 16-character text.
        setContent(tv_public_one, "1、金币兑换：", "1000金币=1元");
        // Uses the three-part overload, so only the middle "100" is red. With the 8-character
        // prefix the span runs from 8 to 11, and the trailing sentence keeps the default colour.
        setContent(tv_public_three, "3、当金币收益满", "100", " 时，即可将金币收益兑换到余额账户");

        TextView tv_sendmsg_ok = layout.findViewById(R.id.tv_sendmsg_ok);

        // The title replaces the layout's text only when it is non-empty; otherwise the title from
        // the layout stays.
        if (!TextUtils.isEmpty(title)) {
            tv_public_title.setText(title);
        }

        tv_sendmsg_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog is dismissed before the listener runs. Any exception the listener
                    // throws is caught and printed here, so it does not propagate out of the
                    // click.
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
            // The cast truncates a fraction of the display width in pixels: a 1080 px wide screen
            // gives 864 px. A failure here is caught, so the dialog still shows at its default
            // size.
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

    /**
     * Callback for the confirm button; in this class only doConfirm is invoked.
     */
    public interface OnListener {
        void doConfirm();

        void doCancel();
    }

    /**
     * TextView显示局部字体变色
     */
    private void setContent(TextView tv_dia_content, String one, String two) {
        try {
            // The span's end comes from the lengths of one and two, so it always ends exactly
            // where the coloured part ends. A null one or two makes length() throw before setText,
            // and the catch leaves the TextView unchanged.
            SpannableString spannableString = new SpannableString(one + two);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_red));
            spannableString.setSpan(colorSpan, one.length(), one.length() + two.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_dia_content.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TextView显示局部字体变色
     */
    private void setContent(TextView tv_dia_content, String one, String two, String three) {
        try {
            // Works the same way as the two-part version, but three is appended after the span, so
            // it keeps the default colour.
            SpannableString spannableString = new SpannableString(one + two + three);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_red));
            spannableString.setSpan(colorSpan, one.length(), one.length() + two.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_dia_content.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
