/*
 * Shows the withdrawal records under two tabs, each backed by its own fragment in one shared
 * container. onFindViews puts both fragments in place, reusing ones restored by tag, and shows the
 * left one first. After that, each tab tap goes through typeList. typeList restyles the two
 * buttons and hides and shows fragments, and currentTabIndex keeps track of which fragment is
 * visible.
 */
package com.talnoria.interest.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseBarActivity;

public class RecordActivity extends BaseBarActivity implements View.OnClickListener{

    private TextView tv_record_topleft;
    private TextView tv_record_toprigth;
    /**
     * Target tab of the last typeList call, kept between 0 and 1 so it can index fragments.
     */
    private int index;
    // 当前fragment的index
    private int currentTabIndex;
    /**
     * Ordered by tab position: index 0 is the left fragment and index 1 is the right one.
     */
    private Fragment[] fragments;
    private RecordLeftFragment leftFragment;
    private RecordRightFragment rightFragment;

    /**
     * Starts this screen from any Context with a plain intent that carries no extras.
     */
    public static void lauch(Context context){
        Intent intent = new Intent();
        intent.setClass(context, RecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onFindViews() {
        tv_record_topleft = findViewById(R.id.tv_record_topleft);
        tv_record_toprigth = findViewById(R.id.tv_record_toprigth);

        tv_record_topleft.setOnClickListener(this);
        tv_record_toprigth.setOnClickListener(this);

        //tab button
        // After a recreation (e.g. rotation) the fragment manager has restored both fragments, and
        // those are reused; new ones are made and added only on a first start.
        leftFragment = (RecordLeftFragment) getSupportFragmentManager().findFragmentByTag("left");
        rightFragment = (RecordRightFragment) getSupportFragmentManager().findFragmentByTag("right");
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        if (leftFragment == null || rightFragment == null) {
            leftFragment = new RecordLeftFragment();
            rightFragment = new RecordRightFragment();
            trx.add(R.id.fragment_container, leftFragment, "left")
                    .add(R.id.fragment_container, rightFragment, "right");
        }
        fragments = new Fragment[]{leftFragment,rightFragment};
        // Both fragments are added at once with the right one hidden, so tab switches only hide
        // and show them. The isAdded check in typeList normally finds them already added. The
        // screen (re)starts on the left tab, as its buttons do.
        trx.hide(rightFragment)
                .show(leftFragment)
                .commit();

    }

    @Override
    public void onInitView() {

    }
    @Override
    protected void onBarTitle(TextView barTitle) {
        barTitle.setText("提现记录");
    }
    @Override
    protected void onBarArrowClick(View arrow) {
        finish();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId){
            case  R.id.tv_record_topleft:
                typeList(0);
                break;
            case  R.id.tv_record_toprigth:
                typeList(1);
                break;
        }
    }

    /**
     * Highlights the tapped button and dims the other, then switches fragments only when the tab
     * changes. For example, tapping the right tab while on the left gives index 1: fragments[0] is
     * hidden, fragments[1] is shown, and currentTabIndex becomes 1. Tapping the right tab again
     * only restyles the buttons and starts no transaction.
     */
    private void typeList(int pos) {
        switch (pos) {
            case 0:
                tv_record_topleft.setBackgroundResource(R.drawable.shape_record_leftred);
                tv_record_topleft.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                tv_record_toprigth.setBackgroundResource(R.drawable.shape_record_rightline);
                tv_record_toprigth.setTextColor(ContextCompat.getColor(mActivity, R.color.color_record));
                break;
            case 1:
                tv_record_toprigth.setBackgroundResource(R.drawable.shape_record_rightred);
                tv_record_toprigth.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                tv_record_topleft.setBackgroundResource(R.drawable.shape_record_leftline);
                tv_record_topleft.setTextColor(ContextCompat.getColor(mActivity, R.color.color_record));
                break;
        }
        // For the 0 and 1 that onClick passes in, the modulo leaves the value unchanged.
        index = pos % 2;
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            // Adds the fragment here only if it is not already in the manager. Since onFindViews
            // adds both, this branch normally does not run.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        currentTabIndex = index;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_record;
    }
}
