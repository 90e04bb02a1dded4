/*
 * Shows a ranking of invited friends. Each row has a rank, an avatar, a nickname and an earnings
 * line with the amount in red, and taps go to one listener. Items come from the base adapter's
 * mItems. onBindViewHolder derives the rank from the adapter position alone, so the list must
 * already be in rank order: positions 0 to 2 get medal images and all later positions get a
 * number. A tap reports the friend's bean with type 0.
 */
package com.talnoria.interest.ui.mine.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talnoria.interest.R;
import com.talnoria.interest.adapter.BasexRecyclerAdapter;
import com.talnoria.interest.ui.mine.bean.InviBean;
import com.talnoria.interest.widget.EaseImageView;

/**
 * 邀请详情
 */

public class InviAdapter extends BasexRecyclerAdapter<InviBean.DataBean> {

    /**
     * Null until setListener is called; taps are ignored while it is null, and the handler reads
     * it at tap time.
     */
    private OnItemListener listener = null;

    public interface OnItemListener {
        void onClick(InviBean.DataBean invi, int type);
    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    public InviAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_invifriend, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The cast and the height reset run before the try, so an exception in them reaches
        // RecyclerView instead of being caught below.
        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.line_item_iniv_bg.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        try {
            final InviBean.DataBean user = mItems.get(position);
            if (user != null) {
                // The number text is hidden first and only the default branch shows it again. This
                // way the top three rows show just a medal, and a recycled row that once held a
                // number never shows both.
                viewHolder.tv_item_invinum.setVisibility(View.GONE);
                // The rank comes from the position, not from the bean, so sorting or filtering
                // mItems changes who gets a medal.
                switch (position) {
                    case 0:
                        viewHolder.iv_item_invinum.setVisibility(View.VISIBLE);
                        viewHolder.iv_item_invinum.setImageResource(R.mipmap.ic_home_weekrankfirst);
                        break;
                    case 1:
                        viewHolder.iv_item_invinum.setVisibility(View.VISIBLE);
                        viewHolder.iv_item_invinum.setImageResource(R.mipmap.ic_home_weekranksecond);
                        break;
                    case 2:
                        viewHolder.iv_item_invinum.setVisibility(View.VISIBLE);
                        viewHolder.iv_item_invinum.setImageResource(R.mipmap.ic_home_weekrankthree);
                        break;
                    default:
                        // Hides the medal so a holder recycled from a top-three row does not keep
                        // its image.
                        viewHolder.iv_item_invinum.setVisibility(View.GONE);
                        viewHolder.tv_item_invinum.setVisibility(View.VISIBLE);
                        // ranks are 1-based: position 3 is the 4th place
                        viewHolder.tv_item_invinum.setText(String.valueOf(position + 1));
                        break;
                }

                viewHolder.iv_item_invihead.setShapeType(1);
                // An empty URL clears any load of the row's previous friend and shows the
                // default avatar, so a recycled row never keeps another friend's picture.
                if (!TextUtils.isEmpty(user.getImg())) {
                    // dontAnimate stops Glide's fade-in, so a recycled avatar changes at once
                    // instead of blending from the previous friend's picture.
                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_mine_noheadimg).dontAnimate();
                    Glide.with(mContext).load(user.getImg()).apply(options).into(viewHolder.iv_item_invihead);
                } else {
                    Glide.with(mContext).clear(viewHolder.iv_item_invihead);
                    viewHolder.iv_item_invihead.setImageResource(R.mipmap.ic_mine_noheadimg);
                }
                viewHolder.tv_item_inviname.setText(user.getNickname());

                // Builds the earnings line from a fixed prefix, the friend's money string and a
                // fixed suffix; setContent colors only the money part.
                setContent(viewHolder.tv_item_invimoney, "赚", user.getMoney(), "金币");

                viewHolder.line_item_iniv_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // This adapter always passes 0 as the type.
                            listener.onClick(user, 0);
                        }
                    }
                });

            }
        } catch (Exception e) {
            // An exception while filling the row is printed, and the row may keep values from a
            // previous friend.
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it shifts when earlier rows are added or removed.
        return position;
    }

    /**
     * Holds the row's views so each bind does no findViewById lookups.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout line_item_iniv_bg;
        public ImageView iv_item_invinum;
        public EaseImageView iv_item_invihead;
        public TextView tv_item_invinum;
        public TextView tv_item_inviname;
        public TextView tv_item_invimoney;

        public MyViewHolder(View itemView) {
            super(itemView);
            line_item_iniv_bg = itemView.findViewById(R.id.line_item_iniv_bg);
            iv_item_invinum = itemView.findViewById(R.id.iv_item_invinum);
            iv_item_invihead = itemView.findViewById(R.id.iv_item_invihead);
            tv_item_invinum = itemView.findViewById(R.id.tv_item_invinum);
            tv_item_inviname = itemView.findViewById(R.id.tv_item_inviname);
            tv_item_invimoney = itemView.findViewById(R.id.tv_item_invimoney);
        }
    }

    /**
     * Joins the three strings and colors only the middle one. Example: prefix length 1 and money
     * "120" give a span over indices 1 to 4, leaving prefix and suffix in the view's own color. A
     * null money builds the text but throws at money.length(); the exception is caught and the
     * view keeps its old text.
     */
    private void setContent(TextView tv, String name, String money, String jbname) {
        try {
            String text = name + money + jbname;
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan moneyColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_red));
            spannableString.setSpan(moneyColorSpan, name.length(), name.length() + money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
