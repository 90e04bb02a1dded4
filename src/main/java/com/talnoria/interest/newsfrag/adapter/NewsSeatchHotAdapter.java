/*
 * Lists hot news titles as a numbered list. Each row is inflated from the hot news layout into a
 * holder with one text view. At bind time the title of the NewsHotBean.DataBean at that position
 * is prefixed with its one-based rank.
 */
package com.talnoria.interest.newsfrag.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseRecyclerAdapter;
import com.talnoria.interest.newsfrag.bean.NewsHotBean;

public class NewsSeatchHotAdapter extends BaseRecyclerAdapter<NewsHotBean.DataBean> {

    public NewsSeatchHotAdapter(Context context) {
        super(context);
    }
    @NonNull
    @Override
    public BaseViewHolder onCreateBaseViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new MySeatchHotViewHolder(inflalte(R.layout.item_newshot, viewGroup));
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MySeatchHotViewHolder viewHolder = (MySeatchHotViewHolder) holder;
        // The position is zero-based, so one is added before the dot: position 0 with title
        // "Storm" shows "1.Storm", and position 9 shows "10." before its title.
        viewHolder.tv_seachhot.setText((position+1)+"."+getItemData(position).getTitle());
    }
    public class MySeatchHotViewHolder extends BaseViewHolder {
        public TextView tv_seachhot;
        public MySeatchHotViewHolder(View itemView) {
            super(itemView);
            tv_seachhot = itemView.findViewById(R.id.tv_seachhot);
        }
    }
}
