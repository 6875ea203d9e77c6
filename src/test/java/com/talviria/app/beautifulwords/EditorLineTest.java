/*
 * Checks the menu of a text line. After add_edit_tv adds a line and makes it
 * MainFragment.chooseEdit, a 600 ms press brings a new dialog 800 ms later, and a double tap
 * brings it at once. The menu's buttons are found by numeric id. Button 4 moves the pager to the
 * properties tab at index 2. Button 2 leads to a confirmation whose zhijie_btn removes the line
 * from PropertyFragment.customEditList and from its parent view.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.fragments.PropertyFragment;
import com.talviria.app.beautifulwords.util.SEditText;
import com.talviria.app.picaddtext.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The menu of a text line on the canvas: by long press or double tap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class EditorLineTest {

    @Before
    public void setUp() {
        EditorRig.fresh();
    }

    @Test
    public void longPressAndDoubleTapOpenTheLineMenu() throws InterruptedException {
        SlideMainActivity editor = EditorRig.open(2, 1).get();
        EditorRig.tap(EditorRig.find(editor, R.id.add_edit_tv));
        SEditText line = MainFragment.chooseEdit;
        // customEditList holds two lines once the new one is added.
        assertEquals(2, PropertyFragment.customEditList.size());
        // Lets what the tap posted run before the press starts.
        EditorRig.wait(200);

        // Long press: the menu comes 0.8 s later; "text settings" opens the properties tab.
        EditorRig.press(line, 5, 5, 600);
        // Kept so the menu can be told apart by identity from any dialog shown earlier.
        Dialog before = ShadowDialog.getLatestDialog();
        EditorRig.wait(800);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotSame(before, menu);
        assertTrue(menu.isShowing());
        EditorRig.tap(menu.findViewById(4));
        assertEquals(2, ((ViewPager) editor.findViewById(R.id.pager)).getCurrentItem());

        // Double tap: the menu at once; "delete" asks, then takes the line off the canvas.
        EditorRig.doubleTap(line);
        menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        EditorRig.tap(menu.findViewById(2));
        // The confirmation appears only after looper time passes, so the wait comes before
        // zhijie_btn is looked up.
        EditorRig.wait(800);
        EditorRig.tap(EditorRig.find(editor, R.id.zhijie_btn));
        assertFalse(PropertyFragment.customEditList.contains(line));
        assertEquals(null, line.getParent());
    }
}
