/*
 * Robolectric tests of the dialogs on MainActivity: the transparent rows sheet, the rating prompt,
 * and the two exit dialogs. They use Small's helpers, which find views through the decor view
 * (where DialogPlus sheets live), tap, run the main looper and read preferences. setUp resets the
 * static state the home screen reads before each test: the fake task, APP_STATUS, isMainHaveShow,
 * MainFragment.contentItemList and ToolUtils.isHw. Rating state lives in the preferences
 * "goodTimeStamp" and "isGood", and the tests both read and set them.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lost.zou.scaleruler.view.DecimalScaleRulerView;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.picaddtext.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

/** The home screen's dialogs: the transparent rows sheet, the rating prompt, the exit dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SmallHomeTest {
    /**
     * The screen under test; it is set only by startHome, so each test calls that first.
     */
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        Host.task(SplashActivity.class, 1);
        // The normal status lets home stay open. Under the killed status, HomeTest's directly
        // built home finishes.
        MyApplication.APP_STATUS = MyApplication.APP_STATUS_NORMAL;
        MyApplication.isMainHaveShow = false;
        // The list is static and would otherwise keep rows from earlier tests; its size sets the
        // cap on transparent rows.
        MainFragment.contentItemList.clear();
        ToolUtils.isHw = false;
    }

    private void startHome() {
        home = Small.start(MainActivity.class);
    }

    private String text(int id) {
        return ((TextView) Small.find(home, id)).getText().toString();
    }

    /** Opens the sheet, drags the ruler by dx pixels (0: not at all) and confirms: the size sent to the editor. */
    private int rowsChosen(float dx) {
        Small.tap(home, R.id.duotransparent_ll);
        DecimalScaleRulerView ruler = Small.find(home, R.id.ruler_modelsize);
        if (dx != 0) {
            long t = SystemClock.uptimeMillis();
            float x = ruler.getWidth() / 2f;
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
            // A positive dx drags to the right, a negative one to the left; the three events are
            // spaced a second apart.
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x + dx, 10, 0));
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x + dx, 10, 0));
        }
        // one_btn confirms the sheet, and the editor is started with create_Type 2 and the chosen
        // count.
        Small.tap(home, R.id.one_btn);
        Intent editor = Small.next(home);
        assertEquals(SlideMainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(2, editor.getIntExtra("create_Type", 0));
        // -1 shows that the modelSize extra was missing.
        return editor.getIntExtra("modelSize", -1);
    }

    @Test
    public void transparentRowsSheetStartsTheEditorWithTheChosenCount() {
        startHome();
        assertEquals("start value: half of 12", 6, rowsChosen(0));
        // A 5000 px drag to the left runs the ruler to its end, 12.
        assertEquals("dragged to the end", 12, rowsChosen(-5000));
        Small.tap(home, R.id.duotransparent_ll);
        Small.tap(home, R.id.three_btn);
        // three_btn cancels, and getNextStartedActivity returns null because nothing was started.
        assertNull("cancel starts nothing", Small.next(home));
    }

    @Test
    public void transparentRowsAreCappedByTheRowsLeftOf21() {
        // The list is filled with null entries, so only its size is set up.
        MainFragment.contentItemList.addAll(Collections.nCopies(15, null));
        startHome();
        // 21 − 15 = 6 rows are left: the sheet starts at half, 3, and the drag reaches 6.
        assertEquals(3, rowsChosen(0));
        assertEquals(6, rowsChosen(-5000));
        // After 15 + 6 = 21 rows, none are left.
        MainFragment.contentItemList.addAll(Collections.nCopies(6, null));
        assertEquals("no rows left: the range is 0 to 1", 0, rowsChosen(0));
    }

    @Test
    public void ratingPromptComesThreeSecondsAfterStartAndOpensTheStore() throws Exception {
        Small.savedPictures(RuntimeEnvironment.getApplication(), 1);
        startHome();
        // Before three seconds pass, no prompt view is found in the decor view.
        assertNull(Small.find(home, R.id.title_tv));
        // idleFor moves the main looper's clock ahead by 3 s, which runs the delayed prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(home.getString(R.string.goodtitle), text(R.id.title_tv));
        // Showing the prompt stores the time it was shown.
        assertTrue(Small.prefs().getLong("goodTimeStamp", 0) > 0);

        Small.tap(home, R.id.one_btn);
        Intent store = Small.next(home);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store is opened through a market URI built from the app's own package name.
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
        assertTrue(Small.prefs().getBoolean("isGood", false));
    }

    @Test
    public void ratingPromptWaitsForASavedPictureAndADayAndStopsOnceRated() throws Exception {
        startHome();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Without a saved picture, no prompt appears even after the delay.
        assertNull("no saved picture", Small.find(home, R.id.title_tv));

        Small.savedPictures(home, 1);
        // The prompt was last shown 23 hours ago, which is still under a day.
        Small.prefs().putLong("goodTimeStamp", System.currentTimeMillis() - 23 * 3600 * 1000L);
        // userGoodApp is called directly to re-run the prompt check without waiting.
        ToolUtils.userGoodApp(home);
        assertNull("asked less than a day ago", Small.find(home, R.id.title_tv));

        Small.prefs().putLong("goodTimeStamp", 0);
        // The timestamp is cleared so that only isGood can block the prompt.
        Small.prefs().putBoolean("isGood", true);
        ToolUtils.userGoodApp(home);
        assertNull("already rated", Small.find(home, R.id.title_tv));
    }

    @Test
    public void exitAsksForARatingThenFeedbackOpensTheFormAndLaterExitsArePlain() {
        startHome();
        home.onBackPressed();
        // The exit dialog appears only after the main looper runs.
        Small.idle();
        // Before any rating, exiting asks for a rating, with evaluate, cancel and later buttons.
        assertEquals(home.getString(R.string.pleasegood), text(R.id.text_tv));
        assertEquals(home.getString(R.string.goevaluate), text(R.id.one_btn));
        assertEquals(home.getString(R.string.cancel), text(R.id.two_btn));
        assertEquals(home.getString(R.string.laterevaluate), text(R.id.three_btn));

        Small.tap(home, R.id.one_btn);
        // The first tap turns the same dialog into a choice between feedback and five stars.
        assertEquals(home.getString(R.string.tucao), text(R.id.one_btn));
        assertEquals(home.getString(R.string.fivestar), text(R.id.two_btn));
        assertEquals(View.GONE, Small.find(home, R.id.three_btn).getVisibility());
        assertNull("the first tap only offers the choice", Small.next(home));

        Small.tap(home, R.id.one_btn);
        assertEquals(FeedbackActivity.class.getName(), Small.next(home).getComponent().getClassName());
        // Choosing feedback also marks the app as rated.
        assertTrue(Small.prefs().getBoolean("isGood", false));

        home.onBackPressed();
        Small.idle();
        // Once the app is rated, exiting gives a plain confirm with only ok and cancel.
        assertEquals(home.getString(R.string.sureexit), text(R.id.text_tv));
        assertEquals(home.getString(R.string.ok), text(R.id.one_btn));
        assertEquals(View.GONE, Small.find(home, R.id.two_btn).getVisibility());
        assertEquals(home.getString(R.string.cancel), text(R.id.three_btn));
    }

    @Test
    public void exitFiveStarsOpensTheStore() {
        startHome();
        home.onBackPressed();
        Small.idle();
        Small.tap(home, R.id.one_btn);
        // two_btn is now the five-star choice.
        Small.tap(home, R.id.two_btn);
        Intent store = Small.next(home);
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
        assertTrue(Small.prefs().getBoolean("isGood", false));
        // Opening the store leaves home open.
        assertFalse(home.isFinishing());
    }
}
