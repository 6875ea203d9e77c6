/*
 * Tests the editor's font grid. It lists pinned fonts from .TopFonts first, then the seven
 * built-in fonts, then the fonts in Fonts ordered newest first by modification time, and ends with
 * the add tile. editorState sets the static fonts and topFonts folders and is called by
 * FontsAddTest as well. font controls the order by copying a bundled asset under a chosen name and
 * timestamp. names and tile read the labels back from adapter views built fresh for each position,
 * so nothing depends on which children are on screen.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.fragments.PropertyFragment;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.SEditText;
import com.talviria.app.picaddtext.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The fonts tab of the editor (FontsFragment), with fonts of its own in Download/Fonts and .TopFonts. */
@RunWith(RobolectricTestRunner.class)
public class FontsTabTest {
    /**
     * Reassigned by editorState before each test; package-visible so FontsAddTest can use the same
     * folders.
     */
    static File fonts;
    static File topFonts;

    @Before
    public void setUp() {
        editorState();
    }

    /** What every editor test starts from, with the two font folders there. */
    static void editorState() {
        EditorRig.fresh();
        fonts = FileUtils.getFilesDir(RuntimeEnvironment.getApplication(), Environment.DIRECTORY_DOWNLOADS, "Fonts");
        topFonts = FileUtils.getFilesDir(RuntimeEnvironment.getApplication(), Environment.DIRECTORY_DOWNLOADS, ".TopFonts");
        // mkdirs does nothing when the folder already exists, so repeating the setup is harmless.
        fonts.mkdirs();
        topFonts.mkdirs();
    }


    /** A font file of the app's own assets under another name, last changed at the given time. */
    static File font(File dir, String name, long modified) throws Exception {
        File file = new File(dir, name);
        // The relative path is resolved against the test process's working directory; Files.copy
        // throws if the target already exists, so each name can be used only once per folder per
        // test.
        Files.copy(new File("src/main/assets/fonts/jindd.ttf").toPath(), file.toPath());
        // The grid orders custom fonts by this time, not by the order in which they were created.
        file.setLastModified(modified);
        return file;
    }

    static GridView grid(SlideMainActivity editor) {
        return editor.findViewById(R.id.fonts_gv);
    }

    private static TextView tile(GridView grid, int pos, int id) {
        // Passing no view to reuse makes the adapter build a fresh one for each position.
        return grid.getAdapter().getView(pos, null, grid).findViewById(id);
    }

    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Built-in fonts have a blank label; custom fonts show their file name without the
            // extension, in parentheses.
            names.add(tile(grid, i, R.id.fontname_l_tv).getText().toString());
        }
        return names;
    }

    private static void longPress(GridView grid, int pos) {
        // Calls the listener directly, with the id set to the position and no view.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, pos, pos);
        EditorRig.wait(100);
    }

    @Test
    public void listsPinnedFontsThenTheBuiltInsThenTheOthersNewestFirstAndATapAppliesTheFont() throws Exception {
        font(topFonts, "pinned.ttf", 1_000_000L);
        font(fonts, "older.ttf", 2_000_000L);
        font(fonts, "newer.ttf", 3_000_000L);
        GridView grid = grid(EditorRig.open(2, 1).get());

        // Worked through: pinned at 0, seven blank built-ins at 1–7, newer (3,000,000 ms) before
        // older (2,000,000 ms), then the add tile's hint.
        assertEquals(Arrays.asList("(pinned)", "", "", "", "", "", "", "", "(newer)", "(older)", "(长按字体可删除置顶)"), names(grid));

        grid.performItemClick(null, 3, 3);
        // A built-in tap stores the font's file name under text_Font and gives the chosen edit
        // line the tile's own Typeface object.
        assertEquals("jindd.ttf", PreferenceUtil.getInstance(grid.getContext()).getString("text_Font", null));
        assertSame(tile(grid, 3, R.id.fontname_tv).getTypeface(), MainFragment.chooseEdit.getTypeface());

        grid.performItemClick(null, 8, 8);
        assertSame(tile(grid, 8, R.id.fontname_tv).getTypeface(), MainFragment.chooseEdit.getTypeface());
        // newer.ttf is a copy of jindd.ttf; its typeface is applied, but the stored name stays
        // jindd.ttf.
        assertEquals("jindd.ttf", PreferenceUtil.getInstance(grid.getContext()).getString("text_Font", null));
    }

    @Test
    public void afterTheTrialACustomFontLeadsToTheUnlockScreenInstead() throws Exception {
        // Puts the first-use time four days in the past.
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).putLong("firstTimeStamp", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L);
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).putBoolean("isShowV", true);
        font(fonts, "mine.ttf", 1_000_000L);
        SlideMainActivity editor = EditorRig.open(2, 1).get();
        GridView grid = grid(editor);
        // With nothing pinned, the built-ins take positions 0–6, so mine.ttf is at 7.
        View custom = grid.getAdapter().getView(7, null, grid);
        assertEquals(View.VISIBLE, custom.findViewById(R.id.vip_iv).getVisibility());

        shadowOf(editor).clearNextStartedActivities();
        grid.performItemClick(null, 7, 7);
        assertEquals(NewUnlockActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        Typeface mine = ((TextView) custom.findViewById(R.id.fontname_tv)).getTypeface();
        // No edit line may have taken the custom font's typeface.
        for (SEditText line : PropertyFragment.customEditList) {
            assertNotSame(mine, line.getTypeface());
        }
    }

    @Test
    public void longPressPinsUnpinsAndDeletesOnlyCustomFonts() throws Exception {
        font(fonts, "mine.ttf", 1_000_000L);
        SlideMainActivity editor = EditorRig.open(2, 1).get();
        GridView grid = grid(editor);

        // Position 1 is a built-in font: it gets a refusal toast and no dialog opens.
        longPress(grid, 1);
        assertEquals("只有添加的字体可删除或置顶 ╮(๑•́ ₃•̀๑)╭", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        longPress(grid, 7);
        // The dialog view with id 2 pins the font by moving the file into .TopFonts, after which
        // it leads the list.
        ShadowDialog.getLatestDialog().findViewById(2).performClick();
        Host.waitFor(() -> new File(topFonts, "mine.ttf").exists() && "(mine)".equals(names(grid).get(0)));
        assertFalse(new File(fonts, "mine.ttf").exists());

        longPress(grid, 0);
        // On a pinned font the same button moves the file back, and the font returns to position 7
        // after the built-ins.
        ShadowDialog.getLatestDialog().findViewById(2).performClick();
        Host.waitFor(() -> new File(fonts, "mine.ttf").exists() && "(mine)".equals(names(grid).get(7)));
        assertFalse(new File(topFonts, "mine.ttf").exists());

        longPress(grid, 7);
        // The view with id 3 asks to delete; zhijie_btn in the window's confirmation then removes
        // the file, leaving seven built-ins plus the add tile.
        ShadowDialog.getLatestDialog().findViewById(3).performClick();
        EditorRig.wait(800);
        editor.getWindow().getDecorView().findViewById(R.id.zhijie_btn).performClick();
        assertFalse(new File(fonts, "mine.ttf").exists());
        assertEquals(8, grid.getAdapter().getCount());
    }
}
