/*
 * Base adapter that keeps its rows in mItems and replaces, clears or appends them; each of these
 * calls ends with a full notifyDataSetChanged. Subclasses bind rows from mItems.
 */
package com.talnoria.interest.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasexRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<T> mItems = new ArrayList<>();

    public BasexRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the rows; the list given may be the very list this adapter holds.
     */
    public void updateItems(List<T> items) {
        // If the list passed is mItems itself, the clear is skipped, because clearing would empty
        // the list before it was copied.
        if (items != mItems) {
            mItems.clear();
            // Passing null leaves the rows empty.
            if (items != null) {
                mItems.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    public void removeAllItems() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        // A null list appends nothing but still refreshes.
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
