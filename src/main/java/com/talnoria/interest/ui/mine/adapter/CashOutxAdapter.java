/*
 * Shows CashBean.DataBean amounts as tiles with a yen sign and the amount, drawn selected or not
 * from each bean's isType(), and forwards taps to an OnItemListener. Items come from the base
 * adapter's mItems. onCreateViewHolder inflates the rc_item_pay row for each holder, and
 * onBindViewHolder sets colors, text and the click handler every time a row is shown. Which tile
 * is selected lives in the beans; this adapter only draws that state and reports taps.
 */
package com.talnoria.interest.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.interest.R;
import com.talnoria.interest.adapter.BasexRecyclerAdapter;
import com.talnoria.interest.base.BaseRecyclerAdapter;
import com.talnoria.interest.ui.mine.bean.CashBean;

/**
 * 提现金额
 */
public class CashOutxAdapter extends BasexRecyclerAdapter<CashBean.DataBean> {

    /**
     * Null until setListener is called, and taps are ignored while it is null; the handler reads
     * it at tap time, so setting it late still works for rows already bound.
     */
    private OnItemListener listener = null;

    public interface OnItemListener {
        void onClick(CashBean.DataBean user);
    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    public CashOutxAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.rc_item_pay, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        try {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            // Reset on every bind so a recycled tile wraps its content whatever height it had
            // before.
            viewHolder.rl_pay.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            final CashBean.DataBean cash = mItems.get(position);
            if (cash != null) {
                // Each branch sets both background and text color, so a recycled tile never mixes
                // the selected and unselected looks.
                if (cash.isType()) {
                    viewHolder.rl_pay.setBackgroundResource(R.drawable.shape_pay_red);
                    viewHolder.tv_money.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    viewHolder.rl_pay.setBackgroundResource(R.drawable.shape_pay_white);
                    viewHolder.tv_money.setTextColor(Color.parseColor("#FF3E3E"));
                }
                // The raw money string goes through setContent, which adds the yen sign and gives
                // sign and amount different sizes.
                setContent(viewHolder.tv_money, cash.getMoney());

                // Captures the bean bound now; rebinding replaces this handler, so a tap always
                // reports the tile's current bean.
                viewHolder.rl_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(cash);
                        }
                    }
                });

            }
        } catch (Exception e) {
            // Any exception while binding, such as a failed cast, is printed and the tile stays
            // partly bound.
            e.printStackTrace();
        }
    }

    public class MyViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        RelativeLayout rl_pay;
        TextView tv_money;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row's root view is used directly as the RelativeLayout, so the layout root must
            // be that type for the cast to succeed.
            rl_pay = (RelativeLayout) itemView;
            tv_money = itemView.findViewById(R.id.tv_money);
        }
    }

    /**
     * Example: "100" becomes "¥100"; the sign at index 0 gets 18dp and indices 1 to 4 get 26dp. A
     * null amount throws at content.length() and is caught, leaving the old text in place.
     */
    private void setContent(TextView tv, String content) {
        try {
            String yuanSign = "¥";
            String text = yuanSign + content;
            SpannableString spannableString = new SpannableString(text);
            AbsoluteSizeSpan yuanSizeSpan = new AbsoluteSizeSpan(18, true);

            spannableString.setSpan(yuanSizeSpan, 0, yuanSign.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan moneySizeSpan = new AbsoluteSizeSpan(26, true);
            spannableString.setSpan(moneySizeSpan, yuanSign.length(), yuanSign.length() + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it moves with the row whenever earlier rows are added or
        // removed.
        return position;
    }
}
