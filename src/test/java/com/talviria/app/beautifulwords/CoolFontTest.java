/*
 * Drives CoolFontActivity, a ViewPager of three pages fed by one EditText. Page 0 wraps each
 * character in a prefix and suffix from the coolfont arrays, page 1 wraps the whole text in one
 * pair from the cooltext arrays, and page 2 lays the text into a text-art template from BigTextSZ.
 * Helpers reach each page's view through the pager's adapter, read list rows, and build the output
 * the tests expect. Each step that types or switches pages idles the main looper 100 ms so text
 * watchers and list layout have run before reading. The tests cover length limits and kept text
 * per page, typing after recreate, the single-word and spread modes stored under "isOneWord", and
 * copying and sharing.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulwords.obj.BigTextObj;
import com.talviria.app.beautifulwords.obj.BigTextSZ;
import com.talviria.app.picaddtext.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The cool-fonts screen, its three pages fed by the edit field at the top. */
@RunWith(RobolectricTestRunner.class)
public class CoolFontTest {
    private ActivityController<CoolFontActivity> controller;
    private CoolFontActivity activity;
    private ViewPager pager;
    private EditText edit;

    @Before
    public void setUp() {
        Host.task(SplashActivity.class, 1);
        controller = Robolectric.buildActivity(CoolFontActivity.class).setup().visible();
        views();
    }

    /**
     * Must run again after recreate, as the controller then holds a new activity whose views
     * replace the old ones.
     */
    private void views() {
        activity = controller.get();
        pager = activity.findViewById(R.id.viewPage);
        edit = activity.findViewById(R.id.edit);
        idle();
    }

    private void page(int index) {
        // No smooth scroll, so the page switches at once instead of after an animation.
        pager.setCurrentItem(index, false);
        idle();
    }

    private void type(String text) {
        edit.setText(text);
        idle();
    }

    private static void idle() {
        // Runs main-looper tasks due within the next 100 ms, so short delayed posts run too, not
        // only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The page's view (pages are made by the pager as they come near). */
    private View pageView(int index) {
        // Reads the page's fragment from the adapter; its view exists only once the pager has made
        // that page.
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private View row(int page, int position) {
        RecyclerView list = pageView(page).findViewById(R.id.coollist_ry);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowText(int page, int position) {
        return ((TextView) row(page, position).findViewById(R.id.fontname_tv)).getText().toString();
    }

    private String art() {
        return ((TextView) pageView(2).findViewById(R.id.showbig_tv)).getText().toString();
    }

    /** Taps the text-art template at that index of BigTextSZ's list. */
    private void template(int index) {
        RecyclerView list = pageView(2).findViewById(R.id.fontlist_ry);
        list.scrollToPosition(index);
        idle();
        list.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.root_rl).performClick();
        idle();
    }

    private void tap(int id) {
        pageView(2).findViewById(id).performClick();
        idle();
    }

    private static int count(String text, char c) {
        // Counts by removing every c and comparing lengths; e.g. "aXbX" with 'X' gives 4 − 2 = 2.
        return text.length() - text.replace(String.valueOf(c), "").length();
    }

    /** The text with each character in the first page's decoration i. */
    private String decorated(String text, int i) {
        String prefix = activity.getResources().getStringArray(R.array.coolfont_prefix)[i];
        String suffix = activity.getResources().getStringArray(R.array.coolfont_suffix)[i];
        StringBuilder each = new StringBuilder();
        for (char c : text.toCharArray()) {
            each.append(prefix).append(c).append(suffix);
        }
        return each.toString();
    }

    /**
     * Adds the first number of each line of that character's template data; the tests take the sum
     * as the count of cells in the shape.
     */
    private static int cells(BigTextObj template, int character) {
        int cells = 0;
        for (int[] line : template.bigTextData[character]) {
            cells += line[0];
        }
        return cells;
    }

    private String clip() {
        // Null when nothing was ever copied, so a copy that puts nothing new leaves the earlier
        // clip to be read.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    private String sharedText() {
        // Sharing goes through a chooser, so the text is in the wrapped intent's EXTRA_TEXT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void typedTextBecomesEachPagesOutput() {
        type("ab");
        assertEquals(decorated("ab", 4), rowText(0, 4));

        page(1);
        // Each page keeps its own text, so page 1, not typed on yet, starts with an empty field.
        assertEquals("", edit.getText().toString());
        String[] textPrefix = activity.getResources().getStringArray(R.array.cooltext_prefix);
        String[] textSuffix = activity.getResources().getStringArray(R.array.cooltext_suffix);
        type("ab");
        assertEquals(textPrefix[2] + "ab" + textSuffix[2], rowText(1, 2));

        page(2);
        template(3);
        type("ab");
        assertEquals(1, count(art(), 'a'));
        assertEquals(1, count(art(), 'b'));
        // Each of the two typed characters takes one cell of template 3's shape, leaving two fewer
        // of the template's own character.
        assertEquals(cells(BigTextSZ.getInstance().getZan(), 0) - 2, count(art(), '赞'));
    }

    @Test
    public void afterARotationTypedTextReachesTheShownPage() {
        type("xy");
        controller.recreate();
        views();
        type("ab");
        // The pager's fragments are found by the FragmentPagerAdapter tag "android:switcher:<pager
        // id>:<position>", the one the recreated pager attached.
        View shown = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPage + ":0").getView();
        RecyclerView list = shown.findViewById(R.id.coollist_ry);
        TextView name = list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.fontname_tv);
        assertEquals(decorated("ab", 4), name.getText().toString());
    }

