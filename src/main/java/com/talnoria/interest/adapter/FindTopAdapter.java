/*
 * Binds FindTopAdapter's FindTopBean.DataBean items into adapter_findtop_item rows as text labels.
 * A selected item, marked by isType, is drawn in red bold text, and the others in grey normal
 * text. Tapping a row hands its item to the optional OnItemListener. Rows are created in
 * onCreateViewHolder and filled in onBindViewHolder from the base adapter's mItems.
 */
package com.talnoria.interest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.interest.R;
import com.talnoria.interest.entity.FindTopBean;

public class FindTopAdapter extends BasexRecyclerAdapter<FindTopBean.DataBean> {
    /**
     * Stays null until setListener is called. Until then, row taps do nothing.
     */
    private OnItemListener listener=null;
    public interface OnItemListener{
        void onClick(FindTopBean.DataBean data);
    }
    public void setListener(OnItemListener listener){
        this.listener=listener;
    }

    public FindTopAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_findtop_item, parent,false);
        return new FindTopAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            MyViewHolder itemHolder = (MyViewHolder) holder;
            // Sets the row root's height back to wrap its content on every bind, changing the
            // existing layout params object in place.
            itemHolder.list_find_layout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            final FindTopBean.DataBean item = mItems.get(position);
            if (item != null) {
                // Both branches set the colour and the fake-bold flag. That way a recycled row
                // that was once selected loses its highlight when it shows an unselected item.
                if (item.isType){
                    itemHolder.tv_findtop.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff3e3e));
                    itemHolder.tv_findtop.getPaint().setFakeBoldText(true);
                }else {
                    itemHolder.tv_findtop.getPaint().setFakeBoldText(false);
                    itemHolder.tv_findtop.setTextColor(ContextCompat.getColor(mContext,R.color.color_aaaaaa));
                }
                itemHolder.tv_findtop.setText(item.getName());
                // The listener is looked up when the click happens, and each bind replaces the
                // previous click handler with one that holds this position's item.
                itemHolder.list_find_layout.setOnClickListener(new View.OnClickListener() {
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

    @Override
    public long getItemId(int position) {
        // The adapter position doubles as the item id.
        return position;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout list_find_layout = null;
        private TextView tv_findtop=null;

        public MyViewHolder(View view) {
            super(view);
            list_find_layout = view.findViewById(R.id.list_find_layout);
            tv_findtop = view.findViewById(R.id.tv_findtop);
        }
    }
}
