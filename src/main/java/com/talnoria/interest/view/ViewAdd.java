/*
 * Builds task rows: each add method inflates one of four row layouts, fills in a 1-based index,
 * the name and a completed/target count from a SingnTaskBean.InfoBean, appends the row to the
 * given LinearLayout and returns it. addOneView, addTwoView and addFour pass a tap on one view to
 * the caller's OnClickListener. addThreeView instead shows the completed count in a semicircle
 * progress view and in a large-number label built by setContent. Exceptions are printed and
 * swallowed.
 */
package com.talnoria.interest.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hacknife.coolprogress.SemicircleProgressView;
import com.talnoria.interest.R;
import com.talnoria.interest.ui.mine.bean.SingnTaskBean;

public class ViewAdd {
    private Context context;

    public ViewAdd(Context context) {
        this.context = context;
    }

    /**
     * Returns null if inflation throws. If a later step throws, the inflated row is still returned
     * but was never added to linearContent. Here the whole frame receives the tap.
     */
    public View addOneView(LinearLayout linearContent, int position, SingnTaskBean.InfoBean bean, final OnClickListener onClickListener) {
        View view = null;
        try {
            // Inflating without a parent drops the root's layout_* attributes, so the final
            // addView gives the row the LinearLayout's default parameters.
            view = LayoutInflater.from(context).inflate(R.layout.view_signinfo_one, null);
            FrameLayout frVideo = view.findViewById(R.id.fr_signinfo_video);
            TextView tvNum = view.findViewById(R.id.tv_signinfo_num);
            TextView tvName = view.findViewById(R.id.tv_signinfo_name);
            TextView tvText = view.findViewById(R.id.tv_signinfo_text);
            frVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener is allowed, and the tap is then ignored.
                    if (onClickListener != null) {
                        onClickListener.onClick();
                    }

                }
            });
            // position is zero-based, so position 0 is shown as 1.
            tvNum.setText(String.valueOf(position + 1));
            tvName.setText(bean.getName());
            // Shows completed over target; e.g. completeNum 2 and text "5" give "2/5" followed by
            // the unit character.
            tvText.setText(bean.getCompleteNum() + "/" + bean.getText() + "次");
            linearContent.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    /**
     * Same flow as addOneView, except the tap target is the tv_signinfo_btn text view instead of
     * the whole frame.
     */
    public View addTwoView(LinearLayout linearContent, int position, SingnTaskBean.InfoBean bean, final OnClickListener onClickListener) {
        View view = null;
        try {
            view = LayoutInflater.from(context).inflate(R.layout.view_signinfo_two, null);
            TextView tvNum = view.findViewById(R.id.tv_signinfo_num);
            TextView tvName = view.findViewById(R.id.tv_signinfo_name);
            TextView tvText = view.findViewById(R.id.tv_signinfo_text);
            TextView tvBottom = view.findViewById(R.id.tv_signinfo_btn);
            tvBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClick();
                    }

                }
            });

            tvNum.setText(String.valueOf(position + 1));
            tvName.setText(bean.getName());
            tvText.setText(bean.getCompleteNum() + "/" + bean.getText() + "次");
            linearContent.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    /**
     * Takes no listener, so rows from this variant have no tap handling.
     */
    public View addThreeView(LinearLayout linearContent, int position, SingnTaskBean.InfoBean bean) {
        View view = null;
        try {
            view = LayoutInflater.from(context).inflate(R.layout.view_signinfo_three, null);
            TextView tvNum = view.findViewById(R.id.tv_signinfo_num);
            TextView tvName = view.findViewById(R.id.tv_signinfo_name);
            TextView tvText = view.findViewById(R.id.tv_signinfo_text);
            SemicircleProgressView semi = view.findViewById(R.id.semi_signinfo);
            TextView tvTopNum = view.findViewById(R.id.tv_signifo_topnum);

            tvNum.setText(String.valueOf(position + 1));
            tvName.setText(bean.getName());
            tvText.setText(bean.getCompleteNum() + "/" + bean.getText() + "次");
            // The completed count drives the semicircle, and 5000 is passed unchanged as the
            // second argument for every row.
            semi.setSesameValues(bean.getCompleteNum(), 5000);
            setContent(context, tvTopNum, String.valueOf(bean.getCompleteNum()));

            linearContent.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    // 对textview 的大小进行处理
    private void setContent(Context context, TextView textView, String text) {
        try {
            // Null or empty text becomes "0", so the digit span below never covers an empty range.
            text = TextUtils.isEmpty(text) ? "0" : text;
            final SpannableString spannableString = new SpannableString(text + "步");
            // 大号数字
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(35, true);
            // The digits take the range [0, text.length()); e.g. "120" gets 35 on characters 0–2,
            // leaving character 3, the unit, for the spans below. The true flag makes the size
            // dip.
            spannableString.setSpan(sizeSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 小号单位
            AbsoluteSizeSpan unitSizeSpan = new AbsoluteSizeSpan(16, true);
            // The unit spans start where the digits end and cover only the one appended character,
            // at 16 dip and tinted color_main_end.
            spannableString.setSpan(unitSizeSpan, text.length(), text.length() + "步".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan unitColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_main_end));
            spannableString.setSpan(unitColorSpan, (text.length()), text.length() + "步".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as addTwoView, but it inflates view_signinfo_four.
     */
    public View addFour(LinearLayout linearContent, int position, SingnTaskBean.InfoBean bean, final OnClickListener onClickListener) {
        View view = null;
        try {
            view = LayoutInflater.from(context).inflate(R.layout.view_signinfo_four, null);
            TextView tvNum = view.findViewById(R.id.tv_signinfo_num);
            TextView tvName = view.findViewById(R.id.tv_signinfo_name);
            TextView tvText = view.findViewById(R.id.tv_signinfo_text);
            TextView tvBtn = view.findViewById(R.id.tv_signinfo_btn);

            tvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClick();
                    }
                }
            });
            tvNum.setText(String.valueOf(position + 1));
            tvName.setText(bean.getName());
            tvText.setText(bean.getCompleteNum() + "/" + bean.getText() + "次");
            linearContent.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * No arguments are passed, so the caller must capture which row was tapped.
     */
    public interface OnClickListener {
        void onClick();
    }

}
