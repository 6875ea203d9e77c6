/*
 * Checks the editor's save button and the popup a save leaves, under Robolectric with native
 * graphics so the saved PNGs hold real pixels. popupAfter taps a view and waits through
 * Host.waitFor until the application's latest PopupWindow is showing, since it need not be showing
 * when the tap returns. saved lists the files of a folder whose names match SAVED and sorts them,
 * so index 1 is the later of two saves. Preferences written before EditorRig.open set what the
 * editor starts with, and preferences read afterwards show what a save recorded.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.picaddtext.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

/** Saving the canvas and what the popup after a save offers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class EditorSaveTest {
    /**
     * A fixed prefix, 14 digits and .png; matching by this pattern keeps the saved0.png to
     * saved5.png files from EditorRig.savedPictures out of every count.
     */
    private static final String SAVED = "图片编辑加字\\d{14}\\.png";

    @Before
    public void setUp() {
        EditorRig.fresh();
    }

    private static PopupWindow popupAfter(View button) throws InterruptedException {
        EditorRig.tap(button);
        Host.waitFor(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static File[] saved(File dir) {
        File[] files = dir.listFiles((d, name) -> name.matches(SAVED));
        // The stamps have the same length, so sorting the paths puts the earlier save first.
        Arrays.sort(files);
        return files;
    }

    @Test
    public void savingWritesTheCanvasWithItsTextThenOffersEditAndShare() throws Exception {
        // Within the 3-day trial saving is open even past five saved pictures.
        EditorRig.savedPictures(RuntimeEnvironment.getApplication(), 6);
        // Written before the editor opens, so it starts with a white background and green 40-size
        // text, the green being what the pixel count below looks for.
        EditorRig.prefs().putInt("allBgColorPos", 0);
        EditorRig.prefs().putInt("allBgColorUser", 0xFFFFFFFF);
        EditorRig.prefs().putInt("editTextColor", 0xFF00A000);
        EditorRig.prefs().putInt("textSize", 40);
        SlideMainActivity editor = EditorRig.open(2, 1).get();
        // chooseEdit is the selected line; setting its text directly replaces typing.
        MainFragment.chooseEdit.setText("Hello");
        EditorRig.wait(100);

        PopupWindow popup = popupAfter(editor.findViewById(R.id.save_btn));
        File pictures = FileUtils.getFilesDirForFile(editor, "");
        File[] files = saved(pictures);
        assertEquals(1, files.length);
        // currentImgName holds the full path of the newest save, the same path the edit entry
        // later hands on.
        assertEquals(files[0].getPath(), EditorRig.prefs().getString("currentImgName", null));
        // the gallery copy is stamped anew, so its second may differ from the saved file's
        assertEquals(1, saved(editor.getExternalFilesDir(Environment.DIRECTORY_DCIM)).length);
        // Counting pixels of exactly the text colour shows the text was drawn into the PNG; more
        // than 50 leaves room for blended edge pixels, which do not match.
        Bitmap picture = BitmapFactory.decodeFile(files[0].getPath());
        int text = 0;
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                if (picture.getPixel(x, y) == 0xFF00A000) {
                    text++;
                }
            }
        }
        assertTrue("text pixels: " + text, text > 50);

        // The edit entry starts ChangeImgActivity with the saved path as extra "path" and closes
        // the popup.
        EditorRig.tap(popup.getContentView().findViewById(R.id.editimg_tv));
        Intent edit = shadowOf(editor).getNextStartedActivity();
        assertEquals(ChangeImgActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(files[0].getPath(), edit.getStringExtra("path"));
        assertFalse(popup.isShowing());

        // A second save (saves less than 1 s apart are refused) and share.
        Thread.sleep(1000);
        // The second save adds a second file beside the first.
        popup = popupAfter(editor.findViewById(R.id.save_btn));
        assertEquals(2, saved(pictures).length);
        EditorRig.tap(popup.getContentView().findViewById(R.id.share_tv));
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        // The share goes out inside a chooser; the SEND intent is its EXTRA_INTENT, and its stream
        // must point at the later save.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.getPath().endsWith(saved(pictures)[1].getName()));
    }

    @Test
    public void afterTheTrialAnUnpaidSaveOpensTheUnlockScreen() throws Exception {
        // Six saved pictures and a first use four days back end free use, so the save starts
        // NewUnlockActivity and writes no picture.
        EditorRig.savedPictures(RuntimeEnvironment.getApplication(), 6);
        EditorRig.trialOver();
        SlideMainActivity editor = EditorRig.open(2, 1).get();
        EditorRig.tap(editor.findViewById(R.id.save_btn));
        assertEquals(NewUnlockActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, saved(FileUtils.getFilesDirForFile(editor, "")).length);
    }

    @Test
    public void aLineSavedAsPictureCanBecomeASticker() throws Exception {
        SlideMainActivity editor = EditorRig.open(2, 1).get();
        // add_edit_tv adds a line, which becomes chooseEdit; a double tap on it opens a dialog,
        // and that dialog's view with id 3 leads to the save popup.
        EditorRig.tap(EditorRig.find(editor, R.id.add_edit_tv));
        MainFragment.chooseEdit.setText("Hi");
        EditorRig.wait(200);
        EditorRig.doubleTap(MainFragment.chooseEdit);

        PopupWindow popup = popupAfter(ShadowDialog.getLatestDialog().findViewById(3));
        // Only the saved line is in the picture folder now; its file is kept to check that it is
        // moved away.
        File line = saved(FileUtils.getFilesDirForFile(editor, ""))[0];
        View toSticker = popup.getContentView().findViewById(R.id.suoping_tv);
        // The edit entry is hidden in the popup after a line is saved.
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.editimg_tv).getVisibility());
        EditorRig.tap(toSticker);

        // The sticker entry removes the line's picture and writes one file to Accessories, named
        // as 8 digits, an underscore and 6 digits, which decodes as an image.
        assertFalse(line.exists());
        File[] stickers = FileUtils.getFilesDirForFile(editor, "Accessories").listFiles();
        assertEquals(1, stickers.length);
        assertTrue(stickers[0].getName().matches("\\d{8}_\\d{6}\\.png"));
        assertNotNull(BitmapFactory.decodeFile(stickers[0].getPath()));
        RecyclerView list = EditorRig.find(editor, R.id.customitem_rv);
        // The stickers list then counts 7 items with the new one, as EditorStickersTest counts
        // with one own sticker.
        assertEquals(7, list.getAdapter().getItemCount());
    }
}
