/*
 * Lets the user pick one gold amount from a fixed two-column grid of six options and reports it on
 * confirm. getList builds the options and preselects the first one by storing it in data with its
 * flag set. A tap on an item moves the flag from the previous selection to the tapped bean and
 * refreshes the adapter. The confirm button closes the dialog and passes the selected bean's
 * getMoney() to the listener, so there is no callback while data is null.
 */
package com.talnoria.interest.ui.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.interest.R;
import com.talnoria.interest.ui.mine.adapter.GoldListAdapter;
import com.talnoria.interest.ui.mine.bean.GoldListBean;

import java.util.ArrayList;
import java.util.List;

public class GoldListDialog extends Dialog {

    /**
     * 上次选择
     */
    private GoldListBean data = null;
    /**
     * 点击事件
     */
    private OnListener clickListener;
    private Context context;
    /**
     * Created in init, so it stays null until the dialog has been shown once.
     */
    private GoldListAdapter goldListAdapter;

    public GoldListDialog(Context context) {
        super(context, R.style.return_Dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_goldlist, null);
        setContentView(layout);
        RecyclerView recy_goldlist = layout.findViewById(R.id.recy_goldlist);
        // Two columns, so the six options fill three rows.
        recy_goldlist.setLayoutManager(new GridLayoutManager(context, 2));
        goldListAdapter = new GoldListAdapter(context);
        recy_goldlist.setNestedScrollingEnabled(false);
        recy_goldlist.setAdapter(goldListAdapter);

        //确定
        ImageView tv_sendmsg_ok = layout.findViewById(R.id.tv_sendmsg_ok);
        tv_sendmsg_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                    // Nothing is reported if no listener is set or no item is selected. Once the
                    // list has been built, data already points at the preselected first entry.
                    if (clickListener != null && data != null) {
                        clickListener.doConfirm(data.getMoney());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //设置数据
        goldListAdapter.updateItems(getList());

        //监听
        goldListAdapter.setListener(new GoldListAdapter.OnItemListener() {
            @Override
            public void onClick(GoldListBean data, int position) {
                // The parameter named data shadows the field, hence the qualified
                // GoldListDialog.this.data. The old flag is cleared before the new one is set,
                // which keeps exactly one item marked; tapping the already-selected item clears
                // and sets the same bean, so it stays selected. notifyDataSetChanged redraws every
                // row, so both the old and the new item update.
                if (GoldListDialog.this.data != null)
                    GoldListDialog.this.data.isType = false;
                data.isType = true;
                GoldListDialog.this.data = data;
                goldListAdapter.notifyDataSetChanged();
            }
        });

        // 设置宽度
        try {
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
            lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕80%
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置数据
     *
     * @return
     */
    private List<GoldListBean> getList() {
        // Each call builds a new list of new beans and points data at the first one, so calling it
        // again resets the selection to the first entry.
        List<GoldListBean> list = new ArrayList<>();
        data = new GoldListBean("0", "100", true);
        list.add(data);
        list.add(new GoldListBean("0", "1000", false));
        list.add(new GoldListBean("0", "2000", false));
        list.add(new GoldListBean("0", "3000", false));
        list.add(new GoldListBean("0", "5000", false));
        list.add(new GoldListBean("0", "10000", false));
        return list;
    }

    /**
     * 点击监听
     *
     * @param clickListener
     */
    public void setClickListener(OnListener clickListener) {
        // The listener is read only when confirm is clicked, so it may be set before or after
        // show().
        this.clickListener = clickListener;
    }

    public interface OnListener {
        void doConfirm(String money);

        void doCancel();
    }
}
