/*
 * Binds fastjson JSONObject rows to the weekly rank item layout. Each row shows "name",
 * "thismoney" and "othermoney" with a 元 suffix, plus a head image whose drawable resource id is
 * read from "headimg" and drawn in shape 1. The first three positions show medal images, and every
 * later one shows its 1-based number instead.
 */
package com.talnoria.interest.ui.home;

import android.app.Activity;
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
import com.talnoria.interest.widget.EaseImageView;

import java.util.List;

public class RankAdapter extends BaseRecyclerAdapter<com.alibaba.fastjson.JSONObject> {

    Activity activity;

    public RankAdapter(Context context) {
        super(context);
    }

    public RankAdapter(Activity activity, List<com.alibaba.fastjson.JSONObject> items) {
        super(activity, items);
        this.append(items);
        this.activity = activity;

    }

    @NonNull
    @Override
    public BaseRecyclerAdapter.BaseViewHolder onCreateBaseViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(inflalte(R.layout.rv_item_home_weekrank, parent));
    }



    /**
     * Looks up the row's views once per inflated row, so binding only sets their values.
     */
    class MyViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        private ImageView iv_rank;
        private EaseImageView iv_headimg;
        private TextView tv_number;
        private TextView tv_name;
        private TextView tv_thismoney;
        private TextView tv_othermoney;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_number = itemView.findViewById(R.id.tv_number);
            iv_rank = itemView.findViewById(R.id.iv_rank);
            iv_headimg = itemView.findViewById(R.id.iv_headimg);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_thismoney = itemView.findViewById(R.id.tv_thismoney);
            tv_othermoney = itemView.findViewById(R.id.tv_othermoney);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        // "headimg" must hold a drawable resource id, because it goes to setImageResource as an
        // int. A missing key reads as 0.
        JSONObject json = getItemData(i);
        holder.tv_name.setText(json.getString("name"));
        // A missing amount prints as "null元", because getString gives null and concatenation turns
        // it into text.
        holder.tv_thismoney.setText(json.getString("thismoney") + "元");
        holder.tv_othermoney.setText(json.getString("othermoney") + "元");
        holder.iv_headimg.setImageResource(json.getIntValue("headimg"));
        holder.iv_headimg.setShapeType(1);

        // Both views are set on every branch because rows are recycled. A row bound at position 0
        // and reused lower down must hide its medal again. Position 3, for example, hides the
        // medal and shows "4".
        if (i == 0) {   // 金牌
            holder.iv_rank.setVisibility(View.VISIBLE);
            holder.tv_number.setVisibility(View.GONE);
            holder.iv_rank.setImageResource(R.mipmap.ic_home_weekrankfirst);
        } else if (i == 1) {  //银牌
            holder.iv_rank.setVisibility(View.VISIBLE);
            holder.tv_number.setVisibility(View.GONE);
            holder.iv_rank.setImageResource(R.mipmap.ic_home_weekranksecond);
        } else if (i == 2) {  //铜牌
            holder.iv_rank.setVisibility(View.VISIBLE);
            holder.tv_number.setVisibility(View.GONE);
            holder.iv_rank.setImageResource(R.mipmap.ic_home_weekrankthree);
        } else {  // 其他
            holder.iv_rank.setVisibility(View.GONE);
            holder.tv_number.setVisibility(View.VISIBLE);
            holder.tv_number.setText(""+(i+1));
        }
    }
}
