/*
 * Puts stickers on the canvas from the stickers tab and works their corner handles by touch. One
 * own PNG is first written to the Accessories folder, so the list shows it at position 0, ahead of
 * the built-in stickers. Each tap on a list item makes MainFragment hold a new SingleTouchView as
 * its current sticker, which the test reads back. Presses land 12 dp in from a corner: top-left
 * deletes, top-right moves the sticker from the bottom layer to the top one, bottom-left opens a
 * sheet whose rotate entry turns it.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.widgt.SingleTouchView;
import com.talviria.app.picaddtext.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Stickers on the canvas: put on from the stickers tab, then deleted, lifted over the text, turned. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class EditorStickersTest {

    @Before
    public void setUp() {
        EditorRig.fresh();
    }

    @Test
    public void stickersGoOnTheCanvasAndTheirHandlesWork() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File mine = new File(FileUtils.getFilesDirForFile(app, "Accessories"), "mine.png");
        mine.getParentFile().mkdirs();
        // Made in the cache and renamed into Accessories, so the file is there before the editor
        // opens and builds its list.
        EditorRig.png(app, "mine.png", 60, 40, 0xFFFF0000).renameTo(mine);
        SlideMainActivity editor = EditorRig.open(2, 1).get();

        ViewGroup tabs = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.indicator)).getChildAt(0);
        // Child 5 of the indicator's tab strip is the stickers tab.
        EditorRig.tap(tabs.getChildAt(5));
        EditorRig.wait(100);
        RecyclerView list = EditorRig.find(editor, R.id.customitem_rv);
        // Seven items: the one own sticker plus the built-in ones.
        assertEquals(7, list.getAdapter().getItemCount());
        ViewGroup bottom = editor.findViewById(R.id.beautify_bottom_rl);
        ViewGroup top = editor.findViewById(R.id.beautify_top_rl);

        // A built-in sticker goes under the text with its handles shown; its top-left handle deletes it.
        EditorRig.tap(list.getChildAt(1));
        SingleTouchView builtIn = MainFragment.mainFragment.getSingleTouchView();
        // A new sticker starts in the bottom layer, under the text.
        assertSame(bottom, builtIn.getParent());
        assertEquals(R.drawable.widgt_sticker_1, builtIn.getResourceImgId().resourceId);
        // 12 dp in px, e.g. 24 px at a density of 2, which lands inside a corner handle.
        float handle = 12 * editor.getResources().getDisplayMetrics().density;
        EditorRig.press(builtIn, handle, handle, 0);
        // Deleting takes the view off its parent and out of the fragment's bottom list.
        assertNull(builtIn.getParent());
        assertFalse(MainFragment.mainFragment.getItemViewBottomList().contains(builtIn));

        // The saved sticker: the top-right handle lifts it over the text, the bottom-left one turns it.
        EditorRig.tap(list.getChildAt(0));
        SingleTouchView own = MainFragment.mainFragment.getSingleTouchView();
        // An own sticker is kept by file path, a built-in one by resource id.
        assertEquals(mine.getPath(), own.getResourceImgId().imgPath);
        EditorRig.press(own, own.getWidth() - handle, handle, 0);
        assertSame(top, own.getParent());
        EditorRig.press(own, handle, own.getHeight() - handle, 0);
        EditorRig.tap(EditorRig.find(editor, R.id.rotate_90_tv));
        // The rotate entry turns the sticker by 90 degrees from 0.
        assertEquals(90f, own.getImageDegree(), 0.01f);
    }
}
