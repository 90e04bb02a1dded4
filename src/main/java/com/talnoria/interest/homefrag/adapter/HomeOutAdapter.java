/*
 * Binds a list of fastjson JSONObject rows to rv_item_home_out rows. onCreateBaseViewHolder
 * inflates a row, and MyViewHolder looks up its four views once. onBindViewHolder then fills them
 * from the item's name, time, money and headimg keys.
 */
package com.talnoria.interest.homefrag.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseRecyclerAdapter;

import java.util.List;

public class HomeOutAdapter extends BaseRecyclerAdapter<JSONObject> {
    public HomeOutAdapter(Context context) {
        super(context);
    }

    public HomeOutAdapter(Context context, List<JSONObject> items) {
        super(context, items);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateBaseViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(inflalte(R.layout.rv_item_home_out, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // fastjson getString gives null for an absent key, so a row without money shows "null元"
        // after the concatenation below.
        JSONObject object = getItemData(position);
        myViewHolder.tv_name.setText(object.getString("name"));
        myViewHolder.tv_time.setText(object.getString("time"));
        myViewHolder.tv_money.setText(object.getString("money")+"元");
        // headimg holds a drawable resource id as an int, not a URL. getIntValue yields 0 when the
        // key is absent.
        myViewHolder.iv_headimg.setImageResource(object.getIntValue("headimg"));

    }

    /**
     * Each child view is looked up once per inflated row, so rebinding a recycled row needs no
     * findViewById calls.
     */
    class MyViewHolder extends BaseViewHolder {
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_money;
        private ImageView iv_headimg;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_headimg = itemView.findViewById(R.id.iv_headimg);
            tv_name = itemView.findViewById(R.id.tv_name);

            tv_time = itemView.findViewById(R.id.tv_time);
            tv_money = itemView.findViewById(R.id.tv_money);
        }
    }
}
