/*
 * Shows each WordBean of a level as a tappable text cell. onCreateViewHolder inflates one cell
 * layout; onBindViewHolder sets the cell text and a click that reports the cell's position to the
 * OnItemListener. Items and context come from the base adapter's mItems and mContext, so the list
 * must be filled through the base class before cells are bound.
 */
package com.talnoria.interest.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.interest.R;
import com.talnoria.interest.adapter.BasexRecyclerAdapter;
import com.talnoria.interest.entity.GameBean;

/**
 * 成语填空的候选字: a tap hands the character's index to the listener.
 */
public class GameTxtAdapter extends BasexRecyclerAdapter<GameBean.WordBean> {

    /**
     * Optional; while it is null, taps do nothing.
     */
    private OnItemListener listener = null;

    public GameTxtAdapter(Context context) {
        super(context);
    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_gametxt_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only MyViewHolder.
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // Each bind replaces the click listener, so a recycled cell reports the index of the item
        // it now shows.
        viewHolder.tv_txtitem.setText(mItems.get(position).getWord());
        viewHolder.tv_txtitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) listener.onClick(position);
            }
        });
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_txtitem;

        public MyViewHolder(@NonNull View view) {
            super(view);
            tv_txtitem = view.findViewById(R.id.tv_txtitem);
        }
    }

    public interface OnItemListener {
        void onClick(int index);
    }
}
