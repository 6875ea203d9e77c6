/*
 * Robolectric tests of the editor's properties tab, PropertyFragment, inside SlideMainActivity.
 * Each action is a click or a synthetic ruler drag, followed by a read of MainFragment.chooseEdit,
 * the static text line that is currently chosen. setUp prepares the editor's state, saves
 * "jindd.ttf" as the text font and opens the editor through EditorRig. The tests cover bold and
 * italic, which are also stored in preferences, and adding horizontal and vertical lines to the
 * static PropertyFragment.customEditList. They also cover alignment checkboxes and the rulers for
 * margin, alpha, line spacing, letter spacing, size and rotation.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.fragments.PropertyFragment;
import com.talviria.app.beautifulwords.util.SEditText;
import com.talviria.app.picaddtext.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The properties tab of the editor (PropertyFragment) on the chosen text line. */
@RunWith(RobolectricTestRunner.class)
public class PropertyTabTest {
    private SlideMainActivity editor;

    @Before
    public void setUp() {
        FontsTabTest.editorState();
        // The font is saved before the editor opens, so the styled typefaces below are built on
        // jindd.ttf.
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).putString("text_Font", "jindd.ttf");
        editor = EditorRig.open(2, 1).get();
    }

    private SEditText tap(int id) {
        editor.findViewById(id).performClick();
        EditorRig.wait(200);
        // The chosen line is read after the click, so adding a line returns the new one.
        return MainFragment.chooseEdit;
    }

    /** Drags a ruler by whole divisions: a positive count moves it to higher values. */
    private SEditText drag(int id, int divisions) {
        View ruler = editor.findViewById(id);
        float x = 2000;
        // One division is 30 dp rounded to pixels; at density 1, 12 divisions move the touch from
        // 2000 to 1640. A negative count moves it to the right.
        float to = x - divisions * Math.round(30 * ruler.getResources().getDisplayMetrics().density);
        long now = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, to, 10, 0));
        // The gesture ends with a cancel; all three events share one timestamp.
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, to, 10, 0));
        return MainFragment.chooseEdit;
    }

    @Test
    public void boldAndItalicStyleTheLineInItsSavedFontAndAreKept() {
        SEditText line = tap(R.id.textblod_cb);
        assertEquals(Typeface.BOLD, line.getTypeface().getStyle());
        line = tap(R.id.textxieti_cb);
        Typeface saved = Typeface.createFromAsset(editor.getAssets(), "fonts/jindd.ttf");
        // Italic is added on top of bold, on the saved font loaded from assets.
        assertEquals(Typeface.create(saved, Typeface.BOLD_ITALIC), line.getTypeface());
        assertTrue(PreferenceUtil.getInstance(editor).getBoolean("isBlod", false));
        assertTrue(PreferenceUtil.getInstance(editor).getBoolean("isXieti", false));

        line = tap(R.id.textblod_cb);
        // A second bold tap leaves italic only.
        assertEquals(Typeface.create(saved, Typeface.ITALIC), line.getTypeface());
        // The default is true, so a missing key would fail this check; the stored value must be
        // false.
        assertFalse(PreferenceUtil.getInstance(editor).getBoolean("isBlod", true));
    }

    @Test
    public void addsHorizontalAndVerticalLinesAndOffersLiningThemUp() {
        // The list is static and may already hold lines, so the test counts from its current size.
        int lines = PropertyFragment.customEditList.size();
        SEditText across = tap(R.id.add_edit_tv);
        assertEquals(0, across.oritation);
        assertEquals(MainFragment.customLayout, across.getParent());
        assertEquals(editor.getString(R.string.touchinputtext), across.getHint().toString());
        assertEquals(lines + 1, PropertyFragment.customEditList.size());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.henxiang_ll).getVisibility());
        // A horizontal line shows only the horizontal panel.
        assertEquals(View.GONE, editor.findViewById(R.id.shuxiang_ll).getVisibility());

        tap(R.id.add_v_edit_tv);
        SEditText down = tap(R.id.add_v_edit_tv);
        assertEquals(1, down.oritation);
        // Two vertical lines were added after one horizontal line, so the count grows by 3.
        assertEquals(lines + 3, PropertyFragment.customEditList.size());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.shuxiang_ll).getVisibility());
        // The arrangement panel is visible once vertical lines are present.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.pailie_ll).getVisibility());
    }

    @Test
    public void alignmentAndTheRulersChangeTheChosenLine() {
        SEditText line = tap(R.id.add_edit_tv);
        assertEquals(Gravity.CENTER, tap(R.id.juzhong_cb).getGravity());
        // Choosing centre ticks its checkbox.
        assertTrue(((CheckBox) editor.findViewById(R.id.juzhong_cb)).isChecked());
        // Only the horizontal bits are compared, since the gravity may also carry vertical bits.
        assertEquals(Gravity.LEFT, tap(R.id.zuoduiqi_cb).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        // Choosing left alignment unticks the centre box.
        assertFalse(((CheckBox) editor.findViewById(R.id.juzhong_cb)).isChecked());

        float density = editor.getResources().getDisplayMetrics().density;
        // 12 divisions give a left margin of 12 dp, converted to whole pixels.
        assertEquals((int) (12 * density), ((RelativeLayout.LayoutParams) drag(R.id.ruler_margins, 12).getLayoutParams()).leftMargin);
        // Moving 65 divisions the other way ends at alpha 0.35.
        assertEquals(0.35f, drag(R.id.ruler_touming, -65).getAlpha(), 0.001f);
        assertEquals(5 * density, drag(R.id.ruler_linespace, 5).getLineSpacingExtra(), 0.01f);
        assertEquals(20, drag(R.id.ruler_textspace, 10).textSpaceing);
        // 6 divisions give a text size of 30 dp, checked in pixels.
        assertEquals(30 * density, drag(R.id.ruler_textsize, 6).getTextSize(), 0.01f);
        assertEquals(45f, drag(R.id.ruler_textrotate, 45).getRotation(), 0.001f);
        // The drags change the line that is already chosen and do not pick another one.
        assertEquals(line, MainFragment.chooseEdit);

        SEditText down = tap(R.id.add_v_edit_tv);
        drag(R.id.ruler_textspace, 10);
        assertEquals(editor.getString(R.string.verticalnomargin), ShadowToast.getTextOfLatestToast());
        // For the vertical line the letter-spacing drag is refused with a toast. Its spacing stays
        // 10, while the same drag took the horizontal line to 20.
        assertEquals(10, down.textSpaceing);
    }
}
