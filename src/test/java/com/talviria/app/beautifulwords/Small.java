package com.talviria.app.beautifulwords;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulwords.util.FileUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

/** What the Small* tests share: a fresh start, screens and the views of DialogPlus sheets. */
final class Small {
    private Small() {
    }

    static PreferenceUtil prefs() {
        return PreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view of the screen or of a DialogPlus sheet on it (the sheet lives in the decor view). */
    static void tap(Activity activity, int id) {
        find(activity, id).performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V find(Activity activity, int id) {
        return (V) activity.getWindow().getDecorView().findViewById(id);
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Pictures the app has saved (it counts the png/jpg files in its picture folder). */
    static void savedPictures(Context context, int count) throws IOException {
        File dir = FileUtils.getFilesDirForFile(context, "");
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            new File(dir, "saved" + i + ".png").createNewFile();
        }
    }
}
