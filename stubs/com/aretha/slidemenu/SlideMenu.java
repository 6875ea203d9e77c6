// Stands in for com.aretha.slidemenu.SlideMenu of the SlideMenu library (not served by the registry):
// written here from the app's calls only.
package com.aretha.slidemenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * A layout of two layers: the content on top and a menu beneath it. Opening slides the content
 * aside by the menu's width and uncovers the menu on the side the content left. With edge slide
 * on, a drag that starts at the screen edge (within the edge width) opens it too; when open, a
 * drag or a tap on the content closes it.
 */
public class SlideMenu extends ViewGroup {

    /** The content may slide to the left, uncovering the menu at the right edge. */
    public static final int FLAG_DIRECTION_LEFT = 1;
    /** The content may slide to the right, uncovering the menu at the left edge. */
    public static final int FLAG_DIRECTION_RIGHT = 2;

    private static final int DEFAULT_EDGE_SLIDE_WIDTH_DP = 16;
    private static final int MAX_ANIMATION_DURATION = 300;

    private View mContent;
    private View mMenu;

    private int mSlideDirection = FLAG_DIRECTION_LEFT;
    private boolean mEdgeSlideEnable;
    private int mEdgeSlideWidth;

    /** -1 open with the content slid left, 1 open with it slid right, 0 closed. */
    private int mOpenSide;
    /** Current horizontal offset of the content in pixels (negative: slid left). */
    private int mOffset;

    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mDownY;
    private int mDownOffset;
    private boolean mTouchCandidate;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public SlideMenu(Context context) {
        this(context, null);
    }

