/*
 * Drives the mask crop screen on a 360×740 dp screen in two ways: through a result request from
 * the image editor, and through an intent built with CropActivity.callingIntent. Each test first
 * makes a picture. crop then opens the screen and waits until the crop view holds a bitmap.
 * tapMask can pick a cell of the mask grid, and save clicks save, waits for the activity to finish
 * and returns its result intent. The tests decode the written file to check its size and pixels,
 * and two of them hand the result back to the editor to see how it reacts.
 */
package com.talviria.app.beautifulwords;

import static com.talviria.app.beautifulwords.ImageEditorTest.editor;
import static com.talviria.app.beautifulwords.ImageEditorTest.picture;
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
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.share.cool.PreferenceUtil;
import com.steelkiwi.cropiwa.CropIwaView;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.picaddtext.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * The crop screen with masks (CropActivity), as the image editor and the text editor start it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class CropMaskTest {

    /**
     * Runs before every test, so each crop screen built later reads the same stored mask position.
     */
    @Before
    public void setUp() throws Exception {
        Host.task(SplashActivity.class, 1);
        // the mask chosen last time; 1 is the first visit's
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).putInt("maskPos", 1);
    }

    /** The crop screen started with the intent, its picture loaded. */
    private static CropActivity crop(Intent intent) throws InterruptedException {
        // setup().visible() takes the activity through resume and attaches its window, so the grid
        // cells and the crop view exist before the wait.
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().visible().get();
        CropIwaView view = activity.findViewById(R.id.crop_view);
        // The picture is not in the view right after setup, so this polls until the crop view
        // holds a bitmap; taps or saves before that would act on an empty view.
        Host.waitFor(() -> view.getImageBitmap() != null);
        return activity;
    }

    /**
     * Clicks the image inside a grid cell rather than the cell itself; getChildAt needs the cell
     * laid out, which the visible() call in crop provides.
     */
    private static void tapMask(CropActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.douyin_gv);
        grid.getChildAt(position).findViewById(R.id.item_img_iv).performClick();
    }

    /**
     * The click does not finish the activity at once, so the helper waits for isFinishing before
     * it reads the result code and intent.
     */
    private static Intent save(CropActivity activity) throws InterruptedException {
        activity.findViewById(R.id.save).performClick();
        Host.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void theEditorCropsWithAMaskAndTakesTheCropBack() throws Exception {
        // An 800×600 source gives the round numbers checked below.
        String path = picture("tocrop.png", 800, 600);
        ChangeImgActivity editor = editor(path);
        editor.findViewById(R.id.crop_tv).performClick();
        ShadowActivity.IntentForResult toCrop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), toCrop.intent.getComponent().getClassName());
        // The editor passes the picture as a file Uri string, a cropPath for the output and
        // isLimitWH false, which lets the crop keep the picture's own resolution.
        assertEquals(Uri.fromFile(new File(path)).toString(), toCrop.intent.getStringExtra("imgUri"));
        String cropPath = toCrop.intent.getStringExtra("cropPath");
        assertFalse(toCrop.intent.getBooleanExtra("isLimitWH", true));

        CropActivity activity = crop(toCrop.intent);
        // Position 3 differs from the stored position 1, so the result reports
        // ColorUtil.maskResources[3].
        tapMask(activity, 3);
        Intent result = save(activity);
        assertEquals(Uri.fromFile(new File(cropPath)).toString(), result.getStringExtra("resultUri"));
        assertEquals(ColorUtil.maskResources[3], result.getIntExtra("maskResourceId", 0));
        // the frame covers 80% of the picture, cut at the picture's own pixel size, outside the mask transparent
        Bitmap cropped = BitmapFactory.decodeFile(cropPath);
        // 80% of 800×600 is 640×480; the delta of 1 allows one pixel of rounding.
        assertEquals(640, cropped.getWidth(), 1);
        assertEquals(480, cropped.getHeight(), 1);
        // Corner (2, 2) lies outside the mask and must be fully transparent, while the centre is
        // inside it and keeps black.
        assertEquals(0, Color.alpha(cropped.getPixel(2, 2)));
        assertEquals(Color.BLACK, cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2));

        // Delivers the crop result to the editor as if the crop screen had returned; bili_tv must
        // then end with the cropped width*height.
        shadowOf(editor).receiveResult(toCrop.intent, Activity.RESULT_OK, result);
        TextView scale = editor.findViewById(R.id.bili_tv);
        assertTrue(scale.getText().toString().endsWith("(原图尺寸: " + cropped.getWidth() + "*" + cropped.getHeight() + ")"));
    }

    @Test
    public void aLimitedCropFitsTheScreenAndASecondTapTakesTheMaskOff() throws Exception {
        String path = picture("limited.png", 800, 600);
        String cropPath = new File(RuntimeEnvironment.getApplication().getCacheDir(), "limited_crop.png").getPath();
        // as the text editor starts it: no isLimitWH, so the crop is limited to the screen
        CropActivity activity = crop(CropActivity.callingIntent(RuntimeEnvironment.getApplication(), Uri.fromFile(new File(path)), cropPath)
                .putExtra("isShiPing", true));
        // Position 1 is the mask stored in setUp, so this is a second tap on it and takes the mask
        // off; the result then carries maskResourceId 0.
        tapMask(activity, 1);
        Intent result = save(activity);
        assertEquals(0, result.getIntExtra("maskResourceId", -1));
        Bitmap cropped = BitmapFactory.decodeFile(cropPath);
        // Limited to the screen: 360 px wide here, and 800×600 scaled to that width gives
        // 360×600/800 = 270 px of height.
        assertEquals(360, cropped.getWidth());
        assertEquals(270, cropped.getHeight(), 1);
        // With no mask the corner keeps the picture's colour instead of turning transparent.
        assertEquals(Color.BLUE, cropped.getPixel(1, 1));
    }

    @Test
    public void systemCropAnswersNullAndTheEditorHandsOnToTheSystemCropper() throws Exception {
        ChangeImgActivity editor = editor(picture("system.png", 800, 600));
        editor.findViewById(R.id.crop_tv).performClick();
        ShadowActivity.IntentForResult toCrop = shadowOf(editor).getNextStartedActivityForResult();
        CropActivity activity = crop(toCrop.intent);

        // share_tv offers a choice whose zhijie_btn picks the system cropper; the activity
        // finishes at once with resultUri set to the string "null" and leaves cropPath unwritten.
        activity.findViewById(R.id.share_tv).performClick();
        activity.findViewById(R.id.zhijie_btn).performClick();
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("null", result.getStringExtra("resultUri"));
        assertFalse(new File(toCrop.intent.getStringExtra("cropPath")).exists());

        // External storage is marked mounted before the result reaches the editor, the state this
        // test runs the editor's system-crop path under.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(editor).receiveResult(toCrop.intent, shadowOf(activity).getResultCode(), result);
        ShadowActivity.IntentForResult system = shadowOf(editor).getNextStartedActivityForResult();
        // The editor answers by starting the platform crop action with request code 5 and an
        // EXTRA_OUTPUT Uri that ends in .png.
        assertEquals("com.android.camera.action.CROP", system.intent.getAction());
        assertEquals(5, system.requestCode);
        Uri output = system.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(output.getPath().endsWith(".png"));
    }
}
