/*
 * Checks the portrait cut-out against a local HttpServer that CutoutServer starts before each
 * test, on the port taken from cutout_server_url, and that tearDown stops. From the editor, a
 * click on cutout_tv must change the label and the shown bitmap and write the uploaded copy and
 * the result under the app's Pictures dir. From the crop screen, a large noisy picture is uploaded
 * as a copy of at most 200 KB and the result is saved to DCIM. A last test stops the server and
 * checks that both screens show the failure toast and keep their picture.
 */
package com.talviria.app.beautifulwords;

import static com.talviria.app.beautifulwords.ImageEditorTest.editor;
import static com.talviria.app.beautifulwords.ImageEditorTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.steelkiwi.cropiwa.CropIwaView;
import com.sun.net.httpserver.HttpServer;
import com.talviria.app.picaddtext.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Random;

import cutoutserver.CutoutServer;

/**
 * The portrait cut-out, from the image editor and from the crop screen, against the stand-in service
 * started on the port of the app's setting cutout_server_url.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class CutoutTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        Host.task(SplashActivity.class, 1);
        Context context = RuntimeEnvironment.getApplication();
        // Only the port of the configured URL is read; the server listens there for the app's
        // requests.
        server = CutoutServer.start(Uri.parse(context.getString(R.string.cutout_server_url)).getPort());
    }

    @After
    public void tearDown() {
        // One test stops the server itself and sets the field to null, so the check avoids a
        // second stop; stop(0) does not wait for open exchanges.
        if (server != null) {
            server.stop(0);
        }
    }

    private static File inPictures(String folderAndName) {
        // Resolves a path under the app's external Pictures dir, where the tests look for
        // Cache/cutoutorginalpath.png and SoftUse/cutout.png.
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                folderAndName);
    }

    @Test
    public void theEditorShowsTheCutOutPortrait() throws Exception {
        ChangeImgActivity activity = editor(picture("portrait.png", 800, 600));
        TextView cutout = activity.findViewById(R.id.cutout_tv);
        ImageView preview = activity.findViewById(R.id.ss);
        // Keeps the bitmap shown before the cut-out, so the wait can tell by identity when the
        // view switches to a new one.
        Bitmap original = ((BitmapDrawable) preview.getDrawable()).getBitmap();

        cutout.performClick();
        // Both conditions are needed: the label alone can change before the new drawable is set.
        Host.waitFor(() -> cutout.getText().toString().equals("显示原图")
                && ((BitmapDrawable) preview.getDrawable()).getBitmap() != original);
        assertTrue(inPictures("Cache/cutoutorginalpath.png").isFile());
        Bitmap result = BitmapFactory.decodeFile(inPictures("SoftUse/cutout.png").getPath());
        // The saved result is transparent at the corner and black at (400, 300), the centre of the
        // 800×600 picture.
        assertEquals(0, Color.alpha(result.getPixel(0, 0)));
        assertEquals(Color.BLACK, result.getPixel(400, 300));
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        // The shown bitmap may be scaled, so its centre comes from its own size.
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
        assertEquals(Color.BLACK, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    /** The crop screen started on picture, once it shows it. */
    private static CropActivity cropScreen(File picture) throws InterruptedException {
        // Builds the intent by hand, putting cropPath beside the picture with a crop_ prefix.
        CropActivity activity = Robolectric.buildActivity(CropActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
                        .putExtra("imgUri", Uri.fromFile(picture).toString())
                        .putExtra("cropPath", new File(picture.getParent(), "crop_" + picture.getName()).getPath()))
                .setup().visible().get();
        CropIwaView cropView = activity.findViewById(R.id.crop_view);
        Host.waitFor(() -> cropView.getImageBitmap() != null);
        return activity;
    }

    @Test
    public void theCropScreenUploadsAtMost200KBAndSavesThePortrait() throws Exception {
        // noise does not compress: about 3 MB as a PNG
        Bitmap noise = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
        // A fixed seed keeps the noise, and so the PNG size, the same on every run.
        Random random = new Random(8);
        for (int y = 0; y < 1000; y++) {
            for (int x = 0; x < 1000; x++) {
                // OR-ing 0xFF000000 makes each pixel opaque and leaves the random colour in the
                // low 24 bits.
                noise.setPixel(x, y, 0xFF000000 | random.nextInt(0x1000000));
            }
        }
        File big = EditorRig.png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "noise.png"), noise);
        // 204800 bytes is 200 KB; the source must exceed it so that the upload limit is exercised.
        assertTrue(big.length() > 204800);
        CropActivity activity = cropScreen(big);
        CropIwaView cropView = activity.findViewById(R.id.crop_view);
        TextView cutout = activity.findViewById(R.id.cutout_tv);
        TextView save = activity.findViewById(R.id.savecutout_tv);
        // The save button stays invisible until a cut-out has succeeded.
        assertEquals(View.INVISIBLE, save.getVisibility());

        cutout.performClick();
        // A crop bitmap narrower than 1000 px shows that the cut-out has replaced the original.
        Host.waitFor(() -> cutout.getText().toString().equals("原图") && cropView.getImageBitmap().getWidth() < 1000);
        File upload = inPictures("Cache/cutoutorginalpath.png");
        // The upload is non-empty and at most 200 KB; it is square like the 1000×1000 source, and
        // the crop view then shows a bitmap of the same width.
        assertTrue(upload.length() > 0 && upload.length() <= 204800);
        Bitmap sent = BitmapFactory.decodeFile(upload.getPath());
        assertEquals(sent.getWidth(), cropView.getImageBitmap().getWidth());
        assertEquals(sent.getWidth(), sent.getHeight());
        assertEquals(View.VISIBLE, save.getVisibility());

        save.performClick();
        assertEquals("已保存", save.getText().toString());
        // DCIM must hold exactly one file, written at the uploaded width.
        File[] album = activity.getExternalFilesDir(Environment.DIRECTORY_DCIM).listFiles();
        assertEquals(1, album.length);
        assertEquals(sent.getWidth(), BitmapFactory.decodeFile(album[0].getPath()).getWidth());
    }

    /** Lets what a failed cut-out posts run its course. */
    private static void settle() throws InterruptedException {
        // A real sleep lets background work end, then 500 ms of looper time runs what it posted.
        Thread.sleep(500);
        EditorRig.wait(500);
    }

    @Test
    public void withoutTheServiceTheUserIsToldAndKeepsWorkingOnThePicture() throws Exception {
        // The field is set to null so tearDown skips the stop; the app's request now fails.
        server.stop(0);
        server = null;
        File picture = new File(picture("alone.png", 800, 600));
        ChangeImgActivity activity = editor(picture.getPath());
        TextView cutout = activity.findViewById(R.id.cutout_tv);
        cutout.performClick();
        Host.waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.cutout_failed)));
        settle();
        // (decoding a missing file leaves an empty one under this host)
        assertNull(BitmapFactory.decodeFile(inPictures("SoftUse/cutout.png").getPath()));
        assertFalse(activity.isFinishing());
        assertEquals("扣取人像", cutout.getText().toString());

        CropActivity crop = cropScreen(picture);
        CropIwaView cropView = crop.findViewById(R.id.crop_view);
        TextView cropCutout = crop.findViewById(R.id.cutout_tv);
        cropCutout.performClick();
        // The crop screen's failure toast is the second one shown in this test.
        Host.waitFor(() -> ShadowToast.shownToastCount() == 2);
        settle();
        assertFalse(crop.isFinishing());
        assertEquals("一键扣取人像", cropCutout.getText().toString());
        // The crop view still holds the 800-px original.
        assertEquals(800, cropView.getImageBitmap().getWidth());
    }
}
