/*
 * Draws fading ripples centred in the view. start() runs mCreate, which records a start time at
 * most every duration / 2 and reposts itself while running; onDraw turns each recorded time into a
 * progress fraction, drops finished ripples and keeps redrawing every 16 ms while any remain.
 * Detaching from the window stops the loop, and a later start() resumes it.
 */
package com.talnoria.interest.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripple behind the home tab's step gauge: circles grow from the initial to the maximum radius
 * over the duration, fading out as they grow; a new circle starts every duration / 2.
 */
public class WaveView extends View {

    private float mInitialRadius;
    private float mMaxRadius;
    /**
     * One ripple's life in milliseconds, also halved for the spawn interval: with 2000 a new
     * ripple starts every 1000 ms.
     */
    private long mDuration = 2000;
    private Interpolator mInterpolator = new LinearInterpolator();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start times in uptimeMillis, appended by mCreate and pruned by onDraw, both on the view's
     * thread.
     */
    private final List<Long> mStarts = new ArrayList<>();
    private long mLastStart;
    private boolean mRunning;

    private final Runnable mCreate = new Runnable() {
        @Override
        public void run() {
            if (mRunning) {
                long now = SystemClock.uptimeMillis();
                // Keeps ripples at least duration / 2 apart even when the runnable runs early, as
                // on a stop followed by a quick start().
                if (now - mLastStart >= mDuration / 2) {
                    mStarts.add(now);
                    mLastStart = now;
                    invalidate();
                }
                // Reposts whether or not a ripple was added, so the loop continues until mRunning
                // is cleared.
                postDelayed(mCreate, mDuration / 2);
            }
        }
    };

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitialRadius(float radius) {
        mInitialRadius = radius;
    }

    public void setMaxRadius(float maxRadius) {
        mMaxRadius = maxRadius;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void start() {
        // A second start() while running does nothing; the direct run() adds the first ripple at
        // once.
        if (!mRunning) {
            mRunning = true;
            mCreate.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the flag and the pending callback both end the spawning loop.
        mRunning = false;
        removeCallbacks(mCreate);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        Iterator<Long> it = mStarts.iterator();
        while (it.hasNext()) {
            // Example: duration 2000 and a ripple started 500 ms ago give 0.25; with the linear
            // interpolator, alpha is 191 and radius runs 100 to 300 gives 150.
            float fraction = (now - it.next()) / (float) mDuration;
            if (fraction >= 1f) {
                // Finished ripples are removed through the iterator so the list can shrink during
                // the loop.
                it.remove();
                continue;
            }
            float p = mInterpolator.getInterpolation(fraction);
            // This per-circle alpha replaces whatever alpha setColor's colour carried.
            mPaint.setAlpha((int) (255 * (1f - p)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                    mInitialRadius + (mMaxRadius - mInitialRadius) * p, mPaint);
        }
        // The redraw loop runs only while ripples remain; new ones restart it through mCreate's
        // invalidate().
        if (!mStarts.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }
}
