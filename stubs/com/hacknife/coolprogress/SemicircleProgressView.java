// Stand-in for CoolProgress's SemicircleProgressView (com.hacknife.coolprogress), not served here:
// a gauge drawing value out of max as the filled part of an upper semicircle.
package com.hacknife.coolprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SemicircleProgressView extends View {

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progress = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int value;
    private int max;

    public SemicircleProgressView(Context context) {
        this(context, null);
    }

    public SemicircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 10 * getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{track, progress}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(stroke);
        }
        track.setColor(0xFFE0E0E0);
        progress.setColor(0xFFFF9800);
    }

    /** Shows value out of max; a value beyond max fills the gauge, a negative one leaves it empty. */
    public void setSesameValues(int value, int max) {
        this.value = value;
        this.max = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = track.getStrokeWidth() / 2;
        float radius = Math.min((getWidth() - getPaddingLeft() - getPaddingRight()) / 2f - half,
                getHeight() - getPaddingTop() - getPaddingBottom() - 2 * half);
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + half + radius;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, 180, 180, false, track);
        float fraction = max <= 0 ? 0 : Math.max(0, Math.min(1, value / (float) max));
        if (fraction > 0) {
            canvas.drawArc(oval, 180, 180 * fraction, false, progress);
        }
    }
}
