/*
 * Lists cash-out amounts as tiles showing a yen sign and the amount, each item a fastjson
 * JSONObject read through its "isChecked" and "title" keys. The constructor hands the whole list
 * to the base adapter's append, the base adapter builds holders through onCreateBaseViewHolder,
 * and onBindViewHolder fetches each item with getItemData. No click handling is attached here, so
 * any selection change happens elsewhere by editing "isChecked" and rebinding.
 */
package com.talnoria.interest.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * 提现金额
 */
public class CashOutPayAdapter extends BaseRecyclerAdapter<JSONObject> {

    public CashOutPayAdapter(Context context, List<JSONObject> lists) {
        super(context);
        append(lists);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateBaseViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(inflalte(R.layout.rc_item_pay, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MyViewHolder viewHolder = (MyViewHolder) holder;
        try {
            JSONObject cash = getItemData(position);
            // Checked tiles get the red background with white text, unchecked ones the white
            // background with the other text color. If reading the key throws, the catch below
            // leaves the row with its previous colors and text.
            if (cash.getBoolean("isChecked")) {
                viewHolder.rl_pay.setBackgroundResource(R.drawable.shape_pay_red);
                viewHolder.tv_money.setTextColor(Color.parseColor("#ffffff"));
            } else {
                viewHolder.rl_pay.setBackgroundResource(R.drawable.shape_pay_white);
                viewHolder.tv_money.setTextColor(Color.parseColor("#FF3E3E"));
            }
            setContent(viewHolder.tv_money, cash.getString("title"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class MyViewHolder extends BaseViewHolder {

        RelativeLayout rl_pay;
        TextView tv_money;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row's root view is used directly as the RelativeLayout, so the cast fails if the
            // layout root is of another type.
            rl_pay = (RelativeLayout) itemView;
            tv_money = itemView.findViewById(R.id.tv_money);
        }
    }

    /**
     * Example: title "50" becomes "¥50"; index 0, the sign, is drawn at 18dp and indices 1 to 3 at
     * 26dp, the true flag making both sizes dp. A null content still builds "¥null" but then
     * throws at content.length(), which is caught, so the view keeps its old text.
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
}
