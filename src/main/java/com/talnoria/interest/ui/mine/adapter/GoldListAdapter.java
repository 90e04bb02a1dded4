/*
 * Shows coin packages as selectable tiles labelled with their money string, and reports taps to
 * one listener. Items come from the base adapter's mItems. onCreateViewHolder inflates
 * item_gold_list, and onBindViewHolder draws each tile from its bean's isType flag and attaches a
 * click handler that passes the bean with type 0. The bind has no try block, so any exception
 * there reaches RecyclerView.
 */
package com.talnoria.interest.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.interest.R;
import com.talnoria.interest.adapter.BasexRecyclerAdapter;
import com.talnoria.interest.ui.mine.bean.GoldListBean;

/**
 * 金币多少钱
 */

public class GoldListAdapter extends BasexRecyclerAdapter<GoldListBean> {

    /**
     * Null until setListener is called; taps are ignored while it is null, and the handler reads
     * it at tap time.
     */
    private OnItemListener listener = null;

    public interface OnItemListener {
        void onClick(GoldListBean gold, int type);
    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    public GoldListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_gold_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        MyViewHolder viewHolder = (MyViewHolder) holder;
        // Reset on every bind so a recycled tile wraps its content whatever height it had before.
        viewHolder.line_item_gold_bg.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        final GoldListBean gold = mItems.get(position);
        // A null entry leaves the recycled tile showing its previous package and click handler.
        if (gold != null) {
            // isType true gives the red shape with white text, false the outlined shape with the
            // record color. Each branch sets both, so a recycled tile never mixes the two looks.
            if (gold.isType) {
                viewHolder.line_item_gold_bg.setBackgroundResource(R.drawable.shape_gold_red);
                viewHolder.tv_item_goldname.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                viewHolder.line_item_gold_bg.setBackgroundResource(R.drawable.shape_gold_line);
                viewHolder.tv_item_goldname.setTextColor(ContextCompat.getColor(mContext, R.color.color_record));
            }
            viewHolder.tv_item_goldname.setText(gold.getMoney());
            // Captures the bean bound now; rebinding replaces the handler, so a tap reports the
            // tile's current package.
            viewHolder.line_item_gold_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // This adapter always passes 0 as the type.
                        listener.onClick(gold, 0);
                    }
                }
            });

        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when rows before it are inserted or removed.
        return position;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout line_item_gold_bg;
        public TextView tv_item_goldname;


        public MyViewHolder(View itemView) {
            super(itemView);
            line_item_gold_bg = itemView.findViewById(R.id.line_item_gold_bg);
            tv_item_goldname = itemView.findViewById(R.id.tv_item_goldname);
        }
    }
}
