/*
 * Lets the user choose the editing canvas background and the root layout background, and writes
 * each choice straight into the static views MainFragment.customBgLayout (the layout background)
 * and MainFragment.customImgBgView (an image drawn over it). onCreateView builds two horizontal
 * strips whose callbacks dispatch on tap position to color pickers, preset images, a filter popup,
 * a blur dialog, a two-layer dialog and image picking. Single picks go through MyEasyPhotos with
 * request code 1; then either directImg decodes the image at once, or startUCrop crops it and
 * cropResult applies the result under request code 7. The flags isDoubleBgSet and isToForgundBg,
 * set by whichever control started the pick, decide whether a picked image lands on one layer or
 * both, and each change is reported through ImgBgChangeListener.onClickImgType. Request code 83
 * picks up to nine photos and passes them to ViewUtils.addMaskItem for the main fragment.
 */
package com.talviria.app.beautifulwords.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.share.cool.PixelUtil;
import com.share.cool.PreferenceUtil;
import com.share.cool.ScreenShot;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.model.AspectRatio;
import com.talviria.app.beautifulwords.adapter.DoubleBgSetAdapter;
import com.talviria.app.beautifulwords.beautyimg.AllBgAdapter;
import com.talviria.app.beautifulwords.beautyimg.ModelBgAdapter;
import com.talviria.app.beautifulwords.beautyimg.ThumbnailCallback;
import com.talviria.app.beautifulwords.beautyimg.ThumbnailItem;
import com.talviria.app.beautifulwords.beautyimg.ThumbnailsAdapter;
import com.talviria.app.beautifulwords.my.MyEasyPhotos;
import com.talviria.app.beautifulwords.obj.ModelObj;
import com.talviria.app.beautifulwords.obj.RootBgItemObj;
import com.talviria.app.beautifulwords.util.Bimp;
import com.talviria.app.beautifulwords.util.ColorPickerDialog;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.ContentUriUtil;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.GPUImageUtil;
import com.talviria.app.beautifulwords.util.GlideEngine;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.util.ViewUtils;
import com.talviria.app.beautifulwords.widgt.AlertDialogView;
import com.talviria.app.beautifulwords.widgt.CoolDialogView;
import com.talviria.app.beautifulwords.widgt.RangeSeekBar;
import com.talviria.app.picaddtext.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.internal.Blurry;

/**
 * Implements ThumbnailCallback itself so the filter popup's ThumbnailsAdapter reports taps to
 * onThumbnailClick below; the two strips built in onCreateView use their own anonymous callbacks
 * instead.
 */
public class CustomBgFragment extends BaseSimpleFragment implements ThumbnailCallback {
    private static final String TAG = "FontsFragment";
    /**
     * Receives each applied choice as onClickImgType(kind, position or id, transparent flag, uri,
     * value); in the calls shown, kind 0 marks a color or transparent background and 1 or 2 an
     * image, and the last argument carries a color, a drawable id, -1 or chooseFrom.
     */
    ImgBgChangeListener imgBgChangeListener;
    private RecyclerView fontsGride;
    private RecyclerView thumbListView;
    private ModelBgAdapter adapter;
    /**
     * isLongClickBgMoHued is set by a long press on tile 5, which turns blur on; the next short
     * tap on tile 5 then skips the on/off toggle and only clears the flag. isBgMoHued mirrors
     * whether blur is active and is pushed to the adapter so the tile shows its state.
     */
    protected boolean isLongClickBgMoHued, isBgMoHued;
    private RelativeLayout customBgLayout;
    /**
     * Holds lastChooseFrom as it was when blur was last applied; when the two match,
     * showBgMoHuDialog skips the immediate blur unless colorFragment is in two-layer mode.
     */
    private int moHuedPos;
    private boolean isChooseMoreImg;
    /**
     * Palette for the main strip: its 44 entries serve the color tiles from position 25 up, and
     * slot 0 is overwritten by the user's saved or newly picked custom color. The same array is
     * handed to ModelBgAdapter.
     */
    private int[] colors = new int[]{
            Color.parseColor("#7fb80e"), Color.parseColor("#ffe4b5"), Color.parseColor("#d3d3d3"),
            Color.parseColor("#ffffff"), Color.parseColor("#000000"), Color.parseColor("#1d953f"), Color.parseColor("#00f543"),
            Color.parseColor("#0000ff"), Color.parseColor("#FF2F33"), Color.parseColor("#7B68EE"), Color.parseColor("#1C86EE"),
            Color.parseColor("#333399"), Color.parseColor("#F17c67"), Color.parseColor("#F75c2f"), Color.parseColor("#CCFFFF"),
            Color.parseColor("#123471"), Color.parseColor("#FFFF00"), Color.parseColor("#ffc20e"), Color.parseColor("#840228"),
            Color.parseColor("#CCFF00"), Color.parseColor("#FFFF99"), Color.parseColor("#006633"), Color.parseColor("#666699"),
            Color.parseColor("#FF33CC"), Color.parseColor("#666600"), Color.parseColor("#dda52d"), Color.parseColor("#f7c242"),
            Color.parseColor("#fbe251"), Color.parseColor("#90b44b"), Color.parseColor("#91b493"), Color.parseColor("#2ea9df"),
            Color.parseColor("#7b90d2"), Color.parseColor("#8a6bbe"), Color.parseColor("#20604f"), Color.parseColor("#77428d"),
            Color.parseColor("#e03c8a"), Color.parseColor("#60373e"), Color.parseColor("#434343"), Color.parseColor("#00aa90"),
            Color.parseColor("#86c166"), Color.parseColor("#efbb24"), Color.parseColor("#e83015"), Color.parseColor("#d0104c"),
            Color.parseColor("#dc9fb4")};
    private int biankuangPos = 0;
    /**
     * Index of the last tapped filter, or -1 before any; bindDataToAdapter passes it to the popup
     * adapter to highlight that thumbnail.
     */
    private int lvJinFlag = -1;
    /**
     * Number of filter thumbnails; bindDataToAdapter looks up drawables lvjin0 through lvjin28.
     */
    private final int TotalLvJin = 29;
    private AllBgAdapter allBgAdapter;
    private RecyclerView allBgRecycle;
    /**
     * Entries for the root background strip: index 0 is the user's own color, then one image entry
     * per ColorUtil.RootBgRepeatResource, then one color entry per ColorUtil.RootBgColorResource.
     * With n repeat images, positions 1 to n are images and n + 1 onward are colors.
     */
    private ArrayList<RootBgItemObj> rootBgList;
    /**
     * Adapters for the foreground and background grids of the two-layer dialog; they stay null
     * until showDoubleBgSet first runs, and are used by customTextColor(boolean) and by directImg
     * and cropResult on two-layer picks.
     */
    DoubleBgSetAdapter backgroundAdapter;
    DoubleBgSetAdapter forgroundAdapter;
    private ColorFragment colorFragment;
    private MainFragment mainFragment;
    private View rootView;
    /**
     * True while two-layer mode is on; toggled by tile 4 and passed to ModelBgAdapter.setDoubleBg.
     */
    protected boolean isDoubleBg;
    /**
     * Set by a long press on tile 4 so the following short tap leaves two-layer mode on instead of
     * toggling it.
     */
    private boolean isDoubleBgLongClick;
    /**
     * True when the current pick or color came from the two-layer dialog; directImg and cropResult
     * then update only one layer. Main strip taps and showImgTypeDialog reset it to false.
     */
    private boolean isDoubleBgSet;
    /**
     * Chooses the layer for a two-layer pick: true puts the image into customImgBgView, false into
     * the background of customBgLayout.
     */
    boolean isToForgundBg;
    public boolean isTransparent;
    /**
     * Last chooseFrom passed to refrushBgMoHu; a repeat of the same value is ignored there.
     */
    protected int lastChooseFrom;
    private final int LOCALIMG_REQUESTCODE = 1;
    /**
     * Number of action tiles at the start of the main strip (positions 0 to 5) before the preset
     * images begin.
     */
    private int ZiDingYiSize = 6;
    /**
     * How a picked image is used: 0 decodes it directly in directImg, any positive value sends it
     * through UCrop first, and the pick button sets 5. cropResult reports kind 1 only when this is
     * 1, otherwise 2.
     */
    private int imgType = 1;
    /**
     * Number of preset image tiles, positions 6 to 24, mapped by getResourceId to new_bg1 through
     * new_bg19; color tiles start right after, at 6 + 19 = 25.
     */
    private int imgSize = 19;
    /**
     * Blur radius and sampling passed to Blurry; the blur dialog's sliders change them, with the
     * radius capped at 100.
     */
    int bgRadius = 65;
    int bgSimpling = 2;
    /**
     * True while the canvas shows a color rather than an image, as told by refrushBgMoHu; tiles 2
     * and 5 show a toast instead of filtering or blurring while it holds.
     */
    protected boolean isColorBg = true;
    /**
     * Selected cells of the two-layer grids, -1 for none; 0 is a custom color, 1 or 2 a picked
     * image, 3 and up a preset. showDoubleBgSet restores the grid selection from them, and tile 4
     * resets both to -1 when leaving two-layer mode.
     */
    int forgroundChoosePos = -1;
    int backgroundChoosePos = -1;
    /**
     * Nine preset drawables offered in both two-layer grids at cells 3 to 11, indexed as cell - 3.
     */
    private int[] bgResources = new int[]{R.drawable.new_bg2, R.drawable.new_bg4, R.drawable.new_bg5, R.drawable.new_bg7,
            R.drawable.new_bg8, R.drawable.new_bg13, R.drawable.new_bg17, R.drawable.new_bg18, R.drawable.new_bg19};
    private int MULTIIMAGE_REQUESTCODE = 83;
    /**
     * Photos returned by the last single pick; cleared and refilled on each successful result.
     */
    List<Photo> mSelected = new ArrayList<>();

