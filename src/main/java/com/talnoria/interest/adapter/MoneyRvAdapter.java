/*
 * Adapts a list of fastjson JSONObjects into rows inflated from rc_item_money. It relies on
 * BaseRecyclerAdapter for the inflalte helper and for getItemData. Each holder keeps a reference
 * to the row's rl_bg layout.
 */
package com.talnoria.interest.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseRecyclerAdapter;

public class MoneyRvAdapter extends BaseRecyclerAdapter<JSONObject> {
    /**
     * The Activity is passed to the base class as its context.
     */
    public MoneyRvAdapter(Activity mContext) {
        super(mContext);
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyViewHolder(inflalte(R.layout.rc_item_money, viewGroup));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder vh = (MyViewHolder) holder;
        // The item for the position is looked up, but no field of it is written into the row.
        final JSONObject item = getItemData(position);
    }

    public class MyViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        RelativeLayout rl_bg;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_bg = itemView.findViewById(R.id.rl_bg);
        }
    }
}
