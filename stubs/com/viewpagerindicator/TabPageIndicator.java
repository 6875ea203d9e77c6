// Stands in for com.viewpagerindicator.TabPageIndicator of the ViewPagerIndicator library (not served
// by the registry): written here from the app's calls only, on androidx's ViewPager.
package com.viewpagerindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one per page of a {@link ViewPager}, showing the adapter's page titles. Tapping a
 * tab shows its page; the tab of the current page is selected and scrolled into view. Page changes
 * are passed on to the listener given to {@link #setOnPageChangeListener}.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /** Told when the tab of the page already shown is tapped again. */
    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private OnTabReselectedListener mTabReselectedListener;

    private final OnClickListener mTabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int newSelected = mTabLayout.indexOfChild(view);
            int oldSelected = mViewPager.getCurrentItem();
            mViewPager.setCurrentItem(newSelected);
            if (oldSelected == newSelected && mTabReselectedListener != null) {
                mTabReselectedListener.onTabReselected(newSelected);
            }
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Tabs that fit share out the whole width; more tabs scroll.
        setFillViewport(true);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        mTabReselectedListener = listener;
    }

    /** Binds the tabs to the pager, which must already have its adapter. */
    public void setViewPager(ViewPager view) {
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** Sets the listener this indicator passes the pager's page changes on to. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    /** Builds the tabs from the adapter's titles. */
    private void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            mTabLayout.addView(newTab(title == null ? "" : title),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        selectTab(mViewPager.getCurrentItem());
        requestLayout();
    }

    private TextView newTab(CharSequence title) {
        TextView tab = new TextView(getContext());
        float density = getResources().getDisplayMetrics().density;
        int padH = (int) (12 * density);
        int padV = (int) (10 * density);
        tab.setPadding(padH, padV, padH, padV);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{0xFF000000, 0xFF808080}));
        tab.setText(title);
        tab.setFocusable(true);
        tab.setOnClickListener(mTabClickListener);
        return tab;
    }

    /** Selects the tab of the given page. */
    private void selectTab(int item) {
        int count = mTabLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mTabLayout.getChildAt(i);
            boolean selected = i == item;
            child.setSelected(selected);
            if (selected) {
                scrollToTab(child);
            }
        }
    }

    /** Scrolls so that the tab sits in the middle when the row is wider than this view. */
    private void scrollToTab(final View tab) {
        post(new Runnable() {
            @Override
            public void run() {
                int scrollPos = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
