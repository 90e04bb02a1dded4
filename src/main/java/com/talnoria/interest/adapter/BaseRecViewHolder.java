/*
 * A RecyclerView view holder that only passes its item view to the superclass.
 */
package com.talnoria.interest.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRecViewHolder extends RecyclerView.ViewHolder {
    public BaseRecViewHolder(View view) {
        super(view);
    }
}
