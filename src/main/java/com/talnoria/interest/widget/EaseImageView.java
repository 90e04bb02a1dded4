package com.talnoria.interest.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talnoria.interest.R;

/**
 * An ImageView drawn round or as a rounded rectangle. Being a RoundedImageView, layouts that are
 * read as either class serve both.
 */
public class EaseImageView extends RoundedImageView {

    public EaseImageView(Context context) {
        super(context);
    }

    public EaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EaseImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 1 round, 2 rounded rectangle; any other value leaves the shape as it is.
     */
    public void setShapeType(int shapeType) {
        // Type 1 drops any corner radius in favour of the oval shape.
        if (shapeType == 1) {
            setOval(true);
        } else if (shapeType == 2) {
            setOval(false);
            // getDimension returns pixels, so dp_10 is already scaled for the screen density.
            setCornerRadius(getResources().getDimension(R.dimen.dp_10));
        }
    }
}
