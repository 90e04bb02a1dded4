/*
 * Shows a list of BanksBean entries as selectable rows, each with a bank logo and a text label,
 * and reports taps to one listener. The owner fills the base adapter's mItems and registers an
 * OnItemListener. onCreateViewHolder inflates a row, MyViewHolder finds its three views once, and
 * onBindViewHolder fills them for each position. A bean's isType flag picks between two
 * backgrounds and text colors, so the selected look comes only from the beans; nothing here
 * changes that flag.
 */
package com.talnoria.interest.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talnoria.interest.R;
import com.talnoria.interest.adapter.BasexRecyclerAdapter;
import com.talnoria.interest.ui.mine.bean.BanksBean;
import com.talnoria.interest.widget.EaseImageView;

/**
 * 银行列表
 */

public class BanksAdapter extends BasexRecyclerAdapter<BanksBean> {

    /**
     * Null until setListener is called, and taps are ignored while it is null. The click handler
     * reads this field at tap time, so a listener set after rows were bound still receives their
     * taps.
     */
    private OnItemListener listener = null;

    public interface OnItemListener {
        void onClick(BanksBean bank);
    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    public BanksAdapter(Context mContext) {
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
            // Reset on every bind so a recycled row wraps its content, whatever height its layout
            // params held before.
            viewHolder.list_itease_layout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            final BanksBean bank = mItems.get(position);
            // A null entry leaves the recycled row showing its previous bank, label and click
            // handler; only the height reset above has been applied.
            if (bank != null) {
                viewHolder.tv_dialogbank_itemyhk.setText(bank.getContent());
                // isType true gives the highlighted background with white text, false the plain
                // background with the other text color. Each branch sets both values, so a
                // recycled row never keeps half of the other state.
                if (bank.isType) {
                    viewHolder.list_itease_layout.setBackgroundResource(R.drawable.layer_colormain_btn);
                    viewHolder.tv_dialogbank_itemyhk.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                } else {
                    viewHolder.list_itease_layout.setBackgroundResource(R.drawable.layer_frset_btn);
                    viewHolder.tv_dialogbank_itemyhk.setTextColor(ContextCompat.getColor(mContext, R.color.colorchat_fryl));
                }

                viewHolder.iv_dialogbank_itemyhk.setShapeType(1);
                // With no image URL the row gets the default logo, not the one a recycled row
                // showed for another bank.
                if (!TextUtils.isEmpty(bank.getImage())) {
                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_bank_logo);
                    Glide.with(mContext).load(bank.getImage()).apply(options).into(viewHolder.iv_dialogbank_itemyhk);
                } else {
                    Glide.with(mContext).clear(viewHolder.iv_dialogbank_itemyhk);
                    viewHolder.iv_dialogbank_itemyhk.setImageResource(R.mipmap.ic_bank_logo);
                }
                // The handler captures the bean bound at this moment. Rebinding the holder
                // replaces the handler, so a tap always reports the bean the row currently shows.
                viewHolder.list_itease_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(bank);
                        }
                    }
                });

            }
        } catch (Exception e) {
            // Any exception while binding, including a holder of another class failing the cast,
            // is printed and the row stays partly bound.
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so an item's id changes whenever rows before it are
        // inserted or removed.
        return position;
    }

    /**
     * Holds the row's views so each bind does no findViewById lookups.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout list_itease_layout = null;
        private EaseImageView iv_dialogbank_itemyhk = null;
        private TextView tv_dialogbank_itemyhk = null;

        public MyViewHolder(View itemView) {
            super(itemView);
            list_itease_layout = itemView.findViewById(R.id.list_itease_layout);
            iv_dialogbank_itemyhk = itemView.findViewById(R.id.iv_dialogbank_itemyhk);
            tv_dialogbank_itemyhk = itemView.findViewById(R.id.tv_dialogbank_itemyhk);

        }
    }
}
