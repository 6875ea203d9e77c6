package com.talviria.app.beautifulwords;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.fragments.PropertyFragment;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.picaddtext.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * What the Editor* tests share: a fresh process state, the editor started as the home tiles start it, and the
 * touches and waits a user's use of it takes.
 */
final class EditorRig {
    private EditorRig() {
    }

    /**
     * The device (Host) and an editor never opened yet (MainFragment keeps its instance, rows and lines in statics).
     */
    static void fresh() {
        Host.task(SplashActivity.class, 2);
        MainFragment.mainFragment = null;
        MainFragment.contentItemList.clear();
        PropertyFragment.customEditList.clear();
    }

    static PreferenceUtil prefs() {
        return PreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The editor as a home tile opens it, shown, with its first posted work done. */
    static ActivityController<SlideMainActivity> open(int createType, int modelSize) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlideMainActivity.class)
                .putExtra("create_Type", createType).putExtra("modelSize", modelSize);
        ActivityController<SlideMainActivity> editor = Robolectric.buildActivity(SlideMainActivity.class, intent).setup().visible();
        wait(600);
        // The device's window focus: the editor hides the keyboard through the focused view's window.
        shadowOf(editor.get()).setCurrentFocus(editor.get().findViewById(R.id.full_btn));
        return editor;
    }

    static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V find(Activity activity, int id) {
        return (V) activity.getWindow().getDecorView().findViewById(id);
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger down at (x, y) of the view, held for holdMillis (on the main looper's clock and on the wall clock, which
     * SEditText reads for a long press), then lifted.
     */
    static void press(View view, float x, float y, int holdMillis) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (holdMillis > 0) {
            wait(holdMillis);
            Thread.sleep(holdMillis);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void doubleTap(View view) throws InterruptedException {
        press(view, 5, 5, 0);
        press(view, 5, 5, 0);
    }

    /** Pictures the app has saved (it counts the png/jpg files of its picture folder). */
    static void savedPictures(Context context, int count) throws IOException {
        File dir = FileUtils.getFilesDirForFile(context, "");
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            new File(dir, "saved" + i + ".png").createNewFile();
        }
    }

    /** The unpaid state after the 3-day trial: first use 4 days ago. */
    static void trialOver() {
        prefs().putLong("firstTimeStamp", System.currentTimeMillis() - 4L * 24 * 3600 * 1000);
    }

    /** A one-colour PNG file, as a picker hands back. */
    static File png(Context context, String name, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return png(new File(context.getCacheDir(), name), bitmap);
    }

    /** bitmap written as a PNG to file, whose folder is made if need be. */
    static File png(File file, Bitmap bitmap) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
