/*
 * Shows news search results as cards. onCreateBaseViewHolder inflates the card layout into a
 * MySeatchViewHolder, which looks up its child views once. onBindViewHolder then casts the
 * recycled holder back to that type and fills it from the SearchDataBean.DataBean at the same
 * position: image, HTML-formatted title, source, click count and creation time.
 */
package com.talnoria.interest.newsfrag.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseRecyclerAdapter;
import com.talnoria.interest.newsfrag.bean.SearchDataBean;
import com.talnoria.interest.widget.OvalImageView;

public class NewsSeatchAdapter extends BaseRecyclerAdapter<SearchDataBean.DataBean> {
    public NewsSeatchAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateBaseViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new MySeatchViewHolder(inflalte(R.layout.item_recycler_newone, viewGroup));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MySeatchViewHolder viewHolder = (MySeatchViewHolder) holder;
        SearchDataBean.DataBean itemData = getItemData(position);
        // TextUtils.isEmpty is true for both null and "", so a result with no image hides the
        // image view and its space collapses; the Glide load below still runs with that value.
        viewHolder.iv_item_news_img.setVisibility(TextUtils.isEmpty(itemData.getImage())?View.GONE:View.VISIBLE);
        Glide.with(mContext).
                load(itemData.getImage()).
                into(viewHolder.iv_item_news_img);
        // Html.fromHtml turns markup in the title into styled text, so tags do not appear
        // literally in the card.
        viewHolder.tv_item_news_title.setText(Html.fromHtml(itemData.getTitle()));
        viewHolder.tv_recy_new_source.setText(itemData.getSource());
        // String.valueOf turns the click count into text, e.g. 42 becomes "42", so setText
        // receives a string.
        viewHolder.tv_item_news_num.setText(String.valueOf(itemData.getClick()));
        viewHolder.tv_one_time.setText(itemData.getCreate_time());

    }

    /**
     * Holds references to the card's child views, found once when the holder is created, so each
     * rebind only assigns values.
     */
    public class MySeatchViewHolder extends BaseViewHolder{
      public   TextView tv_item_news_title;
      public   TextView tv_recy_newtype;
      public  TextView tv_recy_new_source;
      public   TextView tv_item_news_num;
       public OvalImageView iv_item_news_img;
       public CardView item_recy_newonebg;
       public TextView tv_one_time;
        public MySeatchViewHolder(View itemView) {
            super(itemView);
            tv_item_news_title=itemView.findViewById(R.id.tv_item_news_title);
            tv_recy_newtype=itemView.findViewById(R.id.tv_recy_newtype);
            tv_recy_new_source=itemView.findViewById(R.id.tv_recy_new_source);
            tv_item_news_num=itemView.findViewById(R.id.tv_item_news_num);
            iv_item_news_img=itemView.findViewById(R.id.iv_item_news_img);

            item_recy_newonebg=itemView.findViewById(R.id.item_recy_newonebg);
            tv_one_time=itemView.findViewById(R.id.tv_one_time);
        }
    }
}