    public CustomBgFragment() {
    }

    public static CustomBgFragment newInstance() {
        return new CustomBgFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setcustomBgLayout(RelativeLayout customBgLayout) {
        this.customBgLayout = customBgLayout;
    }

    /**
     * showBgMoHuDialog reads colorFragment.isDoubleBg when deciding whether to blur again; with
     * null, that path applies no blur.
     */
    public void setColorFragment(ColorFragment colorFragment) {
        this.colorFragment = colorFragment;
    }

    /**
     * Needed before a multi-image result (request 83) arrives, since that handler reads
     * addModelStartPosition and getAddLayout from it.
     */
    public void setMainFragment(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's own layout parameters are not applied;
        // every child lookup below goes through this view.
        this.rootView = inflater.inflate(R.layout.customerbg_fragment, null);
        this.fontsGride = (RecyclerView) this.rootView.findViewById(R.id.thumbnails);
        this.allBgRecycle = (RecyclerView) this.rootView.findViewById(R.id.allbg_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.scrollToPosition(0);
        this.fontsGride.setLayoutManager(linearLayoutManager);
        this.fontsGride.setHasFixedSize(true);
        // The main strip's callback dispatches on position: 0 custom color, 1 pick an image, 2
        // filter popup, 3 transparent, 4 two-layer mode, 5 blur, 6 to 24 preset images, 25 and up
        // palette colors.
        this.adapter = new ModelBgAdapter(getContext(), this.colors, this.imgSize, new ThumbnailCallback() {
            public void onThumbnailClick(int position) {
                // Every tap here leaves two-layer routing, so a later pick from tile 1 updates
                // both layers.
                CustomBgFragment.this.isDoubleBgSet = false;
                if (MainFragment.mainFragment != null) {
                    MainFragment.mainFragment.getPreBgHeight(true);
                }
                // Negative positions return here, after getPreBgHeight(true) has already been
                // called.
                if (position < 0) {
                    return;
                }
                if (position == 0) {
                    CustomBgFragment.this.customBgColor();
                } else if (position == 1) {
                    CustomBgFragment.this.showImgTypeDialog(position);
                } else if (position == 2) {
                    // Filters need an image background; with a color background only a toast is
                    // shown.
                    if (CustomBgFragment.this.isColorBg) {
                        ToolUtils.showToast(CustomBgFragment.this.getContext(), CustomBgFragment.this.getResources().getString(R.string.mohunocolor));
                    } else {
                        CustomBgFragment.this.showImgBeautify();
                    }
                } else if (position == 5) {
                    // A tap right after the long press that enabled blur only clears the flag at
                    // the end; otherwise blur is toggled.
                    if (!CustomBgFragment.this.isLongClickBgMoHued) {
                        if (CustomBgFragment.this.isBgMoHued) {
                            // Turning blur off: restores full opacity of the image view that
                            // showBgMoHuDialog lowered to 10, or on the other branches copies the
                            // image view's background into the layout.
                            if (ToolUtils.isMoreSDKVersion(15)) {
                                MainFragment.customImgBgView.setImageAlpha(255);
                            } else if (ToolUtils.isMoreSDKVersion(16)) {
                                MainFragment.customBgLayout.setBackground(MainFragment.customImgBgView.getBackground());
                            } else {
                                MainFragment.customBgLayout.setBackgroundDrawable(MainFragment.customImgBgView.getBackground());
                            }
                            CustomBgFragment.this.isBgMoHued = false;
                        } else if (CustomBgFragment.this.isColorBg) {
                            ToolUtils.showToast(CustomBgFragment.this.getContext(), CustomBgFragment.this.getResources().getString(R.string.mohunocolor));
                        } else {
                            // Turning blur on works only for image backgrounds; a color background
                            // gets the toast above and blur stays off.
                            CustomBgFragment.this.showBgMoHuDialog(CustomBgFragment.this.getContext());
                            CustomBgFragment.this.isBgMoHued = true;
                        }
                        CustomBgFragment.this.adapter.setBgMoHued(CustomBgFragment.this.isBgMoHued);
                    }
                    CustomBgFragment.this.isLongClickBgMoHued = false;
                } else if (position == 4) {
                    if (!CustomBgFragment.this.isDoubleBgLongClick) {
                        // Leaving two-layer mode clears both grid selections, makes the image view
                        // opaque again and copies its drawable into the layout background so both
                        // layers match.
                        if (CustomBgFragment.this.isDoubleBg) {
                            CustomBgFragment.this.forgroundChoosePos = -1;
                            CustomBgFragment.this.backgroundChoosePos = -1;
                            MainFragment.customImgBgView.setImageAlpha(255);
                            MainFragment.customBgLayout.setBackground(MainFragment.customImgBgView.getDrawable());
                            CustomBgFragment.this.isDoubleBg = false;
                        } else {
                            // Entering two-layer mode opens its dialog; the adapter state is
                            // updated below in either case.
                            CustomBgFragment.this.showDoubleBgSet(CustomBgFragment.this.getContext());
                            CustomBgFragment.this.isDoubleBg = true;
                        }
                    }
                    CustomBgFragment.this.adapter.setDoubleBg(CustomBgFragment.this.isDoubleBg);
                    CustomBgFragment.this.isDoubleBgLongClick = false;
                } else if (position == 3) {
                    // Transparent: clears the layout background and the image bitmap, and reports
                    // kind 0 with value -1 and the transparent flag set.
                    MainFragment.customBgLayout.setBackground(null);
                    MainFragment.customImgBgView.setImageBitmap((Bitmap) null);
                    CustomBgFragment.this.isTransparent = true;
                    if (CustomBgFragment.this.imgBgChangeListener != null) {
                        CustomBgFragment.this.imgBgChangeListener.onClickImgType(0, position, CustomBgFragment.this.isTransparent, (Uri) null, -1);
                    }
                } else if (position <= CustomBgFragment.this.ZiDingYiSize - 1 || position >= CustomBgFragment.this.imgSize + CustomBgFragment.this.ZiDingYiSize) {
                    PreferenceUtil.getInstance(CustomBgFragment.this.getContext()).putInt("editTextBgColor", CustomBgFragment.this.colors[(position - CustomBgFragment.this.imgSize) - CustomBgFragment.this.ZiDingYiSize]);
                    MainFragment.customBgLayout.setBackgroundColor(CustomBgFragment.this.colors[(position - CustomBgFragment.this.imgSize) - CustomBgFragment.this.ZiDingYiSize]);
                    MainFragment.customImgBgView.setImageDrawable(new ColorDrawable(CustomBgFragment.this.colors[(position - CustomBgFragment.this.imgSize) - CustomBgFragment.this.ZiDingYiSize]));
                    CustomBgFragment.this.isTransparent = false;
                    if (CustomBgFragment.this.imgBgChangeListener != null) {
                        CustomBgFragment.this.imgBgChangeListener.onClickImgType(0, position, true, (Uri) null, CustomBgFragment.this.colors[(position - CustomBgFragment.this.imgSize) - CustomBgFragment.this.ZiDingYiSize]);
                    }
                } else if (ScreenShot.isHaveMaxScrollHeight(CustomBgFragment.this.getContext(), Bimp.getImgHByResourceId(CustomBgFragment.this.getContext(), CustomBgFragment.this.getResourceId(position)))) {
                    ToolUtils.showToast(CustomBgFragment.this.getContext(), CustomBgFragment.this.getContext().getResources().getString(R.string.maximgitem_tx));
                } else {
                    // Decodes the full preset into itemLayoutObj.bgBitmap and shows the same
                    // bitmap on both layers, then reports kind 2 with the drawable id as value.
                    MainFragment.itemLayoutObj.bgBitmap = BitmapFactory.decodeResource(CustomBgFragment.this.getResources(), CustomBgFragment.this.getResourceId(position));
                    MainFragment.customImgBgView.setImageBitmap(MainFragment.itemLayoutObj.bgBitmap);
                    MainFragment.customBgLayout.setBackground(new BitmapDrawable(CustomBgFragment.this.getContext().getResources(), MainFragment.itemLayoutObj.bgBitmap));
                    CustomBgFragment.this.isTransparent = false;
                    if (CustomBgFragment.this.imgBgChangeListener != null) {
                        CustomBgFragment.this.imgBgChangeListener.onClickImgType(2, position, CustomBgFragment.this.isTransparent, (Uri) null, CustomBgFragment.this.getResourceId(position));
                    }
                }
            }

            public void onRemoveClick(int position) {
            }

            // A long press on 5 turns blur on without toggling and opens its dialog; a long press
            // on 4 forces two-layer mode on. Each sets a flag so a short tap that follows does not
            // undo it.
            public void onThumbnaillLongClick(int i) {
                if (i == 5) {
                    if (CustomBgFragment.this.isColorBg) {
                        ToolUtils.showToast(CustomBgFragment.this.getContext(), CustomBgFragment.this.getResources().getString(R.string.mohunocolor));
                        return;
                    }
                    CustomBgFragment.this.isBgMoHued = true;
                    CustomBgFragment.this.adapter.setBgMoHued(CustomBgFragment.this.isBgMoHued);
                    CustomBgFragment.this.showBgMoHuDialog(CustomBgFragment.this.getContext());
                    CustomBgFragment.this.isLongClickBgMoHued = true;
                } else if (i == 4) {
                    CustomBgFragment.this.isDoubleBg = true;
                    CustomBgFragment.this.adapter.setDoubleBg(CustomBgFragment.this.isDoubleBg);
                    CustomBgFragment.this.showDoubleBgSet(CustomBgFragment.this.getContext());
                    CustomBgFragment.this.isDoubleBgLongClick = true;
                }
            }
        });
        this.fontsGride.setAdapter(this.adapter);
        // Root strip data is rebuilt on each view creation; entry 0 starts with the saved user
        // color.
        rootBgList = new ArrayList<>();
        RootBgItemObj allObj = new RootBgItemObj();
        allObj.color = PreferenceUtil.getInstance(getContext()).getInt("allBgColorUser", Color.parseColor("#ffe4b5"));
        rootBgList.add(allObj);
        for (int i = 0; i < ColorUtil.RootBgRepeatResource.length; i++) {
            RootBgItemObj mObj = new RootBgItemObj();
            mObj.resourceId = ColorUtil.RootBgRepeatResource[i];
            mObj.isImg = true;
            rootBgList.add(mObj);
        }
        for (int i = 0; i < ColorUtil.RootBgColorResource.length; i++) {
            RootBgItemObj bjObj = new RootBgItemObj();
            bjObj.color = ColorUtil.RootBgColorResource[i];
            rootBgList.add(bjObj);
        }
        LinearLayoutManager linearLayoutManagerAllbg = new LinearLayoutManager(getContext());
        linearLayoutManagerAllbg.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManagerAllbg.scrollToPosition(0);
        allBgRecycle.setLayoutManager(linearLayoutManagerAllbg);
        allBgRecycle.setHasFixedSize(true);
        allBgAdapter = new AllBgAdapter(getContext(), rootBgList, new ThumbnailCallback() {
            @Override
            public void onThumbnailClick(int position) {
                if (position < 0) {
                    return;
                }

                // Tile 0 opens the root color picker. A tap on another tile applies its image
                // (positions up to n, the repeat count) or its color, selects it and saves the
                // position. Tapping the tile already selected, or position n + 1, clears the root
                // background to fully transparent and selects n + 1.
                if (position == 0) {
                    CustomBgFragment.this.customTextColor();
                } else if (allBgAdapter.getchoosedPosition() != position && position != ColorUtil.RootBgRepeatResource.length + 1) {
                    if (position > ColorUtil.RootBgRepeatResource.length) {
                        setAllBgColor(0, rootBgList.get(position).color);
                    } else {
                        setAllBgColor(rootBgList.get(position).resourceId, 0);
                    }
                    allBgAdapter.setchoosedPosition(position);
                    PreferenceUtil.getInstance(getContext()).
                            putInt("allBgColorPos", position);
                } else {
                    setAllBgColor(0, Color.parseColor("#00000000"));
                    allBgAdapter.setchoosedPosition(ColorUtil.RootBgRepeatResource.length + 1);
                    PreferenceUtil.getInstance(getContext()).
                            putInt("allBgColorPos", ColorUtil.RootBgRepeatResource.length + 1);
                }
            }

            @Override
            public void onThumbnaillLongClick(int position) {

            }

            @Override
            public void onRemoveClick(int position) {

            }
        });

        // Restores the saved root tile, with 7 when nothing was saved; only the highlight is
        // restored here, the root layout itself is left untouched.
        int choosedPos = PreferenceUtil.getInstance(getContext()).getInt("allBgColorPos", 7);
        allBgAdapter.setchoosedPosition(choosedPos);

        allBgRecycle.setAdapter(allBgAdapter);
        // setInitView loads the saved custom color into colors[0] and wires the rotate buttons.
        setInitView(this.rootView);
        return this.rootView;
    }

    /**
     * A non-zero resourceId tiles that drawable over the main fragment's root layout through
     * Bimp.setRepeateBg; resourceId 0 selects the plain color path, which also carries the
     * transparent color used for clearing.
     */
    private void setAllBgColor(int resourceId, int color) {
        if (resourceId != 0) {
            if (MainFragment.mainFragment != null) {
                Bimp.setRepeateBg(getContext(), resourceId, MainFragment.mainFragment.getRootLayout());
            }
        } else {
            MainFragment.mainFragment.getRootLayout().setBackgroundColor(color);
        }
    }

    public void setOnImgBgChangeListener(ImgBgChangeListener imgBgChangeListener) {
        this.imgBgChangeListener = imgBgChangeListener;
    }

    private void setInitView(View view) {
        // The default doubles as a not-saved marker: only a stored value different from it
        // replaces colors[0], so a saved color equal to the default is treated as none.
        if (PreferenceUtil.getInstance(getContext()).getInt("customTextBgColor", Color.parseColor("#ff0ff0")) != Color.parseColor("#ff0ff0")) {
            this.colors[0] = PreferenceUtil.getInstance(getContext()).getInt("customTextBgColor", Color.parseColor("#ff0ff0"));
        }
        TextView height_90_tv = (TextView) view.findViewById(R.id.height_90_tv);
        TextView height_180_tv = (TextView) view.findViewById(R.id.height_180_tv);
        TextView height_270_tv = (TextView) view.findViewById(R.id.height_270_tv);
        // Each button rotates the current background image by a fixed angle through rotateImage.
        height_90_tv.setOnClickListener(view1 -> CustomBgFragment.this.rotateImage(90));
        height_180_tv.setOnClickListener(view12 -> CustomBgFragment.this.rotateImage(180));
        height_270_tv.setOnClickListener(view13 -> CustomBgFragment.this.rotateImage(270));
    }

    /**
     * Rotates whatever customImgBgView shows: its drawable is turned into a bitmap, rotated by i
     * degrees and set on both layers. Without a drawable, or when Bimp.drawable2Bitmap returns
     * null, only a toast is shown.
     */
    private void rotateImage(int i) {
        if (MainFragment.customImgBgView.getDrawable() != null) {
            if (MainFragment.mainFragment != null) {
                MainFragment.mainFragment.getPreBgHeight(true);
            }
            Bitmap bitmap2 = Bimp.drawable2Bitmap(MainFragment.customImgBgView.getDrawable());
            if (bitmap2 == null) {
                ToolUtils.showToast(getContext(), getString(R.string.colorbgcannot));
                return;
            }
            Bitmap bitmap = Bimp.rotaingImageView(i, bitmap2);
            // A null rotation result leaves both layers as they were, but the layout-change notice
            // below is still posted.
            if (bitmap != null) {
                MainFragment.customImgBgView.setImageBitmap(bitmap);
                MainFragment.customBgLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
            }
            // setLayoutBgChanges(true) runs on the main looper 100 ms later, after the new bitmap
            // has been set on both layers.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    if (MainFragment.mainFragment != null) {
                        MainFragment.mainFragment.setLayoutBgChanges(true);
                    }
                }
            }, 100);
        } else {
            ToolUtils.showToast(getContext(), getString(R.string.colorbgcannot));
        }
    }

    /**
     * Opens a bottom popup anchored to MainFragment.editContentLayout holding a strip of filter
     * thumbnails whose taps reach this fragment's onThumbnailClick. Tapping the popup's root or
     * pressing back dismisses it.
     */
    private void showImgBeautify() {
        final PopupWindow helpPop = new PopupWindow(getContext());
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.beautify_img_pop, (ViewGroup) null);
        RelativeLayout root_rl = (RelativeLayout) contentView.findViewById(R.id.root_rl);
        helpPop.setContentView(contentView);
        helpPop.setOutsideTouchable(true);
        // -1 and -2 are ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT: full width, height
        // of the content.
        helpPop.setWidth(-1);
        helpPop.setHeight(-2);
        helpPop.setBackgroundDrawable(new PaintDrawable());
        helpPop.setAnimationStyle(R.style.PopupAnimation);
        this.thumbListView = (RecyclerView) contentView.findViewById(R.id.thumbnails);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.scrollToPosition(0);
        this.thumbListView.setLayoutManager(linearLayoutManager);
        this.thumbListView.setHasFixedSize(true);
        // Fills thumbListView, which already has its layout manager from the lines above.
        bindDataToAdapter();
        helpPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
            }
        });
        root_rl.setOnClickListener(v -> helpPop.dismiss());
        contentView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK && helpPop != null) {
                    helpPop.dismiss();
                }
                // Returning false lets the back key event continue to other handlers after the
                // dismiss.
                return false;
            }
        });
        // A focusable popup takes key focus, which the back-key listener above relies on.
        helpPop.setFocusable(true);
        helpPop.setTouchable(true);
        helpPop.showAtLocation(MainFragment.editContentLayout, Gravity.BOTTOM, 0, 0);
    }

    private void bindDataToAdapter() {
        // new Handler() binds to the calling thread's looper, so the list is built on a later pass
        // of that thread rather than inline.
        new Handler().post(new Runnable() {
            public void run() {
                List<ThumbnailItem> items = new ArrayList<>();
                // Builds TotalLvJin items whose drawables are lvjin0 to lvjin28; a missing name
                // yields resource id 0.
                for (int i = 0; i < CustomBgFragment.this.TotalLvJin; i++) {
                    ThumbnailItem item = new ThumbnailItem();
                    item.resourceId = CustomBgFragment.this.getLvjinResourceId(i);
                    items.add(item);
                }
                // Passes this fragment as the callback, so filter taps run the fragment's own
                // onThumbnailClick.
                ThumbnailsAdapter adapter = new ThumbnailsAdapter(CustomBgFragment.this.getContext(), items, CustomBgFragment.this);
                CustomBgFragment.this.thumbListView.setAdapter(adapter);
                adapter.setChoosedPostion(CustomBgFragment.this.lvJinFlag);
            }
        });
    }

    private int getLvjinResourceId(int position) {
        // Looks the drawable up by name at run time; Resources.getIdentifier returns 0 when no
        // such drawable exists.
        return getResources().getIdentifier("lvjin" + position, "drawable", getContext().getPackageName());
    }

    @Override
    public void onThumbnailClick(int position) {
        this.lvJinFlag = position;
        if (!(MainFragment.customBgLayout.getBackground() instanceof BitmapDrawable)) {
            ToolUtils.showToast(getContext(), "请选择图片作为背景~");
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) MainFragment.customBgLayout.getBackground()).getBitmap();
        if (ToolUtils.isMoreSDKVersion(16)) {
            MainFragment.customImgBgView.setImageBitmap(GPUImageUtil.getGPUImageFromBitmap(getContext(), bitmap, position));
        } else {
            MainFragment.customImgBgView.setImageBitmap(GPUImageUtil.getGPUImageFromBitmap(getContext(), bitmap, position));
        }
    }

    /**
     * Color picker for root tile 0: it starts from the saved allBgColorUser (or colors[0]), then
     * saves the pick, stores it in entry 0 of rootBgList, selects and saves position 0 and applies
     * it to the root layout.
     */
    private void customTextColor() {
        new ColorPickerDialog(getContext(), PreferenceUtil.getInstance(getContext()).getInt("allBgColorUser", colors[0]),
                getResources().getString(R.string.choosegoodcolor), new ColorPickerDialog.OnColorChangedListener() {
            public void colorChanged(int color) {
                PreferenceUtil.getInstance(CustomBgFragment.this.getContext()).putInt("allBgColorUser", color);
                rootBgList.get(0).color = color;
                allBgAdapter.setchoosedPosition(0);
                PreferenceUtil.getInstance(CustomBgFragment.this.getContext()).
                        putInt("allBgColorPos", 0);
                setAllBgColor(0, color);
            }
        }).show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Clears the pending pick flags and recycles the bitmap still held in bmp, if any;
        // directImg drops its reference 500 ms after decoding, after which there is nothing left
        // to recycle here.
        super.onDestroy();
        this.isAddOneBgImg = false;
        this.isChooseMoreImg = false;
        if (this.bmp != null) {
            this.bmp.recycle();
            this.bmp = null;
        }
    }

    /**
     * Asks how to use a picked image and records from as chooseFrom for later reports. Both
     * buttons open the same picker; pick sets imgType to 5 so the result is cropped, direct keeps
     * 0 so directImg uses it as is. imgType is set after chooseLocalImg returns, before the result
     * can arrive through onActivityResult. For from == 1 isAddOneBgImg is cleared, so a cancel
     * does not finish the activity.
     */
    private void showImgTypeDialog(int from) {
        this.chooseFrom = from;
        this.isDoubleBgSet = false;
        this.imgType = 0;
        CoolDialogView materialDialogAlert = new CoolDialogView();
        materialDialogAlert.addNormalButton(getResources().getString(R.string.pickimg), new View.OnClickListener() {
            public void onClick(View view) {
                CustomBgFragment.this.chooseLocalImg();
                CustomBgFragment.this.imgType = 5;
                if (from == 1)
                    CustomBgFragment.this.isAddOneBgImg = false;
            }
        }, 6);
        materialDialogAlert.addNormalButton(getResources().getString(R.string.directinput), new View.OnClickListener() {
            public void onClick(View view) {
                CustomBgFragment.this.imgType = 0;
                CustomBgFragment.this.chooseLocalImg();
                if (from == 1)
                    CustomBgFragment.this.isAddOneBgImg = false;
            }
        }, 5);
        materialDialogAlert.show(getMyActivity());
    }

    /**
     * Public entry that opens a single pick meant to supply the background: isAddOneBgImg makes a
     * cancelled pick finish the host activity. If the fragment is not attached yet it retries once
     * after 500 ms and finishes the activity when it is still detached.
     */
    public void chooseOneBgImg() {
        this.isAddOneBgImg = true;
        this.imgType = 0;
        if (!isAdded()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    if (CustomBgFragment.this.isAdded()) {
                        CustomBgFragment.this.chooseLocalImg();
                    } else {
                        CustomBgFragment.this.getMyActivity().finish();
                    }
                }
            }, 500);
        } else {
            chooseLocalImg();
        }
    }

    /**
     * Returns a centered crop rectangle of a w by h image matching the target area's width to
     * height ratio. The target height is customBgLayout's height for landscape or square images,
     * and the screen height minus the visible frame's top and 45 dp for portrait ones.
     */
    private Rect getRectByWH(int w, int h) {
        Rect cropRect = new Rect();
        int[] outSize = PixelUtil.getScreenWH(getContext());
        int wWidth = outSize[0];
        int wHeight = 0;
        if (w >= h) {
            wHeight = MainFragment.customBgLayout.getHeight();
        } else {
            Rect wRect = new Rect();
            getMyActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(wRect);
            wHeight = (int) (((float) (PixelUtil.getScreenWH(getContext())[1] - wRect.top)) - PixelUtil.dp2Pixel(45.0f, getContext()));
        }

        float wProperty = ((float) wWidth) / ((float) wHeight);
        // Image wider than the target: keep full height and trim both sides. For w 2000, h 1000
        // and a 1080 by 1920 target the ratio is 0.5625, the kept width is 1000 * 0.5625 = 562, so
        // left = (2000 - 562) / 2 = 719 and right = 1281.
        if ((((float) w) * 1.0f) / ((float) h) > wProperty) {
            //裁剪左右多余部分
            int cutHeight = (int) (((float) h) * wProperty);
            cropRect.left = (w - cutHeight) / 2;
            cropRect.right = w - cropRect.left;
            cropRect.top = 0;
            cropRect.bottom = h;
        } else {
            //裁剪上下多余部分
            int cutH = (int) (((float) w) / wProperty);
            // Image narrower or equal: keep full width and trim top and bottom. For w 1000, h 3000
            // with ratio 0.5625 the kept height is 1777, so top = 611 and bottom = 2389.
            cropRect.left = 0;
            cropRect.right = w;
            cropRect.top = (h - cutH) / 2;
            cropRect.bottom = h - cropRect.top;
        }
        return cropRect;
    }

    // Thumbnail positions are offset by 5 from the "new_bg" resource numbering
    private int getResourceId(int i) {
        // Position 6 gives new_bg1 and 24 gives new_bg19; getIdentifier returns 0 when no drawable
        // has the name, as for positions 5 and below.
        return getResources().getIdentifier("new_bg" + (i - 5), "drawable", getContext().getPackageName());
    }

    /**
     * Called when the background source changes and acts only when chooseFrom differs from the
     * last call, so a repeat with the same value does nothing. It stores isColorBg, makes the
     * image view opaque unless a two-layer pick is in progress, leaves two-layer mode under the
     * same condition, and resets the blur state and tile.
     */
    public void refrushBgMoHu(int chooseFrom, boolean isColorBg) {
        if (this.lastChooseFrom != chooseFrom) {
            this.isColorBg = isColorBg;
            if (ToolUtils.isMoreSDKVersion(16)) {
                if (!this.isDoubleBgSet && MainFragment.customImgBgView != null) {
                    MainFragment.customImgBgView.setImageAlpha(255);
                }
            } else if (ToolUtils.isMoreSDKVersion(16)) {
                MainFragment.customBgLayout.setBackground(MainFragment.customImgBgView.getBackground());
            } else {
                MainFragment.customBgLayout.setBackgroundDrawable(MainFragment.customImgBgView.getBackground());
            }
            if (!this.isDoubleBgSet) {
                this.isDoubleBg = false;
            }
            this.isBgMoHued = false;
            this.adapter.setBgMoHued(false);
            this.lastChooseFrom = chooseFrom;
        }
    }

    protected void showBgMoHuDialog(Context context) {
        // Blurs customBgLayout with Blurry and opens the blur settings sheet. The blur is applied
        // at once when lastChooseFrom differs from the source blurred last time and the background
        // is not a color; otherwise only when colorFragment is in two-layer mode. For image
        // backgrounds the image view's alpha drops to 10 so the blurred layout shows through.
        if (this.moHuedPos == this.lastChooseFrom || this.isColorBg) {
            if (this.colorFragment != null && this.colorFragment.isDoubleBg) {
                Blurry.with(context).radius(this.bgRadius).sampling(this.bgSimpling).onto(MainFragment.customBgLayout);
            }
        } else {
            Blurry.with(context).radius(this.bgRadius).sampling(this.bgSimpling).onto(MainFragment.customBgLayout);
        }
        if (ToolUtils.isMoreSDKVersion(15) && !this.isColorBg) {
            MainFragment.customImgBgView.setImageAlpha(10);
        }
        this.moHuedPos = this.lastChooseFrom;
        // Gravity 80 is Gravity.BOTTOM, so the sheet rises from the bottom; the sliders are then
        // looked up in the holder's inflated view.
        DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setContentHolder(new ViewHolder(R.layout.bgmohu_set_dialog));
        builder.setGravity(80);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        builder.create().show();
        builder.setOnDismissListener(new OnDismissListener() {
            public void onDismiss(DialogPlus dialog) {
            }
        });
        View bgmohuSet = builder.getHolder().getInflatedView();
        RangeSeekBar seekbarradius = (RangeSeekBar) bgmohuSet.findViewById(R.id.seekbarradius);
        // Slider value v sets image alpha to 120 - v, with results under 3 forced to 0: the
        // starting value 110 gives 10, matching the alpha set above, and 118 gives 2, which
        // becomes 0.
        seekbarradius.setValue(110.0f);
        seekbarradius.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                if (!CustomBgFragment.this.isColorBg) {
                    // When isMoreSDKVersion(15) holds the slider only changes alpha and returns;
                    // the radius path below runs otherwise.
                    if (ToolUtils.isMoreSDKVersion(15)) {
                        float ti = 120.0f - min;
                        if (ti < 3.0f) {
                            ti = 0.0f;
                        }
                        MainFragment.customImgBgView.setImageAlpha((int) ti);
                        return;
                    }
                    // Changes smaller than 10 from the current radius are ignored, so small moves
                    // cause no reblur; larger ones are capped at 100 and applied while positive.
                    if (Math.abs(CustomBgFragment.this.bgRadius - min) < 10.0f) {
                        return;
                    }
                    CustomBgFragment.this.bgRadius = (int) min;
                    if (CustomBgFragment.this.bgRadius > 100) {
                        CustomBgFragment.this.bgRadius = 100;
                    }
                    if (CustomBgFragment.this.bgRadius > 0) {
                        Blurry.with(CustomBgFragment.this.getContext()).radius(CustomBgFragment.this.bgRadius).sampling(CustomBgFragment.this.bgSimpling).onto(MainFragment.customBgLayout);
                    }
                }
            }

            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
        RangeSeekBar seekbarstyle = (RangeSeekBar) bgmohuSet.findViewById(R.id.seekbarstyle);
        seekbarstyle.setValue((float) this.bgSimpling);
        seekbarstyle.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Sampling is reapplied only after a change of at least 3 from the current value,
                // and only while the radius is at least 1.
                if (Math.abs(CustomBgFragment.this.bgSimpling - min) >= 3.0f) {
                    ToolUtils.showToasta(CustomBgFragment.this.getContext(), "hahha----" + min);
                    if (CustomBgFragment.this.bgRadius >= 1) {
                        CustomBgFragment.this.bgSimpling = (int) min;
                        Blurry.with(CustomBgFragment.this.getContext()).radius(CustomBgFragment.this.bgRadius).sampling(CustomBgFragment.this.bgSimpling).onto(MainFragment.customBgLayout);
                    }
                }
            }

            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
    }

    /**
     * Bottom sheet for two-layer mode: the upper grid sets the foreground (customImgBgView's
     * image), the lower grid the background (customBgLayout), and a slider sets the foreground's
     * alpha. Grid cells are 0 custom color, 1 and 2 pick an image, and 3 to 11 the presets in
     * bgResources.
     */
    protected void showDoubleBgSet(Context context) {
        DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setContentHolder(new ViewHolder(R.layout.doublebg_set_dialog));
        builder.setGravity(80);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        builder.create().show();
        View toumingSet = builder.getHolder().getInflatedView();
        RangeSeekBar seekbartoumingdu = (RangeSeekBar) toumingSet.findViewById(R.id.seekbartoumingdu);
        GridView textcolorGv = (GridView) toumingSet.findViewById(R.id.textcolor_gv);
        GridView textbgcolorGv = (GridView) toumingSet.findViewById(R.id.textbgcolor_gv);
        // Each column takes 60 dp plus 5 dp spacing; with 9 presets and 3 action cells the grid
        // has 12 columns and is 12 * 65 = 780 dp wide, so all cells sit in one row.
        int gvW = PixelUtil.dp2PixelINT(60.0f, getContext()) + PixelUtil.dp2PixelINT(5.0f, getContext());
        LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(gvW * (bgResources.length + 3), PixelUtil.dp2PixelINT(60.0f, getContext()));
        textcolorGv.setLayoutParams(layoutParams0);
        textcolorGv.setColumnWidth(PixelUtil.dp2PixelINT(60.0f, getContext()));
        textcolorGv.setHorizontalSpacing(PixelUtil.dp2PixelINT(5.0f, getContext()));
        textcolorGv.setStretchMode(GridView.NO_STRETCH);
        int fontsSizeT = bgResources.length + 3;
        textcolorGv.setNumColumns(fontsSizeT);
        forgroundAdapter = new DoubleBgSetAdapter(context, true, textcolorGv);
        textcolorGv.setAdapter(forgroundAdapter);
        forgroundAdapter.notifyData();
        // Reopening the dialog restores the last chosen foreground cell.
        if (this.forgroundChoosePos > -1) {
            textcolorGv.setSelection(forgroundChoosePos);
        }
        textcolorGv.setOnItemClickListener((adapterView, view, i, j) -> {
            // Marks the next pick or color as a foreground-only change before dispatching on the
            // cell.
            isToForgundBg = true;
            isDoubleBgSet = true;
            if (i == 0) {
                CustomBgFragment.this.customTextColor(true);
            } else if (i == 1) {
                showDoubleBgImgTypeDialog(i);
            } else if (i == 2) {
                showDoubleBgImgTypeDialog(i);
            } else {
                // Preset cells map to bgResources[i - 3], so cell 3 is new_bg2. The listener gets
                // kind 1 for cells below 13, a value from ToolUtils.getRandom(300, 20000) as
                // position, and the drawable id as value.
                forgroundChoosePos = i;
                forgroundAdapter.setForgroundChoosePos(i);
                isTransparent = false;
                MainFragment.customImgBgView.setImageResource(bgResources[i - 3]);
                if (imgBgChangeListener != null) {
                    imgBgChangeListener.onClickImgType(i < 13 ? 1 : 2, ToolUtils.getRandom(300, 20000),
                            isTransparent, null, bgResources[i - 3]);
                }
            }
            forgroundAdapter.notifyDataSetChanged();
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(gvW * (bgResources.length + 3), PixelUtil.dp2PixelINT(60.0f, getContext()));
        textbgcolorGv.setLayoutParams(layoutParams);
        textbgcolorGv.setColumnWidth(PixelUtil.dp2PixelINT(60.0f, getContext()));
        textbgcolorGv.setHorizontalSpacing(PixelUtil.dp2PixelINT(5.0f, getContext()));
        textbgcolorGv.setStretchMode(GridView.NO_STRETCH);
        int fontsSize = bgResources.length + 3;
        textbgcolorGv.setNumColumns(fontsSize);
        backgroundAdapter = new DoubleBgSetAdapter(context, false, textbgcolorGv);
        textbgcolorGv.setAdapter(backgroundAdapter);
        backgroundAdapter.notifyData();
        if (this.backgroundChoosePos > -1) {
            textbgcolorGv.setSelection(backgroundChoosePos);
        }
        textbgcolorGv.setOnItemClickListener((adapterView, view, i, j) -> {
            // Same dispatch as the foreground grid, but the choice goes to customBgLayout's
            // background.
            CustomBgFragment.this.isToForgundBg = false;
            CustomBgFragment.this.isDoubleBgSet = true;
            if (i == 0) {
                CustomBgFragment.this.customTextColor(false);
            } else if (i == 1) {
                CustomBgFragment.this.showDoubleBgImgTypeDialog(i);
            } else if (i == 2) {
                CustomBgFragment.this.showDoubleBgImgTypeDialog(i);
            } else {
                CustomBgFragment.this.backgroundChoosePos = i;
                CustomBgFragment.this.backgroundAdapter.setBackgroundChoosePos(i);
                CustomBgFragment.this.isTransparent = false;
                MainFragment.customBgLayout.setBackgroundResource(CustomBgFragment.this.bgResources[i - 3]);
                if (CustomBgFragment.this.imgBgChangeListener != null) {
                    CustomBgFragment.this.imgBgChangeListener.onClickImgType(i < 13 ? 1 : 2, ToolUtils.getRandom(300, 20000), CustomBgFragment.this.isTransparent, (Uri) null, CustomBgFragment.this.bgResources[i - 3]);
                }
            }
            CustomBgFragment.this.backgroundAdapter.notifyDataSetChanged();
        });
        // Opening the dialog sets the foreground's alpha to 120 to match the slider's start, when
        // isMoreSDKVersion(16) holds, so the background shows through; the slider then sets alpha
        // directly from its value.
        seekbartoumingdu.setValue(120.0f);
        if (ToolUtils.isMoreSDKVersion(16)) {
            MainFragment.customImgBgView.setImageAlpha(120);
        }
        seekbartoumingdu.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                if (!ToolUtils.isMoreSDKVersion(16)) {
                    ToolUtils.showToast(context, CustomBgFragment.this.getResources().getString(R.string.lowsystemnochang));
                    return;
                }
                MainFragment.customImgBgView.setImageAlpha((int) min);
            }

            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
    }

    /**
     * Picker for main tile 0, starting from colors[0]. The pick is saved as both customTextBgColor
     * and editTextBgColor, replaces colors[0], refreshes the strip, fills both layers and is
     * reported with kind 0 and position 0.
     */
    private void customBgColor() {
        new ColorPickerDialog(getContext(), this.colors[0], getResources().getString(R.string.choosegoodcolor),
                color -> {
                    PreferenceUtil.getInstance(CustomBgFragment.this.getContext()).putInt("customTextBgColor", color);
                    PreferenceUtil.getInstance(CustomBgFragment.this.getContext()).putInt("editTextBgColor", color);
                    CustomBgFragment.this.colors[0] = color;
                    CustomBgFragment.this.adapter.notifyDataSetChanged();
                    MainFragment.customBgLayout.setBackgroundColor(color);
                    MainFragment.customImgBgView.setImageDrawable(new ColorDrawable(color));
                    CustomBgFragment.this.isTransparent = false;
                    if (CustomBgFragment.this.imgBgChangeListener != null) {
                        CustomBgFragment.this.imgBgChangeListener.onClickImgType(0, 0, true, (Uri) null, color);
                    }
                }).show();
    }

    /**
     * Decodes a preset at reduced size: inSampleSize 5 shrinks each side by about that factor, and
     * the argument is a strip position converted by getResourceId, not a drawable id.
     */
    private Bitmap getLittleImg(Context context, int resourceId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 5;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), getResourceId(resourceId), options);
    }

    /**
     * Same as getLittleImg but takes a raw drawable id and uses a sample size of 12.
     */
    private Bitmap getLittleImgByResource(Context context, int resourceId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 12;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), resourceId, options);
    }

    /**
     * Image source dialog for cells 1 and 2 of the two-layer grids. from is kept in
     * doubleBgchooseFrom so the result highlights cell 1 for from == 1 and cell 2 otherwise;
     * isDoubleBgSet and isToForgundBg were already set by the grid tap.
     */
    private void showDoubleBgImgTypeDialog(int from) {
        this.doubleBgchooseFrom = from;
        AlertDialogView materialDialogAlert = new AlertDialogView();
        materialDialogAlert.addNormalButton(getResources().getString(R.string.pickimg), new View.OnClickListener() {
            public void onClick(View view) {
                CustomBgFragment.this.chooseLocalImg();
                CustomBgFragment.this.imgType = 5;
            }
        }, 6);
        materialDialogAlert.addNormalButton(getResources().getString(R.string.directinput), new View.OnClickListener() {
            public void onClick(View view) {
                CustomBgFragment.this.imgType = 0;
                CustomBgFragment.this.chooseLocalImg();
            }
        }, 5);
        materialDialogAlert.show(getMyActivity());
    }

    /**
     * Opens the single-image album, whose result returns through onActivityResult with
     * LOCALIMG_REQUESTCODE; the authority string must match the FileProvider the app declares.
     */
    private void chooseLocalImg() {
        MyEasyPhotos.createAlbum(this, false, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.talviria.app.picaddtext.fileprovider")
                .setOriginalMenu(true, true, getString(R.string.orginalunuseable))
                .setPuzzleMenu(false)
                .start(LOCALIMG_REQUESTCODE);
    }

    /**
     * Two-layer color picker. It reports the color before saving it as customTextBgColor and
     * editTextBgColor and writing colors[0]; the foreground case fills customImgBgView and selects
     * cell 0 of the upper grid, the background case colors customBgLayout and selects cell 0 of
     * the lower one.
     */
    private void customTextColor(boolean isforground) {
        new ColorPickerDialog(getContext(), this.colors[0], getResources().getString(R.string.choosegoodcolor),
                color -> {
                    if (CustomBgFragment.this.imgBgChangeListener != null) {
                        CustomBgFragment.this.imgBgChangeListener.onClickImgType(0, 0, true, (Uri) null, color);
                    }
                    PreferenceUtil.getInstance(CustomBgFragment.this.getContext()).putInt("customTextBgColor", color);
                    PreferenceUtil.getInstance(CustomBgFragment.this.getContext()).putInt("editTextBgColor", color);
                    CustomBgFragment.this.colors[0] = color;
                    if (isforground) {
                        forgroundChoosePos = 0;
                        MainFragment.customImgBgView.setImageDrawable(new ColorDrawable(color));
                        forgroundAdapter.setForgroundChoosePos(forgroundChoosePos);
                    } else {
                        backgroundChoosePos = 0;
                        MainFragment.customBgLayout.setBackgroundColor(color);
                        backgroundAdapter.setBackgroundChoosePos(backgroundChoosePos);
                    }
                    CustomBgFragment.this.isTransparent = false;
                }).show();
    }

    /**
     * Bitmap decoded by directImg or cropResult; directImg drops it 500 ms later, cropResult hands
     * it to itemLayoutObj and clears it, and onDestroy recycles any that remains.
     */
    private Bitmap bmp;
    /**
     * chooseFrom is the main strip position that opened the picker and goes out as the last
     * argument of image reports; doubleBgchooseFrom is the two-layer grid cell, 1 or 2, that did.
     */
    int chooseFrom, doubleBgchooseFrom;
    File tempFile;
    /**
     * URI of the first photo from the last single pick.
     */
    Uri imageUri;

    /**
     * Uses a picked image without cropping. A bounds-only decode reads the size, a sample size
     * follows from the screen width, an image whose scaled height ScreenShot.isHaveMaxScrollHeight
     * flags is refused, then the image is decoded and set on one or both layers.
     */
    private void directImg(Uri originUri) {
        Rect rect = new Rect();
        Window window = getMyActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        int cWidth = PixelUtil.getScreenWH(getContext())[0];
        int cHeight = PixelUtil.getScreenWH(getContext())[1] - statusBarHeight - ((int) PixelUtil.dp2Pixel(45.0f, getContext()));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            try (InputStream boundsStream = getContext().getContentResolver().openInputStream(originUri)) {
                BitmapFactory.decodeStream(boundsStream, (Rect) null, options);
            }
            int oH = options.outHeight;
            int oW = options.outWidth;
            // Integer sample size for images wider than the screen: 4000 pixels on a 1080 wide
            // screen gives 4000 / 1080 = 3, and a 3000 height is estimated as 1000. Narrower
            // images leave inSampleSize unset and decode at full size.
            if (oW > cWidth) {
                options.inSampleSize = oW / cWidth;
                oH /= options.inSampleSize;
            }

            if (ScreenShot.isHaveMaxScrollHeight(getContext(), oH)) {
                ToolUtils.showToast(getContext(), getContext().getResources().getString(R.string.maximgitem_tx));
                return;
            }
            options.inJustDecodeBounds = false;
            // Recycles the previously decoded bitmap before the new decode replaces it.
            if (this.bmp != null) {
                this.bmp.recycle();
                this.bmp = null;
            }

            try (InputStream imgStream = getContext().getContentResolver().openInputStream(originUri)) {
                this.bmp = BitmapFactory.decodeStream(imgStream, (Rect) null, options);
            }

            // In these branches a two-layer pick updates only the chosen layer, otherwise both
            // layers get the same bitmap; where a branch updates a grid highlight it becomes cell
            // 1 for doubleBgchooseFrom 1 and cell 2 otherwise.
            if (ToolUtils.getAndroidSDKVersion() > 15) {
                if (getResources() != null) {
                    if (isDoubleBgSet) {
                        if (isToForgundBg) {
                            MainFragment.customImgBgView.setImageBitmap(bmp);
                            forgroundChoosePos = doubleBgchooseFrom == 1 ? 1 : 2;
                            forgroundAdapter.setForgroundChoosePos(forgroundChoosePos);
                        } else {
                            MainFragment.customBgLayout.setBackground(new BitmapDrawable(getResources(), bmp));
                            backgroundChoosePos = doubleBgchooseFrom == 1 ? 1 : 2;
                            backgroundAdapter.setBackgroundChoosePos(backgroundChoosePos);
                        }
                    } else {
                        MainFragment.customBgLayout.setBackground(new BitmapDrawable(getResources(), bmp));
                        MainFragment.customImgBgView.setImageBitmap(bmp);
                    }
                } else {
                    if (isDoubleBgSet) {
                        if (isToForgundBg) {
                            MainFragment.customImgBgView.setImageBitmap(bmp);
                            forgroundChoosePos = doubleBgchooseFrom == 1 ? 1 : 2;
                            forgroundAdapter.setForgroundChoosePos(forgroundChoosePos);
                        } else {
                            MainFragment.customBgLayout.setBackground(new BitmapDrawable(getResources(), bmp));
                        }
                    } else {
                        MainFragment.customImgBgView.setImageBitmap(bmp);
                        MainFragment.customBgLayout.setBackground(new BitmapDrawable(getResources(), bmp));
                    }
                }
            } else {

                if (isDoubleBgSet) {
                    if (isToForgundBg) {
                        MainFragment.customImgBgView.setImageBitmap(bmp);
                    } else {
                        MainFragment.customBgLayout.setBackground(new BitmapDrawable(getResources(), bmp));
                        backgroundChoosePos = doubleBgchooseFrom == 1 ? 1 : 2;
                        backgroundAdapter.setBackgroundChoosePos(backgroundChoosePos);
                    }
                } else {
                    MainFragment.customBgLayout.setBackground(new BitmapDrawable(getResources(), bmp));
                    MainFragment.customImgBgView.setImageBitmap(bmp);
                }
            }
            // The reported kind is 2 when oH exceeds oW and 1 otherwise, using oH after the
            // sampling step and oW as read, with chooseFrom as last argument.
            isTransparent = false;

            if (oH > oW) {
                if (this.imgBgChangeListener != null) {
                    this.imgBgChangeListener.onClickImgType(2, ToolUtils.getRandom(300, 20000), false, originUri, chooseFrom);
                }
            } else if (this.imgBgChangeListener != null) {
                this.imgBgChangeListener.onClickImgType(1, ToolUtils.getRandom(300, 20000), false, originUri, chooseFrom);
            }
        } catch (Exception e) {
            // An exception while opening or decoding the streams ends in this toast; the steps
            // below still run.
            ToolUtils.showToast(getContext(), getResources().getString(R.string.getimgpatherror));
        }

        try {
            // Reads the EXIF orientation through the file path; a positive angle triggers
            // rotateImage on the displayed image 800 ms later. Failures in this step are ignored.
            String imgPath = ContentUriUtil.getPath(getContext(), originUri);
            if (imgPath != null) {
                int rotateDegree = Bimp.readPictureDegree(imgPath);
                if (rotateDegree > 0) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            CustomBgFragment.this.rotateImage(rotateDegree);
                        }
                    }, 800);
                }
            }
        } catch (Exception e2) {
        }

        // Drops the bmp reference 500 ms later without recycling, since the views still show it;
        // cropResult then decodes its own URI instead of reusing this bitmap.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                if (CustomBgFragment.this.bmp != null) {
                    CustomBgFragment.this.bmp = null;
                }
            }
        }, 500);
    }

    /**
     * True while a pick opened by chooseOneBgImg is pending; a cancelled result then finishes the
     * host activity unless the result code is 9.
     */
    private boolean isAddOneBgImg;

    /**
     * Opens the multi-image album when attached, otherwise finishes the host activity.
     */
    public void chooseMultiImage() {
        if (isAdded()) {
            chooseMoreLocalImg();
        } else {
            getMyActivity().finish();
        }
    }

    private void chooseMoreLocalImg() {
        // Up to 9 photos with the puzzle menu enabled, returned under MULTIIMAGE_REQUESTCODE;
        // isChooseMoreImg makes a cancel finish the activity.
        MyEasyPhotos.createAlbum(this, false, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.talviria.app.picaddtext.fileprovider")
                .setCount(9)
                .setOriginalMenu(true, true, getString(R.string.orginalunuseable))
                .setPuzzleMenu(true)
                .start(MULTIIMAGE_REQUESTCODE);
        this.isChooseMoreImg = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Single pick: the first photo goes to UCrop with request 7 when imgType is positive, or
        // straight to directImg when it is 0.
        if (requestCode == LOCALIMG_REQUESTCODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                mSelected.clear();
                mSelected.addAll(resultPhotos);
                data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
                imageUri = resultPhotos.get(0).uri;
                isAddOneBgImg = false;
                if (imgType > 0) {
                    startUCrop(resultPhotos.get(0).uri, 7);
                } else {
                    directImg(resultPhotos.get(0).uri);
                }
            } else if (isAddOneBgImg) {
                if (resultCode != 9) {
                    getMyActivity().finish();
                }
            }
        } else if (requestCode == 7) {

            // Request 7 is the UCrop screen started by startUCrop; its output URI goes to
            // cropResult, and UCrop.RESULT_ERROR shows a toast.
            if (resultCode == Activity.RESULT_OK) {
                System.out.println(" UCROP_REQUESTCODE    resultCode:" + resultCode + "   URI: " + UCrop.getOutput(data));
                cropResult(UCrop.getOutput(data));
            } else if (resultCode == UCrop.RESULT_ERROR) {
                ToolUtils.showToast(getActivity(), getResources().getString(R.string.errorbackimg));
            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == MULTIIMAGE_REQUESTCODE) {
            // Multi-image result: without a photo list a toast is shown (nothing at all when
            // mainFragment is null) and one empty mask item is added unless addModelStartPosition
            // is above 0; otherwise the photos are laid out from addModelStartPosition with the
            // saved model_style, 2 by default.
            List<Photo> selectedPhotos = new ArrayList<>();
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            selectedPhotos.clear();
            if (resultPhotos != null) {
                selectedPhotos.addAll(resultPhotos);
            }
            if (resultPhotos == null) {
                if (this.mainFragment == null) {
                    return;
                }
                ToolUtils.showToast(getContext(), getString(R.string.import_error_tixing));
                if (this.mainFragment.addModelStartPosition > 0) {
                    return;
                }
                this.mainFragment.addMaskItem(0);
                return;
            }
            ModelObj modelObj = new ModelObj();
            modelObj.startPosition = this.mainFragment.addModelStartPosition;
            modelObj.style = PreferenceUtil.getInstance(getContext()).getInt("model_style", 2);
            ViewUtils.addMaskItem(getContext(), CustomBgFragment.this.mainFragment, CustomBgFragment.this.mainFragment.getAddLayout(), resultPhotos, modelObj);
        } else if (isChooseMoreImg) {
            if (resultCode != 9) {
                getMyActivity().finish();
            }
        }
        // Cleared after each result so a later result does not take the multi-pick cancel path.
        this.isChooseMoreImg = false;
        if (data != null) {
            System.out.println("onActivityResult   " + data.getData());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts UCrop from the host activity with request code code, writing a PNG to
     * Cache/cropBeautify.png from FileUtils.getFileForFile, so each crop reuses that file.
     * Free-style cropping is on and five aspect ratios are offered. Returns the destination path.
     */
    public String startUCrop(Uri uri, int code) {
        File file = FileUtils.getFileForFile(getMyActivity(), "Cache", "cropBeautify.png");
        String imgPath = file.getAbsolutePath();
        Uri destinationUri = Uri.fromFile(file);

        UCrop uCrop = UCrop.of(uri, destinationUri);
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setHideBottomControls(false);
        options.setToolbarColor(ActivityCompat.getColor(getMyActivity(), R.color.title_bg));
        options.setStatusBarColor(ActivityCompat.getColor(getMyActivity(), R.color.title_bg));
        options.setActiveControlsWidgetColor(ActivityCompat.getColor(getMyActivity(), R.color.title_bg));
        options.setRootViewBackgroundColor(ActivityCompat.getColor(getMyActivity(), R.color.title_bg));
        options.setLogoColor(ActivityCompat.getColor(getMyActivity(), R.color.title_bg));
        options.setFreeStyleCropEnabled(true);//自由裁剪
        int[] wh = PixelUtil.getScreenWH(getActivity());
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        // 2 * 1 is the index of the ratio selected at start: the third entry, built from the
        // screen width and height.
        options.setAspectRatioOptions(2 * 1,
                new AspectRatio("", 9, 16),
                new AspectRatio("", 9, 18),
                new AspectRatio("屏幕尺寸", wh[0], wh[1]),
                new AspectRatio("", 3, 4),
                new AspectRatio("正方形", 1, 1));
        uCrop.withOptions(options);
        uCrop.start(getMyActivity(), code);
        return imgPath;
    }

    /**
     * Applies a cropped image. When bmp is null it is decoded from the URI stream, then from the
     * file path ContentUriUtil.getPath gives, and the method returns when uri is null or both
     * decodes fail.
     */
    private void cropResult(Uri uri) {
        if (bmp == null) {
            if (uri == null) {
                System.out.println("规避空指针");
                return;
            }

            try {
                try (InputStream cropStream = getActivity().getContentResolver().openInputStream(uri)) {
                    bmp = BitmapFactory.decodeStream(cropStream, null, null);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                bmp = BitmapFactory.decodeFile(ContentUriUtil.getPath(getContext(), uri));
            }

            if (bmp == null) {
                bmp = BitmapFactory.decodeFile(ContentUriUtil.getPath(getContext(), uri));
                if (bmp == null) {
                    System.out.println("裁剪返回图片为空:");
                    return;
                }
            }
            System.out.println("裁剪返回图片为:" + bmp);
        }
        // Ownership moves to itemLayoutObj.bgBitmap and bmp is cleared, so onDestroy will not
        // recycle the bitmap on screen.
        MainFragment.itemLayoutObj.bgBitmap = bmp;
        bmp = null;
        if (MainFragment.itemLayoutObj.bgBitmap == null) {
            ToolUtils.showToast(getContext(), getResources().getString(R.string.errorbackimg));
        } else {
            int outWidth = PixelUtil.getScreenWH(getContext())[0];
            // Images narrower than the screen are scaled up to its width: a 720 wide crop on a
            // 1080 wide screen is zoomed by 1080 / 720 = 1.5.
            if (MainFragment.itemLayoutObj.bgBitmap.getWidth() < outWidth) {
                MainFragment.itemLayoutObj.bgBitmap = Bimp.zoomImg(MainFragment.itemLayoutObj.bgBitmap,
                        (((float) outWidth) * 1.0f) / ((float) MainFragment.itemLayoutObj.bgBitmap.getWidth()));
            }

            if (this.imgType == 5) {
                Rect rect = new Rect();
                Window window = getMyActivity().getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rect);
                int statusBarHeight = rect.top;
                int cHeight = PixelUtil.getScreenWH(getContext())[1] - statusBarHeight - ((int) PixelUtil.dp2Pixel(45.0f, getContext()));
                try {
                    int btmHeight = MainFragment.itemLayoutObj.bgBitmap.getHeight();
                    int btmWidth = MainFragment.itemLayoutObj.bgBitmap.getWidth();
                } catch (Exception e2) {
                }
            }
            // Reports kind 1 only when imgType is 1 and 2 otherwise, so crops requested with
            // imgType 5 report 2.
            if (this.imgBgChangeListener != null) {
                this.imgBgChangeListener.onClickImgType(this.imgType == 1 ? 1 : 2, ToolUtils.getRandom(300, 20000), false, uri, chooseFrom);
            }
            // Layer routing matches directImg: a two-layer pick updates only the chosen layer and
            // highlights cell 1 or 2, otherwise both layers show the bitmap.
            if (ToolUtils.isMoreSDKVersion(16)) {
                if (this.isDoubleBgSet) {
                    if (isToForgundBg) {
                        MainFragment.customImgBgView.setImageBitmap(MainFragment.itemLayoutObj.bgBitmap);
                        forgroundChoosePos = doubleBgchooseFrom == 1 ? 1 : 2;
                        forgroundAdapter.setForgroundChoosePos(forgroundChoosePos);
                    } else {
                        MainFragment.customBgLayout.setBackground(new BitmapDrawable(getContext().getResources(), MainFragment.itemLayoutObj.bgBitmap));
                        backgroundChoosePos = doubleBgchooseFrom == 1 ? 1 : 2;
                        backgroundAdapter.setBackgroundChoosePos(backgroundChoosePos);
                    }
                } else {
                    MainFragment.customImgBgView.setImageBitmap(MainFragment.itemLayoutObj.bgBitmap);
                    MainFragment.customBgLayout.setBackground(new BitmapDrawable(getContext().getResources(), MainFragment.itemLayoutObj.bgBitmap));
                }
            } else if (this.isDoubleBgSet) {
                if (isToForgundBg) {
                    MainFragment.customImgBgView.setImageBitmap(MainFragment.itemLayoutObj.bgBitmap);
                    forgroundChoosePos = doubleBgchooseFrom == 1 ? 1 : 2;
                    forgroundAdapter.setForgroundChoosePos(forgroundChoosePos);
                } else {
                    MainFragment.customBgLayout.setBackgroundDrawable(new BitmapDrawable(MainFragment.itemLayoutObj.bgBitmap));
                    backgroundChoosePos = doubleBgchooseFrom == 1 ? 1 : 2;
                    backgroundAdapter.setBackgroundChoosePos(backgroundChoosePos);
                }
            } else {
                MainFragment.customBgLayout.setBackgroundDrawable(new BitmapDrawable(MainFragment.itemLayoutObj.bgBitmap));
                MainFragment.customImgBgView.setImageBitmap(MainFragment.itemLayoutObj.bgBitmap);
            }
            isTransparent = false;
        }
    }

    /**
     * Required by ThumbnailCallback; the filter popup acts only on taps, so removal and long press
     * do nothing here.
     */
    @Override
    public void onRemoveClick(int position) {

    }

    @Override
    public void onThumbnaillLongClick(int position) {

    }
}
