/*
 * Feeds a RecyclerView of news items. Each NewsBean's own view type picks one of seven inflated
 * layouts, and binding fills that layout's views from the bean. The list is replaced through
 * setNewsBeans or grown through addNewsBeans, and both redraw the whole list. getItemViewType,
 * onCreateViewHolder and onBindViewHolder all read the same list, so the type returned for a
 * position decides which holder class arrives in onBindViewHolder. Card taps go to an optional
 * OnItemListener, with the bean and a number telling which card was tapped.
 */
package com.talnoria.interest.newsfrag.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talnoria.interest.R;
import com.talnoria.interest.newsfrag.bean.NewsBean;
import com.talnoria.interest.utils.LogUtils;
import com.talnoria.interest.widget.JzvdNewsStd;
import com.talnoria.interest.widget.OvalImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻适配器
 */

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.BaseNewsViewHolder> {

    /**
     * Used only for the Glide image loads in onBindViewHolder.
     */
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Shared by getItemCount, getItemViewType and onBindViewHolder. It stays null until the first
     * setNewsBeans or addNewsBeans call, and getItemCount reports that as zero items.
     */
    private List<NewsBean> mNewsBeans;
    /**
     * Read when a card is tapped rather than when it is bound, so a listener set after rows are
     * bound still receives their taps.
     */
    private OnItemListener listener = null;

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    public NewsAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so a later addNewsBeans appends into that
     * same list. Passing null empties the view, since getItemCount then returns zero.
     */
    public void setNewsBeans(List<NewsBean> newsBeans) {
        this.mNewsBeans = newsBeans;
        notifyDataSetChanged();
    }

    public void addNewsBeans(List<NewsBean> newsBeans) {
        if (newsBeans != null) {
            // Creates the backing list on the first append, so appending works even when
            // setNewsBeans was never called.
            if (mNewsBeans == null) {
                mNewsBeans = new ArrayList<>();
            }
            mNewsBeans.addAll(newsBeans);
        }
        // A full refresh rebinds every visible row, not just the appended range.
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public BaseNewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the bean's getViewType value passed through getItemViewType. For example, a
        // bean returning 6 gets the two-story top layout held by TopViewHolder.
        if (viewType == 0) {
            return new OneViewHolder(mLayoutInflater.inflate(R.layout.item_recycler_newone, parent, false));

        } else if (viewType == 1) {
            return new TweViewHolder(mLayoutInflater.inflate(R.layout.item_recycler_newtwo, parent, false));

        } else if (viewType == 2) {
            return new ThreeViewHolder(mLayoutInflater.inflate(R.layout.item_recycler_newthree, parent, false));

        } else if (viewType == 3) {
            // Types 3 and 4 share FourViewHolder but inflate different layouts, so FourViewHolder
            // looks up the same ids in either layout.
            return new FourViewHolder(mLayoutInflater.inflate(R.layout.item_recycler_newfour, parent, false));

        } else if (viewType == 4) {
            return new FourViewHolder(mLayoutInflater.inflate(R.layout.item_recycler_newfive, parent, false));

        } else if (viewType == 5) {
            return new VideoHolder(mLayoutInflater.inflate(R.layout.item_recycler_newvideo, parent, false));

        } else if (viewType == 6) {
            return new TopViewHolder(mLayoutInflater.inflate(R.layout.item_recycler_newtop, parent, false));

        }

        // Reached for any view type other than 0 through 6.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseNewsViewHolder holder, int position) {
        // Skips binding when no data has arrived yet or the position is past the end of the list,
        // leaving the row as it was.
        if (holder == null || mNewsBeans == null || position >= mNewsBeans.size()) {
            return;
        }

        final NewsBean newsBean = mNewsBeans.get(position);
        // Any exception while binding is printed and swallowed, so one bad bean leaves its row
        // partly filled instead of propagating out of the RecyclerView.
        try {
            if (holder instanceof OneViewHolder) {
                final OneViewHolder holder1 = (OneViewHolder) holder;
                holder1.tv_item_news_title.setText(newsBean.getTitle());
                holder1.tv_recy_new_source.setText(newsBean.getSource());
                holder1.tv_item_news_num.setText(newsBean.getClick());

                // Both branches are needed because holders are recycled. A row that hid its image
                // for a bean with no URL must be made visible again when it is rebound to a bean
                // that has one.
                if (!TextUtils.isEmpty(newsBean.getUrl())) {
                    RequestOptions options = new RequestOptions();
                    Glide.with(mContext).load(newsBean.getUrl()).apply(options).into(holder1.iv_item_news_img);
                    holder1.iv_item_news_img.setVisibility(View.VISIBLE);
                } else {
                    holder1.iv_item_news_img.setVisibility(View.GONE);
                }

                // A new click listener is attached on every bind and captures this position's
                // bean, so a recycled card reports the bean it currently shows. Status 0 marks a
                // tap on the single-story card.
                holder1.item_recy_newonebg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onClick(newsBean, 0);
                        }
                    }
                });
            } else if (holder instanceof TweViewHolder) {
                final TweViewHolder holder1 = (TweViewHolder) holder;

            } else if (holder instanceof ThreeViewHolder) {
                final ThreeViewHolder holder1 = (ThreeViewHolder) holder;

            } else if (holder instanceof FourViewHolder) {
                final FourViewHolder holder1 = (FourViewHolder) holder;

            } else if (holder instanceof VideoHolder) {
                final VideoHolder holder1 = (VideoHolder) holder;

                // Gives the player the bean's video address and title. The thumbnail below is
                // loaded from the bean's image URL.
                holder1.videoPlayer.setUp(newsBean.getVideo(), newsBean.getTitle(), 0);
                LogUtils.e("NewsAdapter", "newsBean.getVideo():" + newsBean.getVideo());

                RequestOptions options = new RequestOptions();
                Glide.with(mContext).load(newsBean.getUrl()).apply(options).into(holder1.videoPlayer.thumbImageView);

            } else if (holder instanceof TopViewHolder) {
                final TopViewHolder holder1 = (TopViewHolder) holder;


                // Changes the height in the container's existing layout params to wrap content on
                // every bind, before the text and images are filled.
                holder1.line_item_recy_newtop.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder1.tv_item_news_title.setText(newsBean.getTitle());
                holder1.tv_recy_new_source.setText(newsBean.getSource());
                holder1.tv_item_news_num.setText(newsBean.getClick());

                // Same visibility toggle as the single-story card, applied separately to each of
                // the two stories.
                if (!TextUtils.isEmpty(newsBean.getUrl())) {
                    RequestOptions options = new RequestOptions();
                    Glide.with(mContext).load(newsBean.getUrl()).apply(options).into(holder1.iv_item_news_img);
                    holder1.iv_item_news_img.setVisibility(View.VISIBLE);
                } else {
                    holder1.iv_item_news_img.setVisibility(View.GONE);
                }

                // The second story of the same bean comes from the getters ending in 2 and fills
                // the views ending in two.
                holder1.tv_item_news_titletwo.setText(newsBean.getTitle2());
                holder1.tv_recy_new_sourcetwo.setText(newsBean.getSource2());
                holder1.tv_item_news_numtwo.setText(newsBean.getClick2());

                if (!TextUtils.isEmpty(newsBean.getUrl2())) {
                    RequestOptions options = new RequestOptions();
                    Glide.with(mContext).load(newsBean.getUrl2()).apply(options).into(holder1.iv_item_news_imgtwo);
                    holder1.iv_item_news_imgtwo.setVisibility(View.VISIBLE);
                } else {
                    holder1.iv_item_news_imgtwo.setVisibility(View.GONE);
                }

                // Status 1 marks a tap on the first story's card and 2 a tap on the second. Both
                // pass the same bean, so the listener uses the status to pick the matching set of
                // fields.
                holder1.item_recy_newtop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onClick(newsBean, 1);
                        }
                    }
                });
                holder1.item_recy_newtoptwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onClick(newsBean, 2);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Whatever getViewType returns is passed unchanged to onCreateViewHolder as its viewType.
        return mNewsBeans.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return mNewsBeans == null ? 0 : mNewsBeans.size();
    }

    /**
     * Common holder type, so that one adapter can hold every layout-specific holder; it adds
     * nothing of its own.
     */
    static class BaseNewsViewHolder extends RecyclerView.ViewHolder {
        public BaseNewsViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds two stories in one row. Fields without a suffix belong to the first card, and those
     * ending in two belong to the second.
     */
    static class TopViewHolder extends BaseNewsViewHolder {
        public TextView tv_item_news_title,tv_item_news_titletwo,  tv_recy_newtype
                ,tv_recy_newtypetwo,tv_recy_new_source, tv_recy_new_sourcetwo,tv_item_news_num,tv_item_news_numtwo
                ;
        public ImageView iv_item_news_img,iv_item_news_imgtwo;
        public CardView  item_recy_newtoptwo,item_recy_newtop;
        public LinearLayout line_item_recy_newtop;
        public TopViewHolder(View itemView) {
            super(itemView);
            tv_item_news_title = itemView.findViewById(R.id.tv_item_news_title);
            tv_item_news_titletwo = itemView.findViewById(R.id.tv_item_news_titletwo);
            tv_recy_newtype = itemView.findViewById(R.id.tv_recy_newtype);
            tv_recy_newtypetwo = itemView.findViewById(R.id.tv_recy_newtypetwo);
            tv_recy_new_source = itemView.findViewById(R.id.tv_recy_new_source);
            tv_recy_new_sourcetwo = itemView.findViewById(R.id.tv_recy_new_sourcetwo);
            tv_item_news_num = itemView.findViewById(R.id.tv_item_news_num);
            tv_item_news_numtwo = itemView.findViewById(R.id.tv_item_news_numtwo);
            iv_item_news_img = itemView.findViewById(R.id.iv_item_news_img);
            iv_item_news_imgtwo = itemView.findViewById(R.id.iv_item_news_imgtwo);
            line_item_recy_newtop = itemView.findViewById(R.id.line_item_recy_newtop);
            item_recy_newtop = itemView.findViewById(R.id.item_recy_newtop);
            item_recy_newtoptwo = itemView.findViewById(R.id.item_recy_newtoptwo);
        }
    }

    /**
     * Single-story card, whose image view is an OvalImageView rather than a plain ImageView.
     */
    static class OneViewHolder extends BaseNewsViewHolder {
        public TextView tv_item_news_title, tv_recy_newtype, tv_recy_new_source,  tv_item_news_num
         ;
        public CardView item_recy_newonebg;
        public OvalImageView iv_item_news_img;
        public OneViewHolder(View itemView) {
            super(itemView);
            tv_item_news_title = itemView.findViewById(R.id.tv_item_news_title);
            tv_recy_newtype = itemView.findViewById(R.id.tv_recy_newtype);
            tv_recy_new_source = itemView.findViewById(R.id.tv_recy_new_source);
            tv_item_news_num = itemView.findViewById(R.id.tv_item_news_num);
            iv_item_news_img = itemView.findViewById(R.id.iv_item_news_img);
            item_recy_newonebg = itemView.findViewById(R.id.item_recy_newonebg);

        }
    }

    static class TweViewHolder extends BaseNewsViewHolder {
        public TextView tv_item_news_title, tv_item_news_path;
        public ImageView iv_item_news_type, iv_item_news_img;

        public TweViewHolder(View itemView) {
            super(itemView);
            tv_item_news_title = itemView.findViewById(R.id.tv_item_news_title);
            tv_item_news_path = itemView.findViewById(R.id.tv_item_news_path);
            iv_item_news_type = itemView.findViewById(R.id.iv_item_news_type);
            iv_item_news_img = itemView.findViewById(R.id.iv_item_news_img);
        }
    }

    static class ThreeViewHolder extends BaseNewsViewHolder {
        public TextView tv_item_news_title, tv_item_news_path;
        public ImageView tv_item_news_imgone, tv_item_news_imgtwo, tv_item_news_imgthree,iv_item_news_type;

        public ThreeViewHolder(View itemView) {
            super(itemView);
            tv_item_news_title = itemView.findViewById(R.id.tv_item_news_title);
            tv_item_news_imgone = itemView.findViewById(R.id.tv_item_news_imgone);
            tv_item_news_imgtwo = itemView.findViewById(R.id.tv_item_news_imgtwo);
            tv_item_news_imgthree = itemView.findViewById(R.id.tv_item_news_imgthree);
            tv_item_news_path = itemView.findViewById(R.id.tv_item_news_path);
            iv_item_news_type = itemView.findViewById(R.id.iv_item_news_type);
        }
    }

    static class FourViewHolder extends BaseNewsViewHolder {
        public TextView tv_item_news_title, tv_item_news_path;
        public ImageView tv_item_news_imgone,iv_item_news_type;

        public FourViewHolder(View itemView) {
            super(itemView);
            tv_item_news_title = itemView.findViewById(R.id.tv_item_news_title);
            tv_item_news_imgone = itemView.findViewById(R.id.tv_item_news_imgone);
            tv_item_news_path = itemView.findViewById(R.id.tv_item_news_path);
            iv_item_news_type = itemView.findViewById(R.id.iv_item_news_type);

        }
    }

    /**
     * Wraps the JzvdNewsStd player found by the id videoPlayer. Binding sets its source and loads
     * an image into its thumbImageView.
     */
    static class VideoHolder extends BaseNewsViewHolder {
        public JzvdNewsStd videoPlayer;

        public VideoHolder(View itemView) {
            super(itemView);

            videoPlayer = itemView.findViewById(R.id.videoPlayer);
        }
    }

    /**
     * status is 0 for the single-story card, and 1 or 2 for the first or second card of the top
     * layout.
     */
    public interface OnItemListener {
        void onClick(NewsBean newsBean, int status);

        void onVideoClick(NewsBean newsBean);
    }


}
