/*
 * Opens SlideMainActivity through EditorRig.open with two numbers. The first picks a creation
 * mode: 1 starts a picker for nine photos, 2 gives transparent rows, 3 gives one row and a
 * one-photo picker. The second number is a row count. EditorRig.fresh runs before each test, and
 * the tests read the static MainFragment.contentItemList and MainFragment.chooseEdit. Because rows
 * live in that static list, each editor is destroyed before the next opens, and one test checks
 * that destroy empties it. EditorRig.wait advances looper time, which reaches delayed events such
 * as the VIP prompt and the folding tool panel.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.aretha.slidemenu.SlideMenu;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.talviria.app.beautifulwords.fragments.CustomItemFragment;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.picaddtext.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

/** The editor's host: its creation modes, side menu, VIP prompt, canvas and tool tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class EditorHostTest {

    @Before
    public void setUp() {
        // Runs before every test because the rows and the chosen line sit in static fields of
        // MainFragment and would otherwise carry over.
        EditorRig.fresh();
    }

    @Test
    public void picturesModeMakesOneRowPerPickedPhoto() throws Exception {
        // Mode 1 starts the photo picker at once, asking for up to 9 photos.
        SlideMainActivity editor = EditorRig.open(1, 1).get();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(EasyPhotosActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(9, pick.getIntExtra(EasyPhotosActivity.EXTRA_COUNT, 1));

        ArrayList<Photo> photos = new ArrayList<>();
        for (File file : new File[]{EditorRig.png(editor, "wide.png", 300, 200, 0xFFFF0000),
                EditorRig.png(editor, "tall.png", 200, 400, 0xFF0000FF)}) {
            photos.add(new Photo(Uri.fromFile(file), file.getPath()));
        }
        // Delivers two photos as the picker's result under keyOfEasyPhotosResult; the rows are
        // built afterwards, hence the 500 ms wait.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos));
        EditorRig.wait(500);

        LinearLayout rows = EditorRig.find(editor, R.id.addLayout_rl);
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < 2; i++) {
            // Each view in addLayout_rl is the very object its list item holds, in pick order.
            assertSame(rows.getChildAt(i), MainFragment.contentItemList.get(i).addedLayout);
            assertEquals(photos.get(i).path, MainFragment.contentItemList.get(i).imgPath);
            assertFalse(MainFragment.contentItemList.get(i).isColorBg);
            // model_style 2 (the default): a frame round each picture
            assertEquals(2, MainFragment.contentItemList.get(i).bgBianKuangPos);
        }
        // The second row's bitmap comes from the tall blue picture, so pixel (10, 10) is
        // 0xFF0000FF.
        assertEquals(0xFF0000FF, MainFragment.contentItemList.get(1).bgBitmap.getPixel(10, 10));
    }

    @Test
    public void cancellingThePickerFinishesTheEditor() {
        // Mode 3 builds one row up front and asks the picker for a single photo.
        ActivityController<SlideMainActivity> one = EditorRig.open(3, 1);
        assertEquals(1, MainFragment.contentItemList.size());
        Intent pick = shadowOf(one.get()).getNextStartedActivity();
        assertEquals(1, pick.getIntExtra(EasyPhotosActivity.EXTRA_COUNT, 1));
        shadowOf(one.get()).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(one.get().isFinishing());
        // Destroyed before the next editor opens, so the static rows of the two do not mix.
        one.pause().stop().destroy();

        SlideMainActivity many = EditorRig.open(1, 1).get();
        // Cancelling the picker finishes the editor in mode 1 too.
        shadowOf(many).receiveResult(shadowOf(many).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(many.isFinishing());
    }

    @Test
    public void transparentModeMakesModelSizeRowsAlsoOnASecondOpening() throws Exception {
        ActivityController<SlideMainActivity> first = EditorRig.open(2, 3);
        assertEquals(3, MainFragment.contentItemList.size());
        // The third row's lessHCotrolImg shows its 1-based number, 3.
        assertEquals("3", MainFragment.contentItemList.get(2).lessHCotrolImg.getText().toString());
        assertTrue(MainFragment.contentItemList.get(0).isColorBg);
        // Closing drops the rows and the Cache files older than a day.
        File cache = FileUtils.getFilesDirForFile(first.get(), "Cache");
        File old = new File(cache, "old.png");
        File recent = new File(cache, "recent.png");
        cache.mkdirs();
        old.createNewFile();
        recent.createNewFile();
        // 25 hours puts old past the one-day cutoff, while recent, just created, stays within it.
        old.setLastModified(System.currentTimeMillis() - 25L * 3600 * 1000);
        first.pause().stop().destroy();
        assertEquals(0, MainFragment.contentItemList.size());
        assertFalse(old.exists());
        assertTrue(recent.exists());

        // A second opening in the same process gets exactly its own 2 rows, and
        // MainFragment.mainFragment's view sits in the new fragment_container.
        SlideMainActivity second = EditorRig.open(2, 2).get();
        assertEquals(2, MainFragment.contentItemList.size());
        ViewGroup container = second.findViewById(R.id.fragment_container);
        assertSame(container, MainFragment.mainFragment.getView().getParent());
        assertEquals(2, ((ViewGroup) second.findViewById(R.id.addLayout_rl)).getChildCount());
    }

    @Test
    public void sideMenuOpensItsEntries() throws Exception {
        // Unpaid after the trial, with more than five saved pictures: the menu ends with "Unlock".
        EditorRig.savedPictures(RuntimeEnvironment.getApplication(), 6);
        // Marks the trial as over, which together with six saved pictures leads the menu to end
        // with the unlock entry.
        EditorRig.trialOver();
        SlideMainActivity editor = EditorRig.open(2, 1).get();
        SlideMenu menu = editor.getSlideMenu();
        // A drag from the right edge opens the menu; a tap on the content closes it; the menu button opens it.
        int width = menu.getWidth();
        long now = SystemClock.uptimeMillis();
        // The drag starts 2 px from the right edge and moves left in 20 px steps to a third of the
        // width, then lifts; all events share one timestamp.
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, width - 2, 300, 0));
        for (int x = width - 20; x > width / 3; x -= 20) {
            menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, width / 3, 300, 0));
        EditorRig.wait(500);
        assertTrue(menu.isOpen());
        EditorRig.press(menu, 20, 300, 0);
        EditorRig.wait(500);
        assertFalse(menu.isOpen());
        EditorRig.tap(editor.findViewById(R.id.left_btn));
        assertTrue(menu.isOpen());

        ListView list = editor.findViewById(R.id.menuList_lv);
        // Nine entries. The array names the activity each one starts, with null for entries 3, 5
        // and 6, which are checked separately below.
        assertEquals(9, list.getAdapter().getCount());
        Class<?>[] started = {ShowLongImgActivity.class, ShowImageActivity.class, HelpActivity.class, null,
                ChangeImgActivity.class, null, null, SettingActivity.class, NewUnlockActivity.class};
        for (int i = 0; i < started.length; i++) {
            if (started[i] != null) {
                shadowOf(list).performItemClick(i);
                assertEquals(started[i].getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
            }
        }
        shadowOf(list).performItemClick(5);
        // Entry 5 opens a market: URI for this package.
        assertEquals(Uri.parse("market://details?id=" + editor.getPackageName()), shadowOf(editor).getNextStartedActivity().getData());
        shadowOf(list).performItemClick(6);
        // Entry 6 starts a chooser wrapping a share intent whose text is share_summary.
        Intent share = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(editor.getString(R.string.share_summary), share.getStringExtra(Intent.EXTRA_TEXT));

        // "New picture" asks first, then closes this canvas.
        shadowOf(list).performItemClick(3);
        // Entry 3 shows a confirmation, and shipei_btn in it finishes the editor.
        EditorRig.tap(EditorRig.find(editor, R.id.shipei_btn));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void vipPromptComesAfterTenSecondsOnlyWhenTheTrialRulesSaySo() throws Exception {
        ActivityController<SlideMainActivity> quiet = EditorRig.open(2, 1);
        // With no saved pictures the prompt never comes, even after 60 s of looper time.
        EditorRig.wait(60000);
        assertNull(EditorRig.find(quiet.get(), R.id.three_btn));
        quiet.pause().stop().destroy();

        // More than five saved pictures, nothing paid: the prompt comes 10 s after opening.
        EditorRig.savedPictures(RuntimeEnvironment.getApplication(), 6);
        SlideMainActivity editor = EditorRig.open(2, 1).get();
        // The prompt is absent at 9 s and shown by 10 s; its three_btn opens NewUnlockActivity.
        EditorRig.wait(9000);
        assertNull(EditorRig.find(editor, R.id.three_btn));
        EditorRig.wait(1000);
        EditorRig.tap(EditorRig.find(editor, R.id.three_btn));
        assertEquals(NewUnlockActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void canvasKeepsTheStoredLookAndShowsSixTabs() {
        // allBgColorPos 0 makes the canvas take allBgColorUser as its background.
        EditorRig.prefs().putInt("allBgColorPos", 0);
        EditorRig.prefs().putInt("allBgColorUser", 0xFF336699);
        EditorRig.prefs().putInt("textSize", 30);
        EditorRig.prefs().putInt("editTextColor", 0xFFAA0000);
        EditorRig.prefs().putInt("margins", 40);
        SlideMainActivity editor = EditorRig.open(2, 1).get();

        assertEquals(0xFF336699, ((ColorDrawable) editor.findViewById(R.id.scrollroot_rl).getBackground()).getColor());
        float density = editor.getResources().getDisplayMetrics().density;
        // The stored text size is taken as dip and converted with the display metrics.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, editor.getResources().getDisplayMetrics()),
                MainFragment.chooseEdit.getTextSize(), 0.01f);
        assertEquals(0xFFAA0000, MainFragment.chooseEdit.getCurrentTextColor());
        // A stored margins of 40 gives a left margin of 20 dp, half the stored value, cast to int.
        assertEquals((int) (20 * density), ((RelativeLayout.LayoutParams) MainFragment.chooseEdit.getLayoutParams()).leftMargin);

        // The tabs are children of the indicator's first child; tapping the sixth moves the pager
        // to index 5 and creates a CustomItemFragment.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.indicator)).getChildAt(0);
        assertEquals(6, tabs.getChildCount());
        EditorRig.tap(tabs.getChildAt(5));
        ViewPager pager = editor.findViewById(R.id.pager);
        assertEquals(5, pager.getCurrentItem());
        assertNotNull(editor.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CustomItemFragment).findFirst().orElse(null));

        // The panel folds away after a second; the full-screen button brings it back and folds it again.
        View panel = editor.findViewById(R.id.bottom_items_ll);
        // One second after opening, the tool panel goes GONE; full_btn shows it again within a
        // second, and a second tap hides it at once.
        EditorRig.wait(1000);
        assertEquals(View.GONE, panel.getVisibility());
        EditorRig.tap(editor.findViewById(R.id.full_btn));
        EditorRig.wait(1000);
        assertEquals(View.VISIBLE, panel.getVisibility());
        EditorRig.tap(editor.findViewById(R.id.full_btn));
        assertEquals(View.GONE, panel.getVisibility());
    }
}
