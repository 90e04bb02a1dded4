/*
 * Shows fastjson JSONObject items in rc_item_find rows using the shared BaseRecyclerAdapter. The
 * base class's inflalte helper builds each row, and getItemData supplies the object for a
 * position. Each bind copies the keys topname, bottomhead, bottomname and money into the row.
 */
package com.talnoria.interest.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseRecyclerAdapter;

public class FindRvAdapter extends BaseRecyclerAdapter<JSONObject> {
    public FindRvAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerAdapter.BaseViewHolder onCreateBaseViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyViewHolder(inflalte(R.layout.rc_item_find, viewGroup));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder vh = (MyViewHolder) holder;
        // There is no null check, so a null item throws from the first getString.
        final JSONObject item = getItemData(position);
        vh.tv_topname.setText(item.getString("topname"));
        // "bottomhead" holds a drawable resource id, not a URL. getIntValue gives 0 when the key
        // is absent.
        vh.riv_bottomhead.setImageResource(item.getIntValue("bottomhead"));
        vh.tv_bottomname.setText(item.getString("bottomname"));
        // The money value is wrapped as "+" + value + "元", so "5" shows "+5元", and a missing key
        // shows "+null元".
        vh.tv_bottommoney.setText("+" + item.getString("money")+"元");
    }

    public class MyViewHolder extends BaseRecyclerAdapter.BaseViewHolder{
        TextView tv_topname,tv_bottomname,tv_bottommoney;
        RoundedImageView riv_bottomhead;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_topname = itemView.findViewById(R.id.tv_topname);
            riv_bottomhead = itemView.findViewById(R.id.riv_bottomhead);
            tv_bottomname = itemView.findViewById(R.id.tv_bottomname);
            tv_bottommoney = itemView.findViewById(R.id.tv_bottommoney);
        }
    }


}
