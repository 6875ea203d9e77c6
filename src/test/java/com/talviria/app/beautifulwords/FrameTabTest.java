/*
 * Tests the editor's frame tab on an editor opened by FrameTabRig.open(2) with two colour rows.
 * The results are read from MainFragment's static fields: itemLayoutObj for the current row,
 * contentItemList for every row, and topBeautifyLayout for the picture. Frames are checked with
 * shows, which compares a drawable's constant state with a resource. The mask test first uses the
 * background tab to give the row a bundled picture, because colour rows refuse masks. The ruler
 * test drags views by raw pixel offsets and reads the layout margins back.
 */
package com.talviria.app.beautifulwords;

import static com.talviria.app.beautifulwords.FrameTabRig.FRAME_TAB;
import static com.talviria.app.beautifulwords.FrameTabRig.cell;
import static com.talviria.app.beautifulwords.FrameTabRig.shows;
import static com.talviria.app.beautifulwords.FrameTabRig.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.obj.ItemLayoutObj;
import com.talviria.app.picaddtext.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The editor's frame tab (EditFrameFragment): frames of the row and of the picture, the row masks and the margin
 * rulers, on the rows of a transparent start (two colour rows).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameTabTest {

    @Before
    public void setUp() throws Exception {
        // Each test begins from a fresh editor state, so earlier frames, masks and margins do not
        // carry over.
        EditorRig.fresh();
    }

    @Test
    public void frameCellFramesTheCurrentRowAndASecondTapTakesItOff() {
        SlideMainActivity editor = FrameTabRig.open(2).get();
        View frame = cell(tab(editor, FRAME_TAB), R.id.thumbnails, 2).findViewById(R.id.thumbnail);
        EditorRig.tap(frame);
        // Cell positions count from 0 but the drawables count from 1, so cell 2 stores 2 and shows
        // biankuang_3.
        assertEquals(2, MainFragment.itemLayoutObj.bgBianKuangPos);
        assertTrue(shows(MainFragment.biankuangRLayout.getBackground(), R.drawable.biankuang_3));

        EditorRig.tap(frame);
        // A second tap on the same cell resets the position to -1 and removes the background.
        assertEquals(-1, MainFragment.itemLayoutObj.bgBianKuangPos);
        assertNull(MainFragment.biankuangRLayout.getBackground());
    }

    @Test
    public void longPressFramesEveryRowOrNoneAndThePictureFrameGoesRoundTheCanvas() {
        SlideMainActivity editor = FrameTabRig.open(2).get();
        View page = tab(editor, FRAME_TAB);
        cell(page, R.id.thumbnails, 4).findViewById(R.id.thumbnail).performLongClick();
        // A long press opens a dialog; the view with id 6 applies cell 4 (biankuang_5) to every
        // row.
        EditorRig.tap(ShadowDialog.getLatestDialog().findViewById(6));
        for (ItemLayoutObj row : MainFragment.contentItemList) {
            assertEquals(4, row.bgBianKuangPos);
            assertTrue(shows(row.biankuangRLayout.getBackground(), R.drawable.biankuang_5));
        }
        cell(page, R.id.thumbnails, 4).findViewById(R.id.thumbnail).performLongClick();
        // The view with id 5 in the same dialog takes the frame off every row.
        EditorRig.tap(ShadowDialog.getLatestDialog().findViewById(5));
        for (ItemLayoutObj row : MainFragment.contentItemList) {
            assertEquals(-1, row.bgBianKuangPos);
            assertNull(row.biankuangRLayout.getBackground());
        }

        // The picture frames come from the allthumbnails strip: cell 1 is allbg_kuang2 around the
        // canvas, and alldeletekuang_tv removes it.
        EditorRig.tap(cell(page, R.id.allthumbnails, 1).findViewById(R.id.thumbnail));
        assertTrue(shows(MainFragment.topBeautifyLayout.getBackground(), R.drawable.allbg_kuang2));
        EditorRig.tap(page.findViewById(R.id.alldeletekuang_tv));
        assertNull(MainFragment.topBeautifyLayout.getBackground());
    }

    @Test
    public void masksAreRefusedOnColourRowsAndToggleOnPictureRows() throws Exception {
        SlideMainActivity editor = FrameTabRig.open(2).get();
        GridView masks = tab(editor, FRAME_TAB).findViewById(R.id.douyin_gv);
        // Mask 3 on a colour row only shows the maskseterror toast, and the mask position stays
        // -1.
        masks.performItemClick(masks.getChildAt(3), 3, 3);
        assertEquals(editor.getString(R.string.maskseterror), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, MainFragment.itemLayoutObj.bgMaskPos);

        // The row takes a bundled picture in the background tab (new_bg1, opaque all over).
        EditorRig.tap(cell(tab(editor, FrameTabRig.BACKGROUND_TAB), R.id.thumbnails, 6).findViewById(R.id.root_rl));
        // The background change shows a dialog while it runs, and the test waits for it to close.
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Brings the frame tab back to the front; the masks grid found earlier is still the one
        // used.
        tab(editor, FRAME_TAB);
        masks.performItemClick(masks.getChildAt(3), 3, 3);
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, MainFragment.itemLayoutObj.bgMaskPos);
        // Mask 3 turns the corner pixel of the row's picture fully transparent.
        assertEquals(Color.TRANSPARENT, MainFragment.itemLayoutObj.bgBitmap.getPixel(0, 0));

        masks.performItemClick(masks.getChildAt(3), 3, 3);
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Picking the same mask again sets the position to 0 and makes the corner opaque again
        // (alpha 255).
        assertEquals(0, MainFragment.itemLayoutObj.bgMaskPos);
        assertEquals(255, Color.alpha(MainFragment.itemLayoutObj.bgBitmap.getPixel(0, 0)));
    }

    @Test
    public void rulersSetTheRowMarginsAndALongPressSetsEveryRow() {
        SlideMainActivity editor = FrameTabRig.open(2).get();
        View page = tab(editor, FRAME_TAB);
        // A drag of -120 px on the top/bottom ruler gives the current row a positive top margin.
        FrameTabRig.drag(page.findViewById(R.id.text_paddingtb_dsr), -120);
        int top = ((RelativeLayout.LayoutParams) MainFragment.editContentLayout.getLayoutParams()).topMargin;
        assertTrue(top > 0);
        // A long press copies that top margin to every row and shows the allmode_padding_changed
        // toast.
        page.findViewById(R.id.paddingt_ll).performLongClick();
        assertEquals(editor.getString(R.string.allmode_padding_changed), ShadowToast.getTextOfLatestToast());
        for (ItemLayoutObj row : MainFragment.contentItemList) {
            assertEquals(top, ((RelativeLayout.LayoutParams) row.contentLayout.getLayoutParams()).topMargin);
        }

        // Past 100 dp the side margin's hint goes and its long press leaves the other rows alone.
        FrameTabRig.drag(page.findViewById(R.id.text_paddinglr_dsr), -30 * 120);
        // A drag of -3600 px (-30 × 120) takes the side margin past 100 dp, and the hint is
        // hidden.
        assertEquals(View.GONE, page.findViewById(R.id.padding_longclick_ltv).getVisibility());
        page.findViewById(R.id.paddingl_ll).performLongClick();
        for (ItemLayoutObj row : MainFragment.contentItemList) {
            // Only the other rows are checked, since the current row carries the large left
            // margin.
            if (row != MainFragment.itemLayoutObj) {
                assertEquals(0, ((RelativeLayout.LayoutParams) row.contentLayout.getLayoutParams()).leftMargin);
            }
        }
    }
}
