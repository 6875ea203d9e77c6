/*
 * Drives the canvas rows through the menu that opens from a row's number, checking the static list
 * MainFragment.contentItemList against the child views of the rows layout. Each test starts from
 * EditorRig.fresh and opens the editor with a given row count, so row indexes in a test match
 * positions in that list. rowMenu taps a row's number, takes the newest popup the application has
 * shown, taps one of its entries and then lets 500 ms of main-looper time pass. The tests add,
 * resize and delete rows, and hit the 21-row cap both at start and when pictures are added.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.obj.ItemLayoutObj;
import com.talviria.app.picaddtext.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** The canvas rows: each row number's menu adds, deletes and resizes rows, up to 21 rows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class EditorRowsTest {

    /**
     * Runs before every test, so rows and a selected row left in MainFragment's statics by an
     * earlier test cannot shift the counts asserted here.
     */
    @Before
    public void setUp() {
        EditorRig.fresh();
    }

    /** Taps a row's number and then an entry of the row menu that opens. */
    private static void rowMenu(int row, int entry) {
        // lessHCotrolImg is the row's number view; tapping it shows the menu as a PopupWindow,
        // which is then read back as the application's latest popup.
        EditorRig.tap(MainFragment.contentItemList.get(row).lessHCotrolImg);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditorRig.tap(menu.getContentView().findViewById(entry));
        // Lets the menu's posted work run, so dialogs and sheets the entry opened can be found by
        // the caller.
        EditorRig.wait(500);
    }

    @Test
    public void rowMenuAddsDeletesAndResizesRows() throws InterruptedException {
        // create_Type 2 with modelSize 2 starts the canvas with two rows, so one added row gives
        // the three asserted below.
        SlideMainActivity editor = EditorRig.open(2, 2).get();
        LinearLayout rows = editor.findViewById(R.id.addLayout_rl);

        // Add one transparent row below row 1: it comes second and becomes the row being edited.
        rowMenu(0, R.id.add_item_tv);
        // Found through the whole window, since the row kinds are offered outside the popup's
        // content view.
        EditorRig.tap(EditorRig.find(editor, R.id.one_transparent_tv));
        EditorRig.wait(500);
        assertEquals(3, MainFragment.contentItemList.size());
        // Index 1 shows the new row goes right after the row whose menu was used, not at the end;
        // the same object must be layout child 1 and the selected row.
        ItemLayoutObj added = MainFragment.contentItemList.get(1);
        assertSame(rows.getChildAt(1), added.addedLayout);
        assertSame(added, MainFragment.itemLayoutObj);

        // A colour row's height goes up by 30 dp.
        int height = added.customImgBgView.getHeight();
        rowMenu(1, R.id.chang_itemheight_tv);
        EditorRig.tap(EditorRig.find(editor, R.id.height_add_30_tv));
        // Expected px height is the old height plus 30 dp times density: at a density of 2, a 100
        // px row must come out as 160.
        assertEquals(height + (int) (30 * editor.getResources().getDisplayMetrics().density), added.customImgBgView.getLayoutParams().height);
        // A tap beside the sheet closes it.
        EditorRig.press(EditorRig.find(editor, com.orhanobut.dialogplus.R.id.dialogplus_outmost_container), 1, 1, 0);
        EditorRig.wait(500);

        // Deleting asks first; the numbers follow.
        rowMenu(0, R.id.delete_item_tv);
        // Rows are [first, added, second]; deleting index 0 and then index 1 removes both original
        // rows, leaving only the added one.
        EditorRig.tap(EditorRig.find(editor, R.id.zhijie_btn));
        rowMenu(1, R.id.delete_item_tv);
        EditorRig.tap(EditorRig.find(editor, R.id.zhijie_btn));
        assertEquals(1, MainFragment.contentItemList.size());
        assertSame(added, MainFragment.contentItemList.get(0));
        assertEquals(1, rows.getChildCount());
        // The surviving row was number 2 and is renumbered to 1.
        assertEquals("1", added.lessHCotrolImg.getText().toString());

        // The last row stays.
        rowMenu(0, R.id.delete_item_tv);
        // With one row left the delete entry opens no confirm dialog, so zhijie_btn is absent and
        // the list keeps its row.
        assertEquals(1, MainFragment.contentItemList.size());
        assertNull(EditorRig.<View>find(editor, R.id.zhijie_btn));
    }

    @Test
    public void picturesAddedToTheCanvasStopAtTwentyOneRows() throws Exception {
        // 20 rows at start leave room for exactly one more before the cap.
        SlideMainActivity editor = EditorRig.open(2, 20).get();
        rowMenu(19, R.id.add_item_tv);
        EditorRig.tap(EditorRig.find(editor, R.id.many_img_tv));
        EditorRig.wait(1000);
        // The many-pictures entry starts the album picker; its intent is answered with three
        // 200x100 green PNGs under the result key the picker uses.
        Intent pick = shadowOf(editor).getNextStartedActivity();
        ArrayList<Photo> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = EditorRig.png(editor, "photo" + i + ".png", 200, 100, 0xFF00FF00);
            photos.add(new Photo(Uri.fromFile(file), file.getPath()));
        }
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos));
        EditorRig.wait(500);

        // Only the first of the three pictures fits: it becomes row 21 at index 20, and the cap
        // toast is shown for the rest.
        assertEquals(21, MainFragment.contentItemList.size());
        assertEquals(photos.get(0).path, MainFragment.contentItemList.get(20).imgPath);
        // The row whose menu was used keeps its colour background; only the new row holds a
        // picture.
        assertTrue(MainFragment.contentItemList.get(19).isColorBg);
        assertEquals(editor.getString(R.string.maxitemcontent_tx), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCanvasHoldsAtMostTwentyOneRows() {
        // Asking for 25 rows at start still yields 21 rows and the cap toast.
        SlideMainActivity editor = EditorRig.open(2, 25).get();
        assertEquals(21, MainFragment.contentItemList.size());
        assertEquals(editor.getString(R.string.maxitemcontent_tx), ShadowToast.getTextOfLatestToast());

        // At the cap, the add entry offers no row kinds, so one_transparent_tv is absent and the
        // count stays 21.
        rowMenu(20, R.id.add_item_tv);
        assertNull(EditorRig.<View>find(editor, R.id.one_transparent_tv));
        assertEquals(21, MainFragment.contentItemList.size());
    }
}
