package androidx.swiperefreshlayout.widget;

import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * Test support: Robolectric draws no frames, so the spinner animation that a pull-down starts never
 * ends by itself, and SwipeRefreshLayout tells its listener only when it ends. This ends it, as its
 * last frame would.
 */
public final class Spinner {
    private Spinner() {
    }

    /**
     * Only an animation still set on the circle view is ended, so calling this when none is
     * running does nothing.
     */
    public static void settle(SwipeRefreshLayout layout) {
        // mCircleView is package-private; this class sits in the same package to reach it.
        if (layout.mCircleView.getAnimation() != null) {
            // Ending the animation here is what makes SwipeRefreshLayout notify its listener.
            layout.mCircleView.onAnimationEnd();
        }
    }

    /** A finger pulling the list down from its top, and the spinner's animation run to its end. */
    public static void pullDown(SwipeRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Twenty moves from y 30 to 410: a 400 px drag from the touch at y 10, timed y ms after
        // the down.
        for (int y = 30; y <= 410; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 410, 0));
        settle(layout);
    }
}
