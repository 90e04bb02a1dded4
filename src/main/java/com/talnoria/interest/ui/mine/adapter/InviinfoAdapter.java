/*
 * Shows a list of InviInfoBean.DataBean entries as rows with an avatar, a nickname and a people
 * text, taken by position from the base adapter's mItems. Each bind fills the row's text and image
 * again, and a tap on the row goes to the listener set through setListener with type 0. The
 * listener is read when the tap happens, so it may be set or replaced after rows are bound. With
 * no listener set, taps do nothing.
 */
package com.talnoria.interest.ui.mine.adapter;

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
import com.talnoria.interest.adapter.BasexRecyclerAdapter;
import com.talnoria.interest.ui.mine.bean.InviInfoBean;
import com.talnoria.interest.widget.EaseImageView;

public class InviinfoAdapter extends BasexRecyclerAdapter<InviInfoBean.DataBean> {

    /**
     * Null until setListener is called, and read at click time rather than at bind time.
     */
    private InviinfoAdapter.OnItemListener listener = null;

    public void setListener(InviinfoAdapter.OnItemListener listener) {
        this.listener = listener;
    }

    public interface OnItemListener {
        /**
         * item is the bound entry and type tells which part was tapped; this adapter only ever
         * sends 0.
         */
        void onClick(InviInfoBean.DataBean item, int type);
    }

    public InviinfoAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the row slot and not the entry; inserting
        // an entry shifts the ids of every later row.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_inviinfo, parent, false);
        return new MyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mHolder, int position) {
        MyViewHolder holder = (MyViewHolder) mHolder;
        // Resets the row to wrap its content on every bind, whatever height the recycled view
        // carried before.
        holder.line_item_iniv_bg.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        final InviInfoBean.DataBean user = mItems.get(position);
        if (user != null) {
            holder.tv_item_inviname.setText(user.getNickname());
            holder.tv_item_invimoney.setText(user.getPeopleStr());

            holder.iv_item_invihead.setShapeType(1);
            // An empty image URL clears any load of the row's previous user and shows the
            // default avatar, so a recycled row never keeps another user's picture.
            if (!TextUtils.isEmpty(user.getImg())) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.ic_mine_noheadimg)
                        .dontAnimate();
                Glide.with(mContext).load(user.getImg()).apply(options).into(holder.iv_item_invihead);
            } else {
                Glide.with(mContext).clear(holder.iv_item_invihead);
                holder.iv_item_invihead.setImageResource(R.mipmap.ic_mine_noheadimg);
            }

            // The handler captures this bind's entry, so a recycled row reports the entry it shows
            // now.
            holder.line_item_iniv_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(user, 0);
                    }
                }
            });
        }
    }


    /**
     * Looks up the four views once per inflated row, so binding does not search the view tree
     * again.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        public EaseImageView iv_item_invihead;              //头像
        private LinearLayout line_item_iniv_bg;     //主布局
        public TextView tv_item_inviname;            //用户名字
        public TextView tv_item_invimoney;
        public MyViewHolder(View rootView) {
            super(rootView);
            this.line_item_iniv_bg = rootView.findViewById(R.id.line_item_iniv_bg);
            this.iv_item_invihead = rootView.findViewById(R.id.iv_item_invihead);
            this.tv_item_inviname = rootView.findViewById(R.id.tv_item_inviname);
            this.tv_item_invimoney = rootView.findViewById(R.id.tv_item_invimoney);
        }
    }
}
