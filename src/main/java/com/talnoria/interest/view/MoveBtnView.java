/*
 * A FrameLayout that inflates view_move_btn into itself and keeps its picture, amount text and
 * progress ring, which callers then drive through the getters. Only the attribute constructor
 * exists, so instances come from layouts.
 */
package com.talnoria.interest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hacknife.coolprogress.SemicircleProgressView;
import com.talnoria.interest.R;

/**
 * The floating reward button: a red packet picture (iv_red) in a progress ring, with the reward
 * amount (tv_red_num) above it.
 */
public class MoveBtnView extends FrameLayout {
    private ImageView iv_red;
    private TextView tv_red_num;
    private SemicircleProgressView circProgressView;

    public MoveBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this frame makes the lookups below search the inflated children; an id
        // missing from view_move_btn leaves its getter returning null.
        LayoutInflater.from(context).inflate(R.layout.view_move_btn, this, true);
        iv_red = findViewById(R.id.iv_red);
        tv_red_num = findViewById(R.id.tv_red_num);
        circProgressView = findViewById(R.id.circ_progress_view);
    }

    public ImageView getIv_red() {
        return iv_red;
    }

    public TextView getTv_red_num() {
        return tv_red_num;
    }

    public SemicircleProgressView getCircProgressView() {
        return circProgressView;
    }
}
