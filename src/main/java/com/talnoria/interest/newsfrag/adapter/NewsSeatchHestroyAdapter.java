/*
 * Lists search history entries, one plain string per row. onCreateBaseViewHolder inflates the
 * history row layout into a holder that finds its single text view once. onBindViewHolder casts
 * the holder back to that type and writes the string stored at the row's position.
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

public class NewsSeatchHestroyAdapter extends BaseRecyclerAdapter<String> {

    public NewsSeatchHestroyAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateBaseViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new MySeatchHestroyViewHolder(inflalte(R.layout.item_search_hestroy, viewGroup));
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, int position) {
        MySeatchHestroyViewHolder viewHolder = (MySeatchHestroyViewHolder) holder;
        // The item is already the display text, so it is set unchanged; an empty string gives an
        // empty row.
        viewHolder.tv_hestroy_item.setText(getItemData(position));
    }
    public class MySeatchHestroyViewHolder extends BaseViewHolder {
        public TextView tv_hestroy_item;
        public MySeatchHestroyViewHolder(View itemView) {
            super(itemView);
            tv_hestroy_item = itemView.findViewById(R.id.tv_hestroy_item);

        }
    }


}
