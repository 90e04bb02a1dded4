/*
 * Binds weekly ranking entries from mItems into RecyclerView rows, with one MyViewHolder per
 * inflated row keeping its looked-up views. onCreateViewHolder inflates the row layout and
 * onBindViewHolder fills it with the name, coin and yuan amounts and the head image loaded through
 * Glide. The first three positions get a medal image and later ones a 1-based number. Taps on the
 * row background go to the OnItemListener given through setListener.
 */
package com.talnoria.interest.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talnoria.interest.R;
import com.talnoria.interest.adapter.BasexRecyclerAdapter;
import com.talnoria.interest.ui.home.bean.RankBean;
import com.talnoria.interest.widget.EaseImageView;

/**
 * 周排行
 */
public class RankxAdapter extends BasexRecyclerAdapter<RankBean.DataBean> {

    /**
     * Read at click time, not bind time, so a listener set after rows are bound still receives
     * their clicks; while null, taps do nothing.
     */
    private OnItemListener listener = null;

    public RankxAdapter(Context context) {
        super(context);
    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent lets the row's XML layout params apply; attachToRoot is false because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.rv_item_home_weekrank, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding is printed and swallowed, so a bad item leaves a partly
        // filled row instead of crashing the list.
        try {
            // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
            MyViewHolder viewHolder = (MyViewHolder) holder;
            // The row background is sized to its content on every bind.
            viewHolder.line_rank_bg.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            RankBean.DataBean item = mItems.get(position);
            // A null entry skips all binding, so the recycled row keeps whatever it showed before.
            if (item != null) {
                viewHolder.tv_name.setText(item.getNickname());
                viewHolder.tv_thismoney.setText(item.getMoney_num() + "金币");
                viewHolder.tv_othermoney.setText(item.getZhoubang() + "元");


                // 设置头像
                String img = item.getImg();
                if (!TextUtils.isEmpty(img)) {
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.ic_mine_noheadimg)
                            .dontAnimate();
                    Glide.with(mContext).load(img).apply(options).into(viewHolder.iv_headimg);
                } else {
                    // A recycled row drops the last user's load and picture for the default head.
                    Glide.with(mContext).clear(viewHolder.iv_headimg);
                    viewHolder.iv_headimg.setImageResource(R.mipmap.ic_mine_noheadimg);
                }
                viewHolder.iv_headimg.setShapeType(1);

                // Both rank views are hidden first so a recycled row does not keep an old medal or
                // number; exactly one is shown again below.
                viewHolder.iv_rank.setVisibility(View.GONE);
                viewHolder.tv_number.setVisibility(View.GONE);

                // The rank comes only from the adapter position, so mItems must already be in
                // ranking order.
                if (position == 0) {
                    viewHolder.iv_rank.setVisibility(View.VISIBLE);
                    viewHolder.iv_rank.setImageResource(R.mipmap.ic_home_weekrankfirst);
                } else if (position == 1) {
                    viewHolder.iv_rank.setVisibility(View.VISIBLE);
                    viewHolder.iv_rank.setImageResource(R.mipmap.ic_home_weekranksecond);
                } else if (position == 2) {
                    viewHolder.iv_rank.setVisibility(View.VISIBLE);
                    viewHolder.iv_rank.setImageResource(R.mipmap.ic_home_weekrankthree);
                } else {
                    viewHolder.tv_number.setVisibility(View.VISIBLE);
                    // Example: position 3 is the fourth row and shows "4".
                    viewHolder.tv_number.setText(String.valueOf((position + 1)));
                }

                // A new listener is set on each bind, capturing this row's item, so a recycled row
                // reports the item last bound to it.
                viewHolder.line_rank_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) listener.onClick(item);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an entry that moves in the list gets a different id.
        return position;
    }

    /**
     * Looks up the row's views once per inflated row so that binding does no findViewById calls.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_number;
        private ImageView iv_rank;
        private EaseImageView iv_headimg;
        private TextView tv_name;
        private TextView tv_thismoney;
        private TextView tv_othermoney;
        private LinearLayout line_rank_bg;

        public MyViewHolder(@NonNull View view) {
            super(view);
            tv_number = view.findViewById(R.id.tv_number);
            iv_rank = view.findViewById(R.id.iv_rank);
            iv_headimg = view.findViewById(R.id.iv_headimg);
            tv_name = view.findViewById(R.id.tv_name);
            tv_thismoney = view.findViewById(R.id.tv_thismoney);
            tv_othermoney = view.findViewById(R.id.tv_othermoney);
            line_rank_bg = view.findViewById(R.id.line_rank_bg);
        }
    }

    /**
     * Row-click callback; it receives the DataBean that was bound to the tapped row.
     */
    public interface OnItemListener {
        void onClick(RankBean.DataBean item);

    }
}
