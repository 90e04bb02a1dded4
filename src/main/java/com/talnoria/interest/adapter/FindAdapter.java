/*
 * Binds FindBean.DataBean items into rc_item_find rows, each showing a nickname, a relative time,
 * an avatar, content text and a money string. onCreateViewHolder inflates the row and caches its
 * views in MyViewHolder, and onBindViewHolder fills them from the base adapter's mItems list.
 * getTimeStateNew turns the item's epoch time string into a date or an "ago" label. Clicks on a
 * row go to the optional OnItemListener with that row's item.
 */
package com.talnoria.interest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talnoria.interest.R;
import com.talnoria.interest.entity.FindBean;
import com.talnoria.interest.widget.EaseImageView;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class FindAdapter extends BasexRecyclerAdapter<FindBean.DataBean> {
    /**
     * Stays null until setListener is called, and clicks are ignored while it is null.
     */
    private OnItemListener listener=null;
    public interface OnItemListener{
        void onClick(FindBean.DataBean data);
    }
    public void setListener(OnItemListener listener){
        this.listener=listener;
    }

    public FindAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.rc_item_find, parent,false);
        return new FindAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            MyViewHolder itemHolder = (MyViewHolder) holder;
            // Sets the row root's height back to wrap its content on every bind. This changes the
            // existing layout params object in place.
            itemHolder.line_find_bg.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            // A null entry skips all binding, so the holder keeps the texts, image and click
            // listener it last had.
            final FindBean.DataBean item = mItems.get(position);
            if (item != null) {
                itemHolder.tv_topname.setText(item.getNickname());
                itemHolder.tv_find_time.setText(getTimeStateNew(item.getTime()));
                itemHolder.riv_bottomhead.setShapeType(1);
                String uri = item.getImg();
                // An empty image URI drops a recycled avatar view's load and image for the
                // default head.
                if (!TextUtils.isEmpty(uri)) {
                    RequestOptions options = new RequestOptions().dontAnimate();
                    Glide.with(mContext).load(uri).apply(options).into(itemHolder.riv_bottomhead);
                } else {
                    Glide.with(mContext).clear(itemHolder.riv_bottomhead);
                    itemHolder.riv_bottomhead.setImageResource(R.mipmap.ic_mine_noheadimg);
                }
                itemHolder.tv_bottomname.setText(item.getContent());
                itemHolder.tv_bottommoney.setText(item.getMoneyStr());
                // The listener field is read when the click happens, so calling setListener after
                // binding still takes effect. The item is captured per bind, so a recycled row
                // reports its current item.
                itemHolder.line_find_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener!=null){
                            listener.onClick(item);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Accepts epoch seconds or epoch milliseconds as a decimal string. A value that is null or not
     * numeric throws inside the try and returns an empty string.
     */
    private String getTimeStateNew(String time) {
        try {
            String newTime = time;
            // A value of at least 10^9 but below 10^12 is taken as seconds and given three zeros.
            // For example, "1600000000" becomes "1600000000000" ms; a 13-digit value passes
            // unchanged.
            long tempSize = Long.valueOf(newTime) / Long.valueOf("1000000000000");//13位时间戳
            long tempSize1 = Long.valueOf(newTime) / Long.valueOf("1000000000");
            if (tempSize < 1 && tempSize1 >= 1) {
                newTime = newTime + "000";
            }
            Timestamp t = new Timestamp(Long.valueOf(newTime));
            Timestamp t1 = new Timestamp(System.currentTimeMillis());
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            long diff = t1.getTime() - t.getTime();
            // Whole days are floored. An age of 3 days or more shows yyyy-MM-dd in the default
            // time zone.
            if (diff / (24 * 60 * 60 * 1000) >= 3) {
                return df.format(t);
            } else {
                // Ages of 1 or 2 whole days show a day count, so 50 hours gives 2. A time in the
                // future has a negative diff, falls through every branch and shows the "just now"
                // text.
                if ((diff / (24 * 60 * 60 * 1000)) <= 2 && (diff / (24 * 60 * 60 * 1000)) >= 1) {
                    long days = diff / (24 * 60 * 60 * 1000);
                    return days + "天前";
                } else {
                    // 5.9 hours shows "5小时前".
                    long hours = diff / (60 * 60 * 1000);
                    if (hours >= 1) {
                        return hours + "小时前";
                    } else {
                        // Below one hour the age is shown in whole minutes, so 30.5 minutes gives
                        // 30. Under one minute it shows the "just now" text.
                        long minutes = diff / (60 * 1000);
                        if (minutes >= 1) {
                            return minutes + "分钟前";
                        } else {
                            return "刚刚";
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the adapter position, so ids move when items are inserted or
        // removed.
        return position;
    }

    /**
     * Caches the row's views once per inflated row. line_find_bg is both the click target and the
     * view whose height is reset.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout line_find_bg = null;
        TextView tv_topname;
        EaseImageView riv_bottomhead;
        TextView tv_bottomname, tv_bottommoney, tv_find_time;

        public MyViewHolder(View view) {
            super(view);
            line_find_bg = view.findViewById(R.id.line_find_bg);
            tv_topname = itemView.findViewById(R.id.tv_topname);
            riv_bottomhead = itemView.findViewById(R.id.riv_bottomhead);
            tv_bottomname = itemView.findViewById(R.id.tv_bottomname);
            tv_bottommoney = itemView.findViewById(R.id.tv_bottommoney);
            tv_find_time = itemView.findViewById(R.id.tv_find_time);
        }
    }
}