    public SlideMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        mEdgeSlideWidth = (int) (DEFAULT_EDGE_SLIDE_WIDTH_DP * getResources().getDisplayMetrics().density);
    }

    /** Sets the view that covers the menu when closed. */
    void setContent(View content) {
        if (mContent != null) {
            removeView(mContent);
        }
        mContent = content;
        addView(content);
    }

    /** Sets the menu drawn beneath the content. */
    void setSecondaryMenu(View menu) {
        if (mMenu != null) {
            removeView(mMenu);
        }
        mMenu = menu;
        // Beneath the content: first in drawing order.
        addView(menu, 0);
        menu.setVisibility(mOffset == 0 ? INVISIBLE : VISIBLE);
    }

    /** Whether a drag from the edge of the screen opens the menu. */
    public void setEdgeSlideEnable(boolean enable) {
        mEdgeSlideEnable = enable;
    }

    /** Width in pixels of the edge strip in which an opening drag must start. */
    public void setEdgetSlideWidth(int width) {
        mEdgeSlideWidth = width;
    }

    /** Which way a drag may slide the content: {@link #FLAG_DIRECTION_LEFT} and/or {@link #FLAG_DIRECTION_RIGHT}. */
    public void setSlideDirection(int direction) {
        mSlideDirection = direction;
    }

    public boolean isOpen() {
        return mOpenSide != 0;
    }

    /**
     * Opens the menu.
     *
     * @param isSlideLeft true slides the content to the left (menu at the right edge), false to
     *                    the right (menu at the left edge)
     * @param isAnimated  whether the content slides or jumps
     */
    public void open(boolean isSlideLeft, boolean isAnimated) {
        mOpenSide = isSlideLeft ? -1 : 1;
        moveTo(mOpenSide * getMenuWidth(), isAnimated);
    }

    /** Closes the menu, sliding the content back over it when animated. */
    public void close(boolean isAnimated) {
        mOpenSide = 0;
        moveTo(0, isAnimated);
    }

    private int getMenuWidth() {
        return mMenu == null ? 0 : mMenu.getMeasuredWidth();
    }

    private void moveTo(int target, boolean animated) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (!animated || getMenuWidth() == 0) {
            setOffset(target);
            return;
        }
        int distance = Math.abs(target - mOffset);
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(Math.max(1, MAX_ANIMATION_DURATION * distance / getMenuWidth()));
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animation) {
                    mAnimator = null;
                }
            }
        });
        mAnimator.start();
    }

    private void setOffset(int offset) {
        mOffset = offset;
        if (mMenu != null) {
            mMenu.setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
        }
        layoutChildren();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        if (mContent != null) {
            mContent.measure(exactWidth, exactHeight);
        }
        if (mMenu != null) {
            // The menu keeps its own width, never wider than this layout.
            int menuWidth = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    0, mMenu.getLayoutParams().width);
            mMenu.measure(menuWidth, exactHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mAnimator == null && !mDragging) {
            mOffset = mOpenSide * getMenuWidth();
        }
        layoutChildren();
    }

    private void layoutChildren() {
        int width = getWidth();
        int height = getHeight();
        if (mContent != null) {
            mContent.layout(mOffset, 0, mOffset + mContent.getMeasuredWidth(), height);
        }
        if (mMenu != null) {
            int menuWidth = getMenuWidth();
            int left = mOffset < 0 ? width - menuWidth : 0;
            mMenu.layout(left, 0, left + menuWidth, height);
        }
    }

    /** Whether a touch at x may start an opening drag while closed. */
    private boolean isEdgeTouch(float x) {
        if (!mEdgeSlideEnable) {
            return false;
        }
        boolean leftEdge = x <= mEdgeSlideWidth && (mSlideDirection & FLAG_DIRECTION_RIGHT) != 0;
        boolean rightEdge = x >= getWidth() - mEdgeSlideWidth && (mSlideDirection & FLAG_DIRECTION_LEFT) != 0;
        return leftEdge || rightEdge;
    }

    private boolean isOnContent(float x) {
        return mContent != null && x >= mContent.getLeft() && x < mContent.getRight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownOffset = mOffset;
                mDragging = false;
                if (mOffset != 0) {
                    // While open, every touch on the content belongs to the menu: it closes it.
                    mTouchCandidate = isOnContent(mDownX);
                    if (mTouchCandidate && mAnimator != null) {
                        mAnimator.cancel();
                        mAnimator = null;
                    }
                    return mTouchCandidate;
                }
                mTouchCandidate = isEdgeTouch(mDownX);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mTouchCandidate && startDragIfMoved(ev)) {
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private boolean startDragIfMoved(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mDragging = true;
            // Restart from the current point so the content does not jump by the slop.
            mDownX = ev.getX();
            mDownOffset = mOffset;
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch: follow it only if it may become a slide.
                if (!mTouchCandidate) {
                    recycleVelocityTracker();
                }
                return mTouchCandidate;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    if (!mTouchCandidate || !startDragIfMoved(event)) {
                        return mTouchCandidate;
                    }
                }
                setOffset(clampOffset(mDownOffset + (int) (event.getX() - mDownX)));
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    settle(mVelocityTracker.getXVelocity());
                } else if (mTouchCandidate && mOffset != 0) {
                    // A tap on the uncovered content closes the menu.
                    close(true);
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    settle(0);
                }
                endTouch();
                return true;
            default:
                return mTouchCandidate;
        }
    }

    /** Keeps the content between closed and open on the side the drag may use. */
    private int clampOffset(int offset) {
        int menuWidth = getMenuWidth();
        int min;
        int max;
        if (mDownOffset < 0) {
            min = -menuWidth;
            max = 0;
        } else if (mDownOffset > 0) {
            min = 0;
            max = menuWidth;
        } else {
            min = (mSlideDirection & FLAG_DIRECTION_LEFT) != 0 && mDownX >= getWidth() / 2f ? -menuWidth : 0;
            max = (mSlideDirection & FLAG_DIRECTION_RIGHT) != 0 && mDownX < getWidth() / 2f ? menuWidth : 0;
        }
        return Math.max(min, Math.min(max, offset));
    }

    /** Ends a drag open or closed, by the fling's direction or else by how far it went. */
    private void settle(float velocityX) {
        int menuWidth = getMenuWidth();
        if (mOffset == 0 || menuWidth == 0) {
            close(false);
            return;
        }
        int side = mOffset < 0 ? -1 : 1;
        boolean open;
        if (Math.abs(velocityX) > mMinFlingVelocity) {
            // Flinging away from the closed position opens.
            open = (velocityX < 0) == (side < 0);
        } else {
            open = Math.abs(mOffset) > menuWidth / 2;
        }
        if (open) {
            open(side < 0, true);
        } else {
            close(true);
        }
    }

    private void endTouch() {
        mDragging = false;
        mTouchCandidate = false;
        recycleVelocityTracker();
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
