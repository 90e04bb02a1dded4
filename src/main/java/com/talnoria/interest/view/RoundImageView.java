package com.talnoria.interest.view;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Round head image: the served RoundedImageView, drawn as an oval.
 */
public class RoundImageView extends RoundedImageView {

    public RoundImageView(Context context) {
        super(context);
        // Set in both constructors, so views built in code and in XML are both oval.
        setOval(true);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This overrides any oval attribute that the XML sets.
        setOval(true);
    }
}
