/*
 * Drives the effects tab: tiles of the ColorFragment grid are tapped or long-pressed, and the
 * selected line, MainFragment.chooseEdit, is checked for the flags and values that result.
 * startEditor opens the editor, lets two seconds of looper time pass and finds the grid;
 * backOutOfTheAlbum then cancels each activity the editor started, so tests begin on the plain
 * canvas. Long presses take the last child of the content view as the DialogPlus dialog they
 * opened, whose bars and checkboxes write to the line as they change. Paid tiles, the Android 8
 * layout, a decimal-comma locale, per-character styles and textures from a cropped photo are
 * covered too.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.share.cool.PreferenceUtil;
import com.share.cool.ScreenShot;
import com.steelkiwi.cropiwa.CropIwaView;
import com.talviria.app.beautifulwords.fragments.ColorFragment;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.util.ColorPickerDialog;
import com.talviria.app.beautifulwords.util.ConventValues;
import com.talviria.app.beautifulwords.util.SEditText;
import com.talviria.app.beautifulwords.widgt.RangeSeekBar;
import com.talviria.app.picaddtext.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Locale;

/** The editor's effects tab, whose tiles and settings dialogs style the selected line. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class EffectsTabTest {
    /**
     * Set by startEditor and read by every helper, so each test must open the editor before using
     * them.
     */
    private Activity editor;
    private GridView tiles;

    @Before
    public void reset() {
        // Also called partway through a test, to clear the statics before a second editor is
        // started.
        EditorRig.fresh();
    }

    private void openEditor() {
        startEditor();
        backOutOfTheAlbum();
    }

    private void startEditor() {
        // With create_Type 1 the editor starts by asking for pictures, which backOutOfTheAlbum
        // answers.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlideMainActivity.class).putExtra("create_Type", 1);
        editor = Robolectric.buildActivity(SlideMainActivity.class, intent).setup().visible().get();
        // Two seconds of looper time let the fragments' posted setup run, so the grid exists when
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The grid is found by fragment type because it lives in ColorFragment's view; if no
        // ColorFragment is attached, tiles stays null.
        for (Fragment f : ((FragmentActivity) editor).getSupportFragmentManager().getFragments()) {
            if (f instanceof ColorFragment) {
                tiles = f.getView().findViewById(R.id.fonts_gv);
            }
        }
    }

    /** The editor starts by asking for pictures: back out of the album. */
    private void backOutOfTheAlbum() {
        // Keeps taking started activities until none is left, answering each with RESULT_CANCELED
        // and no data.
        for (Intent album; (album = shadowOf(editor).getNextStartedActivity()) != null; ) {
            shadowOf(editor).receiveResult(album, Activity.RESULT_CANCELED, null);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SEditText line() {
        return MainFragment.chooseEdit;
    }

    private void tap(int tile) {
        // The tile is passed as both position and id; with no view, this runs the grid's click
        // listener.
        tiles.performItemClick(null, tile, tile);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A long-press on a tile; returns the settings dialog it opened (DialogPlus shows it in the activity). */
    private View longPress(int tile) {
        View open = editor.findViewById(R.id.dialogplus_outmost_container);
        // One second of looper time lets the closing finish, so the last content child afterwards
        // belongs to the next dialog.
        if (open != null) { // a tap beside the open dialog closes it first
            touch(open, MotionEvent.ACTION_DOWN, 5, 5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The long-click listener is called directly, with no view, as performItemClick is for
        // taps.
        tiles.getOnItemLongClickListener().onItemLongClick(tiles, null, tile, tile);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = editor.findViewById(android.R.id.content);
        // If the long press opened no dialog, this returns whatever child was added last.
        return content.getChildAt(content.getChildCount() - 1);
    }

    private String label(int tile) {
        // The tile view is built afresh from the adapter, so the label shows the adapter's current
        // state.
        return ((TextView) tiles.getAdapter().getView(tile, null, tiles).findViewById(R.id.fontname_tv)).getText().toString();
    }

    private static void set(View dialog, int bar, float value) {
        ((RangeSeekBar) dialog.findViewById(bar)).setValue(value);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now, and the looper clock does not move between calls.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void tilesStyleTheLineAndLongPressOpensTheirSettings() {
        openEditor();
        // Neon turns isNiHong on, and its tile's label becomes the remove-neon text.
        tap(ConventValues.TEXT_EFFECT_NIHONG);
        assertTrue(line().isNiHong);
        assertEquals(editor.getString(R.string.removenihong), label(ConventValues.TEXT_EFFECT_NIHONG));

        // tile 0: the colour picker; the right of its ring is red, the centre takes the colour
        tap(ConventValues.TEXT_EFFECT_CUSTOMERCOLOR);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof ColorPickerDialog);
        View wheel = ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        float cx = wheel.getWidth() / 2f;
        float cy = wheel.getWidth() / 2f;
        // ring is 110 dp in px; at a density of 2 the first touch lands 220 px right of the
        // centre, whose y is also taken from the width.
        float ring = 110 * editor.getResources().getDisplayMetrics().density;
        touch(wheel, MotionEvent.ACTION_DOWN, cx + ring, cy);
        touch(wheel, MotionEvent.ACTION_UP, cx + ring, cy);
        touch(wheel, MotionEvent.ACTION_DOWN, cx, cy);
        touch(wheel, MotionEvent.ACTION_UP, cx, cy);
        assertFalse(picker.isShowing());
        // The chosen colour is stored under both customTextColor and editTextColor, set on the
        // line, and turns neon off.
        PreferenceUtil prefs = PreferenceUtil.getInstance(editor);
        assertEquals(Color.RED, prefs.getInt("customTextColor", 0));
        assertEquals(Color.RED, prefs.getInt("editTextColor", 0));
        assertEquals(Color.RED, line().getCurrentTextColor());
        assertFalse(line().isNiHong);

        // the glow's settings: the radius bar sets the line's blur radius
        View dialog = longPress(ConventValues.TEXT_EFFECT_YINGUANGWENZI);
        assertTrue(line().isBlurMaskFilter);
        set(dialog, R.id.seekbarradius, 40);
        // The radius bar's value reaches the line unchanged: 40 on the bar, 40 as blur radius.
        assertEquals(40f, line().getBlurRadius(), 0f);
    }

    @Test
    public void glowOnADeviceThatWritesDecimalCommas() {
        // Locale.GERMANY writes decimals with a comma; the previous default is put back in
        // finally, so tests after this one in the same JVM see their usual locale.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            openEditor();
            tap(ConventValues.TEXT_EFFECT_YINGUANGWENZI);
            assertTrue(line().isBlurMaskFilter);
            // A plain tap on glow, with no dialog, must still give a blur radius from 3 to 50.
            assertTrue(line().getBlurRadius() >= 3 && line().getBlurRadius() <= 50);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void singleCharacterStylesFollowEveryEdit() {
        openEditor();
        // Single-character mode keeps one entry per character in oneTextList.
        line().setText("abcd");
        tap(ConventValues.TEXT_EFFECT_DANZIBIANJI);
        ((CheckBox) editor.findViewById(R.id.isblod_cb)).setChecked(true);
        assertTrue(line().isDanZi);
        // a selection typed over, then a letter straight after
        line().getText().replace(1, 3, "x");
        line().getText().append("y");
        assertEquals("axdy", line().getText().toString());
        assertEquals(4, line().oneTextList.size());
        assertEquals("x", line().oneTextList.get(1).text);
    }

    private int badge(int tile) {
        // Visibility of a tile's paid marker, in a tile view built afresh.
        return tiles.getAdapter().getView(tile, null, tiles).findViewById(R.id.vip_iv).getVisibility();
    }

    @Test
    public void paidTilesAndEveryLongPressAskForTheUnlock() {
        // more than five pictures saved and the three-day trial over: the free use has ended
        PreferenceUtil prefs = PreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        // Both written before the editor opens, so the grid is built in the unpaid state.
        prefs.putBoolean("isShowV", true);
        prefs.putLong("firstTimeStamp", System.currentTimeMillis() - 10L * 24 * 3600 * 1000);
        openEditor();
        // The marker is shown on tiles 1, 2, 3, 9, 11, 14 and 15 and kept invisible on tile 5.
        for (int tile : new int[]{1, 2, 3, 9, 11, 14, 15}) {
            assertEquals(View.VISIBLE, badge(tile));
        }
        assertEquals(View.INVISIBLE, badge(5));

        // A paid tile starts NewUnlockActivity and does not set its effect on the line.
        tap(1);
        assertEquals(NewUnlockActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertFalse(line().textParameters.isDuoCaiLiuLiChoosed);

        ViewGroup content = editor.findViewById(android.R.id.content);
        int shown = content.getChildCount();
        // A long press asks for the unlock even on free tile 5: no dialog is added to the content
        // view, and neon stays off.
        longPress(5);
        assertEquals(NewUnlockActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertEquals(shown, content.getChildCount());
        assertFalse(line().isNiHong);

        tap(5); // a free tile still works
        assertTrue(line().isNiHong);
        // null shows the free tap started no activity.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    private void assertSwappedTiles(int duoCaiLiuLi, int wenLiMiaoBian, int liuLi, int niHongMiaoBian) {
        // Checks four labels by position, so the positions passed decide which layout is expected.
        assertEquals(editor.getString(R.string.duocailiuli), label(duoCaiLiuLi));
        assertEquals(editor.getString(R.string.wenlimiaobian), label(wenLiMiaoBian));
        assertEquals(editor.getString(R.string.liulitext), label(liuLi));
        assertEquals(editor.getString(R.string.miao_nihong), label(niHongMiaoBian));
    }

    @Test
    public void androidEightSwapsTheGlazeAndTextureTiles() {
        // ConventValues: on Android 8 the texture outline and the multi-colour glaze change places
        // (tiles 1 and 9), and so do the glaze and the neon outline (tiles 14 and 2)
        ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 27);
        try {
            startEditor();
        } finally {
            ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 35);
        }
        backOutOfTheAlbum();
        assertSwappedTiles(ConventValues.TEXT_EFFECT_DUOCAISELIULI_8, ConventValues.TEXT_EFFECT_WENLIMIAOBIAN_8,
                ConventValues.TEXT_EFFECT_H_LIULI, ConventValues.TEXT_EFFECT_H_NIHONGMIAOBIAN);
        // On this layout the glaze tile shows the toast and leaves isDuoCaiLiuLiChoosed off, while
        // the texture outline tile at its place still works.
        tap(ConventValues.TEXT_EFFECT_DUOCAISELIULI_8);
        assertFalse(line().textParameters.isDuoCaiLiuLiChoosed);
        assertEquals("该效果不支持您当前的手机系统，详情请查看软件使用必读。", ShadowToast.getTextOfLatestToast());
        tap(ConventValues.TEXT_EFFECT_WENLIMIAOBIAN_8);
        assertTrue(line().textParameters.isTextureMiao);
        // Cleared statics and a new start at SDK 35 give the usual positions, where the glaze tile
        // takes effect.
        reset();
        openEditor();
        assertSwappedTiles(ConventValues.TEXT_EFFECT_DUOCAISELIULI_ALL, ConventValues.TEXT_EFFECT_WENLIMIAOBIAN_ALL,
                ConventValues.TEXT_EFFECT_L_LIULI, ConventValues.TEXT_EFFECT_L_NIHONGMIAOBIAN);
        tap(ConventValues.TEXT_EFFECT_DUOCAISELIULI_ALL);
        assertTrue(line().textParameters.isDuoCaiLiuLiChoosed);
    }

    @Test
    public void settingsDialogsWriteToTheSelectedLine() {
        openEditor();
        // Long-pressing turns the glaze on; its x, light and blur bars reach the line's emboss
        // mask unchanged (3, 0.5, 7).
        View glaze = longPress(ConventValues.TEXT_EFFECT_L_LIULI);
        assertTrue(line().isEmbossMasked);
        set(glaze, R.id.seekbarx, 3);
        set(glaze, R.id.seekbarlight, 0.5f);
        set(glaze, R.id.seekbarblur, 7);
        assertEquals(3f, line().getEmbossMaskX(), 0f);
        assertEquals(0.5f, line().getEmbossMaskLight(), 0f);
        assertEquals(7f, line().getEmbossMaskBlur(), 0f);

        // The shadow dialog passes radius 9, a negative dx of -4 as is, dy 6, and the tapped
        // colour cell's position 3 to the line.
        View shadow = longPress(ConventValues.TEXT_EFFECT_WENZIYINYIN);
        assertTrue(line().isShaped);
        set(shadow, R.id.seekbarz, 9);
        set(shadow, R.id.seekbarx, -4);
        set(shadow, R.id.seekbary, 6);
        GridView colours = shadow.findViewById(R.id.basecolorbg_gv);
        colours.performItemClick(null, 3, 3);
        assertEquals(9f, line().getShadowRadius(), 0f);
        assertEquals(-4f, line().getShadowDx(), 0f);
        assertEquals(6f, line().getShadowDy(), 0f);
        assertEquals(3, line().yinYColorPos);

        // The slant dialog sets rotation 30 and translation -20 on the line.
        View slant = longPress(ConventValues.TEXT_EFFECT_WENZIHANGQINXIE);
        assertTrue(line().isQinXie);
        set(slant, R.id.seekbarz, 30);
        set(slant, R.id.seekbartranslatex, -20);
        assertEquals(30f, line().getRotateZ(), 0f);
        assertEquals(-20f, line().getTranslateX(), 0f);

        View arc = longPress(ConventValues.TEXT_EFFECT_HUXINGWENZI);
        assertTrue(line().isArc);
        set(arc, R.id.seekbartextsize, 33);
        assertEquals(33f, line().arcTextSize, 0f);
        // The direction is read first, so the checkbox flips it whichever way it started.
        boolean ccw = line().isCcw;
        ((CheckBox) arc.findViewById(R.id.ischoose_cb)).setChecked(!ccw);
        assertEquals(!ccw, line().isCcw);
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Sleeping lets work on other threads progress, and idling runs what it posted; after 100
        // rounds (about 5 s of sleep) it returns without failing, and the caller's next assertion
        // reports the outcome.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static File png(File file) throws Exception {
        // 120x80 and all blue, so any pixel of a crop from it is blue.
        Bitmap picture = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        return EditorRig.png(file, picture);
    }

    /**
     * Cell 0 of the texture dialog open in the editor: the gallery hands back a photo and the app's
     * crop screen opens on it; returns that screen, started the way the editor asked for it.
     */
    private Activity pickPhotoInTextureDialog() throws Exception {
        // Cell 0 starts ACTION_PICK; answering it with the photo's file URI makes the editor start
        // CropNormalActivity.
        GridView textures = editor.findViewById(R.id.dialogplus_outmost_container).findViewById(R.id.douyin_gv);
        textures.performItemClick(null, 0, 0);
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = png(new File(editor.getCacheDir(), "photo.png"));
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        Intent crop = shadowOf(editor).getNextStartedActivity();
        assertEquals(CropNormalActivity.class.getName(), crop.getComponent().getClassName());
        // Built from the very intent the editor started, so its result can later be routed back to
        // that request.
        Activity cropper = Robolectric.buildActivity(CropNormalActivity.class, crop).setup().visible().get();
        // Waits until the crop view has loaded the photo's bitmap.
        idleUntil(() -> ((CropIwaView) cropper.findViewById(R.id.crop_view)).getImageBitmap() != null);
        return cropper;
    }

    private void returnFrom(Activity cropper) {
        // Delivers the crop screen's result code and data as the result of the intent that started
        // it.
        shadowOf(editor).receiveResult(cropper.getIntent(), shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void textureFromAPhotoCroppedInTheApp() throws Exception {
        openEditor();
        tap(ConventValues.TEXT_EFFECT_WENZIWENLI);
        Activity cropper = pickPhotoInTextureDialog();
        // The in-app save writes the crop to the texture path and finishes the screen, which the
        // wait checks.
        cropper.findViewById(R.id.save).performClick();
        idleUntil(cropper::isFinishing);
        returnFrom(cropper);

        Bitmap texture = BitmapFactory.decodeFile(ScreenShot.getTexturePath(editor));
        // The texture's centre pixel comes from the blue photo.
        assertEquals(Color.BLUE, texture.getPixel(texture.getWidth() / 2, texture.getHeight() / 2));
        assertEquals(3, line().textParameters.textureChoosePos); // the photo at 60 %
        // The chosen texture is applied through a BitmapShader on the line's paint.
        assertTrue(line().getPaint().getShader() instanceof BitmapShader);
    }

    @Test
    public void outlineTextureFromAPhotoCroppedByTheSystem() throws Exception {
        openEditor();
        longPress(ConventValues.TEXT_EFFECT_WENLIMIAOBIAN_ALL);
        Activity cropper = pickPhotoInTextureDialog();
        // share_tv asks and zhijie_btn confirms handing the crop to the system; returning that
        // result makes the editor start a CROP intent.
        cropper.findViewById(R.id.share_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cropper.getWindow().getDecorView().findViewById(R.id.zhijie_btn).performClick();
        returnFrom(cropper);

        Intent systemCrop = shadowOf(editor).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", systemCrop.getAction());
        Uri out = systemCrop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The system crop must write to the outline texture path.
        assertEquals(ScreenShot.getTextureMiaoPath(editor), out.getPath());
        png(new File(out.getPath())); // the system cropper writes the crop there
        shadowOf(editor).receiveResult(systemCrop, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();

        // The outline texture is on and uses position 3, as the in-app texture does.
        assertTrue(line().textParameters.isTextureMiao);
        assertEquals(3, line().textParameters.textureMiaoChoosePos);
    }
}
