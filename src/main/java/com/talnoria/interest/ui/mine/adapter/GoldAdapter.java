/*
 * Shows a history of coin records, each row with a day, a time, an amount and a description, and
 * reports taps to one listener. Items come from the base adapter's mItems. onCreateViewHolder
 * inflates the item_gold row, and onBindViewHolder copies the bean's strings into the four text
 * views and attaches a click handler that passes the bean with type 0.
 */
package com.talnoria.interest.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.interest.R;
import com.talnoria.interest.adapter.BasexRecyclerAdapter;
import com.talnoria.interest.ui.mine.bean.GoldBean;

/**
 * 金币记录
 */

public class GoldAdapter extends BasexRecyclerAdapter<GoldBean.DataBean> {

    /**
     * Null until setListener is called; taps are ignored while it is null, and the handler reads
     * it at tap time.
     */
    private OnItemListener listener = null;

    public interface OnItemListener {
        void onClick(GoldBean.DataBean gold, int type);
    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    public GoldAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_gold, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The cast and the height reset run before the try, so an exception in them reaches
        // RecyclerView instead of being caught below.
        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.line_item_gold_bg.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        try {
            final GoldBean.DataBean gold = mItems.get(position);
            if (gold != null) {
                // The same getTimeData method feeds two views: argument 0 fills the day view and
                // argument 1 fills the time view.
                viewHolder.tv_item_goldday.setText(gold.getTimeData(0));
                viewHolder.tv_item_goldmoney.setText(gold.getStrMoney());
                viewHolder.tv_item_goldtitle.setText(gold.getContent());
                viewHolder.tv_item_goldtime.setText(gold.getTimeData(1));
                // Captures the bean bound now; rebinding replaces the handler, so a tap reports
                // the row's current record.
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
        } catch (Exception e) {
            // An exception while filling the row is printed, and the row may keep text from a
            // previous record.
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it shifts when earlier rows are added or removed.
        return position;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout line_item_gold_bg;
        public TextView tv_item_goldday;
        public TextView tv_item_goldmoney;
        public TextView tv_item_goldtitle;
        public TextView tv_item_goldtime;


        public MyViewHolder(View itemView) {
            super(itemView);
            line_item_gold_bg = itemView.findViewById(R.id.line_item_gold_bg);
            tv_item_goldday = itemView.findViewById(R.id.tv_item_goldday);
            tv_item_goldtitle = itemView.findViewById(R.id.tv_item_goldtitle);
            tv_item_goldtime = itemView.findViewById(R.id.tv_item_goldtime);
            tv_item_goldmoney = itemView.findViewById(R.id.tv_item_goldmoney);


        }
    }
}
