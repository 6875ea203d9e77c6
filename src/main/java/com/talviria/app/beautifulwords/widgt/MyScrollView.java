package com.talviria.app.beautifulwords.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener when a scroll starts, each step of it, and when it has come
 * to rest (the finger lifted and any fling done).
 */
public class MyScrollView extends ScrollView {

    /** Told of the scrolling of a {@link MyScrollView}. */
    public interface OnScrollListener {
        /** The view began to scroll. */
        void onScrollStart();

        /**
         * The view stopped scrolling.
         *
         * @param scrollY where it stopped
         * @param isUp    whether its last step moved the content up (scrollY grew)
         */
        void onScrollEnd(int scrollY, boolean isUp);

        /**
         * The view scrolled.
         *
         * @param scrollY its new scroll position
         * @param isUp    whether the content moved up (scrollY grew)
         */
        void onScroll(int scrollY, boolean isUp);
    }

    /** Time without scrolling, once the finger is up, after which the scroll counts as ended. */
    private static final int END_DELAY_MS = 50;

    private OnScrollListener onScrollListener;
    private boolean scrolling;
    private boolean touching;
    private boolean lastIsUp;

    private final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            scrolling = false;
            if (onScrollListener != null) {
                onScrollListener.onScrollEnd(getScrollY(), lastIsUp);
            }
        }
    };

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                removeCallbacks(endCheck);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (scrolling) {
                    postDelayed(endCheck, END_DELAY_MS);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t == oldt) {
            return;
        }
        if (!scrolling) {
            scrolling = true;
            if (onScrollListener != null) {
                onScrollListener.onScrollStart();
            }
        }
        lastIsUp = t > oldt;
        if (onScrollListener != null) {
            onScrollListener.onScroll(t, lastIsUp);
        }
        if (!touching) {
            // Still moving on its own (fling or scroll in code): wait until it rests.
            removeCallbacks(endCheck);
            postDelayed(endCheck, END_DELAY_MS);
        }
    }
}
