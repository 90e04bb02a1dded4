/*
 * Lists bank cards from its own copy of a BankDataBean.DataBean list, showing a logo, the bank
 * name and the card number grouped by BankDataBean's formatting. The constructor and upDate both
 * copy the given list into entities, so later changes to the caller's list appear only after the
 * next upDate, which also redraws every row. Taps go to the listener set by setListener: type 0
 * for the row and type 1 for the delete text, each carrying the card that row was bound to.
 */
package com.talnoria.interest.ui.mine.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talnoria.interest.R;
import com.talnoria.interest.ui.mine.bean.BankDataBean;
import com.talnoria.interest.widget.EaseImageView;

import java.util.ArrayList;
import java.util.List;

public class MyBankAdapter extends RecyclerView.Adapter<MyBankAdapter.ViewHolder> {

    private MyBankAdapter.OnItemListener listener = null;

    public void setListener(MyBankAdapter.OnItemListener listener) {
        this.listener = listener;
    }

    /**
     * The adapter's own list; it holds the same bean objects as the list it was copied from, and a
     * null input leaves it empty.
     */
    private List<BankDataBean.DataBean> entities = new ArrayList<>();
    /**
     * An Activity rather than any Context, because its layout inflater is used to build rows.
     */
    protected Activity mContext;

    public MyBankAdapter(Activity context, List<BankDataBean.DataBean> entityList) {
        this.mContext = context;
        entities.clear();
        if (entityList != null) {
            entities.addAll(entityList);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        return new ViewHolder(mContext.getLayoutInflater().inflate(
                R.layout.adapter_mybank_item, parent, false));
    }

    public interface OnItemListener {
        void onClick(BankDataBean.DataBean item, int type);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        try {
            // Any exception while binding is printed and swallowed, so a bad entry leaves its row
            // partly filled instead of stopping the list.
            final BankDataBean.DataBean bank = entities.get(position);
            holder.line_mybank_itembg.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Cleared before the null check, so a null entry shows no title.
            holder.tv_mybank_itemtitle.setText("");
            if (bank != null) {
                // A card without an image gets the default logo, not the one a recycled row
                // showed for its previous card.
                if (!TextUtils.isEmpty(bank.getBank_img())) {
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.ic_bank_logo);
                    Glide.with(mContext).load(bank.getBank_img()).apply(options).into(holder.iv_mybank_itemlogo);
                } else {
                    Glide.with(mContext).clear(holder.iv_mybank_itemlogo);
                    holder.iv_mybank_itemlogo.setImageResource(R.mipmap.ic_bank_logo);
                }

                holder.iv_mybank_itemlogo.setShapeType(1);

                holder.tv_mybank_itemtitle.setText(bank.getBank());
                // Shows bank_number split into groups of four, not bank_card_number.
                holder.tv_mybank_itemidcard.setText(bank.getBankCardNumber());
                holder.line_mybank_itembg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(bank, 0);
                        }
                    }
                });
                // Row and delete handlers both capture this bind's card, so the callback gets the
                // card currently shown, told apart only by the type value.
                holder.tv_mybank_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(bank, 1);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is bound again;
     * passing null empties the list.
     */
    public void upDate(List<BankDataBean.DataBean> entityList) {
        entities.clear();
        if (entityList != null) {
            entities.addAll(entityList);
        }
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        EaseImageView iv_mybank_itemlogo;

        TextView tv_mybank_itemtitle;
        TextView tv_mybank_itemidcard;
        TextView tv_mybank_delete;

        LinearLayout line_mybank_itembg;

        ViewHolder(View itemView) {
            super(itemView);
            // The row container is found under the swipe_mybank_itembg id of the inflated layout.
            line_mybank_itembg = itemView.findViewById(R.id.swipe_mybank_itembg);
            tv_mybank_itemtitle = itemView.findViewById(R.id.tv_mybank_itemtitle);
            tv_mybank_itemidcard = itemView.findViewById(R.id.tv_mybank_itemidcard);
            tv_mybank_delete = itemView.findViewById(R.id.tv_mybank_delete);
            iv_mybank_itemlogo = itemView.findViewById(R.id.iv_mybank_itemlogo);
        }
    }

}
