/*
 * Exercises CropNormalActivity on a 300×200 red PNG. start builds the intent with callingIntent,
 * deletes any earlier output and waits until the crop view shows the picture; its flag sets
 * isShiPing. One test picks the oval shape and saves, then checks the result Uri and the PNG's
 * pixels. The other checks the isShiPing title, the switch from a dynamic to a fixed crop frame,
 * and the system-crop exit that writes nothing.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.steelkiwi.cropiwa.CropIwaView;
import com.talviria.app.picaddtext.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** CropNormalActivity crops the picture it is given to a shaped PNG and hands its Uri back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class CropNormalTest {
    /**
     * Shared by start and the assertions: out is the cropPath handed to the activity and the file
     * decoded afterwards.
     */
    private final File dir = RuntimeEnvironment.getApplication().getCacheDir();
    private final File out = new File(dir, "texture.png");

    private Activity start(boolean shiPing) throws Exception {
        Host.task(SplashActivity.class, 1);
        File img = EditorRig.png(RuntimeEnvironment.getApplication(), "photo.png", 300, 200, Color.RED);
        // Deleted first, so that both the decode after saving and out.exists() after the system
        // crop reflect only this run.
        out.delete();
        Intent intent = CropNormalActivity.callingIntent(RuntimeEnvironment.getApplication(), Uri.fromFile(img), out.getPath())
                .putExtra("isShiPing", shiPing);
        Activity activity = Robolectric.buildActivity(CropNormalActivity.class, intent).setup().visible().get();
        // The picture appears in the crop view only after looper and background work, so start
        // polls until the view holds a bitmap.
        idleUntil(() -> ((CropIwaView) activity.findViewById(R.id.crop_view)).getImageBitmap() != null);
        return activity;
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 rounds. Each round sleeps 50 ms of real time for background work, then
        // advances the paused main looper by 100 ms so that posted callbacks run. If the condition
        // stays false it returns quietly and leaves the caller's assertions to fail.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Taps a button of the action sheet the last tap opened. */
    private static void choose(int buttonId) {
        // Buttons are looked up by the plain numbers 3 and 4 that the tests pass; getLatestDialog
        // means this must come right after the tap that opened the sheet.
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
    }

    @Test
    public void cropsToTheChosenShapeAndReturnsThePng() throws Exception {
        Activity activity = start(false);
        // suoping_tv opens the shape sheet, and button 3 in it is the oval.
        activity.findViewById(R.id.suoping_tv).performClick();
        choose(3); // oval
        activity.findViewById(R.id.save).performClick();
        idleUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(out).toString(), shadowOf(activity).getResultIntent().getStringExtra("resultUri"));
        Bitmap png = BitmapFactory.decodeFile(out.getPath());
        // The oval keeps the red centre, while corner (0, 0) falls outside it and must be fully
        // transparent.
        assertEquals(Color.RED, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
        assertEquals(Color.TRANSPARENT, png.getPixel(0, 0));
    }

    @Test
    public void fixedFrameSystemCropAndSpecialTitle() throws Exception {
        Activity activity = start(true);
        assertEquals(activity.getString(R.string.caijiandp),
                ((android.widget.TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        CropIwaView cropView = activity.findViewById(R.id.crop_view);
        // With isShiPing true the frame starts dynamic; option 4 of the bizhi_tv sheet makes it
        // fixed.
        assertTrue(cropView.configureOverlay().isDynamicCrop());
        activity.findViewById(R.id.bizhi_tv).performClick();
        choose(4); // fixed frame
        assertFalse(cropView.configureOverlay().isDynamicCrop());

        // the system crop: the caller is told "null" and crops with the system cropper instead
        activity.findViewById(R.id.share_tv).performClick();
        // Idles the main looper so that what share_tv posted has run before zhijie_btn is looked
        // up through the decor view.
        shadowOf(Looper.getMainLooper()).idle();
        activity.getWindow().getDecorView().findViewById(R.id.zhijie_btn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("null", shadowOf(activity).getResultIntent().getStringExtra("resultUri"));
        // The system crop writes nothing to out; the caller only gets "null".
        assertFalse(out.exists());
    }
}
