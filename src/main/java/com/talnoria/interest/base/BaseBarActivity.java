/*
 * Overrides setContentView to stack layout_title_bar above the screen's layout in a vertical
 * LinearLayout, then connects the arrow and the function view to overridable hooks. By default the
 * arrow finishes the screen and the other hooks do nothing. Subclasses that return false from
 * hasToolbar get the plain layout.
 */
package com.talnoria.interest.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnoria.interest.R;
import com.talnoria.interest.view.ImageTextView;

/**
 * BaseActivity with a title bar above the screen's layout: back arrow, title and a function box.
 * The bar hooks run before onFindViews().
 */
public abstract class BaseBarActivity extends BaseActivity {

    private TextView mBarTitle;

    protected boolean hasToolbar() {
        return true;
    }

    protected void onBarTitle(TextView title) {
    }

    protected void onBarArrowClick(View arrow) {
        finish();
    }

    protected void onBarFun(ImageTextView fun) {
    }

    protected void onBarFunClick(View fun) {
    }

    public void setBarTitle(String title) {
        if (mBarTitle != null) {
            mBarTitle.setText(title);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // In this case mBarTitle stays null, so setBarTitle does nothing.
        if (!hasToolbar()) {
            super.setContentView(layoutResID);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        getLayoutInflater().inflate(R.layout.layout_title_bar, root, true);
        View content = getLayoutInflater().inflate(layoutResID, root, false);
        // A height of 0 with weight 1 gives the content all the height left below the bar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);

        // These ids are looked up after super.setContentView, so they must be present in
        // layout_title_bar.
        mBarTitle = findViewById(R.id.tv_bar_title);
        ImageTextView fun = findViewById(R.id.itv_bar_fun);
        findViewById(R.id.iv_bar_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBarArrowClick(v);
            }
        });
        fun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBarFunClick(v);
            }
        });
        onBarTitle(mBarTitle);
        onBarFun(fun);
    }
}