    @Test
    public void eachPageHasItsLengthLimitAndKeepsItsText() {
        // A 600-character run of 'x', made by replacing the NULs of a fresh char array.
        String longText = new String(new char[600]).replace('\0', 'x');
        type(longText);
        // The field cuts input to 300 on page 0, 16 on page 1 and 500 on page 2, and page 0 still
        // holds its 300 on return.
        assertEquals(300, edit.length());
        page(1);
        type(longText);
        assertEquals(16, edit.length());
        page(2);
        type(longText);
        assertEquals(500, edit.length());
        page(0);
        assertEquals(300, edit.length());
        type("");
        // Emptied, page 0 decorates the default text coolfont_moren instead.
        assertEquals(decorated(activity.getString(R.string.coolfont_moren), 4), rowText(0, 4));
        page(1);
        assertEquals(16, edit.length());
    }

    @Test
    public void singleWordAndSpreadModes() {
        page(2);
        tap(R.id.tongzi_cb);
        // Single-word mode before any template is chosen is refused with a toast and the flag
        // stays off.
        assertEquals("请先选择下面的文字内容，比如生日快乐。", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceUtil.getInstance(activity).getBoolean("isOneWord", false));

        BigTextObj zan = BigTextSZ.getInstance().getZan();
        int cells = cells(zan, 0);
        template(3);
        // Spread: one cell short of the shape, every typed character lands in it and one cell keeps the template's own.
        type(new String(new char[cells - 1]).replace('\0', 'x'));
        assertEquals(cells - 1, count(art(), 'x'));
        assertEquals(1, count(art(), '赞'));

        tap(R.id.tongzi_cb);
        assertTrue(PreferenceUtil.getInstance(activity).getBoolean("isOneWord", false));
        // Single word: the shape's one character is drawn with the first typed character, the rest follows it.
        type("ab");
        assertEquals(cells, count(art(), 'a'));
        assertTrue(art().endsWith("b"));

        // Switching back to spread mode redraws the art, so 'a' fills just one cell again.
        tap(R.id.butong_cb);
        assertFalse(PreferenceUtil.getInstance(activity).getBoolean("isOneWord", false));
        assertEquals(1, count(art(), 'a'));
    }

    @Test
    public void copyAndShareTheOutput() {
        String row = rowText(0, 4);
        // A tap copies the row with a toast; a long press shares the same text.
        row(0, 4).performClick();
        assertEquals(row, clip());
        assertEquals(activity.getString(R.string.coolfont_copied), ShadowToast.getTextOfLatestToast());
        row(0, 4).performLongClick();
        assertEquals(row, sharedText());

        page(2);
        tap(R.id.copybigtext_tv);
        // Copying before a template is chosen only toasts, leaving the clipboard with the row
        // copied earlier.
        assertEquals("你还没设计任何字中字●︹●", ShadowToast.getTextOfLatestToast());
        assertEquals(row, clip());

        template(0);
        type("ab");
        tap(R.id.copybigtext_tv);
        assertEquals(art(), clip());
        tap(R.id.sharebigtext_tv);
        assertEquals(art(), sharedText());
    }
}
