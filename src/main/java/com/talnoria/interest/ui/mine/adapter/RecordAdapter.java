/*
 * Shows RecordBean.DataBean entries as rows with an amount, a status text and a time, read from
 * the base adapter's mItems. One type value, set through setType, decides for every row which
 * status text and which time field appear. A row tap goes to the listener with type 0.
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
import com.talnoria.interest.ui.mine.bean.RecordBean;

public class RecordAdapter extends BasexRecyclerAdapter<RecordBean.DataBean> {

    private RecordAdapter.OnItemListener listener = null;

    public void setListener(RecordAdapter.OnItemListener listener) {
        this.listener = listener;
    }
    /**
     * Does not refresh bound rows; rows already shown keep the old mode until they are bound
     * again.
     */
    public void setType(int type) {
        this.type = type;
    }
    /**
     * 0 picks the first status text with addtime; any other value picks the second with
     * update_time.
     */
    private int type = 0;
    public interface OnItemListener {
        void onClick(RecordBean.DataBean item, int type);
    }

    public RecordAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so ids follow row slots rather than records.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_record, parent, false);
        return new MyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mHolder, int position) {
        MyViewHolder holder = (MyViewHolder) mHolder;
        // Forces wrap-content height on each bind, regardless of the recycled view's earlier
        // height.
        holder.line_item_record_bg.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        final RecordBean.DataBean record = mItems.get(position);
        if (record != null) {
            holder.tv_item_record_money.setText(record.getStrPrice());
            // Example: after setType(1), every row shows the second status text and its record's
            // update_time, and addtime is not shown.
            if(type == 0) {
                holder.tv_item_record_type.setText("审核中");
                holder.tv_item_record_time.setText(record.getAddtime());
            }else{
                holder.tv_item_record_type.setText("已到账");
                holder.tv_item_record_time.setText(record.getUpdate_time());
            }



            // Captures this bind's record, so a tap reports what the row shows now; with no
            // listener at click time nothing happens.
            holder.line_item_record_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(record, 0);
                    }
                }
            });
        }
    }


    private class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout line_item_record_bg;     //主布局
        public TextView tv_item_record_money;             //当前金额
        public TextView tv_item_record_type;
        public TextView tv_item_record_time;
        public MyViewHolder(View rootView) {
            super(rootView);
            this.line_item_record_bg = rootView.findViewById(R.id.line_item_record_bg);
            this.tv_item_record_money = rootView.findViewById(R.id.tv_item_record_money);
            this.tv_item_record_time = rootView.findViewById(R.id.tv_item_record_time);
            this.tv_item_record_type = rootView.findViewById(R.id.tv_item_record_type);
        }
    }
}
