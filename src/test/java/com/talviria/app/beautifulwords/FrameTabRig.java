package com.talviria.app.beautifulwords;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.android.controller.ActivityController;

import com.talviria.app.picaddtext.R;

/**
 * What the frame and background tab tests share (on top of EditorRig): a tab page of the editor, a strip's
 * cell, a pick in the colour dialog, and which drawable a view shows.
 */
final class FrameTabRig {
    static final int FRAME_TAB = 3;
    static final int BACKGROUND_TAB = 4;

    private FrameTabRig() {
    }

    /**
     * The editor of a transparent start with rows rows, its tool panel shown: it hides a second after the start,
     * and the full-screen button brings it back.
     */
    static ActivityController<SlideMainActivity> open(int rows) {
        ActivityController<SlideMainActivity> editor = EditorRig.open(2, rows);
        EditorRig.wait(1000);
        EditorRig.tap(editor.get().findViewById(R.id.full_btn));
        EditorRig.wait(1000);
        return editor;
    }

    /** The editor's tab at index, brought to the front; its page (the tabs share view ids). */
    static View tab(SlideMainActivity editor, int index) {
        ViewPager pager = editor.findViewById(R.id.pager);
        pager.setCurrentItem(index);
        EditorRig.wait(50);
        org.junit.Assert.assertTrue(editor.findViewById(R.id.bottom_items_ll).isShown());
        return editor.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + index).getView();
    }

    /** The cell at position of the strip stripId on page, scrolled into view. */
    static View cell(View page, int stripId, int position) {
        RecyclerView strip = page.findViewById(stripId);
        strip.scrollToPosition(position);
        // the strip lays out anew on the next frame
        EditorRig.wait(50);
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    /** In the open colour dialog: a touch on the ring at the right (pure red) when red, then a tap on the centre. */
    static void pickColour(Dialog dialog, boolean red) {
        View picker = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        float dp = picker.getResources().getDisplayMetrics().density;
        float x = picker.getWidth() / 2f;
        float y = 142 * dp;
        if (red) {
            touch(picker, MotionEvent.ACTION_DOWN, x + 110 * dp, y);
            touch(picker, MotionEvent.ACTION_UP, x + 110 * dp, y);
        }
        touch(picker, MotionEvent.ACTION_DOWN, x, y);
        touch(picker, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger dragged dx pixels along view (a ruler), then let go where it is. */
    static void drag(View view, float dx) {
        float y = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, 200, y);
        touch(view, MotionEvent.ACTION_MOVE, 200 + dx, y);
        touch(view, MotionEvent.ACTION_CANCEL, 200 + dx, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Taps the view under root that reads text (the stand-in crop screen's buttons have no ids). */
    static boolean tapText(View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tapText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether drawable is the art of drawable resource resId. */
    static boolean shows(Drawable drawable, int resId) {
        return drawable != null && drawable.getConstantState()
                .equals(ContextCompat.getDrawable(org.robolectric.RuntimeEnvironment.getApplication(), resId).getConstantState());
    }
}
