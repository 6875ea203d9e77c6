/*
 * Robolectric tests of the image editor, ChangeImgActivity, run with native graphics so bitmaps
 * are really drawn and decoded. picture writes a test PNG to the cache, and editor starts the
 * screen with or without that path. popup reads the popup window shown last, and drag moves a
 * DecimalScaleRulerView with synthetic touches. The tests cover the filter popup, the output-size
 * rulers, saving to the external pictures folder and the result popup's actions. They also cover
 * the empty editor's path through the EasyPhotos picker, and the width/height link. Work that
 * finishes on background threads is awaited with Host.waitFor, which runs the main looper until a
 * condition holds.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.lost.zou.scaleruler.view.DecimalScaleRulerView;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/**
 * The image editor (ChangeImgActivity), on a 360 x 740 screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ImageEditorTest {

    @Before
    public void setUp() throws Exception {
        // This also mounts external storage, where saving writes, and clears FileProvider's cache
        // of folders.
        Host.task(SplashActivity.class, 1);
    }

    /** A PNG of width x height in the app's cache: blue, with a black disc in the middle. */
    static String picture(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // For 360 x 740 the disc has radius 90 around (180, 370), so the corners stay blue.
        new Canvas(bitmap).drawCircle(width / 2f, height / 2f, Math.min(width, height) / 4f, new Paint());
        return EditorRig.png(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), bitmap).getPath();
    }

    static ChangeImgActivity editor(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeImgActivity.class);
        // A null path leaves the extra out; the no-picture test relies on this.
        if (path != null) {
            intent.putExtra("path", path);
        }
        return Robolectric.buildActivity(ChangeImgActivity.class, intent).setup().visible().get();
    }

    static PopupWindow popup() {
        // This is the latest popup in the whole application, or null if none has been shown, so
        // tests compare against it to notice a new one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Drags the ruler's scale slowly by dx pixels to the left: the value grows by dx / 25 divisions. */
    private static void drag(View ruler, float dx) {
        long t = SystemClock.uptimeMillis();
        float y = ruler.getHeight() / 2f;
        // The touch starts 10 px in from the right edge, so a leftward move of dx stays inside the
        // view.
        float x = ruler.getWidth() - 10;
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move comes a second after the down and the up a second later, which keeps the
        // gesture slow as the method's comment says. For example, dx = 250 gives 250 / 25 = 10
        // divisions, and in these tests one division is one pixel of output.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x - dx, y, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x - dx, y, 0));
    }

    private static float value(Activity activity, int rulerId) {
        // The id must name a DecimalScaleRulerView, or the cast throws.
        return ((DecimalScaleRulerView) activity.findViewById(rulerId)).getValue();
    }

    @Test
    public void savesThePictureAtTheChosenSizeThenViewsSharesAndSetsItAsWallpaper() throws Exception {
        String path = picture("screen.png", 360, 740);
        ChangeImgActivity activity = editor(path);
        ImageView preview = activity.findViewById(R.id.ss);

        activity.findViewById(R.id.beautify_tv).performClick();
        // The filter popup appears only after the main looper has run its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView thumbnails = popup().getContentView().findViewById(R.id.thumbnails);
        assertEquals(29, thumbnails.getAdapter().getItemCount());
        // The popup's list is measured and laid out by hand, 360 wide and at most 200 high, so
        // that view holders exist; findViewHolderForAdapterPosition returns null for positions
        // that have not been laid out.
        thumbnails.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        thumbnails.layout(0, 0, 360, thumbnails.getMeasuredHeight());
        // The old bitmap is kept so the next check can show that even filter 0 puts a new bitmap
        // into the preview.
        Bitmap before = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        // filter 0 is the original picture
        thumbnails.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail).performClick();
        assertNotSame(before, ((BitmapDrawable) preview.getDrawable()).getBitmap());
        // Pixel (0, 0) lies outside the disc, so it is still blue after filter 0 is applied.
        assertEquals(Color.BLUE, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0));

        drag(activity.findViewById(R.id.outwidth_dsr), 250);
        // 360 + 10 divisions = 370; the linked height follows as 370 × 740 / 360 ≈ 760.6, held as
        // 760.
        assertEquals(370f, value(activity, R.id.outwidth_dsr), 0f);
        assertEquals(760f, value(activity, R.id.outheight_dsr), 0f);

        // The filter popup is kept so the wait can tell when saving has shown a different popup.
        PopupWindow filters = popup();
        activity.findViewById(R.id.save).performClick();
        // Saving runs off the main thread and shows its result popup when done.
        Host.waitFor(() -> popup() != filters);
        File[] pictures = activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.endsWith(".png"));
        // Exactly one PNG is expected, which also shows that nothing else was saved in that
        // folder.
        assertEquals(1, pictures.length);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the bounds are decoded, which is enough to check the saved size without loading the
        // pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pictures[0].getPath(), bounds);
        assertEquals(370, bounds.outWidth);
        assertEquals(760, bounds.outHeight);

        View pop = popup().getContentView();
        ShadowActivity shadow = shadowOf(activity);
        pop.findViewById(R.id.bizhi_tv).performClick();
        // Each getNextStartedActivity call takes the intent of the click just before it.
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        pop.findViewById(R.id.imageView).performClick();
        Intent big = shadow.getNextStartedActivity();
        assertEquals(ShowLongImgActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(pictures[0].getPath(), big.getStringExtra("longimgpath"));

        pop.findViewById(R.id.share_tv).performClick();
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real ACTION_SEND intent as its EXTRA_INTENT.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());

        // the picture has the screen's shape: it may become the wallpaper (WallpaperManager itself does not
        // load under this host's android-all)
        TextView wallpaper = pop.findViewById(R.id.suoping_tv);
        assertEquals(View.VISIBLE, wallpaper.getVisibility());
        assertEquals("设置为壁纸", wallpaper.getText().toString());
    }

    @Test
    public void withoutAPictureTheTilesAskForOneAndThePickerGivesIt() throws Exception {
        ChangeImgActivity activity = editor(null);
        activity.findViewById(R.id.beautify_tv).performClick();
        // With no picture loaded, the tile opens no popup; the toast asks the user to add a
        // picture to edit first.
        assertNull(popup());
        assertEquals("请先添加一张要编辑的图片", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.ss).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EasyPhotosActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is started for a result with request code 1, and the result below is sent
        // back to that same intent.
        assertEquals(1, pick.requestCode);

        String path = picture("picked.png", 800, 600);
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(Uri.fromFile(new File(path)), path));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos));
        TextView scale = activity.findViewById(R.id.bili_tv);
        // The label changes only after the picture has loaded off the main thread. It shows the
        // 1:3 preview scale and the original size, 800*600.
        Host.waitFor(() -> scale.getText().toString().equals("比例 1:3 (原图尺寸: 800*600)"));
        assertEquals(800f, value(activity, R.id.outwidth_dsr), 0f);
        // After a pick, both rulers start at the picture's own size.
        assertEquals(600f, value(activity, R.id.outheight_dsr), 0f);
    }

    @Test
    public void outputSizeKeepsTheRatioOnlyWhileLinked() throws Exception {
        ChangeImgActivity activity = editor(picture("ratio.png", 800, 600));
        ImageView preview = activity.findViewById(R.id.ss);
        TextView link = activity.findViewById(R.id.guanlian_tv);

        drag(activity.findViewById(R.id.outheight_dsr), 250);
        // 600 + 10 divisions from the 250 px drag.
        assertEquals(610f, value(activity, R.id.outheight_dsr), 0f);
        // 800 * 610 / 600, kept to whole preview pixels at 1:3
        assertEquals(813f, value(activity, R.id.outwidth_dsr), 0f);

        link.performClick();
        // The label now reads "width and height not linked".
        assertEquals("宽高未关联", link.getText().toString());
        drag(activity.findViewById(R.id.outwidth_dsr), 250);
        assertEquals(823f, value(activity, R.id.outwidth_dsr), 0f);
        // While unlinked, the width moves 813 + 10 = 823 and the height stays 610.
        assertEquals(610f, value(activity, R.id.outheight_dsr), 0f);
        assertEquals(823 / 3, preview.getLayoutParams().width);
        // At 1:3 the preview's layout size is the output size divided by 3 with integer division:
        // 823 / 3 = 274 and 610 / 3 = 203.
        assertEquals(610 / 3, preview.getLayoutParams().height);

        link.performClick();
        // A second click links them again, and the label goes back to the linked string resource.
        assertEquals(activity.getString(R.string.imageeditor_linked), link.getText().toString());
    }
}
