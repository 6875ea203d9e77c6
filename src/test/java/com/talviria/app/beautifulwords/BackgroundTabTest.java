package com.talviria.app.beautifulwords;

import static com.talviria.app.beautifulwords.FrameTabRig.BACKGROUND_TAB;
import static com.talviria.app.beautifulwords.FrameTabRig.cell;
import static com.talviria.app.beautifulwords.FrameTabRig.pickColour;
import static com.talviria.app.beautifulwords.FrameTabRig.shows;
import static com.talviria.app.beautifulwords.FrameTabRig.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.talviria.app.beautifulwords.fragments.CustomBgFragment;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.picaddtext.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/**
 * The editor's background tab (CustomBgFragment): the row's background strip (colour, picture cropped or as it
 * is, filters, transparent, two layers, blur, bundled pictures, colours), turning, and the picture background.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTabTest {
    private static final int CUSTOM = 0, PICTURE = 1, FILTER = 2, TRANSPARENT = 3, DOUBLE = 4, BLUR = 5;
    /** After the 6 actions and the 19 bundled pictures: the first colour. */
    private static final int FIRST_COLOUR = 25;

    @Before
    public void setUp() throws Exception {
        EditorRig.fresh();
    }

    private static void tapCell(View page, int position) {
        EditorRig.tap(cell(page, R.id.thumbnails, position).findViewById(R.id.root_rl));
    }

    /** The row's background work (a thread that ends on the main thread under a wait dialog) done. */
    private static void settle() throws InterruptedException {
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The picture strip cell: a picker pick of picture, by crop (button 6) or as it is (5). */
    private static void pickPicture(SlideMainActivity editor, View page, File picture, int button) {
        tapCell(page, PICTURE);
        EditorRig.tap(ShadowDialog.getLatestDialog().findViewById(button));
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(EasyPhotosActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(Uri.fromFile(picture), picture.getPath()));
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos));
    }

    private static Bitmap front() {
        return ((BitmapDrawable) MainFragment.customImgBgView.getDrawable()).getBitmap();
    }

    @Test
    public void aTabNoLongerAttachedFinishesTheEditorInsteadOfAskingForAPicture() {
        ActivityController<SlideMainActivity> editor = FrameTabRig.open(2);
        CustomBgFragment background = (CustomBgFragment) editor.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + BACKGROUND_TAB);
        editor.pause().stop().destroy();
        background.chooseOneBgImg();
        EditorRig.wait(500);
        assertTrue(editor.get().isFinishing());
    }

    @Test
    public void pickedPictureIsCroppedIntoTheRowBackground() throws Exception {
        SlideMainActivity editor = FrameTabRig.open(2).get();
        File picture = EditorRig.png(editor, "pick.png", 200, 100, Color.RED);
        pickPicture(editor, tab(editor, BACKGROUND_TAB), picture, 6);

        // The crop screen is started by the editor itself, under request 7, into Cache/cropBeautify.png.
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(7, crop.requestCode);
        Uri output = UCrop.getOutput(crop.intent);
        assertTrue(output.getPath().endsWith("/Cache/cropBeautify.png"));
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        assertTrue(FrameTabRig.tapText(cropScreen.getWindow().getDecorView(), cropScreen.getString(android.R.string.ok)));
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        settle();

        assertTrue(new File(output.getPath()).exists());
        assertFalse(MainFragment.itemLayoutObj.isColorBg);
        assertEquals(output, MainFragment.itemLayoutObj.choosedBgUri);
        Bitmap back = ((BitmapDrawable) MainFragment.customBgLayout.getBackground()).getBitmap();
        assertEquals(Color.RED, back.getPixel(back.getWidth() / 2, back.getHeight() / 2));
        assertSame(back, front());
        // Cropped to the screen's shape: taller than wide, where the picture was twice as wide as tall.
        assertTrue(back.getHeight() > back.getWidth());
    }

    @Test
    public void stripCellsSetTheRowBackgroundAndColourRowsRefuseFiltersAndMasks() throws Exception {
        SlideMainActivity editor = FrameTabRig.open(2).get();
        View page = tab(editor, BACKGROUND_TAB);
        // A bundled picture: cell 6 is new_bg1, on both layers, and the row turns a picture row.
        tapCell(page, 6);
        settle();
        assertFalse(MainFragment.itemLayoutObj.isColorBg);
        assertEquals(R.drawable.new_bg1, MainFragment.itemLayoutObj.choosedBgResource);
        Bitmap back = ((BitmapDrawable) MainFragment.customBgLayout.getBackground()).getBitmap();
        assertSame(back, front());

        // Filters: a popup strip of lvjin0..28; filter 0 puts the background's own picture in front.
        tapCell(page, FILTER);
        PopupWindow filters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(filters.isShowing());
        RecyclerView strip = filters.getContentView().findViewById(R.id.thumbnails);
        EditorRig.wait(100);
        assertEquals(29, strip.getAdapter().getItemCount());
        MainFragment.customImgBgView.setImageDrawable(null);
        EditorRig.tap(strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail));
        assertSame(back, front());
        filters.dismiss();

        // A colour: the row turns a colour row, where filters are refused.
        tapCell(page, FIRST_COLOUR);
        assertTrue(MainFragment.itemLayoutObj.isColorBg);
        assertEquals(0xFF7FB80E, ((ColorDrawable) MainFragment.customBgLayout.getBackground()).getColor());
        tapCell(page, FILTER);
        assertEquals(editor.getString(R.string.mohunocolor), ShadowToast.getTextOfLatestToast());

        tapCell(page, TRANSPARENT);
        assertNull(MainFragment.customBgLayout.getBackground());
        assertNull(((BitmapDrawable) MainFragment.customImgBgView.getDrawable()).getBitmap());

        // One's own colour makes a colour row too, and the frame tab refuses it a mask.
        tapCell(page, CUSTOM);
        pickColour(ShadowDialog.getLatestDialog(), true);
        assertEquals(Color.RED, ((ColorDrawable) MainFragment.customBgLayout.getBackground()).getColor());
        settle();
        assertTrue(MainFragment.itemLayoutObj.isColorBg);
        GridView masks = tab(editor, FrameTabRig.FRAME_TAB).findViewById(R.id.douyin_gv);
        masks.performItemClick(masks.getChildAt(3), 3, 3);
        assertEquals(editor.getString(R.string.maskseterror), ShadowToast.getTextOfLatestToast());
    }

    /** The row as drawn, a little off its middle: on a line between its two halves' colours whichever way it turned. */
    private static int rowNearMiddle() {
        View row = MainFragment.customBgLayout;
        Bitmap drawn = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(drawn));
        return drawn.getPixel(drawn.getWidth() / 2 + 8, drawn.getHeight() / 2 + 8);
    }

    @Test
    public void pictureTakenAsItIsTurnsAndBlurs() throws Exception {
        SlideMainActivity editor = FrameTabRig.open(2).get();
        View page = tab(editor, BACKGROUND_TAB);
        // A wide picture, red on the left and blue on the right.
        Bitmap halves = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(halves).drawRect(0, 0, 100, 100, red);
        File picture = EditorRig.png(new File(editor.getCacheDir(), "wide.png"), halves);
        pickPicture(editor, page, picture, 5);
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        settle();
        assertEquals(2 * front().getHeight(), front().getWidth());

        EditorRig.tap(page.findViewById(R.id.height_90_tv));
        assertEquals(2 * front().getWidth(), front().getHeight());
        assertSame(front(), ((BitmapDrawable) MainFragment.customBgLayout.getBackground()).getBitmap());

        // Blur: the back layer becomes a blurred copy of the row, seen through a nearly clear front; a second tap
        // ends it and the sharp picture shows again.
        int sharp = rowNearMiddle();
        assertTrue(sharp == Color.RED || sharp == Color.BLUE);
        tapCell(page, BLUR);
        assertEquals(10, MainFragment.customImgBgView.getImageAlpha());
        int blurred = rowNearMiddle();
        assertTrue(Color.red(blurred) > 0 && Color.blue(blurred) > 0);
        tapCell(page, BLUR);
        assertEquals(255, MainFragment.customImgBgView.getImageAlpha());
        assertEquals(sharp, rowNearMiddle());
    }

    @Test
    public void twoLayersTakeAColourEach() {
        SlideMainActivity editor = FrameTabRig.open(2).get();
        View page = tab(editor, BACKGROUND_TAB);
        tapCell(page, DOUBLE);
        assertEquals(120, MainFragment.customImgBgView.getImageAlpha());
        GridView back = editor.findViewById(R.id.textbgcolor_gv);
        GridView front = editor.findViewById(R.id.textcolor_gv);
        back.performItemClick(back.getChildAt(0), 0, 0);
        pickColour(ShadowDialog.getLatestDialog(), false);
        front.performItemClick(front.getChildAt(0), 0, 0);
        pickColour(ShadowDialog.getLatestDialog(), true);
        assertEquals(0xFF7FB80E, ((ColorDrawable) MainFragment.customBgLayout.getBackground()).getColor());
        // (the front's colour is seen at the front's opacity)
        assertEquals(Color.RED, ((ColorDrawable) MainFragment.customImgBgView.getDrawable()).getColor() | 0xFF000000);

        // Leaving two layers: the front is opaque again and the back takes the front's look.
        tapCell(page, DOUBLE);
        assertEquals(255, MainFragment.customImgBgView.getImageAlpha());
        assertSame(MainFragment.customImgBgView.getDrawable(), MainFragment.customBgLayout.getBackground());
    }

    @Test
    public void pictureBackgroundIsKeptForTheNextOpening() throws Exception {
        ActivityController<SlideMainActivity> first = FrameTabRig.open(1);
        View page = tab(first.get(), BACKGROUND_TAB);
        View root = first.get().findViewById(R.id.scrollroot_rl);
        // Cells 1..10 tile a pattern, the cell after them is transparent, the rest are colours.
        EditorRig.tap(cell(page, R.id.allbg_rv, 3).findViewById(R.id.rootrl));
        BitmapDrawable tiles = (BitmapDrawable) root.getBackground();
        assertEquals(android.graphics.Shader.TileMode.REPEAT, tiles.getTileModeX());
        assertEquals(3, EditorRig.prefs().getInt("allBgColorPos", -1));
        EditorRig.tap(cell(page, R.id.allbg_rv, 13).findViewById(R.id.rootrl));
        assertEquals(ColorUtil.RootBgColorResource[2], ((ColorDrawable) root.getBackground()).getColor());
        // The chosen colour again: transparent.
        EditorRig.tap(cell(page, R.id.allbg_rv, 13).findViewById(R.id.rootrl));
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) root.getBackground()).getColor());
        assertEquals(11, EditorRig.prefs().getInt("allBgColorPos", -1));

        EditorRig.tap(cell(page, R.id.allbg_rv, 0).findViewById(R.id.rootrl));
        pickColour(ShadowDialog.getLatestDialog(), true);
        assertEquals(Color.RED, ((ColorDrawable) root.getBackground()).getColor());
        // The editor reopens on the tab it was closed on; back on the first, as the focus the tab change hides
        // the keyboard through is only given once the editor is open (EditorRig.open).
        tab(first.get(), 0);
        first.pause().stop().destroy();

        SlideMainActivity second = FrameTabRig.open(1).get();
        assertEquals(Color.RED, ((ColorDrawable) second.findViewById(R.id.scrollroot_rl).getBackground()).getColor());
        View custom = cell(tab(second, BACKGROUND_TAB), R.id.allbg_rv, 0);
        assertTrue(shows(custom.findViewById(R.id.rootrl).getBackground(), R.drawable.shapeframechoose_bg));
    }
}
