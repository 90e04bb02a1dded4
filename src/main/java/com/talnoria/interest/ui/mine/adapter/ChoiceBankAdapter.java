/*
 * Shows the user's bank cards as selectable rows, each with the bank's image and the card number,
 * and reports taps to one listener. The owner fills the base adapter's mItems and registers an
 * OnItemListener. onCreateViewHolder inflates a row, MyViewHolder finds its views once, and
 * onBindViewHolder fills them per position. Each bean's isType flag picks the highlighted or plain
 * look, and the listener receives both the tapped view and the bean, so the caller can anchor UI
 * to the row.
 */
package com.talnoria.interest.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talnoria.interest.R;
import com.talnoria.interest.adapter.BasexRecyclerAdapter;
import com.talnoria.interest.ui.mine.bean.BankDataBean;

/**
 * 银行列表
 */

public class ChoiceBankAdapter extends BasexRecyclerAdapter<BankDataBean.DataBean> {

    /**
     * Null until setListener is called, and taps are ignored while it is null. It is read at tap
     * time, so a listener set after binding still receives taps.
     */
    private OnItemListener listener = null;

    public interface OnItemListener {
        void onClick(View view, BankDataBean.DataBean bank);
    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    public ChoiceBankAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_choicebank_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        try {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            // Reset on every bind so a recycled row wraps its content whatever height it held
            // before.
            viewHolder.list_itease_layout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            final BankDataBean.DataBean bank = mItems.get(position);
            if (bank != null) {
                // The label shows the card number from getBankcardNum, not a bank name.
                viewHolder.tv_dialogbank_itemyhk.setText(bank.getBankcardNum());

                // When the bean has no image URL the row gets the default logo, not the one a
                // recycled row showed for another card.
                if (!TextUtils.isEmpty(bank.getBank_img())) {
                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_bank_logo);
                    Glide.with(mContext).load(bank.getBank_img()).apply(options).into(viewHolder.iv_dialogbank_itemyhk);
                } else {
                    Glide.with(mContext).clear(viewHolder.iv_dialogbank_itemyhk);
                    viewHolder.iv_dialogbank_itemyhk.setImageResource(R.mipmap.ic_bank_logo);
                }

                // isType true gives the highlighted background with white text, false the plain
                // background with the other color. Each branch sets both, so recycled rows never
                // mix the two looks.
                if (bank.isType) {
                    viewHolder.list_itease_layout.setBackgroundResource(R.drawable.layer_colormain_btn);
                    viewHolder.tv_dialogbank_itemyhk.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                } else {
                    viewHolder.list_itease_layout.setBackgroundResource(R.drawable.layer_frset_btn);
                    viewHolder.tv_dialogbank_itemyhk.setTextColor(ContextCompat.getColor(mContext, R.color.colorchat_fryl));
                }

                // Captures the bean bound now; rebinding replaces the handler, so a tap reports
                // the row's current card.
                viewHolder.list_itease_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // v is the row layout the listener was set on, passed along with the
                            // card.
                            listener.onClick(v, bank);
                        }
                    }
                });

            }
        } catch (Exception e) {
            // Any exception while binding, including a failed holder cast, is printed and the row
            // stays partly bound.
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when rows before it are inserted or removed.
        return position;
    }

    /**
     * Holds the row's views so each bind does no lookups; the image view here is a plain
     * ImageView.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout list_itease_layout = null;
        private ImageView iv_dialogbank_itemyhk = null;
        private TextView tv_dialogbank_itemyhk = null;

        public MyViewHolder(View itemView) {
            super(itemView);
            list_itease_layout = itemView.findViewById(R.id.list_itease_layout);
            iv_dialogbank_itemyhk = itemView.findViewById(R.id.iv_dialogbank_itemyhk);
            tv_dialogbank_itemyhk = itemView.findViewById(R.id.tv_dialogbank_itemyhk);

        }
    }
}
