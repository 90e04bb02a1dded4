/*
 * Binds weekly ranking rows from fastjson JSONObject items to rv_item_home_weekrank rows. Each row
 * shows a name, two amounts with a 元 suffix and an avatar resource id. The adapter position alone
 * decides the medal icon, so the order the caller gives the items is the order of rank.
 */
package com.talnoria.interest.homefrag.adapter;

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

import java.util.List;

public class HomeWeekRankAdapter extends BaseRecyclerAdapter<JSONObject> {
    /**
     * Holds the Activity passed to the two-argument constructor. The one-argument constructor
     * leaves it null.
     */
    Activity activity;
    public HomeWeekRankAdapter(Context context) {
        super(context);
    }

    /**
     * Takes an Activity rather than any Context so it can be stored in activity. The items go to
     * super and then through append.
     */
    public HomeWeekRankAdapter(Activity context, List<JSONObject> items) {
        super(context, items);
        append(items);
        activity=context;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateBaseViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(inflalte(R.layout.rv_item_home_weekrank, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // thismoney and othermoney are read with getString, so each amount shows the text the JSON
        // holds, followed by 元.
        JSONObject object = getItemData(position);
        myViewHolder.tv_name.setText(object.getString("name"));
        myViewHolder.tv_thismoney.setText(object.getString("thismoney")+"元");
        myViewHolder.tv_othermoney.setText(object.getString("othermoney")+"元");
        myViewHolder.iv_headimg.setImageResource(object.getIntValue("headimg"));
        // Only positions 0, 1 and 2 set a rank badge. It is cleared first, so a recycled
        // top-three row shows no medal from index 3 on.
        myViewHolder.iv_rank.setImageDrawable(null);
        // Example: position 0 gets ic_home_weekrankfirst, 1 gets ic_home_weekranksecond and 2 gets
        // ic_home_weekrankthree. At most one of the three separate checks can match a given
        // position.
        if (position==0){
            myViewHolder.iv_rank.setImageResource(R.mipmap.ic_home_weekrankfirst);
        }
        if (position==1){
            myViewHolder.iv_rank.setImageResource(R.mipmap.ic_home_weekranksecond);
        }if (position==2){
            myViewHolder.iv_rank.setImageResource(R.mipmap.ic_home_weekrankthree);
        }
    }

    /**
     * Holds the rank badge, the avatar and the three text views, each looked up once per inflated
     * row.
     */
    class MyViewHolder extends BaseViewHolder {
        private ImageView iv_rank;
        private TextView tv_name;
        private TextView tv_thismoney;
        private TextView tv_othermoney;
        private ImageView iv_headimg;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_rank = itemView.findViewById(R.id.iv_rank);
            iv_headimg = itemView.findViewById(R.id.iv_headimg);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_thismoney = itemView.findViewById(R.id.tv_thismoney);
            tv_othermoney = itemView.findViewById(R.id.tv_othermoney);
        }
    }
}
