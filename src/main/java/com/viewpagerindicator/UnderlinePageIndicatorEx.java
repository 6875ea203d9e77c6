/*
 * Underline indicator whose setViewPager binds a pager that must already have an adapter, then
 * redraws and starts the fade when fading is on.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.talviria.app.picaddtext.R;

/**
 * Draws a line beneath the current page in the displayed {@link ViewPager}.
 */
public class UnderlinePageIndicatorEx extends UnderlinePageIndicator

{
    public UnderlinePageIndicatorEx(Context context) {
        super(context, null);
    }

    public UnderlinePageIndicatorEx(Context context, AttributeSet attrs) {
        // The two-argument form takes its default style from the vpiUnderlinePageIndicatorStyle
        // theme attribute.
        super(context, attrs, R.attr.vpiUnderlinePageIndicatorStyle);
    }

    public UnderlinePageIndicatorEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing, so no extra redraw or fade is queued.
        if (mViewPager == view)
            return;

        if (view.getAdapter() == null) {
            throw new IllegalStateException(" pager 没有 加入 adapter");
        }

        mViewPager = view;
        invalidate();
        // The fade check is posted, so mFades is read on a later pass of the UI message loop
        // rather than during this call.
        post(new Runnable() {
            @Override
            public void run() {
                if (mFades) {
                    post(mFadeRunnable);
                }
            }
        });
    }

}
