/*
 * Tests ShowImageActivity, which lists the PNG and JPG files in the app's gallery folder newest
 * first. A tap opens a sheet of actions, or in edit mode marks the picture for deletion instead.
 * picture writes real bitmaps with chosen modification seconds, so order and thumbnails can be
 * checked. start builds the visible activity and drains the main looper, so the grid has children
 * before they are read. tap sends a real down/up pair into the grid instead of performItemClick.
 * Deletions are checked on disk, in the grid, and in the media-scan broadcasts the app sent.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.picaddtext.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The gallery of saved pictures (ShowImageActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    private Application app;
    private File dir;

    @Before
    public void setUp() {
        Host.task(SplashActivity.class, 1);
        app = RuntimeEnvironment.getApplication();
        // This is the folder the activity scans; it is created here because picture writes into
        // it.
        dir = FileUtils.getFilesDirForFile(app, "");
        dir.mkdirs();
    }

    /** A real one-colour PNG in the gallery folder, last modified at the given second. */
    static File picture(File dir, String name, int w, int h, int color, long second) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = EditorRig.png(new File(dir, name), bitmap);
        // setLastModified takes milliseconds, so second 1000 becomes 1,000,000 ms.
        file.setLastModified(second * 1000);
        return file;
    }

    private ShowImageActivity start() {
        // visible() attaches the window so the grid lays out its children, and idling runs the
        // posted work.
        ShowImageActivity activity = Robolectric.buildActivity(ShowImageActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static GridView grid(ShowImageActivity activity) {
        return activity.findViewById(R.id.show_gv);
    }

    /** A finger's tap on the grid cell's picture (its left half, away from the checkbox). */
    private static void tap(ShowImageActivity activity, int position) {
        // getChildAt indexes on-screen children, so the position must be laid out, which holds for
        // the few pictures these tests use.
        View cell = grid(activity).getChildAt(position);
        // A quarter of the way across the cell, away from the checkbox.
        float x = cell.getLeft() + cell.getWidth() / 4f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid(activity).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share a down time and the up comes 50 ms later, so the grid treats them as a
        // tap; a second of looper time lets the click and its sheet run.
        grid(activity).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The pictures the grid shows, in its order. */
    private static List<String> shown(ShowImageActivity activity) {
        GridView grid = grid(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each icon's tag holds the picture's file path; only the file name is kept.
            names.add(new File((String) grid.getChildAt(i).findViewById(R.id.item_icon).getTag()).getName());
        }
        return names;
    }

    private Intent chooseInSheet(ShowImageActivity activity, int position, int buttonId) {
        tap(activity, position);
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This is null when the chosen button started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tapOnPictureSharesViewsOrEditsIt() throws IOException {
        File file = picture(dir, "a.png", 40, 30, Color.RED, 1000);
        ShowImageActivity activity = start();

        // Button 4 opens ShowLongImgActivity with the file's path under longimgpath.
        Intent view = chooseInSheet(activity, 0, 4);
        assertEquals(ShowLongImgActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(file.getPath(), view.getStringExtra("longimgpath"));

        // Button 5 opens ChangeImgActivity with the absolute path under path.
        Intent edit = chooseInSheet(activity, 0, 5);
        assertEquals(ChangeImgActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), edit.getStringExtra("path"));

        // Button 3 shares the picture: a chooser wraps ACTION_SEND whose stream is a content URI
        // from the app's file provider, ending in the file name.
        Intent chooser = chooseInSheet(activity, 0, 3);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.talviria.app.picaddtext.fileprovider", stream.getAuthority());
        assertEquals("a.png", stream.getLastPathSegment());
    }

    @Test
    public void thumbnailsShowTheSavedPictures() throws Exception {
        picture(dir, "red.png", 300, 200, Color.RED, 1000);
        ShowImageActivity activity = start();
        ImageView icon = grid(activity).getChildAt(0).findViewById(R.id.item_icon);
        // Picasso decodes on its own threads and hands the results to the main thread in batches
        for (int i = 0; i < 100 && icon.getDrawable().getIntrinsicWidth() != 200; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        Bitmap thumbnail = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        assertEquals(200, thumbnail.getWidth());
        // The sampled pixel must still be the file's red.
        assertEquals(Color.RED, thumbnail.getPixel(100, 100));
    }

    @Test
    public void onlyPngAndJpgShowNewestFirst() throws IOException {
        // A .txt file is not a picture, so the folder counts as empty: the havenopic text shows
        // and no adapter is set.
        picture(dir, "notes.txt", 4, 4, Color.BLUE, 5000);
        ShowImageActivity empty = start();
        TextView nothing = empty.findViewById(R.id.null_tv);
        assertEquals(View.VISIBLE, nothing.getVisibility());
        assertEquals(app.getString(R.string.havenopic), nothing.getText().toString());
        assertNull(grid(empty).getAdapter());

        picture(dir, "old.png", 4, 4, Color.BLUE, 1000);
        picture(dir, "new.jpg", 4, 4, Color.BLUE, 3000);
        picture(dir, "mid.png", 4, 4, Color.BLUE, 2000);
        // The GIF is the newest file but is left out; the rest sort 3000, 2000, 1000 seconds: new,
        // mid, old.
        picture(dir, "anim.gif", 4, 4, Color.BLUE, 4000);
        ShowImageActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.null_tv).getVisibility());
        assertEquals(List.of("new.jpg", "mid.png", "old.png"), shown(activity));
    }

    @Test
    public void editModeDeletesTheChosenOrAllPictures() throws IOException {
        File a = picture(dir, "a.png", 4, 4, Color.BLUE, 1000);
        File b = picture(dir, "b.png", 4, 4, Color.BLUE, 2000);
        File c = picture(dir, "c.png", 4, 4, Color.BLUE, 3000);
        ShowImageActivity activity = start();
        // The edit button shows the edit bar and a checkbox on each cell.
        activity.findViewById(R.id.edit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editimg_ll).getVisibility());
        CheckBox first = grid(activity).getChildAt(0).findViewById(R.id.ischoose_cb);
        assertEquals(View.VISIBLE, first.getVisibility());

        // in edit mode a tap chooses the picture instead of opening the sheet
        tap(activity, 1);
        // With c, b and a in the grid, position 1 is b, and the tap opens no sheet.
        assertNull(ShadowDialog.getLatestDialog());
        activity.findViewById(R.id.delete_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the chosen b goes; the remaining two keep their newest-first order.
        assertFalse(b.exists());
        assertTrue(a.exists() && c.exists());
        assertEquals(List.of("c.png", "a.png"), shown(activity));

        TextView selectAll = activity.findViewById(R.id.save_tv);
        // save_tv works as "select all" here; its label switches to cancleallchoose and every
        // checkbox becomes checked.
        selectAll.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.cancleallchoose), selectAll.getText().toString());
        assertTrue(((CheckBox) grid(activity).getChildAt(1).findViewById(R.id.ischoose_cb)).isChecked());
        activity.findViewById(R.id.delete_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.exists() || c.exists());
        // Deleting with everything chosen empties both the folder and the adapter.
        assertEquals(0, grid(activity).getAdapter().getCount());

        List<String> scanned = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())) {
                scanned.add(intent.getData().getLastPathSegment());
            }
        }
        Collections.sort(scanned);
        // Each deleted file was announced to the media scanner exactly once; the names are sorted
        // because the deletions happen in two separate rounds.
        assertEquals(List.of("a.png", "b.png", "c.png"), scanned);
    }
}
