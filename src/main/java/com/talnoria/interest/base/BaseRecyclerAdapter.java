/*
 * Subclasses create their holders through onCreateBaseViewHolder, and onCreateViewHolder adds a
 * click listener to each holder's itemView. The two-argument constructor, setDataList and append
 * copy rows into mDataList, so later changes to the caller's list do not appear. Every change
 * refreshes with notifyDataSetChanged.
 */
package com.talnoria.interest.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds its own copy of the rows; a row click goes to the listener set by
 * setOnRecyclerItemClickListener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    private final List<T> mDataList = new ArrayList<>();
    private OnRecyclerItemClickListener mListener;

    public interface OnRecyclerItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
    }

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this(context);
        if (list != null) {
            mDataList.addAll(list);
        }
    }

    public abstract BaseViewHolder onCreateBaseViewHolder(@NonNull ViewGroup parent, int viewType);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final BaseViewHolder holder = onCreateBaseViewHolder(parent, viewType);
        // The listener is set once per holder and reads the position at click time, so it stays
        // correct after rows move or holders are reused.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION occurs while a row is being removed or before layout; those clicks
                // are dropped, as is every click while no listener is set.
                if (mListener != null && position != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    /**
     * The listener can be set or replaced at any time, because existing holders read mListener at
     * each click.
     */
    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mListener = listener;
    }

    public View inflalte(int layout, ViewGroup parent) {
        // With attachToRoot false the parent's layout params are applied, and RecyclerView adds
        // the view itself.
        return LayoutInflater.from(mContext).inflate(layout, parent, false);
    }

    public void append(List<T> list) {
        // A null list changes nothing and skips the refresh.
        if (list != null) {
            mDataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setDataList(List<T> list) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearAllItem() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public T getItemData(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() minus 1.
        return mDataList.get(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
