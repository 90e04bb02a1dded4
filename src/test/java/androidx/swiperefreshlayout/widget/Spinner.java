package androidx.swiperefreshlayout.widget;

/**
 * Test support: Robolectric draws no frames, so the spinner animation that a pull-down starts never
 * ends by itself, and SwipeRefreshLayout tells its listener only when it ends. This ends it, as its
 * last frame would.
 */
public final class Spinner {
    private Spinner() {
    }

    public static void settle(SwipeRefreshLayout layout) {
        if (layout.mCircleView.getAnimation() != null) {
            layout.mCircleView.onAnimationEnd();
        }
    }
}
