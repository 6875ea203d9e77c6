/*
 * Tests ShowLongImgActivity under Robolectric. They check which picture path it shows: the
 * "longimgpath" extra when given, otherwise the path stored under "currentImgName". They also
 * check its tiled background, and that a double tap zooms a tall picture to the view's width and
 * hides the path label. Pictures are written with GalleryTest.picture into the files directory
 * made in setUp. SubsamplingScaleImageView decodes off the main thread and animates while drawing,
 * so the tests alternate sleeping, idling the main looper and drawing until the state they assert
 * is reached.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.picaddtext.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.function.BooleanSupplier;

/** The big-image viewer (ShowLongImgActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BigImageTest {
    /**
     * Directory from FileUtils.getFilesDirForFile for an empty name, created in setUp so the test
     * pictures can be written into it.
     */
    private File dir;

    @Before
    public void setUp() {
        Host.task(SplashActivity.class, 1);
        dir = FileUtils.getFilesDirForFile(RuntimeEnvironment.getApplication(), "");
        dir.mkdirs();
    }

    /**
     * visible() attaches the window so the views get a size, which the image view needs before it
     * can fit a picture; idle then runs what onCreate posted.
     */
    private static ShowLongImgActivity start(Intent intent) {
        ShowLongImgActivity activity = Robolectric.buildActivity(ShowLongImgActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The label is the imgpath string followed by the path, so cutting that string's length leaves
     * the path; e.g. a 6-character prefix before "/x/saved.png" leaves "/x/saved.png".
     */
    private static String pathShown(ShowLongImgActivity activity) {
        String label = ((TextView) activity.findViewById(R.id.imgpath_tv)).getText().toString();
        return label.substring(activity.getString(R.string.imgpath).length());
    }

    /** Draws the view until the condition holds: the view decodes on a background thread and animates in onDraw. */
    private static void drawUntil(View view, BooleanSupplier done) throws InterruptedException {
        // One off-screen canvas is reused for every round. The loop gives up after 100 rounds of
        // 50 ms, about five seconds, without failing, leaving the caller's assertion to report a
        // state never reached.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            view.draw(canvas);
        }
    }

    /**
     * Touches the view's centre with the given down and event times and no meta state, so a
     * gesture's timing can be set exactly.
     */
    private static void touch(View view, int action, long down, long time) {
        view.dispatchTouchEvent(MotionEvent.obtain(down, time, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    @Test
    public void showsLastSavedPictureOverWatermarkAndDoubleTapFitsItsWidth() throws Exception {
        // the after-save popup and the side menu start the viewer without a path: it shows the last saved picture
        File saved = GalleryTest.picture(dir, "saved.png", 600, 2400, Color.YELLOW, 1000);
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).putString("currentImgName", saved.getPath());
        ShowLongImgActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), ShowLongImgActivity.class));
        assertEquals(saved.getPath(), pathShown(activity));

        SubsamplingScaleImageView image = activity.findViewById(R.id.imageView);
        assertEquals(Shader.TileMode.REPEAT, ((BitmapDrawable) image.getBackground()).getTileModeX());
        drawUntil(image, image::isReady);
        assertEquals(600, image.getSWidth());
        // Fitted whole, the 600 by 2400 picture starts scaled so that it is narrower than the
        // view.
        assertTrue(image.getScale() * 600 < image.getWidth());

        // Two presses of 50 ms, 150 ms apart, count as one double tap for the view's gesture
        // handling.
        long t = SystemClock.uptimeMillis();
        touch(image, MotionEvent.ACTION_DOWN, t, t);
        touch(image, MotionEvent.ACTION_UP, t, t + 50);
        touch(image, MotionEvent.ACTION_DOWN, t + 150, t + 150);
        touch(image, MotionEvent.ACTION_UP, t + 150, t + 200);
        // The expected scale is the view width over the picture width; e.g. a 360 px wide view
        // gives 0.6, compared with no tolerance once the zoom animation has ended.
        float fitWidth = image.getWidth() / 600f;
        drawUntil(image, () -> image.getScale() == fitWidth);
        assertEquals(fitWidth, image.getScale(), 0f);
        // zoomed to the width, the path label slides away
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imgpath_tv).getVisibility());
    }

    @Test
    public void givenPathWinsOverLastSaved() throws Exception {
        // Both files exist and the stored path points at the yellow one, so showing the blue one's
        // path proves the extra takes precedence.
        File saved = GalleryTest.picture(dir, "saved.png", 60, 40, Color.YELLOW, 1000);
        File chosen = GalleryTest.picture(dir, "chosen.png", 60, 40, Color.BLUE, 2000);
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).putString("currentImgName", saved.getPath());
        ShowLongImgActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), ShowLongImgActivity.class)
                .putExtra("longimgpath", chosen.getPath()));
        assertEquals(chosen.getPath(), pathShown(activity));
    }
}
