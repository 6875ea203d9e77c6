/*
 * Base fragment whose protected show methods style the text view held in the static field
 * MainFragment.chooseEdit. A typical method first puts that view into a starting state, such as
 * clearing strokes, removing a texture or applying defaults. It then opens a bottom-anchored
 * DialogPlus sheet whose colour grids, rulers, range bars and check boxes write every change
 * straight back to the same view, so edits take effect while the sheet is still open. Most colour
 * grids share one pattern: a GridView held on a single row by giving it one column per palette
 * entry, cell 0 bound to a custom colour stored in slot 0 of a static ColorUtil palette, and a tap
 * on the selected cell that clears or resets that colour. View and adapter fields are overwritten
 * by whichever sheet opened last. The whole-text 3D presets pass through DanziWarnning and, for
 * arc text, showArcChooseDialog before anything is applied.
 */
package com.talviria.app.beautifulwords.fragments;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lost.zou.scaleruler.utils.TextUtil;
import com.lost.zou.scaleruler.view.DecimalScaleRulerView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.share.cool.PixelUtil;
import com.talviria.app.beautifulwords.adapter.BaseTextStrokeAdapter;
import com.talviria.app.beautifulwords.adapter.SecondTextStrokeAdapter;
import com.talviria.app.beautifulwords.adapter.ThirdTextStrokeAdapter;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.TextUtils;
import com.talviria.app.picaddtext.R;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulwords.adapter.ArcTextColorAdapter;
import com.talviria.app.beautifulwords.adapter.BianYinTextStrokeAdapter;
import com.talviria.app.beautifulwords.adapter.DouYinStyleTextAdapter;
import com.talviria.app.beautifulwords.adapter.FuDiaoTextStrokeAdapter;
import com.talviria.app.beautifulwords.adapter.NewDouYinStyleTextAdapter;
import com.talviria.app.beautifulwords.adapter.NewDuoCaiLiAdapter;
import com.talviria.app.beautifulwords.adapter.NewNiHongLiAdapter;
import com.talviria.app.beautifulwords.adapter.NiHongMiaoOneTwoColorAdapter;
import com.talviria.app.beautifulwords.adapter.NiHongMiaoThreeFourColorAdapter;
import com.talviria.app.beautifulwords.adapter.NiHongOneTwoColorAdapter;
import com.talviria.app.beautifulwords.adapter.NiHongThreeFourColorAdapter;
import com.talviria.app.beautifulwords.adapter.OneTextAdapter;
import com.talviria.app.beautifulwords.adapter.OneTextColorAdapter;
import com.talviria.app.beautifulwords.adapter.TextOneColor3DAdapter;
import com.talviria.app.beautifulwords.adapter.ThreeNihongMiaoTextAdapter;
import com.talviria.app.beautifulwords.adapter.YinYinTextStrokeAdapter;
import com.talviria.app.beautifulwords.obj.OneTextObj;
import com.talviria.app.beautifulwords.util.SEditText;
import com.talviria.app.beautifulwords.util.Text3DUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.widgt.RangeSeekBar;
import java.util.ArrayList;
import java.util.List;

/**
 * Every sheet reads and writes MainFragment.chooseEdit directly, so that view must exist before
 * any show method runs. The fields below cache the grids, rulers, adapters and dialog handles of
 * the sheet opened most recently, which lets listeners created in one method reach controls set up
 * in another. They hold no state of the text itself.
 */
public class ColorBaseFragment extends BaseFragment {
    private String cropPath;
    /**
     * Palette of colour ints parsed once per fragment instance. It is protected and not final, so
     * subclasses can read it or replace entries at run time; the sheets in this class take their
     * palettes from the static arrays in ColorUtil instead.
     */
    protected int[] colors = new int[]{Color.parseColor("#ff0ff0"), Color.parseColor("#858585"),
            Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"),
            Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"),
            Color.parseColor("#858585"), Color.parseColor("#858585"),
            Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"),
            Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"),
            Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"),
            Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"),
            Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"),
            Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"),
            Color.parseColor("#858585"), Color.parseColor("#0000ff"), Color.parseColor("#FFFF33"),
            Color.parseColor("#7B68EE"), Color.parseColor("#1C86EE"),
            Color.parseColor("#333399"), Color.parseColor("#FFFF99"), Color.parseColor("#F17c67"),
            Color.parseColor("#F75c2f"), Color.parseColor("#CCFFFF"),
            Color.parseColor("#CC0066"), Color.parseColor("#191970"), Color.parseColor("#36648B"),
            Color.parseColor("#6CA6CD"), Color.parseColor("#858585"),
            Color.parseColor("#000000"), Color.parseColor("#FFFFFF"), Color.parseColor("#ebb471"),
            Color.parseColor("#5dac81"), Color.parseColor("#ff0d0a"), Color.parseColor("#663366"),
            Color.parseColor("#77428d"), Color.parseColor("#d0104c"),
            Color.parseColor("#CCFF00"), Color.parseColor("#006600"), Color.parseColor("#00f543"),
            Color.parseColor("#dda52d"), Color.parseColor("#f7c242"),
            Color.parseColor("#fbe251"), Color.parseColor("#90b44b"), Color.parseColor("#91b493"),
            Color.parseColor("#2ea9df"), Color.parseColor("#7b90d2"),
            Color.parseColor("#8a6bbe"), Color.parseColor("#20604f"), Color.parseColor("#77428d"),
            Color.parseColor("#e03c8a"), Color.parseColor("#60373e"),
            Color.parseColor("#434343"), Color.parseColor("#00aa90"), Color.parseColor("#86c166"),
            Color.parseColor("#efbb24"), Color.parseColor("#e83015"),
            Color.parseColor("#d0104c"), Color.parseColor("#dc9fb4")};
    /**
     * Shared by subclasses for the per-character dialog and the confirm prompts. Every listener
     * below calls notifyDataSetChanged on this adapter, so a subclass must assign it before any of
     * these dialogs is shown.
     * Every show method that changes the style flags calls notifyDataSetChanged on this field. It
     * must be set before those methods run, and MainFragment.chooseEdit must also point at the
     * current text.
     */
    public ColorFragment.ColorAdapter adapter;
    ImgBgChangeListener imgBgChangeListener;
    /**
     * Overwritten by many of the sheets with the base-colour grid of the layout they inflate; in
     * showOneColor3DDialog it points at the 3D-colour grid instead. After any sheet opens, this
     * field refers to that sheet's grid, and any earlier grid it held is no longer reachable
     * through it.
     */
    protected GridView baseEditBackgroundColor;
    private final int LOCALIMG_REQUESTCODE=1;
    private final int CUTIMG_REQUESTCODE=5;

    private final int PHOTO_REQUEST_CAREMA = 6;//拍照
    /**
     * Recreated each time a base-colour grid is built. The picker callbacks refresh the grid
     * through this field rather than through a captured local, so once a newer sheet has replaced
     * it, callbacks from an older sheet refresh the newer adapter.
     */
    protected BaseTextStrokeAdapter baseTextStrokeAdapter;
    private int ZiDingYiSize=4;
    private int imgType=1;
    /**
     * Second-stroke width ruler of the one-stroke sheets, assigned before initOldBgColorGrid or
     * initBgColorGrid reads it. showOldThirdColorDialog declares a local variable with the same
     * name, so that sheet's ruler never reaches this field.
     */
    protected DecimalScaleRulerView editBackgroundTrans;
    protected GridView fontsGride;
    protected boolean isDoubleBg;
    protected boolean isBgMoHued;
    protected EditText customEdit;
    /**
     * Handle of the two-stroke sheet, kept in a field so the close-icon lambda can dismiss it.
     * Each call to showOldThirdColorDialog or showThirdColorDialog replaces it.
     */
    DialogPlus thirdDialogPlus;
    DialogPlus blueMaskFilterDialogPlus;
    DialogPlus blurryFilterDialogPlus;
    /**
     * Handle of the one-stroke sheet created by showOldSecondColorDialog or showSecondColorDialog;
     * the close icon dismisses whichever of those was created last. showOneTextSet declares a
     * local of the same name, so it does not touch this field.
     */
    DialogPlus dialogPlus;
    /**
     * Third-stroke colour adapter, stored in a field so the callback that receives a custom colour
     * can refresh the grid once slot 0 of ColorUtil.thirdColors has changed.
     */
    protected ThirdTextStrokeAdapter thirdTextStrokeAdapter;
    /**
     * Second-stroke colour adapter shared by the one-stroke and two-stroke sheets, and rebuilt by
     * each of them; listeners refresh through this field.
     */
    protected SecondTextStrokeAdapter editBgColoradapter;
    protected boolean isLongClickBgMoHued;
    /**
     * Third-stroke width ruler. It is a field because the second-width listener in
     * showOldThirdColorDialog moves it to keep the third width 10 units above the second, and that
     * listener is created before the ruler is configured.
     */
    protected DecimalScaleRulerView thirdStorkWidth;
    public boolean isTransparent;
    private int imgSize=70;
    /**
     * Second-stroke colour grid that initOldBgColorGrid and initBgColorGrid read from the field
     * instead of taking as a parameter, so the caller must assign it from the newly inflated sheet
     * before calling either method. showThirdColorDialog uses a local grid with the same name and
     * leaves this field alone.
     */
    protected GridView editBackgroundGrid;

    /**
     * Older one-stroke sheet. Before inflating, it sets both text paints' shaders to null, turns
     * off the stroke NiHong flags and drops any third colour, so only the second stroke and the
     * base colour remain for the sheet to edit.
     */
    protected void showOldSecondColorDialog(final Context context) {
        //去掉渐变
        MainFragment.chooseEdit.tp1.setShader(null);
        MainFragment.chooseEdit.tp2.setShader(null);
        MainFragment.chooseEdit.textParameters.isthreeMiaoNH=false;
        MainFragment.chooseEdit.isMiaoNiHong=false;
        MainFragment.chooseEdit.removeThridColor();
        // This layout is shared with showSecondColorDialog; both look up colorbg_gv,
        // basecolorbg_gv, ruler_textsize and title_iv inside it.
        DialogPlusBuilder dd = DialogPlus.newDialog(getContext());
        dd.setContentHolder(new ViewHolder(R.layout.editsecondtext_set_dialog));
        dd.setGravity(Gravity.BOTTOM);
        dd.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        dialogPlus = dd.create();
        dialogPlus.show();
        View view = dd.getHolder().getInflatedView();
        editBackgroundGrid = (GridView) view.findViewById(R.id.colorbg_gv);
        TextView tx = (TextView) view.findViewById(R.id.tixing_tv);
        // The old sheets fill tixing_tv with a notice string; showSecondColorDialog leaves that
        // view as the layout defines it.
        tx.setText(getResources().getString(R.string.old_miaobian_tixing));
        baseEditBackgroundColor = (GridView) view.findViewById(R.id.basecolorbg_gv);
        ImageView im = (ImageView) view.findViewById(R.id.title_iv);
        editBackgroundTrans = (DecimalScaleRulerView) view.findViewById(R.id.ruler_textsize);
        // Columns are 60 dp wide with 5 dp gaps. Both are converted to pixels here so that
        // initOldBgColorGrid can multiply them by the palette length to size the grids.
        initOldBgColorGrid(PixelUtil.dp2PixelINT(60, getContext()), PixelUtil.dp2PixelINT(5, getContext()));
        // Closing only dismisses the sheet. Colours and widths picked inside it were applied to
        // the text as they were chosen, and they stay in place.
        im.setOnClickListener(v -> dialogPlus.dismiss());
    }

    /**旧版的背景图片和颜色选择
     */
    protected void initOldBgColorGrid(int cw, int hs) {
        // When a second colour is already recorded, the stroke is re-applied at the stored width
        // and with the stored palette entry, so the sheet opens matching the text. A
        // secondColorPos of -1 means there is no stroke, and this step is skipped.
        if (MainFragment.chooseEdit.secondColorPos > -1) {
            MainFragment.chooseEdit.setSecondTextStrokeWidth(MainFragment.chooseEdit.strokeWidth);
            MainFragment.chooseEdit.setSecondTextColor(ColorUtil.secondColors[MainFragment.chooseEdit.secondColorPos], MainFragment.chooseEdit.secondColorPos);
            // reSetText runs only when one of the two colour-mode flags in textParameters is on;
            // otherwise the re-applied stroke stands on its own.
            if (MainFragment.chooseEdit.textParameters.isSecondColor || MainFragment.chooseEdit.textParameters.isThirdColor)
                MainFragment.chooseEdit.reSetText();
        }

        int size = ColorUtil.secondColors.length;
        // The grid is exactly as wide as its columns plus gaps, for example 10 entries × (60 dp +
        // 5 dp) = 650 dp. Combined with NO_STRETCH and one column per entry, this keeps every
        // colour on a single row.
        int gridWidth = size * (cw + hs);
        // The same params object is applied to the base-colour grid further down, so both grids
        // take their width from secondColors.length.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        editBackgroundGrid.setLayoutParams(params);
        editBackgroundGrid.setColumnWidth(cw);// 设置列表项宽
        editBackgroundGrid.setHorizontalSpacing(hs);// 设置列表项水平间距
        editBackgroundGrid.setStretchMode(GridView.NO_STRETCH);
        editBackgroundGrid.setNumColumns(size);// 设置列数量=列表集合数
        // A new adapter is created on each open and stored in the field so the custom-colour
        // callback below can refresh it.
        editBgColoradapter = new SecondTextStrokeAdapter(getContext());
        editBackgroundGrid.setAdapter(editBgColoradapter);// 设置适配器
        editBackgroundGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cell 0 is the custom slot. TextUtils.setCustomerColor is seeded with the current
                // slot-0 colour, and whatever it reports through resultColor overwrites the static
                // ColorUtil.secondColors[0]. Every later grid that reads that palette then shows
                // the new colour.
                if (position == 0) {
                    TextUtils.setCustomerColor(getContext(), ColorUtil.secondColors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            ColorUtil.secondColors[0] = color;
                            MainFragment.chooseEdit.setSecondTextColor(color, 0);
                            // This refresh runs when the colour arrives. The refresh after the
                            // if/else runs at once, before any colour has been reported.
                            editBgColoradapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    //点同一个颜色就反选
                    if (MainFragment.chooseEdit.secondColorPos == position) {
                        // Tapping the selected cell again removes the stroke by setting a fully
                        // transparent colour and recording -1. It does this only when borderText
                        // exists; without it the tap changes nothing, apart from the refresh
                        // below.
                        if (MainFragment.chooseEdit.borderText != null) {
                            MainFragment.chooseEdit.setSecondTextColor(Color.parseColor("#00000000"), -1);
                        }
                    } else {
                        // Any other cell applies its palette entry and records its index; tapping
                        // cell 3, for example, applies secondColors[3] with position 3.
                        MainFragment.chooseEdit.setSecondTextColor(ColorUtil.secondColors[position], position);
                    }
                }
                editBgColoradapter.notifyDataSetChanged();
            }
        });
        editBackgroundGrid.setSelection(MainFragment.chooseEdit.secondColorPos);
        //默认的背景颜色
        if (MainFragment.chooseEdit.textParameters.textureChoosePos < 0 && MainFragment.chooseEdit.baseColorPos > -1) {
            // The stored base colour is re-applied only when no texture is chosen
            // (textureChoosePos below 0) and a base position exists, so opening this sheet does
            // not paint over a texture.
            MainFragment.chooseEdit.setBaseTextColor(ColorUtil.baseColors[MainFragment.chooseEdit.baseColorPos], MainFragment.chooseEdit.baseColorPos);
        }
        // The base grid takes the width, column size, spacing and column count that were computed
        // for the stroke grid.
        baseEditBackgroundColor.setLayoutParams(params);
        baseEditBackgroundColor.setColumnWidth(cw);// 设置列表项宽
        baseEditBackgroundColor.setHorizontalSpacing(hs);// 设置列表项水平间距
        baseEditBackgroundColor.setStretchMode(GridView.NO_STRETCH);
        baseEditBackgroundColor.setNumColumns(size);// 设置列数量=列表集合数
        // A new adapter replaces the field, so callbacks left from earlier sheets now refresh this
        // one.
        baseTextStrokeAdapter = new BaseTextStrokeAdapter(getContext());
        baseEditBackgroundColor.setAdapter(baseTextStrokeAdapter);// 设置适配器
        baseEditBackgroundColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Custom slot of the base palette: the reported colour replaces the static
                // ColorUtil.baseColors[0] and is applied with position 0.
                if (position == 0) {
                    TextUtils.setCustomerColor(getContext(), ColorUtil.baseColors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            ColorUtil.baseColors[0] = color;
                            MainFragment.chooseEdit.setBaseTextColor(color, 0);
                            baseTextStrokeAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    //点同一个颜色就反选
                    if (MainFragment.chooseEdit.baseColorPos == position)
                        MainFragment.chooseEdit.setBaseTextColor(MainFragment.chooseEdit.originColor, -1);
                    else {
                        // This else goes with the reselect test just above. Tapping the current
                        // base cell restores originColor and records -1, while any other cell
                        // applies its baseColors entry.
                        MainFragment.chooseEdit.setBaseTextColor(ColorUtil.baseColors[position], position);
                    }
                }
                baseTextStrokeAdapter.notifyDataSetChanged();
            }
        });
        // Moves the grid to the stored base position so the current choice is in view when the
        // sheet opens.
        baseEditBackgroundColor.setSelection(MainFragment.chooseEdit.baseColorPos);
//轮廓宽度
        editBackgroundTrans.setParam(PixelUtil.dp2PixelINT(30, getContext()),
                PixelUtil.dp2PixelINT(30, getContext()), PixelUtil.dp2PixelINT(18, getContext()),
                PixelUtil.dp2PixelINT(8, getContext()),
                PixelUtil.dp2PixelINT(9, getContext()),
                PixelUtil.dp2PixelINT(16, getContext()));

        float defaultStrokeWidth = MainFragment.chooseEdit.strokeWidth;
        // The ruler starts at the current stroke width, but a width above TextUtil's maximum is
        // replaced by half that maximum. With a maximum of 40 and a stored width of 55, the ruler
        // starts at 20.
        if (defaultStrokeWidth > TextUtil.getOtherMaxTextSize(getContext(), true)) {
            defaultStrokeWidth = TextUtil.getOtherMaxTextSize(getContext(), true) / 2;
        }
        // The ruler spans 0 up to the same maximum used in the clamp, so a clamped start lies
        // within its bounds.
        editBackgroundTrans.initViewParam(defaultStrokeWidth, 0, TextUtil.getOtherMaxTextSize(getContext(), true), 10);
        editBackgroundTrans.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Each ruler reading is applied as the second stroke width with no scaling.
                // initBgColorGrid, by contrast, divides by 100.
                MainFragment.chooseEdit.setSecondTextStrokeWidth(value);
            }
        });
    }

    /**第二，第三轮廓的旧版
     */
    protected void showOldThirdColorDialog(final Context context) {
        // reSetText runs before the shaders are cleared, and only when a colour-mode flag is on.
        // Unlike showOldSecondColorDialog, this path keeps any third colour, because the third
        // stroke is edited in this sheet.
        if (MainFragment.chooseEdit.textParameters.isSecondColor || MainFragment.chooseEdit.textParameters.isThirdColor)
            MainFragment.chooseEdit.reSetText();
        //去掉渐变
        MainFragment.chooseEdit.tp1.setShader(null);
        MainFragment.chooseEdit.tp2.setShader(null);
        MainFragment.chooseEdit.textParameters.isthreeMiaoNH=false;
        MainFragment.chooseEdit.isMiaoNiHong=false;
        DialogPlusBuilder dd = DialogPlus.newDialog(getContext());
        dd.setContentHolder(new ViewHolder(R.layout.editthirdtext_set_dialog));
        dd.setGravity(Gravity.BOTTOM);
        dd.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        // Stored in the field so the title icon's lambda can dismiss this sheet.
        thirdDialogPlus=dd.create();
        thirdDialogPlus.show();
        View view=dd.getHolder().getInflatedView();
        TextView tx=(TextView)view.findViewById(R.id.tixing_tv);
        tx.setText(getResources().getString(R.string.old_miaobian_tixing));
        ImageView im = (ImageView) view.findViewById(R.id.title_iv);
        GridView app2 = (GridView) view.findViewById(R.id.colorbg_gv);
        baseEditBackgroundColor = (GridView) view.findViewById(R.id.basecolorbg_gv);
        // A local ruler shadows the editBackgroundTrans field, so this sheet's second-width ruler
        // is reachable only inside this method and its listeners.
        DecimalScaleRulerView editBackgroundTrans = (DecimalScaleRulerView) view.findViewById(R.id.ruler_textsize);
        GridView thirdColorGrid = (GridView) view.findViewById(R.id.thirdcolorbg_gv);
        thirdStorkWidth = (DecimalScaleRulerView) view.findViewById(R.id.thirdruler_color);
        //**第二轮廓颜色start*******
        if (MainFragment.chooseEdit.secondColorPos > -1) {
            // Re-applies the stored second stroke at its stored width. No reSetText follows here;
            // that call was made at the top of the method.
            MainFragment.chooseEdit.setSecondTextStrokeWidth(MainFragment.chooseEdit.strokeWidth);
            MainFragment.chooseEdit.setSecondTextColor(ColorUtil.secondColors[MainFragment.chooseEdit.secondColorPos], MainFragment.chooseEdit.secondColorPos);
        }

        int size = ColorUtil.secondColors.length;
        int cw = PixelUtil.dp2PixelINT(60, getContext());
        int hs = PixelUtil.dp2PixelINT(8, getContext());
        // Grids in this sheet use 60 dp columns, 8 dp gaps and a fixed 60 dp height; 12 entries
        // give 12 × 68 = 816 dp.
        int gridWidth = size * (cw + hs);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, PixelUtil.dp2PixelINT(60, context));
        app2.setLayoutParams(params);
        // Width and spacing are converted again instead of reusing cw and hs; they have the same
        // values.
        app2.setColumnWidth(PixelUtil.dp2PixelINT(60, getContext()));// 设置列表项宽
        app2.setHorizontalSpacing(PixelUtil.dp2PixelINT(8, getContext()));// 设置列表项水平间距
        app2.setStretchMode(GridView.NO_STRETCH);
        app2.setNumColumns(size);// 设置列数量=列表集合数
        editBgColoradapter = new SecondTextStrokeAdapter(getContext());
        app2.setAdapter(editBgColoradapter);// 设置适配器
        app2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cell 0 takes a custom colour into static slot 0 of secondColors, as in the
                // one-stroke sheets.
                if (position == 0) {
                    TextUtils.setCustomerColor(getContext(), ColorUtil.secondColors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            ColorUtil.secondColors[0] = color;
                            MainFragment.chooseEdit.setSecondTextColor(color, 0);
                            editBgColoradapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    //点同一个颜色就反选
                    if (MainFragment.chooseEdit.secondColorPos == position) {
                        if (MainFragment.chooseEdit.borderText != null) {
                            // Reselect clears the second stroke only when borderText exists,
                            // recording -1; in every other case the tap leaves the stroke as it
                            // is.
                            MainFragment.chooseEdit.setSecondTextColor(Color.parseColor("#00000000"), -1);
                        }
                    } else {
                        // A different cell applies its entry and index.
                        MainFragment.chooseEdit.setSecondTextColor(ColorUtil.secondColors[position], position);
                    }
                }
                editBgColoradapter.notifyDataSetChanged();
            }
        });


        // Close icon for the two-stroke sheet; the applied strokes stay after it is dismissed.
        im.setOnClickListener(v -> thirdDialogPlus.dismiss());
        app2.setSelection(MainFragment.chooseEdit.secondColorPos);

        // The base grid reuses params, including the fixed 60 dp height.
        baseEditBackgroundColor.setLayoutParams(params);
        baseEditBackgroundColor.setColumnWidth(PixelUtil.dp2PixelINT(60, getContext()));// 设置列表项宽
        baseEditBackgroundColor.setHorizontalSpacing(PixelUtil.dp2PixelINT(8, getContext()));// 设置列表项水平间距
        baseEditBackgroundColor.setStretchMode(GridView.NO_STRETCH);
        baseEditBackgroundColor.setNumColumns(size);// 设置列数量=列表集合数
        // Replaces the shared adapter field; the listener below refreshes through it.
        baseTextStrokeAdapter = new BaseTextStrokeAdapter(getContext());
        baseEditBackgroundColor.setAdapter(baseTextStrokeAdapter);// 设置适配器
        baseEditBackgroundColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    TextUtils.setCustomerColor(getContext(), ColorUtil.baseColors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            // Slot 0 of the static baseColors array takes the reported colour
                            // before it is applied.
                            ColorUtil.baseColors[0] = color;
                            MainFragment.chooseEdit.setBaseTextColor(color, 0);
                            baseTextStrokeAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    //点同一个颜色就反选
                    if (MainFragment.chooseEdit.baseColorPos == position)
                        MainFragment.chooseEdit.setBaseTextColor(MainFragment.chooseEdit.originColor, -1);
                    else {
                        // Reselecting the current base cell is handled just above: it restores
                        // originColor with -1. Any other cell applies its palette entry.
                        MainFragment.chooseEdit.setBaseTextColor(ColorUtil.baseColors[position], position);
                    }
                }
                baseTextStrokeAdapter.notifyDataSetChanged();
            }
        });
        //**第二轮廓颜色end*******
        //*第一个轮廓的宽度*****
        float defaultStrokeWidth;
        defaultStrokeWidth = MainFragment.chooseEdit.strokeWidth;
        // Same clamp as the one-stroke sheet, using the context that was passed in: a stored width
        // above the maximum starts the ruler at half the maximum.
        if (defaultStrokeWidth > TextUtil.getOtherMaxTextSize(context, true)) {
            defaultStrokeWidth = TextUtil.getOtherMaxTextSize(context, true) / 2;
        }

        editBackgroundTrans.setParam(PixelUtil.dp2PixelINT(30, getContext()),
                PixelUtil.dp2PixelINT(30, getContext()), PixelUtil.dp2PixelINT(18, getContext()),
                PixelUtil.dp2PixelINT(8, getContext()),
                PixelUtil.dp2PixelINT(9, getContext()),
                PixelUtil.dp2PixelINT(16, getContext()));
        // The ruler runs from 0 to the maximum from getOtherMaxTextSize with the true argument.
        editBackgroundTrans.initViewParam(defaultStrokeWidth, 0, TextUtil.getOtherMaxTextSize(context, true), 10);
        editBackgroundTrans.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                MainFragment.chooseEdit.setSecondTextStrokeWidth(value);
                // Moving the second-width ruler drags the third stroke along. The third width is
                // set to value + 10 and the third ruler is moved to match, so a second width of 6
                // gives a third width of 16.
                float thirdValue = 10 + value;
                MainFragment.chooseEdit.setThirdTextStrokeWidth(thirdValue);
                // thirdStorkWidth is assigned from the layout before this listener can fire, so it
                // is never null here.
                thirdStorkWidth.setValue(thirdValue);
            }
        });
        //**第三轮廓颜色start*******
        //*颜色大小
        int thirdSize = ColorUtil.secondColors.length;
        int thirdCw = PixelUtil.dp2PixelINT(60, getContext());
        int thirdHs = PixelUtil.dp2PixelINT(8, getContext());
        // The third grid is sized from secondColors.length, the same count as the second grid, and
        // its column count below uses size, which holds that same value.
        int thirdGridWidth = thirdSize * (thirdCw + thirdHs);
        LinearLayout.LayoutParams thirdParams = new LinearLayout.LayoutParams(thirdGridWidth, PixelUtil.dp2PixelINT(60, getContext()));
        thirdColorGrid.setLayoutParams(thirdParams);
        thirdColorGrid.setColumnWidth(PixelUtil.dp2PixelINT(60, getContext()));// 设置列表项宽
        thirdColorGrid.setHorizontalSpacing(PixelUtil.dp2PixelINT(8, getContext()));// 设置列表项水平间距
        thirdColorGrid.setStretchMode(GridView.NO_STRETCH);
        thirdColorGrid.setNumColumns(size);// 设置列数量=列表集合数
        // Stored in the field so the custom-colour callback can refresh it after slot 0 of
        // thirdColors changes.
        thirdTextStrokeAdapter = new ThirdTextStrokeAdapter(getContext());
        thirdColorGrid.setAdapter(thirdTextStrokeAdapter);// 设置适配器
        thirdColorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    TextUtils.setCustomerColor(getContext(), ColorUtil.thirdColors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            // The reported colour replaces the static ColorUtil.thirdColors[0] and
                            // is applied with position 0.
                            ColorUtil.thirdColors[0] = color;
                            MainFragment.chooseEdit.setThirdTextColor(color, 0);
                            thirdTextStrokeAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    //点同一个颜色就反选
                    if (MainFragment.chooseEdit.thirdColorPos == position) {
                        // Reselecting the current third colour clears it only when thirdBorderText
                        // exists, setting a transparent colour and -1.
                        if (MainFragment.chooseEdit.thirdBorderText != null) {
                            MainFragment.chooseEdit.setThirdTextColor(Color.parseColor("#00000000"), -1);
                        }
                    } else {
                        // Any other cell applies the matching thirdColors entry with its index.
                        MainFragment.chooseEdit.setThirdTextColor(ColorUtil.thirdColors[position], position);
                    }
                }
                thirdTextStrokeAdapter.notifyDataSetChanged();
            }
        });
        //*颜色选中
        if (MainFragment.chooseEdit.thirdColorPos > -1) {
            // With a stored third colour, its width and colour are re-applied so the text matches
            // the grid.
            MainFragment.chooseEdit.setThirdTextStrokeWidth(MainFragment.chooseEdit.thirdStrokeWidth);
            MainFragment.chooseEdit.setThirdTextColor(ColorUtil.thirdColors[MainFragment.chooseEdit.thirdColorPos], MainFragment.chooseEdit.thirdColorPos);
            thirdColorGrid.setSelection(MainFragment.chooseEdit.thirdColorPos);
        }
        // Runs whether or not a third colour is stored, so a position of -1 is also passed to
        // setSelection.
        thirdColorGrid.setSelection(MainFragment.chooseEdit.thirdColorPos);
        //三个轮廓
        thirdStorkWidth.setParam(PixelUtil.dp2PixelINT(30, getContext()),
                PixelUtil.dp2PixelINT(30, getContext()), PixelUtil.dp2PixelINT(18, getContext()),
                PixelUtil.dp2PixelINT(8, getContext()),
                PixelUtil.dp2PixelINT(9, getContext()),
                PixelUtil.dp2PixelINT(16, getContext()));
        float defaultStrokeWidth1;
        defaultStrokeWidth1 = MainFragment.chooseEdit.thirdStrokeWidth;
        // The third ruler is bounded by getOtherMaxTextSize with the false argument. A stored
        // third width above that limit is replaced by the clamped second width plus 10, keeping
        // the usual gap: a second width of 12 gives 22.
        if (defaultStrokeWidth1 > TextUtil.getOtherMaxTextSize(context, false)) {
            defaultStrokeWidth1 = defaultStrokeWidth + 10;
        }
        // This ruler's lower bound is 8, where the second ruler's is 0.
        thirdStorkWidth.initViewParam(defaultStrokeWidth1, 8, TextUtil.getOtherMaxTextSize(context, false), 10);
        thirdStorkWidth.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Dragging the third ruler changes only the third width, so the 10-unit gap is
                // restored only when the second ruler moves again.
                MainFragment.chooseEdit.setThirdTextStrokeWidth(value);
            }
        });
    }

    /**
     * Applies a random one-stroke style without opening a sheet. The steps are: drop a positive
     * texture, remove existing strokes, clear the view's own stroke flags, set textParameters to
     * second-colour mode, put exactly one random colour in miaoBianColors, then render with the
     * current textColor.
     */
    protected void showRandomSecondColor() {

        // removeTexturejust runs only for a positive textureChoosePos; 0 and negative values leave
        // the texture state as it is.
        if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
            MainFragment.chooseEdit.removeTexturejust();
        }
        // Existing strokes are removed before the flags change, so the render below starts from
        // text with no stroke.
        MainFragment.chooseEdit.removeSecondorThirdColor();
        MainFragment.chooseEdit.isThirdColor = false;
        MainFragment.chooseEdit.isSecondColor = false;
        // textParameters carries its own pair of mode flags, separate from the view's
        // isSecondColor and isThirdColor; only the second-colour one is turned on.
        MainFragment.chooseEdit.textParameters.isSecondColor = true;
        MainFragment.chooseEdit.textParameters.isThirdColor = false;
        MainFragment.chooseEdit.textParameters.miaoBianColors.clear();
        // The list is cleared first, so it holds exactly one colour when rendering starts.
        MainFragment.chooseEdit.textParameters.miaoBianColors.add(ToolUtils.getRandomColor());
        // Rendering passes null and the current textColor to set3DShapeText.
        Text3DUtils.set3DShapeText(getContext(), MainFragment.chooseEdit, null, MainFragment.chooseEdit.textColor);
    }


    /**
     * Newer one-stroke sheet. It drops a positive texture and any third colour, then inflates the
     * same layout as the old sheet and hands its controls to initBgColorGrid with 60 dp columns
     * and 5 dp gaps. It leaves the gradient shaders and NiHong flags as they are and shows no
     * notice text.
     */
    protected void showSecondColorDialog(final Context context) {
        if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
            MainFragment.chooseEdit.removeTexturejust();
        }
        // Only the third colour is removed here; the second stroke is rebuilt inside
        // initBgColorGrid.
        MainFragment.chooseEdit.removeThridColor();
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getContext());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.editsecondtext_set_dialog));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        View view = dialogPlusBuilder.getHolder().getInflatedView();
        // These three field assignments must come before initBgColorGrid, which reads
        // editBackgroundGrid, baseEditBackgroundColor and editBackgroundTrans from the fields.
        editBackgroundGrid = view.findViewById(R.id.colorbg_gv);
        baseEditBackgroundColor = view.findViewById(R.id.basecolorbg_gv);
        ImageView fn_iv = view.findViewById(R.id.title_iv);
        editBackgroundTrans = view.findViewById(R.id.ruler_textsize);
        int columnWidth = PixelUtil.dp2PixelINT(60, getContext());

        int horizontalSpace = PixelUtil.dp2PixelINT(5, getContext());

        // The pixel sizes passed here decide the width of both grids, for example (60 dp + 5 dp) ×
        // the palette length.
        initBgColorGrid(columnWidth, horizontalSpace);
        fn_iv.setOnClickListener(view1 -> dialogPlus.dismiss());
    }

    /**
     * Configures the newer one-stroke sheet from fields assigned by showSecondColorDialog: stroke
     * grid, base grid and width ruler. The ruler's readings are divided by 100 before they reach
     * the text, so this sheet works in hundredths, unlike the old one.
     */
    protected void initBgColorGrid(int columnWidth, int horizontalSpace) {
        // With a stored second colour, any second or third stroke is removed and both view flags
        // are cleared. Only then is the stored colour re-applied, so the text is redrawn from a
        // single stroke.
        if (MainFragment.chooseEdit.secondColorPos > -1) {
            MainFragment.chooseEdit.removeSecondorThirdColor();
            MainFragment.chooseEdit.isThirdColor = false;
            MainFragment.chooseEdit.isSecondColor = false;
            MainFragment.chooseEdit.setSecondTextColor(ColorUtil.secondColors[MainFragment.chooseEdit.secondColorPos],
                    MainFragment.chooseEdit.secondColorPos);


        }
        // The column count and the width of both grids come from secondColors.length.
        int count = ColorUtil.secondColors.length;


        // With 14 entries, 60 dp columns and 5 dp gaps, the grid is 14 × 65 = 910 dp wide.
        int gvWidth = (columnWidth + horizontalSpace) * count;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gvWidth, ViewGroup.LayoutParams
                .MATCH_PARENT);
        editBackgroundGrid.setLayoutParams(params);
        editBackgroundGrid.setColumnWidth(columnWidth);
        editBackgroundGrid.setHorizontalSpacing(horizontalSpace);
        editBackgroundGrid.setStretchMode(GridView.NO_STRETCH);
        editBackgroundGrid.setNumColumns(count);
        // Stored in the field so the custom-colour callback can refresh this grid.
        editBgColoradapter = new SecondTextStrokeAdapter(getContext());
        editBackgroundGrid.setAdapter(editBgColoradapter);
        editBackgroundGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // first cell opens the custom color picker
                    TextUtils.setCustomerColor(getContext(), ColorUtil.secondColors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            // The reported colour is written into static slot 0 before it is
                            // applied, so the next sheet opens with it as the custom entry.
                            ColorUtil.secondColors[0] = color;
                            MainFragment.chooseEdit.setSecondTextColor(color,0);
                            editBgColoradapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // Tapping the selected cell makes the stroke transparent and records position
                    // 0, the custom slot, rather than -1. Any other cell applies its entry and
                    // records its index.
                    if (MainFragment.chooseEdit.secondColorPos == position)
                        MainFragment.chooseEdit.setSecondTextColor(Color.parseColor("#00000000"),0);
                    else
                        MainFragment.chooseEdit.setSecondTextColor(ColorUtil.secondColors[position],position);
                }
                // Runs right after the tap; the callback above refreshes again if a custom colour
                // is reported later.
                editBgColoradapter.notifyDataSetChanged();
            }
        });
        // Moves the grid to the stored second position.
        editBackgroundGrid.setSelection(MainFragment.chooseEdit.secondColorPos);
        // A negative baseColorPos leaves the text colour alone. Position 0 restores originColor
        // instead of reading baseColors[0], and any higher position re-applies its palette entry.
        if (MainFragment.chooseEdit.baseColorPos > -1) {

            if (MainFragment.chooseEdit.baseColorPos == 0) {

                // Position 0 here means the text's original colour, not the custom slot's current
                // value.
                MainFragment.chooseEdit.setBaseTextColor(MainFragment.chooseEdit.originColor, MainFragment.chooseEdit.baseColorPos);
            } else {
                MainFragment.chooseEdit.setBaseTextColor(ColorUtil.baseColors[MainFragment.chooseEdit.baseColorPos],
                        MainFragment.chooseEdit.baseColorPos);
            }

        }


        // The base grid reuses the stroke grid's params, column width, spacing and column count.
        baseEditBackgroundColor.setLayoutParams(params);
        baseEditBackgroundColor.setColumnWidth(columnWidth);
        baseEditBackgroundColor.setHorizontalSpacing(horizontalSpace);
        baseEditBackgroundColor.setStretchMode(GridView.NO_STRETCH);
        baseEditBackgroundColor.setNumColumns(count);
        // Replaces the shared adapter field so the callback below refreshes this grid.
        baseTextStrokeAdapter = new BaseTextStrokeAdapter(getContext());
        baseEditBackgroundColor.setAdapter(baseTextStrokeAdapter);
        baseEditBackgroundColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {

                    TextUtils.setCustomerColor(getContext(), ColorUtil.baseColors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            ColorUtil.baseColors[0] = color;
                            // The reported colour goes into static baseColors[0] and is applied
                            // with position 0.
                            MainFragment.chooseEdit.setBaseTextColor(color, 0);
                            baseTextStrokeAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    if (MainFragment.chooseEdit.baseColorPos == position) {
                        // Reselecting the current base cell reloads textColor from the edit-text
                        // colour saved in PreferenceUtil and applies it with position 0. In this
                        // sheet the saved preference, not originColor, is the fallback.
                        MainFragment.chooseEdit.textColor = PreferenceUtil.getInstance(getContext()).getEditTextColor(getContext());
                        MainFragment.chooseEdit.setBaseTextColor(MainFragment.chooseEdit.textColor,0);
                    }
                    else
                        MainFragment.chooseEdit.setBaseTextColor(ColorUtil.baseColors[position],position);
                }
                // Refreshes right after every tap, whichever branch ran.
                baseTextStrokeAdapter.notifyDataSetChanged();
            }
        });
        // Moves the grid to the stored base position.
        baseEditBackgroundColor.setSelection(MainFragment.chooseEdit.baseColorPos);
        editBackgroundTrans.setParam(PixelUtil.dp2PixelINT(30, getContext()),
                PixelUtil.dp2PixelINT(30, getContext()),
                PixelUtil.dp2PixelINT(18, getContext()),
                PixelUtil.dp2PixelINT(8, getContext()),
                PixelUtil.dp2PixelINT(9, getContext()),
                PixelUtil.dp2PixelINT(16, getContext()));
        // The ruler always starts at 20 rather than at the text's current width, with bounds 0 and
        // 50.
        editBackgroundTrans.initViewParam(20, 0, 50, 10);
        editBackgroundTrans.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Readings are scaled by 1/100: a reading of 20 applies 0.2 as the second stroke
                // width, and 50 applies 0.5.
                MainFragment.chooseEdit.setSecondTextStrokeWidth( value / 100);
            }
        });
    }

    /**
     * Refreshes the shared per-text adapter for callers that changed chooseEdit outside these
     * sheets; it does nothing while adapter is still null.
     */
    public void updateColorAdapter() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }



    /**
     * Same reset sequence as showRandomSecondColor, but it turns on the third-colour mode in
     * textParameters and fills miaoBianColors with exactly two random colours before rendering.
     */
    protected void showRandomThirdColor() {
        if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
            MainFragment.chooseEdit.removeTexturejust();
        }
        MainFragment.chooseEdit.removeSecondorThirdColor();
        MainFragment.chooseEdit.isThirdColor = false;
        MainFragment.chooseEdit.isSecondColor = false;
        // Only the third-colour flag in textParameters stays on, matching the two colours added
        // below.
        MainFragment.chooseEdit.textParameters.isSecondColor = false;
        MainFragment.chooseEdit.textParameters.isThirdColor = true;
        MainFragment.chooseEdit.textParameters.miaoBianColors.clear();
        // Two independent random draws; they can come out equal.
        MainFragment.chooseEdit.textParameters.miaoBianColors.add(ToolUtils.getRandomColor());
        MainFragment.chooseEdit.textParameters.miaoBianColors.add(ToolUtils.getRandomColor());
        Text3DUtils.set3DShapeText(getContext(), MainFragment.chooseEdit,null,MainFragment.chooseEdit.textColor);
    }

    /**
     * Newer two-stroke sheet. It drops a positive texture and existing strokes, makes sure
     * miaoBianColors has at least two entries, and renders. It then wires a second-colour grid, a
     * base-colour grid, a third-colour grid and two width rulers whose readings are divided by
     * 100.
     */
    protected void showThirdColorDialog(Context context) {
        // Position 0 and negatives count as no texture, as in the other entry points.
        if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
            MainFragment.chooseEdit.removeTexturejust();
        }
        // All strokes are removed and both view flags cleared before the colour list is checked.
        MainFragment.chooseEdit.removeSecondorThirdColor();
        MainFragment.chooseEdit.isThirdColor = false;
        MainFragment.chooseEdit.isSecondColor = false;

        // A list with fewer than two colours is rebuilt from random secondColors entries; one with
        // two or more keeps the stored colours.
        if (MainFragment.chooseEdit.textParameters.miaoBianColors.size() < 2) {
            MainFragment.chooseEdit.textParameters.miaoBianColors.clear();

            for (int i = 0; i < 2; i++) {
                // The loop runs twice and adds two colours each pass, so a rebuilt list holds four
                // entries.
                MainFragment.chooseEdit.textParameters.miaoBianColors.add(ColorUtil.secondColors[ToolUtils.getRandom(0, ColorUtil.secondColors.length)]);
                MainFragment.chooseEdit.textParameters.miaoBianColors.add(ColorUtil.secondColors[ToolUtils.getRandom(0, ColorUtil.secondColors.length)]);
            }
        }
        // Renders through the two-argument set3DShapeText, without the null and colour arguments
        // the random-stroke methods pass.
        Text3DUtils.set3DShapeText(context, MainFragment.chooseEdit);

        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getContext());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.editthirdtext_set_dialog));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        // Stored in the field so the close icon can dismiss it.
        thirdDialogPlus = dialogPlusBuilder.create();
        thirdDialogPlus.show();
        View view = dialogPlusBuilder.getHolder().getInflatedView();
        ImageView fn_iv = view.findViewById(R.id.title_iv);
        // A local grid shadows the editBackgroundGrid field, so opening this sheet does not change
        // the grid that initBgColorGrid works on.
        GridView editBackgroundGrid = view.findViewById(R.id.colorbg_gv);
        // The base grid does go into the shared field, replacing any earlier sheet's grid.
        baseEditBackgroundColor = view.findViewById(R.id.basecolorbg_gv);
        DecimalScaleRulerView ruler_textsize = ((DecimalScaleRulerView) view.findViewById(R.id.ruler_textsize));
        GridView thirdColorbg_gv = view.findViewById(R.id.thirdcolorbg_gv);
        thirdStorkWidth = ((DecimalScaleRulerView) view.findViewById(R.id.thirdruler_color));
        int count = ColorUtil.secondColors.length;


        // (60 dp + 8 dp) × count, with a fixed 60 dp height taken from the context that was passed
        // in.
        int gvWidth = (PixelUtil.dp2PixelINT(60, getContext()) + PixelUtil.dp2PixelINT(8, getContext())) * count;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gvWidth, PixelUtil.dp2PixelINT(60, context));
        editBackgroundGrid.setLayoutParams(params);
        editBackgroundGrid.setColumnWidth(PixelUtil.dp2PixelINT(60, getContext()));
        editBackgroundGrid.setHorizontalSpacing(PixelUtil.dp2PixelINT(8, getContext()));
        editBackgroundGrid.setStretchMode(GridView.NO_STRETCH);
        editBackgroundGrid.setNumColumns(count);
        // Replaces the shared second-colour adapter field.
        editBgColoradapter = new SecondTextStrokeAdapter(getContext());
        editBackgroundGrid.setAdapter(editBgColoradapter);
        editBackgroundGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    TextUtils.setCustomerColor(getContext(), ColorUtil.secondColors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            ColorUtil.secondColors[0] = color;
                            // The reported colour is stored in static secondColors[0] and applied
                            // with position 0.
                            MainFragment.chooseEdit.setSecondTextColor(color,0);
                            editBgColoradapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // Reselect sets a transparent second stroke with position 0; other cells apply
                    // their entry and index.
                    if (MainFragment.chooseEdit.secondColorPos == position)
                        MainFragment.chooseEdit.setSecondTextColor(Color.parseColor("#00000000"),0);
                    else
                        MainFragment.chooseEdit.setSecondTextColor(ColorUtil.secondColors[position],position);
                }
                editBgColoradapter.notifyDataSetChanged();
            }
        });
        // The close icon dismisses the sheet stored in thirdDialogPlus.
        fn_iv.setOnClickListener(view1 -> thirdDialogPlus.dismiss());

        editBackgroundGrid.setSelection(MainFragment.chooseEdit.secondColorPos);
        // The base grid shares params with the second-colour grid.
        baseEditBackgroundColor.setLayoutParams(params);
        baseEditBackgroundColor.setColumnWidth(PixelUtil.dp2PixelINT(60, getContext()));
        baseEditBackgroundColor.setHorizontalSpacing(PixelUtil.dp2PixelINT(8, getContext()));
        baseEditBackgroundColor.setStretchMode(GridView.NO_STRETCH);
        baseEditBackgroundColor.setNumColumns(count);
        // Replaces the shared base adapter field used by the callback below.
        baseTextStrokeAdapter = new BaseTextStrokeAdapter(getContext());
        baseEditBackgroundColor.setAdapter(baseTextStrokeAdapter);
        baseEditBackgroundColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    TextUtils.setCustomerColor(getContext(), ColorUtil.baseColors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            ColorUtil.baseColors[0] = color;
                            MainFragment.chooseEdit.setBaseTextColor(color, 0);
                            baseTextStrokeAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    if (MainFragment.chooseEdit.baseColorPos == position) {
                        // Reselect falls back to the preference-stored edit-text colour with
                        // position 0, as in initBgColorGrid.
                        MainFragment.chooseEdit.textColor = PreferenceUtil.getInstance(getContext()).getEditTextColor(getContext());
                        MainFragment.chooseEdit.setBaseTextColor(MainFragment.chooseEdit.textColor,0);
                    } else
                        MainFragment.chooseEdit.setBaseTextColor(ColorUtil.baseColors[position],position);
                }
                baseTextStrokeAdapter.notifyDataSetChanged();
            }
        });
        // Ruler layout sizes match those of the other width rulers in this class.
        ruler_textsize.setParam(PixelUtil.dp2PixelINT(30, getContext()),
                PixelUtil.dp2PixelINT(30, getContext()),
                PixelUtil.dp2PixelINT(18, getContext()),
                PixelUtil.dp2PixelINT(8, getContext()),
                PixelUtil.dp2PixelINT(9, getContext()),
                PixelUtil.dp2PixelINT(16, getContext()));
        // The second-width ruler starts at 20 with bounds 0 and 30, whatever the current stroke
        // width is.
        ruler_textsize.initViewParam(20, 0, 30, 10);
        ruler_textsize.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Divided by 100: 20 applies 0.2, and the upper bound 30 applies 0.3.
                MainFragment.chooseEdit.setSecondTextStrokeWidth( value / 100);
            }
        });


        // count2 comes from secondColors.length and so equals count; the third grid matches the
        // second grid's size.
        int count2 = ColorUtil.secondColors.length;


        int gvWidth2 = (PixelUtil.dp2PixelINT(60, getContext()) + PixelUtil.dp2PixelINT(8, getContext())) * count2;
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(gvWidth2, PixelUtil.dp2PixelINT(60, getContext()));
        // The third grid uses its own params with the same width and 60 dp height.
        thirdColorbg_gv.setLayoutParams(params2);
        thirdColorbg_gv.setColumnWidth(PixelUtil.dp2PixelINT(60, getContext()));
        thirdColorbg_gv.setHorizontalSpacing(PixelUtil.dp2PixelINT(8, getContext()));
        thirdColorbg_gv.setStretchMode(GridView.NO_STRETCH);
        // The column count uses count, which equals count2.
        thirdColorbg_gv.setNumColumns(count);
        thirdTextStrokeAdapter = new ThirdTextStrokeAdapter(getContext());
        thirdColorbg_gv.setAdapter(thirdTextStrokeAdapter);
        thirdColorbg_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {

                    // The third palette's custom colour is stored in static thirdColors[0] when it
                    // arrives.
                    TextUtils.setCustomerColor(getContext(), ColorUtil.thirdColors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            ColorUtil.thirdColors[0] = color;
                            MainFragment.chooseEdit.setThirdTextColor(color, 0);
                            thirdTextStrokeAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // Reselect sets a transparent third stroke with position 0; other cells apply
                    // their thirdColors entry.
                    if (MainFragment.chooseEdit.thirdColorPos == position)
                        MainFragment.chooseEdit.setThirdTextColor(Color.parseColor("#00000000"),0);
                    else
                        MainFragment.chooseEdit.setThirdTextColor(ColorUtil.thirdColors[position],position);
                }
                thirdTextStrokeAdapter.notifyDataSetChanged();
            }
        });
        // When no third colour is stored (-1), only the unconditional call below runs.
        if (MainFragment.chooseEdit.thirdColorPos > -1) {
            thirdColorbg_gv.setSelection(MainFragment.chooseEdit.thirdColorPos);
        }
        thirdColorbg_gv.setSelection(MainFragment.chooseEdit.thirdColorPos);
        thirdStorkWidth.setParam(PixelUtil.dp2PixelINT(30, getContext()),
                PixelUtil.dp2PixelINT(30, getContext()),
                PixelUtil.dp2PixelINT(18, getContext()),
                PixelUtil.dp2PixelINT(8, getContext()),
                PixelUtil.dp2PixelINT(9, getContext()),
                PixelUtil.dp2PixelINT(16, getContext()));
        // The third-width ruler starts at 12, bounds 0..30, and stays independent of the second
        // ruler in this sheet.
        thirdStorkWidth.initViewParam(12, 0, 30, 10);
        thirdStorkWidth.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Divided by 100: 12 applies 0.12.
                MainFragment.chooseEdit.setThirdTextStrokeWidth(value / 100);
            }
        });
    }

    /**
     * Turns on the emboss mask before the sheet opens, so the effect is visible at once. The sheet
     * then offers a base-colour grid and six range bars: X, Y, Z, light, specular and blur. Each
     * bar starts from the matching getter on chooseEdit and writes every change back through the
     * matching setter. The dialog handle is local, so nothing outside this method can dismiss it.
     */
    protected void showEmbossMaskFilterDialog(Context context){

        // The flag is set before setEmbossMaskFilter is called.
        MainFragment.chooseEdit.isEmbossMasked = true;
        MainFragment.chooseEdit.setEmbossMaskFilter();
        DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setContentHolder(new ViewHolder(R.layout.embossmaskfilter_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        DialogPlus dialog = builder.create();
        dialog.show();
        View rootView = builder.getHolder().getInflatedView();

        final RangeSeekBar rangeSeekbarX = (RangeSeekBar) rootView.findViewById(R.id.seekbarx);
        baseEditBackgroundColor = (GridView) rootView.findViewById(R.id.basecolorbg_gv);

        int columnWidth = PixelUtil.dp2PixelINT(60, getContext());
        int colorCounts = ColorUtil.baseColors.length;
        // Sized from baseColors with 5 dp gaps: (60 dp + 5 dp) per colour.
        int viewW = (columnWidth + PixelUtil.dp2PixelINT(5, getContext())) * colorCounts;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewW, ViewGroup.LayoutParams.MATCH_PARENT);
        baseEditBackgroundColor.setLayoutParams(params);
        baseEditBackgroundColor.setColumnWidth(columnWidth);
        baseEditBackgroundColor.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getContext()));

        baseEditBackgroundColor.setStretchMode(GridView.NO_STRETCH);

        baseEditBackgroundColor.setNumColumns(colorCounts);

        // Replaces the shared base adapter field.
        baseTextStrokeAdapter = new BaseTextStrokeAdapter(getContext());
        baseEditBackgroundColor.setAdapter(baseTextStrokeAdapter);
        baseEditBackgroundColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //当点击自定义颜色的时候
                if (position == 0) {
                    // Uses getActivity() as the context here, where the other grids pass
                    // getContext().
                    TextUtils.setCustomerColor(getActivity(), ColorUtil.baseColors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int colorResult) {
                            ColorUtil.baseColors[0] = colorResult;
                            // Applies the new slot-0 value read back from the static array.
                            MainFragment.chooseEdit.setBaseTextColor(ColorUtil.baseColors[0], 0);
                            baseTextStrokeAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // Reselecting the current base cell restores originColor and records position
                    // 0; any other cell applies its entry and index.
                    if (MainFragment.chooseEdit.baseColorPos==position) {
                        MainFragment.chooseEdit.setBaseTextColor(MainFragment.chooseEdit.originColor,0);
                    } else {
                        MainFragment.chooseEdit.setBaseTextColor(ColorUtil.baseColors[position], position);
                    }

                }
                baseTextStrokeAdapter.notifyDataSetChanged();

            }
        });

        // Moves the grid to the stored base position.
        baseEditBackgroundColor.setSelection(MainFragment.chooseEdit.baseColorPos);


        // The bar starts at the current emboss X. Only leftValue is used, so each bar acts as a
        // single value, and every reported change is applied at once.
        rangeSeekbarX.setValue(MainFragment.chooseEdit.getEmbossMaskX());
        rangeSeekbarX.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

                MainFragment.chooseEdit.setEmbossMaskX(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        // Y follows the same read-then-write pattern as X.
        RangeSeekBar rangeSeekbarY = (RangeSeekBar) rootView.findViewById(R.id.seekbary);
        rangeSeekbarY.setValue(MainFragment.chooseEdit.getEmbossMaskY());
        rangeSeekbarY.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setEmbossMaskY(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });


        // Z uses the same pattern.
        RangeSeekBar rangeSeekbarZ = (RangeSeekBar) rootView.findViewById(R.id.seekbarz);
        rangeSeekbarZ.setValue(MainFragment.chooseEdit.getEmbossMaskZ());
        rangeSeekbarZ.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setEmbossMaskZ(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });


        // Light level uses the same pattern.
        RangeSeekBar rangeSeekbarLight = (RangeSeekBar) rootView.findViewById(R.id.seekbarlight);
        rangeSeekbarLight.setValue(MainFragment.chooseEdit.getEmbossMaskLight());
        rangeSeekbarLight.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setEmbossMaskLight(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // Specular uses the same pattern.
        RangeSeekBar rangeSeekbarSpecular = (RangeSeekBar) rootView.findViewById(R.id.seekbarspecular);
        rangeSeekbarSpecular.setValue(MainFragment.chooseEdit.getEmbossMaskSpecular());
        rangeSeekbarSpecular.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setEmbossMaskSpecular(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // Blur uses the same pattern.
        RangeSeekBar rangeSeekbarBlur = (RangeSeekBar) rootView.findViewById(R.id.seekbarblur);
        rangeSeekbarBlur.setValue(MainFragment.chooseEdit.getEmbossMaskBlur());
        rangeSeekbarBlur.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setEmbossMaskBlur(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    /**
     * Turns on the blur mask filter first, then offers a radius bar and a style bar. The
     * outer_text notice is shown whenever the style position is 2, both when the sheet opens and
     * while the style bar moves.
     */
    protected void showBlueMaskFilterDialog(Context context){
        // The flag is set before setBlurMaskFilter is called.
        MainFragment.chooseEdit.isBlurMaskFilter = true;
        MainFragment.chooseEdit.setBlurMaskFilter();
        DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setContentHolder(new ViewHolder(R.layout.blurmask_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        blueMaskFilterDialogPlus = builder.create();
        blueMaskFilterDialogPlus.show();
        View rootView =builder.getHolder().getInflatedView();
        final TextView loukongInstruct= (TextView) rootView.findViewById(R.id.outer_text);
        // The cast truncates, so any stored style from 2.0 up to just below 3.0 counts as 2 and
        // shows the notice.
        if ((int) MainFragment.chooseEdit.getBlurStylePos() ==2) {
            loukongInstruct.setVisibility(View.VISIBLE);
        }

        // Radius is read from and written to chooseEdit; only leftValue is used.
        final RangeSeekBar rangeSeekbarX = (RangeSeekBar) rootView.findViewById(R.id.seekbarradius);
        rangeSeekbarX.setValue(MainFragment.chooseEdit.getBlurRadius());
        rangeSeekbarX.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setBlurRadius(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        RangeSeekBar seekBarStyle = (RangeSeekBar) rootView.findViewById(R.id.seekbarstyle);
        // The style bar starts at the stored style position.
        seekBarStyle.setValue(MainFragment.chooseEdit.getBlurStylePos());
        seekBarStyle.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Truncated as above: 2.7 shows the notice, while 1.9 and 3.0 hide it with GONE.
                if ((int)leftValue==2) {
                    loukongInstruct.setVisibility(View.VISIBLE);
                } else {
                    loukongInstruct.setVisibility(View.GONE);
                }
                // The raw float is stored; truncation applies only to the notice test here.
                MainFragment.chooseEdit.setBlurStylePos(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    /**
     * Applies the blurry filter and exposes its size on a single bar. Unlike the emboss and
     * blur-mask sheets, it sets no flag on chooseEdit first.
     */
    protected void showBlurryFilterDialog(Context context){

        // The filter is applied before the sheet opens.
        MainFragment.chooseEdit.setBlurryFilter();
        DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setContentHolder(new ViewHolder(R.layout.blurry_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        blurryFilterDialogPlus = builder.create();
        blurryFilterDialogPlus.show();
        View rootView =builder.getHolder().getInflatedView();

        // The layout's seekbarstyle bar is the size control in this sheet.
        final RangeSeekBar rangeSeekbarX = (RangeSeekBar) rootView.findViewById(R.id.seekbarstyle);
        rangeSeekbarX.setValue(MainFragment.chooseEdit.getBlurrySize());
        rangeSeekbarX.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Every reported value is applied as the blurry size at once.
                MainFragment.chooseEdit.setBlurrySize(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    /**
     * One sheet serves both the underline (isUnderLine true) and the middle line (false). Opening
     * calls the matching setter with true, true, 0, 0; after that the range bar narrows the line
     * to a span of characters and calls the setter with false as its second argument.
     */
    protected void showUndlerLineDialog(Context context,final boolean isUnderLine){
        if (isUnderLine) {
            // The opening call passes 0 and 0 as the range.
            MainFragment.chooseEdit.setUnderLine(true,true,0,0);
        } else {
            MainFragment.chooseEdit.setMiddleLine(true,true,0,0);
        }
        DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setContentHolder(new ViewHolder(R.layout.undlerline_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        // The dialog handle is not kept; the sheet is closed by DialogPlus itself.
        builder.create().show();
        View rootView =builder.getHolder().getInflatedView();

        final RangeSeekBar rangeSeekbarX = (RangeSeekBar) rootView.findViewById(R.id.seekbarstyle);
        int length;
        // When the text is empty, the hint's length is used, so a blank field still gives one step
        // per hint character.
        if (ToolUtils.isNullOrEmpty(MainFragment.chooseEdit.getText().toString())) {
            length = MainFragment.chooseEdit.getHint().toString().length() ;
        } else {
            length = MainFragment.chooseEdit.getText().toString().length() ;
        }
        // Rules run from 1 to length + 1, with 0.5 and length as the remaining arguments.
        rangeSeekbarX.setRules(1,length+1,0.5f,length);
        // Both thumbs start at the ends; for a five-character text they start at 1 and 6.
        rangeSeekbarX.setValue(1,length + 1);
        rangeSeekbarX.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isUnderLine) {
                    // Thumbs become integer indices with different rounding. Left adds 0.5, so 2.5
                    // becomes 3 and 2.4 becomes 2. Right adds 0.4, so 3.6 becomes 4 and 3.5
                    // becomes 3. The right end therefore moves up only once its thumb is 0.6 of a
                    // step past a whole number.
                    MainFragment.chooseEdit.setUnderLine(true, false, (int)(leftValue+0.5f) ,(int)(rightValue+0.4f));
                } else {
                    MainFragment.chooseEdit.setMiddleLine(true, false, (int)(leftValue+0.5f) ,(int)(rightValue+0.4f));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    /**
     * Applies default YinYin settings, then offers a colour grid over ColorUtil.colors and three
     * bars for radius, dx and dy. Every control writes to chooseEdit as soon as it changes.
     */
    protected void showYinYinDialog(Context context){
        // Defaults are applied before the bars read their starting values, so they open showing
        // those defaults.
        MainFragment.chooseEdit.setDefaultYinYin();
        DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setContentHolder(new ViewHolder(R.layout.yinyin_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        // The dialog handle is not kept.
        builder.create().show();
        View rootView = builder.getHolder().getInflatedView();

        RangeSeekBar rangeSeekbarX = (RangeSeekBar) rootView.findViewById(R.id.seekbarx);
        baseEditBackgroundColor = (GridView) rootView.findViewById(R.id.basecolorbg_gv);

        int columnWidth = PixelUtil.dp2PixelINT(60, getContext());
        // The palette is ColorUtil.colors, not baseColors, even though the grid goes into the
        // baseEditBackgroundColor field.
        int colorCounts = ColorUtil.colors.length;
        int viewW = (columnWidth + PixelUtil.dp2PixelINT(5, getContext())) * colorCounts;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewW, ViewGroup.LayoutParams.MATCH_PARENT);
        baseEditBackgroundColor.setLayoutParams(params);
        baseEditBackgroundColor.setColumnWidth(columnWidth);
        baseEditBackgroundColor.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getContext()));

        baseEditBackgroundColor.setStretchMode(GridView.NO_STRETCH);

        baseEditBackgroundColor.setNumColumns(colorCounts);

        // A local final adapter shadows the baseTextStrokeAdapter field, so the callback below
        // refreshes this grid and not the shared one.
        final YinYinTextStrokeAdapter baseTextStrokeAdapter = new YinYinTextStrokeAdapter(getContext());
        baseEditBackgroundColor.setAdapter(baseTextStrokeAdapter);
        baseEditBackgroundColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //当点击自定义颜色的时候
                if (position == 0) {
                    // The custom colour is stored in static colors[0], the same slot
                    // showFuDiaoDialog uses, so a colour picked in either sheet shows up in both.
                    TextUtils.setCustomerColor(getContext(), ColorUtil.colors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int colorResult) {
                            ColorUtil.colors[0] = colorResult;
                            MainFragment.chooseEdit.setYinYcolor(ColorUtil.colors[0], 0);
                            baseTextStrokeAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // There is no reselect toggle: tapping the current colour applies it again.
                    MainFragment.chooseEdit.setYinYcolor(ColorUtil.colors[position], position);
                    baseTextStrokeAdapter.notifyDataSetChanged();
                }

            }
        });
        // Moves the grid to yinYColorPos.
        baseEditBackgroundColor.setSelection(MainFragment.chooseEdit.yinYColorPos);

        // The seekbarz bar, held in rangeSeekbarSpecular, controls the YinY radius.
        RangeSeekBar rangeSeekbarSpecular = (RangeSeekBar) rootView.findViewById(R.id.seekbarz);
        rangeSeekbarSpecular.setValue(MainFragment.chooseEdit.getYinYRadius());
        rangeSeekbarSpecular.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setYinYRadius(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // The seekbarx bar found earlier controls dx; only leftValue is used.
        rangeSeekbarX.setValue(MainFragment.chooseEdit.getYinYdx());
        rangeSeekbarX.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setYinYdx(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // The seekbary bar, held in rangeSeekbarBlur, controls dy.
        RangeSeekBar rangeSeekbarBlur = (RangeSeekBar) rootView.findViewById(R.id.seekbary);
        rangeSeekbarBlur.setValue(MainFragment.chooseEdit.getYinYdy());
        rangeSeekbarBlur.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

                MainFragment.chooseEdit.setYinYdy(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    /**
     * Transform editor with no preset and no colour grid. Six bars start from chooseEdit's
     * rotation about X, Y and Z and its translation along X, Y and Z, and each change goes through
     * the matching setter at once.
     */
    protected void showQinXie(Context context){
        DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setContentHolder(new ViewHolder(R.layout.qinxie_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        builder.create().show();
        View rootView = builder.getHolder().getInflatedView();

        final RangeSeekBar rangeSeekbarX = (RangeSeekBar) rootView.findViewById(R.id.seekbarx);
        // Each bar is seeded from its getter before its listener is attached.
        rangeSeekbarX.setValue(MainFragment.chooseEdit.getRotateX());
        rangeSeekbarX.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setRotateX(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        RangeSeekBar rangeSeekbarY = (RangeSeekBar) rootView.findViewById(R.id.seekbary);
        rangeSeekbarY.setValue(MainFragment.chooseEdit.getRotateY());
        rangeSeekbarY.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setRotateY(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });


        RangeSeekBar rangeSeekbarZ = (RangeSeekBar) rootView.findViewById(R.id.seekbarz);
        rangeSeekbarZ.setValue(MainFragment.chooseEdit.getRotateZ());
        rangeSeekbarZ.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setRotateZ(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // The translation bars use the same read-then-write pattern as the rotation bars.
        RangeSeekBar rangeSeekbartranslateX = (RangeSeekBar) rootView.findViewById(R.id.seekbartranslatex);
        rangeSeekbartranslateX.setValue(MainFragment.chooseEdit.getTranslateX());
        rangeSeekbartranslateX.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setTranslateX(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        RangeSeekBar rangeSeekbartranslateY = (RangeSeekBar) rootView.findViewById(R.id.seekbartranslatey);
        rangeSeekbartranslateY.setValue(MainFragment.chooseEdit.getTranslateY());
        rangeSeekbartranslateY.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setTranslateY(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });


        RangeSeekBar rangeSeekbartranslateZ = (RangeSeekBar) rootView.findViewById(R.id.seekbartranslatez);
        rangeSeekbartranslateZ.setValue(MainFragment.chooseEdit.getTranslateZ());
        rangeSeekbartranslateZ.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setTranslateZ(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    /**
     * Applies default BianYin settings, then offers a colour grid over ColorUtil.bianyingcolors
     * and one radius bar.
     */
    protected void showBianYinDialog(final Context context) {

        // Defaults come before the grid and bar read bianYinColorPos and bianYinRadius.
        MainFragment.chooseEdit.setDefaultBianYin();
        DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(getContext());
        dialogBuilder.setContentHolder(new ViewHolder(R.layout.bianyin_set_dialog));
        dialogBuilder.setGravity(Gravity.BOTTOM);
        //首先将默认覆盖白色背景的一层(overlyLyout), 更改为透明
        dialogBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        // The dialog handle is a local final and is not stored.
        final DialogPlus base_dialog = dialogBuilder.create();
        base_dialog.show();

        View view = dialogBuilder.getHolder().getInflatedView();
        RangeSeekBar bianyin_radius_seekbar_temp = view.findViewById(R.id.seekbarx);
        baseEditBackgroundColor = view.findViewById(R.id.basecolorbg_gv);

        final int width4 = PixelUtil.dp2PixelINT(60,getContext());
        int colorCount = ColorUtil.bianyingcolors.length;
        // Each column takes 60 dp plus a 5 dp gap; widthSum multiplies that by the palette length.
        int width5 = width4+PixelUtil.dp2PixelINT(5,getContext());
        int widthSum = width5*colorCount;

        LinearLayout.LayoutParams gv1Params = new LinearLayout.LayoutParams(widthSum, LinearLayout.LayoutParams.MATCH_PARENT);
        baseEditBackgroundColor.setLayoutParams(gv1Params);
        baseEditBackgroundColor.setColumnWidth(width4);
        baseEditBackgroundColor.setHorizontalSpacing(PixelUtil.dp2PixelINT(5,getContext()));
        baseEditBackgroundColor.setStretchMode(GridView.NO_STRETCH);
        baseEditBackgroundColor.setNumColumns(colorCount);
        final BianYinTextStrokeAdapter bianYinTextStrokeAdapter = new BianYinTextStrokeAdapter(getContext());
        baseEditBackgroundColor.setAdapter(bianYinTextStrokeAdapter);
        baseEditBackgroundColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                if(position == 0){
                    // The custom colour is stored in static bianyingcolors[0], the palette that
                    // the one-colour 3D code also reads.
                    TextUtils.setCustomerColor(getContext(), ColorUtil.bianyingcolors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int selectColor) {
                            ColorUtil.bianyingcolors[0] = selectColor;
                            MainFragment.chooseEdit.setBianYinColor(ColorUtil.bianyingcolors[0], 0);
                            bianYinTextStrokeAdapter.notifyDataSetChanged();
                        }
                    });
                }else{
                    // There is no reselect toggle; any cell other than 0 applies its entry and
                    // refreshes.
                    MainFragment.chooseEdit.setBianYinColor(ColorUtil.bianyingcolors[position], position);
                    bianYinTextStrokeAdapter.notifyDataSetChanged();
                }
            }
        });

        // Moves the grid to bianYinColorPos.
        baseEditBackgroundColor.setSelection(MainFragment.chooseEdit.bianYinColorPos);
        // The bar is seeded from the bianYinRadius field directly, while changes go through
        // setBianYinRadius.
        bianyin_radius_seekbar_temp.setValue(MainFragment.chooseEdit.bianYinRadius);
        bianyin_radius_seekbar_temp.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                MainFragment.chooseEdit.setBianYinRadius(min);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }
    /**
     * Sets isFuDiao and FuDiao defaults, then shows only a colour grid over ColorUtil.colors, with
     * no reselect toggle and no bars.
     */
    protected void showFuDiaoDialog(final Context context) {

        // The flag is set before defaults are applied.
        MainFragment.chooseEdit.isFuDiao = true;
        MainFragment.chooseEdit.setDefaultFuDiao();
        DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(getContext());
        dialogBuilder.setContentHolder(new ViewHolder(R.layout.fudiao_set_dialog));
        dialogBuilder.setGravity(Gravity.BOTTOM);
        //首先将默认覆盖白色背景的一层(overlyLyout), 更改为透明
        dialogBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        // The dialog handle is not stored.
        DialogPlus base_dialog = dialogBuilder.create();
        base_dialog.show();

        View view = dialogBuilder.getHolder().getInflatedView();
        baseEditBackgroundColor = view.findViewById(R.id.basecolorbg_gv);

        final int width4 = PixelUtil.dp2PixelINT(60,getContext());
        // Sized from ColorUtil.colors, the same palette the YinYin sheet uses.
        int colorCount = ColorUtil.colors.length;
        int width5 = width4+PixelUtil.dp2PixelINT(5,getContext());
        int widthSum = width5*colorCount;

        LinearLayout.LayoutParams gv1Params = new LinearLayout.LayoutParams(widthSum, LinearLayout.LayoutParams.MATCH_PARENT);
        baseEditBackgroundColor.setLayoutParams(gv1Params);
        baseEditBackgroundColor.setColumnWidth(width4);
        baseEditBackgroundColor.setHorizontalSpacing(PixelUtil.dp2PixelINT(5,getContext()));
        baseEditBackgroundColor.setStretchMode(GridView.NO_STRETCH);
        baseEditBackgroundColor.setNumColumns(colorCount);
        final FuDiaoTextStrokeAdapter fuDiaoTextStrokeAdapter = new FuDiaoTextStrokeAdapter( getContext());
        baseEditBackgroundColor.setAdapter(fuDiaoTextStrokeAdapter);
        baseEditBackgroundColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                if(position == 0){
                    TextUtils.setCustomerColor(getContext(), ColorUtil.colors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int selectColor) {
                            // Static colors[0] is shared with the YinYin sheet's custom slot.
                            ColorUtil.colors[0] = selectColor;
                            MainFragment.chooseEdit.setFuDiaoColor(ColorUtil.colors[0], 0);
                            fuDiaoTextStrokeAdapter.notifyDataSetChanged();
                        }
                    });
                }else{
                    // Applies the tapped entry and refreshes; the current colour can be
                    // re-applied.
                    MainFragment.chooseEdit.setFuDiaoColor(ColorUtil.colors[position], position);
                    fuDiaoTextStrokeAdapter.notifyDataSetChanged();
                }
            }
        });
        baseEditBackgroundColor.setSelection(MainFragment.chooseEdit.fuDiaoColorPos);
    }
    /**
     * Applies default NiHong settings, then offers four colour grids and four position bars. Grids
     * one and two ignore a tap on the selected cell; grids three and four clear their colour by
     * passing -1 and -1 on reselect. Each position value is clamped to the view's measured size
     * before its bar shows it.
     */
    protected void showNiHong(final Context context) {


        // Defaults are applied first, so the grids and bars open from that state.
        MainFragment.chooseEdit.setDefaultNiHong();
        DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(getContext());
        dialogBuilder.setContentHolder(new ViewHolder(R.layout.nihong_set_dialog));
        dialogBuilder.setGravity(Gravity.BOTTOM);
        //首先将默认覆盖白色背景的一层(overlyLyout), 更改为透明
        dialogBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        DialogPlus base_dialog = dialogBuilder.create();
        base_dialog.show();

        View view = dialogBuilder.getHolder().getInflatedView();
        RangeSeekBar onecolor_startx_seekbar_temp = view.findViewById(R.id.seekbarx);
        RangeSeekBar onecolor_endx_seekbar_temp = view.findViewById(R.id.seekbarx_end);
        RangeSeekBar onecolor_starty_seekbar_temp = view.findViewById(R.id.seekbary);
        RangeSeekBar onecolor_endy_seekbar_temp = view.findViewById(R.id.seekbary_end);
        final GridView onecolor_gv = view.findViewById(R.id.oncolor_gv);
        final GridView twocolor_gv = view.findViewById(R.id.twocolor_gv);
        final GridView threecolor_gv = view.findViewById(R.id.threecolor_gv);
        final GridView fourcolor_gv = view.findViewById(R.id.fourcolor_gv);


        final int width1 = PixelUtil.dp2PixelINT(60,getContext());
        // Both top grids are sized from highlightColor.length, including the second one, which
        // reads highlight2Color.
        final int colorCount1 = ColorUtil.highlightColor.length;
        int width2 = width1+PixelUtil.dp2PixelINT(5,getContext());
        int widthSum2 = width2*colorCount1;

        LinearLayout.LayoutParams gv1Params = new LinearLayout.LayoutParams(widthSum2, LinearLayout.LayoutParams.MATCH_PARENT);
        onecolor_gv.setLayoutParams(gv1Params);
        onecolor_gv.setColumnWidth(width1);
        onecolor_gv.setHorizontalSpacing(PixelUtil.dp2PixelINT(5,getContext()));
        onecolor_gv.setStretchMode(GridView.NO_STRETCH);
        onecolor_gv.setNumColumns(colorCount1);
        // The two top grids share NiHongOneTwoColorAdapter, created with true here and false for
        // the second grid.
        final NiHongOneTwoColorAdapter niHongOneColorAdapter = new NiHongOneTwoColorAdapter( getContext(), true);
        onecolor_gv.setAdapter(niHongOneColorAdapter);
        onecolor_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                if(position == 0){
                    // The custom colour goes into static highlightColor[0] and is applied as the
                    // first NiHong colour.
                    TextUtils.setCustomerColor(getContext(), ColorUtil.highlightColor[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int selectColor) {
                            ColorUtil.highlightColor[0] = selectColor;
                            MainFragment.chooseEdit.setNiHong1Color(ColorUtil.highlightColor[0], 0);
                            niHongOneColorAdapter.notifyDataSetChanged();
                        }
                    });
                }else if (MainFragment.chooseEdit.niHong1ColorPos != position){
                    // Applied only when it differs from niHong1ColorPos, so tapping the selected
                    // colour leaves it set.
                    MainFragment.chooseEdit.setNiHong1Color(ColorUtil.highlightColor[position], position);
                }
                niHongOneColorAdapter.notifyDataSetChanged();
            }
        });
        onecolor_gv.setSelection(MainFragment.chooseEdit.niHong1ColorPos);

        // The second grid reuses gv1Params and the same column settings.
        twocolor_gv.setLayoutParams(gv1Params);
        twocolor_gv.setColumnWidth(width1);
        twocolor_gv.setHorizontalSpacing(PixelUtil.dp2PixelINT(5,getContext()));
        twocolor_gv.setStretchMode(GridView.NO_STRETCH);
        twocolor_gv.setNumColumns(colorCount1);
        final NiHongOneTwoColorAdapter niHongTwoColorAdapter = new NiHongOneTwoColorAdapter( getContext(), false);
        twocolor_gv.setAdapter(niHongTwoColorAdapter);
        twocolor_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                if(position == 0){
                    // The second grid's custom colour is stored in static highlight2Color[0].
                    TextUtils.setCustomerColor(getContext(), ColorUtil.highlight2Color[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int selectColor) {
                            ColorUtil.highlight2Color[0] = selectColor;
                            MainFragment.chooseEdit.setNiHong2Color(ColorUtil.highlight2Color[0], 0);
                            niHongTwoColorAdapter.notifyDataSetChanged();
                        }
                    });
                }else if (MainFragment.chooseEdit.niHong2ColorPos != position){
                    MainFragment.chooseEdit.setNiHong2Color(ColorUtil.highlight2Color[position] , position);
                }
                niHongTwoColorAdapter.notifyDataSetChanged();
            }
        });
        // Moves the second grid to niHong2ColorPos.
        twocolor_gv.setSelection(MainFragment.chooseEdit.niHong2ColorPos);


        final int width6 = PixelUtil.dp2PixelINT(60,getContext());
        // The lower grids are sized from highlightTranColor.length.
        final int colorCount2 = ColorUtil.highlightTranColor.length;
        int width6_1 = width6+PixelUtil.dp2PixelINT(5,getContext());
        int widthSum3 = width6_1*colorCount2;

        LinearLayout.LayoutParams gv1Params2 = new LinearLayout.LayoutParams(widthSum3, LinearLayout.LayoutParams.MATCH_PARENT);
        // The third grid uses NiHongThreeFourColorAdapter with true; the fourth grid uses false.
        threecolor_gv.setLayoutParams(gv1Params2);
        threecolor_gv.setColumnWidth(width6);
        threecolor_gv.setHorizontalSpacing(PixelUtil.dp2PixelINT(5,getContext()));
        threecolor_gv.setStretchMode(GridView.NO_STRETCH);
        threecolor_gv.setNumColumns(colorCount2);
        final NiHongThreeFourColorAdapter niHongThreeColorAdapter = new NiHongThreeFourColorAdapter( getContext(), true);
        threecolor_gv.setAdapter(niHongThreeColorAdapter);
        threecolor_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                if(position == 0){
                    TextUtils.setCustomerColor(getContext(), ColorUtil.highlightTranColor[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int selectColor) {
                            ColorUtil.highlightTranColor[0] = selectColor;
                            MainFragment.chooseEdit.setNiHong3Color(ColorUtil.highlightTranColor[0], 0);
                            niHongThreeColorAdapter.notifyDataSetChanged();
                        }
                    });
                }else if (MainFragment.chooseEdit.niHong3ColorPos == position){
                    // Reselecting the current third colour clears it by passing -1 for both colour
                    // and position.
                    MainFragment.chooseEdit.setNiHong3Color(-1,-1);
                }else{
                    // Any other cell applies its highlightTranColor entry.
                    MainFragment.chooseEdit.setNiHong3Color(ColorUtil.highlightTranColor[position], position);
                }
                niHongThreeColorAdapter.notifyDataSetChanged();
            }
        });
        threecolor_gv.setSelection(MainFragment.chooseEdit.niHong3ColorPos);

        // The fourth grid reuses gv1Params2.
        fourcolor_gv.setLayoutParams(gv1Params2);
        fourcolor_gv.setColumnWidth(width6);
        fourcolor_gv.setHorizontalSpacing(PixelUtil.dp2PixelINT(5,getContext()));
        fourcolor_gv.setStretchMode(GridView.NO_STRETCH);
        fourcolor_gv.setNumColumns(colorCount2);
        final NiHongThreeFourColorAdapter niHongFourColorAdapter = new NiHongThreeFourColorAdapter( getContext(), false);
        fourcolor_gv.setAdapter(niHongFourColorAdapter);
        fourcolor_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {

                if(position == 0){
                    TextUtils.setCustomerColor(getContext(), ColorUtil.highlightTran4Color[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int selectColor) {
                            ColorUtil.highlightTran4Color[0] = selectColor;
                            MainFragment.chooseEdit.setNiHong4Color(ColorUtil.highlightTran4Color[0], 0);
                            niHongFourColorAdapter.notifyDataSetChanged();
                        }
                    });
                }else if (MainFragment.chooseEdit.niHong4ColorPos == position){
                    // Reselect clears the fourth colour with -1 and -1.
                    MainFragment.chooseEdit.setNiHong4Color(-1, -1);
                }else{
                    MainFragment.chooseEdit.setNiHong4Color(ColorUtil.highlightTran4Color[position], position);
                }
                niHongFourColorAdapter.notifyDataSetChanged();
            }
        });
        fourcolor_gv.setSelection(MainFragment.chooseEdit.niHong4ColorPos);

        // A negative start X is normalised to -1.
        if(MainFragment.chooseEdit.getNiHongStartX() < 0){
            MainFragment.chooseEdit.setNiHongStartX(-1);
        }else if(MainFragment.chooseEdit.getNiHongStartX() < MainFragment.chooseEdit.getMeasuredWidth()/5){
            // A start below a fifth of the measured width is raised to just above it. With a width
            // of 500, a start of 60 becomes 100.5. Integer division applies, so a width of 503
            // gives a lower limit of 100.
            MainFragment.chooseEdit.setNiHongStartX(MainFragment.chooseEdit.getMeasuredWidth()/5 + 0.5f);
        }else if(MainFragment.chooseEdit.getNiHongStartX() > MainFragment.chooseEdit.getMeasuredWidth()){
            // A start past the width is pulled back by 0.5, so 600 becomes 499.5 when the width is
            // 500.
            MainFragment.chooseEdit.setNiHongStartX(MainFragment.chooseEdit.getMeasuredWidth()-0.5f);
        }
        // A measured view sets the bar to width/5 .. width. An unmeasured view (width 0) gets
        // 5..20 instead, and in that case any positive start has already been set to -0.5 by the
        // branch above.
        if(MainFragment.chooseEdit.getMeasuredWidth()>0){
            onecolor_startx_seekbar_temp.setRange(MainFragment.chooseEdit.getMeasuredWidth()/5, MainFragment.chooseEdit.getMeasuredWidth());
        } else {
            onecolor_startx_seekbar_temp.setRange(5, 20);
        }
        // The bar shows the value as clamped above.
        onecolor_startx_seekbar_temp.setValue(MainFragment.chooseEdit.getNiHongStartX());
        onecolor_startx_seekbar_temp.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Every change becomes the new start X.
                MainFragment.chooseEdit.setNiHongStartX(min);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        // End X uses the same clamp and range rule as start X.
        if(MainFragment.chooseEdit.getNiHongEndX() < 0){
            MainFragment.chooseEdit.setNiHongEndX(-1);
        }else if(MainFragment.chooseEdit.getNiHongEndX() < MainFragment.chooseEdit.getMeasuredWidth()/5){
            MainFragment.chooseEdit.setNiHongEndX(MainFragment.chooseEdit.getMeasuredWidth()/5 + 0.5f);
        }else if(MainFragment.chooseEdit.getNiHongEndX() > MainFragment.chooseEdit.getMeasuredWidth()){
            MainFragment.chooseEdit.setNiHongEndX(MainFragment.chooseEdit.getMeasuredWidth()-0.5f);
        }
        if(MainFragment.chooseEdit.getMeasuredWidth()>0){
            // Same range rule, measured width or the 5..20 fallback.
            onecolor_endx_seekbar_temp.setRange(MainFragment.chooseEdit.getMeasuredWidth()/5, MainFragment.chooseEdit.getMeasuredWidth());
        } else {
            onecolor_endx_seekbar_temp.setRange(5, 20);
        }
        onecolor_endx_seekbar_temp.setValue(MainFragment.chooseEdit.getNiHongEndX());
        onecolor_endx_seekbar_temp.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                MainFragment.chooseEdit.setNiHongEndX(min);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        // Vertical values use the measured height: a view 200 pixels high gives a range of 40 to
        // 200, and an out-of-range start Y is moved to 40.5 or 199.5.
        if(MainFragment.chooseEdit.getNiHongStartY() < 0){
            MainFragment.chooseEdit.setNiHongStartY(-1);
        }else if(MainFragment.chooseEdit.getNiHongStartY() < MainFragment.chooseEdit.getMeasuredHeight()/5){
            MainFragment.chooseEdit.setNiHongStartY(MainFragment.chooseEdit.getMeasuredHeight()/5 + 0.5f);
        }else if(MainFragment.chooseEdit.getNiHongStartY() > MainFragment.chooseEdit.getMeasuredHeight()){
            MainFragment.chooseEdit.setNiHongStartY(MainFragment.chooseEdit.getMeasuredHeight()-0.5f);
        }
        if(MainFragment.chooseEdit.getMeasuredHeight()>0){
            // An unmeasured height falls back to 5..20, as for the horizontal bars.
            onecolor_starty_seekbar_temp.setRange(MainFragment.chooseEdit.getMeasuredHeight()/5, MainFragment.chooseEdit.getMeasuredHeight());
        } else {
            onecolor_starty_seekbar_temp.setRange(5, 20);
        }
        onecolor_starty_seekbar_temp.setValue(MainFragment.chooseEdit.getNiHongStartY());
        onecolor_starty_seekbar_temp.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                MainFragment.chooseEdit.setNiHongStartY(min);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        // End Y uses the same height-based clamp.
        if(MainFragment.chooseEdit.getNiHongEndY() < 0){
            MainFragment.chooseEdit.setNiHongEndY(-1);
        }else if(MainFragment.chooseEdit.getNiHongEndY() < MainFragment.chooseEdit.getMeasuredHeight()/5){
            MainFragment.chooseEdit.setNiHongEndY(MainFragment.chooseEdit.getMeasuredHeight()/5 + 0.5f);
        }else if(MainFragment.chooseEdit.getNiHongEndY() > MainFragment.chooseEdit.getMeasuredHeight()){
            MainFragment.chooseEdit.setNiHongEndY(MainFragment.chooseEdit.getMeasuredHeight()-0.5f);
        }
        if(MainFragment.chooseEdit.getMeasuredHeight()>0){
            // Same height range, or 5..20 before measuring.
            onecolor_endy_seekbar_temp.setRange(MainFragment.chooseEdit.getMeasuredHeight()/5, MainFragment.chooseEdit.getMeasuredHeight());
        } else {
            onecolor_endy_seekbar_temp.setRange(5, 20);
        }
        onecolor_endy_seekbar_temp.setValue(MainFragment.chooseEdit.getNiHongEndY());
        onecolor_endy_seekbar_temp.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                MainFragment.chooseEdit.setNiHongEndY(min);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

    }

    /**
     * Stroke-based NiHong sheet. It applies its own defaults, then a stroke-width ruler, three
     * colour grids and four position bars. The clamping follows showNiHong's rules, but an
     * unmeasured view gets fixed bar values instead of the stored ones.
     */
    protected void showMiaoBianNiHong(Context context) {
        // Stroke NiHong defaults are applied before any control reads its starting value.
        MainFragment.chooseEdit.setDefaultMiaoNiHong();
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getContext());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.nihong_miaobian_set_dialog));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        DialogPlus dialog = dialogPlusBuilder.create();
        dialog.show();
        View view = dialogPlusBuilder.getHolder().getInflatedView();
        RangeSeekBar startxseekbar = (RangeSeekBar) view.findViewById(R.id.seekbarx);
        RangeSeekBar endxseekbar = (RangeSeekBar) view.findViewById(R.id.seekbarx_end);
        RangeSeekBar startyseekbar = (RangeSeekBar) view.findViewById(R.id.seekbary);
        RangeSeekBar endyseekbar = (RangeSeekBar) view.findViewById(R.id.seekbary_end);
        GridView color1_gv = (GridView) view.findViewById(R.id.oncolor_gv);
        GridView color2_gv = (GridView) view.findViewById(R.id.twocolor_gv);
        GridView color3_gv = (GridView) view.findViewById(R.id.threecolor_gv);
        // The width ruler is final so its listener setup can reference it.
        final DecimalScaleRulerView sizescaleRuler = ((DecimalScaleRulerView) view.findViewById(R.id.ruler_textsize));
        sizescaleRuler.setParam(PixelUtil.dp2PixelINT(30F, getContext()), PixelUtil.dp2PixelINT(30F, getContext()), PixelUtil.dp2PixelINT(18F, getContext()), PixelUtil.dp2PixelINT(8F, getContext()), PixelUtil.dp2PixelINT(9F, getContext()), PixelUtil.dp2PixelINT(16F, getContext()));
        // The ruler starts at the current stroke width, or at half of getMiaoMaxTextSize when the
        // width is above that maximum; a maximum of 30 and a width of 45 start it at 15. Bounds
        // are 0 to the maximum.
        sizescaleRuler.initViewParam(MainFragment.chooseEdit.strokeWidth > TextUtil.getMiaoMaxTextSize(getContext()) ? TextUtil.getMiaoMaxTextSize(getContext()) / 2 : MainFragment.chooseEdit.strokeWidth, 0, TextUtil.getMiaoMaxTextSize(getContext()), 10); // 设置scaleRuler默认值
        sizescaleRuler.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float v) {
                // Each reading is applied as the stroke NiHong second width without scaling.
                MainFragment.chooseEdit.setMiaoSecondTextStrokeWidth(v);
            }
        });

        // The first two grids are sized from highlightColor.length: (5 dp + 60 dp) per colour.
        int width1 = PixelUtil.dp2PixelINT(60F, getContext());
        int size1 = ColorUtil.highlightColor.length;
        int totalwidth1 = (PixelUtil.dp2PixelINT(5F, getContext()) + width1) * size1;
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(totalwidth1, LinearLayout.LayoutParams.MATCH_PARENT);
        color1_gv.setLayoutParams(params1); // 设置GirdView布局参数,横向布局的关键
        color1_gv.setColumnWidth(width1); // 设置列表项宽
        color1_gv.setHorizontalSpacing(PixelUtil.dp2PixelINT(5F, getContext())); // 设置列表项水平间距
        color1_gv.setStretchMode(GridView.NO_STRETCH);
        color1_gv.setNumColumns(size1); // 设置列数量=列表集合数

        // Created with true here and false for the second grid.
        final NiHongMiaoOneTwoColorAdapter niHongOneColorAdapter = new NiHongMiaoOneTwoColorAdapter(getContext(), true);
        color1_gv.setAdapter(niHongOneColorAdapter);
        color1_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int pos, long l) {
                if (pos == 0) {
                    TextUtils.setCustomerColor(getContext(), ColorUtil.highlightColor[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            ColorUtil.highlightColor[0] = color;
                            MainFragment.chooseEdit.setNiHong1MiaoColor(ColorUtil.highlightColor[0], 0);
                            niHongOneColorAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // Only a different cell is applied; reselecting leaves the first stroke colour
                    // in place.
                    if (MainFragment.chooseEdit.niHong1MiaoColorPos != pos) {
                        MainFragment.chooseEdit.setNiHong1MiaoColor(ColorUtil.highlightColor[pos], pos);
                    }
                }
                niHongOneColorAdapter.notifyDataSetChanged();
            }
        });

        color1_gv.setSelection(MainFragment.chooseEdit.niHong1MiaoColorPos);

        color2_gv.setLayoutParams(params1); // 设置GirdView布局参数,横向布局的关键
        color2_gv.setColumnWidth(width1); // 设置列表项宽
        color2_gv.setHorizontalSpacing(PixelUtil.dp2PixelINT(5F, getContext())); // 设置列表项水平间距
        color2_gv.setStretchMode(GridView.NO_STRETCH);
        color2_gv.setNumColumns(size1); // 设置列数量=列表集合数

        // The second grid shares params1 and reads highlight2Color.
        final NiHongMiaoOneTwoColorAdapter niHongTwoColorAdapter = new NiHongMiaoOneTwoColorAdapter(getContext(), false);
        color2_gv.setAdapter(niHongTwoColorAdapter);
        color2_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int pos, long l) {
                if (pos == 0) {
                    TextUtils.setCustomerColor(getContext(), ColorUtil.highlight2Color[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            ColorUtil.highlight2Color[0] = color;
                            MainFragment.chooseEdit.setNiHong2MiaoColor(ColorUtil.highlight2Color[0], 0);
                            niHongTwoColorAdapter.notifyDataSetChanged();
                        }
                    });

                } else {
                    // Same rule as the first grid: reselect changes nothing.
                    if (MainFragment.chooseEdit.niHong2MiaoColorPos != pos) {
                        MainFragment.chooseEdit.setNiHong2MiaoColor(ColorUtil.highlight2Color[pos], pos);
                    }
                }
                niHongTwoColorAdapter.notifyDataSetChanged();
            }
        });
        color2_gv.setSelection(MainFragment.chooseEdit.niHong2MiaoColorPos);

        int width2 = PixelUtil.dp2PixelINT(60F, getContext());
        // The third grid is sized from highlightTranColor.length.
        int size2 = ColorUtil.highlightTranColor.length;
        int totalwidth = (PixelUtil.dp2PixelINT(5F, getContext()) + width2) * size2;
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(totalwidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        color3_gv.setLayoutParams(params2); // 设置GirdView布局参数,横向布局的关键
        color3_gv.setColumnWidth(width2); // 设置列表项宽
        color3_gv.setHorizontalSpacing(PixelUtil.dp2PixelINT(5F, getContext())); // 设置列表项水平间距
        color3_gv.setStretchMode(GridView.NO_STRETCH);
        color3_gv.setNumColumns(size2); // 设置列数量=列表集合数

        // NiHongMiaoThreeFourColorAdapter is created with true.
        final NiHongMiaoThreeFourColorAdapter niHongThreeColorAdapter = new NiHongMiaoThreeFourColorAdapter(getContext(), true);
        color3_gv.setAdapter(niHongThreeColorAdapter);
        color3_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int pos, long l) {
                if (pos == 0) {
                    TextUtils.setCustomerColor(getContext(), ColorUtil.highlightTranColor[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            ColorUtil.highlightTranColor[0] = color;
                            MainFragment.chooseEdit.setNiHong3MiaoColor(ColorUtil.highlightTranColor[0], 0);
                            niHongThreeColorAdapter.notifyDataSetChanged();
                        }
                    });

                } else {
                    // Reselecting the current third colour clears it with -1 for both arguments.
                    if (MainFragment.chooseEdit.niHong3MiaoColorPos == pos) {
                        MainFragment.chooseEdit.setNiHong3MiaoColor(-1, -1);
                    } else {
                        MainFragment.chooseEdit.setNiHong3MiaoColor(ColorUtil.highlightTranColor[pos], pos);
                    }
                }
                niHongThreeColorAdapter.notifyDataSetChanged();
            }
        });
        color3_gv.setSelection(MainFragment.chooseEdit.niHong3MiaoColorPos);
        // nihong  miaobian  Horizontal Parameterters
        if (MainFragment.chooseEdit.getNiHongMiaoStartX() < 0) {
            // A negative stored start X is normalised to -1.
            MainFragment.chooseEdit.setNiHongMiaoStartX(-1F);
        } else if (MainFragment.chooseEdit.getNiHongMiaoStartX() < MainFragment.chooseEdit.getMeasuredWidth() / 5) {
            // A start below a fifth of the width is raised to width/5 + 0.5, using integer
            // division as in showNiHong.
            MainFragment.chooseEdit.setNiHongMiaoStartX(MainFragment.chooseEdit.getMeasuredWidth() / 5 + 0.5F);
        } else if (MainFragment.chooseEdit.getNiHongMiaoStartX() > MainFragment.chooseEdit.getMeasuredWidth()) {
            MainFragment.chooseEdit.setNiHongMiaoStartX(MainFragment.chooseEdit.getMeasuredWidth() - 0.5F);
        }
        // Unlike showNiHong, the stored value reaches the bar only when the view has a measured
        // width.
        if (MainFragment.chooseEdit.getMeasuredWidth() > 0) {
            startxseekbar.setRange(MainFragment.chooseEdit.getMeasuredWidth() / 5, MainFragment.chooseEdit.getMeasuredWidth());
            startxseekbar.setValue(MainFragment.chooseEdit.getNiHongMiaoStartX());
        } else {
            // An unmeasured view shows a fixed 5 within 1..30; the stored start keeps whatever
            // value the clamp above gave it.
            startxseekbar.setRange(1, 30);
            // This fixed value is shown only; the text is not updated until the bar moves.
            startxseekbar.setValue(5);
        }
        startxseekbar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setNiHongMiaoStartX(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // End X uses the same clamp as start X.
        if (MainFragment.chooseEdit.getNiHongMiaoEndX() < 0) {
            MainFragment.chooseEdit.setNiHongMiaoEndX(-1F);
        } else if (MainFragment.chooseEdit.getNiHongMiaoEndX() < MainFragment.chooseEdit.getMeasuredWidth() / 5) {
            MainFragment.chooseEdit.setNiHongMiaoEndX(MainFragment.chooseEdit.getMeasuredWidth() / 5 + 0.5F);
        } else if (MainFragment.chooseEdit.getNiHongMiaoEndX() > MainFragment.chooseEdit.getMeasuredWidth()) {
            MainFragment.chooseEdit.setNiHongMiaoEndX(MainFragment.chooseEdit.getMeasuredWidth() - 0.5F);
        }
        if (MainFragment.chooseEdit.getMeasuredWidth() > 0) {
            endxseekbar.setRange(MainFragment.chooseEdit.getMeasuredWidth() / 5, MainFragment.chooseEdit.getMeasuredWidth());
            endxseekbar.setValue(MainFragment.chooseEdit.getNiHongMiaoEndX());
        } else {
            // The fallback for end X is 6 within 5..20.
            endxseekbar.setRange(5, 20);
            endxseekbar.setValue(6);
        }

        endxseekbar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setNiHongMiaoEndX(leftValue);

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // nihong  miaobian  vertical Parameterters
        if (MainFragment.chooseEdit.getNiHongMiaoStartY() < 0) {
            // Start Y is clamped against the measured height in the same way.
            MainFragment.chooseEdit.setNiHongMiaoStartY(-1F);
        } else if (MainFragment.chooseEdit.getNiHongMiaoStartY() < MainFragment.chooseEdit.getMeasuredHeight() / 5) {
            MainFragment.chooseEdit.setNiHongMiaoStartY(MainFragment.chooseEdit.getMeasuredHeight() / 5 + 0.5F);
        } else if (MainFragment.chooseEdit.getNiHongMiaoStartY() > MainFragment.chooseEdit.getMeasuredHeight()) {
            MainFragment.chooseEdit.setNiHongMiaoStartY(MainFragment.chooseEdit.getMeasuredHeight() - 0.5F);
        }
        // A measured height gives the range height/5 .. height; a 150-pixel view gives 30..150.
        if (MainFragment.chooseEdit.getMeasuredHeight() > 0) {
            startyseekbar.setRange(MainFragment.chooseEdit.getMeasuredHeight() / 5, MainFragment.chooseEdit.getMeasuredHeight());
            startyseekbar.setValue(MainFragment.chooseEdit.getNiHongMiaoStartY());
        } else {
            // Unmeasured fallback: 6 within 5..20.
            startyseekbar.setRange(5, 20);
            startyseekbar.setValue(6);
        }
        startyseekbar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setNiHongMiaoStartY(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // End Y uses the same height clamp.
        if (MainFragment.chooseEdit.getNiHongMiaoEndY() < 0) {
            MainFragment.chooseEdit.setNiHongMiaoEndY(-1F);
        } else if (MainFragment.chooseEdit.getNiHongMiaoEndY() < MainFragment.chooseEdit.getMeasuredHeight() / 5) {
            MainFragment.chooseEdit.setNiHongMiaoEndY(MainFragment.chooseEdit.getMeasuredHeight() / 5 + 0.5F);
        } else if (MainFragment.chooseEdit.getNiHongMiaoEndY() > MainFragment.chooseEdit.getMeasuredHeight()) {
            MainFragment.chooseEdit.setNiHongMiaoEndY(MainFragment.chooseEdit.getMeasuredHeight() - 0.5F);
        }
        if (MainFragment.chooseEdit.getMeasuredHeight() > 0) {
            endyseekbar.setRange(MainFragment.chooseEdit.getMeasuredHeight() / 5, MainFragment.chooseEdit.getMeasuredHeight());
            endyseekbar.setValue(MainFragment.chooseEdit.getNiHongMiaoEndY());
        } else {
            // Same unmeasured fallback as start Y.
            endyseekbar.setRange(5, 20);
            endyseekbar.setValue(6);
        }

        endyseekbar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setNiHongMiaoEndY(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

    }

    /**
     * Styles a preview SEditText inside the per-character sheet, not the edited text. It turns on
     * third-colour mode, sets spacing 18, puts two fresh random colours in its list and renders
     * through the two-argument set3DShapeText. Because the colours are redrawn on every call, the
     * preview changes each time.
     */
    private void setMiaobianText(SEditText textViewById) {


        // The preview's own textParameters are changed; chooseEdit is untouched.
        textViewById.textParameters.isThirdColor = true;
        textViewById.textParameters.miaoBianColors.clear();
        // Spacing is set before the colours are added and the text is rendered.
        textViewById.setSpacing(18);
        textViewById.textParameters.miaoBianColors.add(ToolUtils.getRandomColor());
        textViewById.textParameters.miaoBianColors.add(ToolUtils.getRandomColor());
        // Renders the preview with its two random colours.
        Text3DUtils.set3DShapeText(getContext(), textViewById);
    }

    /*
     * 子编辑界面的父类
     */
    /***
     * 单字调整对话框
     */
    protected void showOneTextSet(Context context) {
        // Per-character editor. getTextList first rebuilds chooseEdit.oneTextList with one
        // OneTextObj per character, and oneTextChoosePos selects which entry the check boxes,
        // grids and bars act on through getCurrentOneTextObj. Most edits here call
        // setAllSpanFalse, set isDanZi and refresh the shared adapter, which marks the text as
        // styled per character.
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getContext());
        ViewHolder viewHolder = new ViewHolder(R.layout.onetext_set_dialog);
        dialogPlusBuilder.setContentHolder(viewHolder);
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        // A local dialogPlus shadows the field of the same name, so opening this sheet does not
        // replace the one-stroke sheet's handle.
        DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        View root = dialogPlusBuilder.getHolder().getInflatedView();

        // Must run before getCurrentOneTextObj is used, because it rebuilds oneTextList and resets
        // an out-of-range oneTextChoosePos to 0.
        List<OneTextObj> textList = getTextList(MainFragment.chooseEdit);
        final int count = textList.size();
        RangeSeekBar seekBar_size = (RangeSeekBar) root.findViewById(R.id.seekbartextsize);
        RangeSeekBar seekBar_rotate = (RangeSeekBar) root.findViewById(R.id.seekbartextrotate);
        final SEditText editText_miaobian = (SEditText) root.findViewById(R.id.miaobian_text);
        final SEditText seditText_lit = (SEditText) root.findViewById(R.id.text3d_text);
        GridView gridView = (GridView) root.findViewById(R.id.text_gv);
        GridView gvcolor = (GridView) root.findViewById(R.id.textcolor_gv);
        GridView gvbgcolor = (GridView) root.findViewById(R.id.textbgcolor_gv);
        //判断是否固定字体
        CheckBox isChooseCb = (CheckBox) root.findViewById(R.id.ischoose_cb);
        //判断是否斜体字
        CheckBox isQinXiecb = (CheckBox) root.findViewById(R.id.isqinxie_cb);
        //判断是否粗体字
        CheckBox isBlodcb = (CheckBox) root.findViewById(R.id.isblod_cb);
        //是否固定字体
        isChooseCb.setChecked(MainFragment.chooseEdit.isOneTextGuDing);
        // Italic and bold boxes start from the selected character's own flags.
        isQinXiecb.setChecked(MainFragment.chooseEdit.getCurrentOneTextObj().isQinXie);
        isBlodcb.setChecked(MainFragment.chooseEdit.getCurrentOneTextObj().isBlod);
        //设置是否固定点击事件
        isChooseCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // isOneTextGuDing only changes here. DanziWarnning checks it together with isDanZi
                // to decide whether to ask before removing per-character styling.
                MainFragment.chooseEdit.isOneTextGuDing = b;
            }
        });
        //设置是否为斜体点击事件
        isQinXiecb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Applies italic to the selected character before the span flags are cleared.
                MainFragment.chooseEdit.setOneTextQinxie(b);
                //标注是单字，不是统一
                MainFragment.chooseEdit.setAllSpanFalse();
                // isDanZi marks the text as styled per character, which is what DanziWarnning and
                // the showGuDingTiXin prompt react to.
                MainFragment.chooseEdit.isDanZi = true;
                // adapter is used without a null check, so it must be set before this box is
                // toggled.
                adapter.notifyDataSetChanged();
            }
        });
        //设置是否是粗体
        isBlodcb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                MainFragment.chooseEdit.setOneTextBlod(b);
                //标注是单字，不是统一
                MainFragment.chooseEdit.setAllSpanFalse();
                MainFragment.chooseEdit.isDanZi = true;
                adapter.notifyDataSetChanged();
            }
        });
        //妙变单字
        if (MainFragment.chooseEdit.getCurrentOneTextObj().isMiaoBianRandomChoose) {
            // The label depends on whether the selected character already has a random stroke;
            // when it does not, the label stays as the layout defines it. Both branches restyle
            // the preview, so only the text differs.
            editText_miaobian.setText(getResources().getString(R.string.removetextmiaobian));
            //设置样式
            setMiaobianText(editText_miaobian);
        } else {
            //设置样式
            setMiaobianText(editText_miaobian);
        }
        // Tapping the preview applies a random stroke to the selected character, then reads
        // isMiaoBianRandomChoose back to choose between the removetextmiaobian and textmiaobian
        // labels.
        editText_miaobian.setOnClickListener(view -> {
            //设置所有变色状态为false，标注是单字，不是统一
            MainFragment.chooseEdit.setAllSpanFalse();
            MainFragment.chooseEdit.isDanZi = true;
            adapter.notifyDataSetChanged();
            // Runs after the span flags are cleared and isDanZi is set, so the character change
            // counts as a per-character edit.
            MainFragment.chooseEdit.setOneTextRandomMiaobian();
            // The label is decided from state read after the call, not before it.
            if (MainFragment.chooseEdit.getCurrentOneTextObj().isMiaoBianRandomChoose) {
                editText_miaobian.setText(getResources().getString(R.string.removetextmiaobian));
                //设置样式
                setMiaobianText(editText_miaobian);
            } else {
                //设置文字
                editText_miaobian.setText(getResources().getString(R.string.textmiaobian));
                //设置样式
                setMiaobianText(editText_miaobian);
            }
        });
        //妙变立体字
        if (MainFragment.chooseEdit.getCurrentOneTextObj().isLiTiRandomChoose) {
            // Both branches mark the 3D preview as random and render it; only the label differs,
            // and in the else branch the layout's own label stays.
            seditText_lit.setText(getResources().getString(R.string.remove_onecolor3d));
            seditText_lit.textParameters.isRandom3DChoosed = true;
            Text3DUtils.set3DRandomShapeText(getContext(), seditText_lit);
        } else {
            // The flag is set on the preview itself, so set3DRandomShapeText draws it in random-3D
            // form.
            seditText_lit.textParameters.isRandom3DChoosed = true;
            Text3DUtils.set3DRandomShapeText(getContext(), seditText_lit);
        }
        // The click applies setOneTextRandom3D to the selected character, then re-labels and
        // re-renders the preview from the state read back.
        seditText_lit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //设置所有变色状态为false，标注是单字，不是统一
                MainFragment.chooseEdit.setAllSpanFalse();
                MainFragment.chooseEdit.isDanZi = true;
                adapter.notifyDataSetChanged();
                // Runs after per-character mode is marked, like the other per-character edits.
                MainFragment.chooseEdit.setOneTextRandom3D();
                if (MainFragment.chooseEdit.getCurrentOneTextObj().isLiTiRandomChoose) {
                    seditText_lit.setText(getResources().getString(R.string.remove_onecolor3d));
                    seditText_lit.textParameters.isRandom3DChoosed = true;
                    Text3DUtils.set3DRandomShapeText(getContext(), seditText_lit);
                } else {
                    //设置文字
                    seditText_lit.setText(getResources().getString(R.string.randomcolor3d));
                    seditText_lit.textParameters.isRandom3DChoosed = true;
                    Text3DUtils.set3DRandomShapeText(getContext(), seditText_lit);
                }
            }
        });
        //单字
        int columnWidth = PixelUtil.dp2PixelINT(60, getContext());// 每一个的宽度
        // The width is (5 dp + 60 dp) × character count, so a four-character text needs 260 dp;
        // one column per character keeps them on a single row.
        int gridviewWidth = (PixelUtil.dp2PixelINT(5, getContext()) + columnWidth) * (count); // 精确计算GridView的实际宽度
        gridView.setLayoutParams(new LinearLayout.LayoutParams(gridviewWidth,
                ViewGroup.LayoutParams.MATCH_PARENT));// 设置GirdView布局参数,横向布局的关键
        gridView.setColumnWidth(columnWidth);// 设置列表项宽
        gridView.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getContext()));// 设置列表项水平间距
        gridView.setStretchMode(GridView.NO_STRETCH);
        // The column count equals the number of characters, so an empty text gives zero columns.
        gridView.setNumColumns(count); // 设置列数量=列表集合数
        // Both colour grids use OneTextColorAdapter: true for the text-colour grid, false for the
        // background grid.
        OneTextColorAdapter oneTextColorAdapter = new OneTextColorAdapter(getContext(), true);
        gvcolor.setAdapter(oneTextColorAdapter);
        // OneTextAdapter receives the same list objects that getTextList stored in oneTextList.
        OneTextAdapter oneTextAdapter = new OneTextAdapter(getContext(), textList);
        gridView.setAdapter(oneTextAdapter);

        // A separate adapter instance serves the background-colour grid.
        OneTextColorAdapter bgColorAdapter = new OneTextColorAdapter(getContext(), false);
        gvbgcolor.setAdapter(bgColorAdapter);

        //设置默认选择pos
        gridView.setSelection(MainFragment.chooseEdit.oneTextChoosePos);
        // Picking a character updates oneTextChoosePos and re-syncs the italic and bold boxes,
        // both colour grids and the size bar from that character's object.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Everything in this listener that reads getCurrentOneTextObj depends on this
                // assignment coming first.
                MainFragment.chooseEdit.oneTextChoosePos = pos;
                oneTextAdapter.notifyDataSetChanged();
                //设置默认按钮状态
                isQinXiecb.setChecked(MainFragment.chooseEdit.getCurrentOneTextObj().isQinXie);
                // The bold box follows the newly selected character, as the italic box does.
                isBlodcb.setChecked(MainFragment.chooseEdit.getCurrentOneTextObj().isBlod);
                //设置默认字体颜色
                gvcolor.setSelection(MainFragment.chooseEdit.getCurrentOneTextObj().textColorPos);
                // Refreshes so the text-colour grid reflects the new character.
                oneTextColorAdapter.notifyDataSetChanged();
                //设置默认字体背景颜色
                gvbgcolor.setSelection(MainFragment.chooseEdit.getCurrentOneTextObj().backgroundColorPos);
                bgColorAdapter.notifyDataSetChanged();
                // A size of 2 or less counts as unset and is shown as 20.
                if (MainFragment.chooseEdit.getCurrentOneTextObj().textSize > 2) {
                    seekBar_size.setValue(MainFragment.chooseEdit.getCurrentOneTextObj().textSize);
                } else {
                    // Shown value only; the character's size is not changed until the bar moves.
                    seekBar_size.setValue(20);
                }
            }
        });
        //字体颜色颜色
        int gvcolorwidth = PixelUtil.dp2PixelINT(60, getContext());// 每一个的宽度
        // Both colour grids in this sheet use highlightColorMore and a fixed 60 dp height.
        int gvcolorcount = ColorUtil.highlightColorMore.length;
        int colorTotalwidth = (PixelUtil.dp2PixelINT(5, getContext()) + gvcolorwidth) * (gvcolorcount); // 精确计算GridView的实际宽度
        gvcolor.setLayoutParams(new LinearLayout.LayoutParams(colorTotalwidth,
                PixelUtil.dp2PixelINT(60, getContext())));// 设置GirdView布局参数,横向布局的关键
        gvcolor.setColumnWidth(gvcolorwidth);// 设置列表项宽
        gvcolor.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getContext()));// 设置列表项水平间距
        gvcolor.setStretchMode(GridView.NO_STRETCH);
        gvcolor.setNumColumns(gvcolorcount); // 设置列数量=列表集合数
        //设置默认选择
        gvcolor.setSelection(MainFragment.chooseEdit.getCurrentOneTextObj().textColorPos);
        // Text-colour taps always switch to per-character mode first.
        gvcolor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //设置所有变色状态为false，标注是单字，不是统一
                MainFragment.chooseEdit.setAllSpanFalse();
                MainFragment.chooseEdit.isDanZi = true;
                adapter.notifyDataSetChanged();
                // A toast is shown when NiHong or DuoCaiSe is active on the text; the colour is
                // still applied afterwards.
                if (MainFragment.chooseEdit.isNiHong) {
                    ToolUtils.showToast(context, getResources().getString(R.string.danzitixin_nihong));
                } else if (MainFragment.chooseEdit.isDuoCaiSe) {
                    ToolUtils.showToast(context, getResources().getString(R.string.danzitixin_duocaise));
                }
                // The selected character's current colour index is read straight from oneTextList.
                if (MainFragment.chooseEdit.oneTextList.get(MainFragment.chooseEdit.oneTextChoosePos).textColorPos == i) {
                    // Reselecting restores originColor and records -1.
                    MainFragment.chooseEdit.setOneTextColor(MainFragment.chooseEdit.originColor, -1);
                } else {
                    // Any other cell applies highlightColorMore[i]; tapping 5 applies
                    // highlightColorMore[5].
                    MainFragment.chooseEdit.setOneTextColor(ColorUtil.highlightColorMore[i], i);
                }
                oneTextColorAdapter.notifyDataSetChanged();
            }
        });

        //字体背景颜色
        int bgcolorwidth = PixelUtil.dp2PixelINT(60, getContext());// 每一个的宽度
        // The background grid has the same size as the text-colour grid.
        int bgcount = ColorUtil.highlightColorMore.length;
        int bgtotalwidth = (PixelUtil.dp2PixelINT(5, getContext()) + bgcolorwidth) * (bgcount); // 精确计算GridView的实际宽度
        gvbgcolor.setLayoutParams(new LinearLayout.LayoutParams(bgtotalwidth,
                PixelUtil.dp2PixelINT(60, getContext())));// 设置GirdView布局参数,横向布局的关键
        gvbgcolor.setColumnWidth(bgcolorwidth);// 设置列表项宽
        gvbgcolor.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getContext()));// 设置列表项水平间距
        gvbgcolor.setStretchMode(GridView.NO_STRETCH);
        gvbgcolor.setNumColumns(bgcount); // 设置列数量=列表集合数
        // Starts from the selected character's background position.
        gvbgcolor.setSelection(MainFragment.chooseEdit.getCurrentOneTextObj().backgroundColorPos);
        gvbgcolor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // The background taps do not clear span flags or set isDanZi.
                if (pos == 0) {
                    // Cell 0 sets a fully transparent background with position 0.
                    MainFragment.chooseEdit.setOneTextBackgroundColor(Color.parseColor("#00ffffff"), 0);
                    // Only the cell-0 path calls setBitmapShaper.
                    MainFragment.chooseEdit.setBitmapShaper();
                } else {
                    // Reselecting the current background also sets transparent with position 0;
                    // other cells apply their entry and index.
                    if (MainFragment.chooseEdit.oneTextList.get(MainFragment.chooseEdit.oneTextChoosePos).backgroundColorPos == pos) {
                        MainFragment.chooseEdit.setOneTextBackgroundColor(Color.parseColor("#00ffffff"), 0);
                    } else {
                        MainFragment.chooseEdit.setOneTextBackgroundColor(ColorUtil.highlightColorMore[pos], pos);
                    }
                }
                bgColorAdapter.notifyDataSetChanged();
            }
        });

        //单字大小调整
        if (MainFragment.chooseEdit.getCurrentOneTextObj().scaleSize < 0.2f)
            MainFragment.chooseEdit.getCurrentOneTextObj().scaleSize = 0.2f;
        //单字大小调整默认值
        if (MainFragment.chooseEdit.getCurrentOneTextObj().textSize > 2) {
            // Before this, a scaleSize below 0.2 has been raised to 0.2. The bar then shows
            // textSize, or 20 when textSize is 2 or less.
            seekBar_size.setValue(MainFragment.chooseEdit.getCurrentOneTextObj().textSize);
        } else {
            seekBar_size.setValue(20);
        }
        // Each movement clears span flags and sets per-character mode before the value is checked.
        seekBar_size.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                //设置所有变色状态为false，标注是单字，不是统一
                MainFragment.chooseEdit.setAllSpanFalse();
                MainFragment.chooseEdit.isDanZi = true;
                adapter.notifyDataSetChanged();
                // Values below 2 still mark per-character mode but return before setOneTextSize,
                // so a size under 2 is never applied.
                if (min < 2)
                    return;
                // For example, 1.5 is ignored and 2.0 is applied.
                MainFragment.chooseEdit.setOneTextSize(min);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        //单字旋转
        seekBar_rotate.setValue(MainFragment.chooseEdit.getCurrentOneTextObj().rotateSize);
        // Rotation starts from the selected character's rotateSize.
        seekBar_rotate.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                //设置所有变色状态为false，标注是单字，不是统一
                MainFragment.chooseEdit.setAllSpanFalse();
                MainFragment.chooseEdit.isDanZi = true;
                adapter.notifyDataSetChanged();
                // Every reading is applied to the selected character after per-character mode is
                // marked.
                MainFragment.chooseEdit.setOneTextRotate(min);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        //抖音字体
        int douyinCount = ColorUtil.douyinColorList.length;
        // This DouYin grid applies a style to the selected character only, not to the whole text.
        GridView douyinGridView = (GridView) root.findViewById(R.id.douyin_gv);
        int douyinColumnWidth = PixelUtil.dp2PixelINT(60, getContext());// 每一个的宽度
        int douyinViewwidth = (PixelUtil.dp2PixelINT(5, getContext()) + douyinColumnWidth) * (douyinCount); // 精确计算GridView的实际宽度
        douyinGridView.setLayoutParams(new LinearLayout.LayoutParams(douyinViewwidth,
                ViewGroup.LayoutParams.MATCH_PARENT));// 设置GirdView布局参数,横向布局的关键
        douyinGridView.setColumnWidth(douyinColumnWidth);// 设置列表项宽
        douyinGridView.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getContext()));// 设置列表项水平间距
        douyinGridView.setStretchMode(GridView.NO_STRETCH);
        douyinGridView.setNumColumns(douyinCount); // 设置列数量=列表集合数
        // Created with the style count and true.
        DouYinStyleTextAdapter douYinStyleTextAdapter = new DouYinStyleTextAdapter(getContext(), douyinCount, true);
        douyinGridView.setAdapter(douYinStyleTextAdapter);
        // Starts from the selected character's douYinStyleChoosePos.
        douyinGridView.setSelection(MainFragment.chooseEdit.getCurrentOneTextObj().douYinStyleChoosePos);
        douyinGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Per-character mode is marked before the style is applied.
                MainFragment.chooseEdit.setAllSpanFalse();
                MainFragment.chooseEdit.isDanZi = true;
                adapter.notifyDataSetChanged();
                // The tapped position is the style index passed to setOneTextDouYin.
                MainFragment.chooseEdit.setOneTextDouYin(position);
                douYinStyleTextAdapter.notifyDataSetChanged();
                // The text-colour grid is refreshed too, so both grids redraw from the character's
                // new state.
                oneTextColorAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns one OneTextObj per character of the text, or of the hint when the text is empty, and
     * stores the same objects back into seditText.oneTextList. When the stored list's size matches
     * the content length, the existing objects are kept and only their text is refreshed, which
     * preserves each character's styling. Otherwise every object is new with textColor set to
     * originColor: three stored objects and content abc keep their styles, while content abcd gets
     * four fresh objects.
     */
    private List<OneTextObj> getTextList(SEditText seditText) {
        List<OneTextObj> list = new ArrayList<>();
        String content = "";
        // An empty text falls back to the hint, so the list is never built from an empty string
        // while a hint exists.
        if (ToolUtils.isNullOrEmpty(seditText.getText().toString()))
            content = seditText.getHint().toString();
        else
            content = seditText.getText().toString();
        // Existing objects are reused only when the counts match exactly.
        if (seditText.oneTextList != null && seditText.oneTextList.size() == content.length()) {
            for (int i = 0; i < content.length(); i++) {
                // The sizes are equal in this branch, so each index refers to an existing object,
                // whose text is set to that index's character.
                if (i < seditText.oneTextList.size()) {
                    seditText.oneTextList.get(i).text = content.substring(i, i + 1);
                    list.add(seditText.oneTextList.get(i));
                } else {
                    OneTextObj oneTextObj = new OneTextObj();
                    oneTextObj.text = content.substring(i, i + 1);
                    if (MainFragment.chooseEdit != null) {
                        //更新为初始颜色
                        oneTextObj.textColor = MainFragment.chooseEdit.originColor;
                    }
                    list.add(oneTextObj);
                }
            }
        } else {
            // The hint is replaced only after content has been read, so an empty field's entries
            // come from the previous hint's characters.
            seditText.setHint(getResources().getString(R.string.touchinputtext));
            // Every character gets a new object; per-character styling from before is not carried
            // over.
            for (int i = 0; i < content.length(); i++) {
                OneTextObj oneTextObj = new OneTextObj();
                oneTextObj.text = content.substring(i, i + 1);
                if (MainFragment.chooseEdit != null) {
                    //更新为初始颜色
                    oneTextObj.textColor = MainFragment.chooseEdit.originColor;
                }
                list.add(oneTextObj);
            }
        }
        // The list is copied into oneTextList object by object, so both lists share the same
        // objects and changes through either are seen in the other.
        seditText.oneTextList.clear();
        for (int i = 0; i < list.size(); i++) {
            seditText.oneTextList.add(list.get(i));
        }
        // Keeps the selected index valid. With two entries and a stored index of 5 it becomes 0;
        // with empty content, size − 1 is −1, so any index of 0 or more is reset to 0.
        if (seditText.oneTextChoosePos > seditText.oneTextList.size() - 1) {
            seditText.oneTextChoosePos = 0;
        }
        return list;
    }


    /**
     * Centred prompt with cancel and ok buttons. Tapping the message or cancel only dismisses it;
     * ok dismisses and then forwards the click to the listener, which is called without a null
     * check and must be supplied.
     */
    protected void showGuDingTiXin(View.OnClickListener onClickListener) {
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getContext());
        ViewHolder viewHolder = new ViewHolder(R.layout.checkbg_dialog_layout);
        dialogPlusBuilder.setContentHolder(viewHolder);
        dialogPlusBuilder.setGravity(Gravity.CENTER);
        // A local handle; the lambdas below capture it for dismissing.
        DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        View root = dialogPlusBuilder.getHolder().getInflatedView();
        Button btna = (Button) root.findViewById(R.id.shipei_btn);
        btna.setText(getResources().getString(R.string.cancel));
        Button btnb = (Button) root.findViewById(R.id.zhijie_btn);
        btnb.setText(getResources().getString(R.string.ok));
        TextView tvtixing = (TextView) root.findViewById(R.id.text_tv);
        tvtixing.setText(getResources().getString(R.string.danzihaveset_tixing));
        // Tapping the message text closes the prompt without running the listener.
        tvtixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
            }
        });
        // Cancel only closes the prompt.
        btna.setOnClickListener(view -> dialogPlus.dismiss());
        // The listener receives the ok button as its view.
        btnb.setOnClickListener(view -> {
            dialogPlus.dismiss();
            onClickListener.onClick(view);
        });
    }

    //切换颜色样式前的提醒
    protected void showChangeColorSpanStyleTiXin(View.OnClickListener onClickListener) {
        // Same prompt layout and button handling as showGuDingTiXin, with the spanstyle_tixing
        // message. The listener runs only on ok and must not be null.
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getContext());
        ViewHolder viewHolder = new ViewHolder(R.layout.checkbg_dialog_layout);
        dialogPlusBuilder.setContentHolder(viewHolder);
        dialogPlusBuilder.setGravity(Gravity.CENTER);
        DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        View root = dialogPlusBuilder.getHolder().getInflatedView();
        Button btna = (Button) root.findViewById(R.id.shipei_btn);
        btna.setText(getResources().getString(R.string.cancel));
        Button btnb = (Button) root.findViewById(R.id.zhijie_btn);
        btnb.setText(getResources().getString(R.string.ok));
        TextView tvtixing = (TextView) root.findViewById(R.id.text_tv);
        // Only the message differs from the other prompts.
        tvtixing.setText(getResources().getString(R.string.spanstyle_tixing));
        tvtixing.setOnClickListener(view -> dialogPlus.dismiss());
        btna.setOnClickListener(view -> dialogPlus.dismiss());
        // Dismiss comes first, then the listener runs with the ok view.
        btnb.setOnClickListener(view -> {
            dialogPlus.dismiss();
            onClickListener.onClick(view);
        });
    }

    //移除单字
    protected void showRemoveOneTextTiXin(View.OnClickListener onClickListener) {
        // Same prompt shape, with the onetext_remove_tixing message. The listener runs only on ok
        // and must not be null.
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getContext());
        ViewHolder viewHolder = new ViewHolder(R.layout.checkbg_dialog_layout);
        dialogPlusBuilder.setContentHolder(viewHolder);
        dialogPlusBuilder.setGravity(Gravity.CENTER);
        DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        View root = dialogPlusBuilder.getHolder().getInflatedView();
        Button btna = (Button) root.findViewById(R.id.shipei_btn);
        btna.setText(getResources().getString(R.string.cancel));
        Button btnb = (Button) root.findViewById(R.id.zhijie_btn);
        btnb.setText(getResources().getString(R.string.ok));
        TextView tvtixing = (TextView) root.findViewById(R.id.text_tv);
        // Message for the removal prompt.
        tvtixing.setText(getResources().getString(R.string.onetext_remove_tixing));
        tvtixing.setOnClickListener(view -> dialogPlus.dismiss());
        btna.setOnClickListener(view -> dialogPlus.dismiss());
        // Ok dismisses, then forwards the click.
        btnb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
                onClickListener.onClick(view);
            }
        });
    }

    /**
     * Prompt shown before a style that cannot coexist with arc text. On ok it removes the arc and
     * refreshes the shared adapter before the listener runs; here a null listener is allowed.
     */
    protected void showArcChooseDialog(View.OnClickListener onClickListener) {
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getContext());
        ViewHolder viewHolder = new ViewHolder(R.layout.checkbg_dialog_layout);
        dialogPlusBuilder.setContentHolder(viewHolder);
        dialogPlusBuilder.setGravity(Gravity.CENTER);
        DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        View root = dialogPlusBuilder.getHolder().getInflatedView();
        Button btna = (Button) root.findViewById(R.id.shipei_btn);
        btna.setText(getResources().getString(R.string.cancel));
        Button btnb = (Button) root.findViewById(R.id.zhijie_btn);
        btnb.setText(getResources().getString(R.string.ok));
        TextView tvtixing = (TextView) root.findViewById(R.id.text_tv);
        // Uses the arcchoose_text message.
        tvtixing.setText(getResources().getString(R.string.arcchoose_text));
        tvtixing.setOnClickListener(view -> dialogPlus.dismiss());
        btna.setOnClickListener(view -> dialogPlus.dismiss());
        // Removal happens on ok only; cancel leaves the arc in place and skips the listener.
        btnb.setOnClickListener(view -> {
            dialogPlus.dismiss();
            //移除弧形
            MainFragment.chooseEdit.removeArc();
            adapter.notifyDataSetChanged();
            // Unlike the other prompts, this one checks for a null listener.
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        });
    }

    /**
     * Starts arc mode at once, hiding the plain text and starting the arc. It then offers a
     * direction box, a text-colour grid, a stroke-colour grid and seven bars: start position, full
     * rotation, horizontal and vertical offset, radius scale, text size and stroke width.
     */
    protected void showArcTextDialog(Context context) {
        // The plain text is hidden before the arc starts.
        MainFragment.chooseEdit.hideTextForArc();
        MainFragment.chooseEdit.startArc();
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getContext());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.arctext_set_dialog));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        View view = dialogPlusBuilder.getHolder().getInflatedView();
        RangeSeekBar seekbarstartPostion = (RangeSeekBar) view.findViewById(R.id.seekbarstartPostion);
        RangeSeekBar seekbarx = (RangeSeekBar) view.findViewById(R.id.seekbarx);
        RangeSeekBar seekbary = (RangeSeekBar) view.findViewById(R.id.seekbary);
        RangeSeekBar seekbartextsize = (RangeSeekBar) view.findViewById(R.id.seekbartextsize);
        RangeSeekBar seekbarraduisscale = (RangeSeekBar) view.findViewById(R.id.seekbarraduisscale);
        RangeSeekBar seekbarstrokeWidth = (RangeSeekBar) view.findViewById(R.id.seekbarstrokeWidth);
        RangeSeekBar seekbarfullrotate = (RangeSeekBar) view.findViewById(R.id.seekbarfullrotate);
        GridView gvbasecolor = (GridView) view.findViewById(R.id.basecolorbg_gv);
        GridView gvstrokecolor = (GridView) view.findViewById(R.id.strokecolorbg_gv);
        CheckBox ischoose_cb = (CheckBox) view.findViewById(R.id.ischoose_cb);
        // The box shows isCcw; each change goes through setArcCcw.
        ischoose_cb.setChecked(MainFragment.chooseEdit.isCcw);
        ischoose_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Applied as soon as the box changes.
                MainFragment.chooseEdit.setArcCcw(isChecked);
            }
        });

        int colorpixel = PixelUtil.dp2PixelINT(60, getContext());
        int colorlen = ColorUtil.arccolors.length;
        // Total width is colorpixel × len + len × 5 dp, that is 65 dp per arc colour at a fixed 60
        // dp height; both grids share these params.
        int totalwidth = colorpixel * colorlen + (colorlen) * PixelUtil.dp2PixelINT(5, getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(totalwidth, PixelUtil.dp2PixelINT(60, getContext()));
        gvbasecolor.setLayoutParams(layoutParams);
        gvbasecolor.setColumnWidth(colorpixel);
        gvbasecolor.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getContext()));
        gvbasecolor.setStretchMode(GridView.NO_STRETCH);
        gvbasecolor.setNumColumns(colorlen);
        // The text-colour grid uses ArcTextColorAdapter with false; the stroke grid uses true.
        ArcTextColorAdapter arcTextColorAdapter = new ArcTextColorAdapter(getContext(), false);
        gvbasecolor.setAdapter(arcTextColorAdapter);
        gvbasecolor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // No custom slot and no toggle: every cell, including 0, applies
                // arccolors[position].
                MainFragment.chooseEdit.setArcColor(ColorUtil.arccolors[position], position);
                arcTextColorAdapter.notifyDataSetChanged();
            }
        });
        gvbasecolor.setSelection(MainFragment.chooseEdit.arcColorPos);


        gvstrokecolor.setLayoutParams(layoutParams);
        gvstrokecolor.setColumnWidth(colorpixel);
        gvstrokecolor.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getContext()));
        gvstrokecolor.setStretchMode(GridView.NO_STRETCH);
        gvstrokecolor.setNumColumns(colorlen);
        // Stroke-colour adapter, created with true.
        ArcTextColorAdapter strokearcTextColorAdapter = new ArcTextColorAdapter(getContext(), true);
        gvstrokecolor.setAdapter(strokearcTextColorAdapter);
        gvstrokecolor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the first entry means no stroke
                if (position == 0) {
                    // Position 0 removes the stroke with a fully transparent colour and still
                    // records 0 as the position.
                    MainFragment.chooseEdit.setArcStrokeColor(Color.parseColor("#00000000"), position);
                } else {
                    MainFragment.chooseEdit.setArcStrokeColor(ColorUtil.arccolors[position], position);
                }
                strokearcTextColorAdapter.notifyDataSetChanged();
            }

        });
        gvstrokecolor.setSelection(MainFragment.chooseEdit.arcStrokeColorPos);
        // Start position is read from the startPostion field.
        seekbarstartPostion.setValue(MainFragment.chooseEdit.startPostion);
        seekbarstartPostion.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Truncated to int before it is applied: 12.7 becomes 12.
                MainFragment.chooseEdit.setArcStartPostion((int) leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // Seeded from rotateSize.
        seekbarfullrotate.setValue(MainFragment.chooseEdit.rotateSize);
        seekbarfullrotate.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Rotation goes through setRotation on the whole text view with the raw float.
                MainFragment.chooseEdit.setRotation(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // The horizontal offset is seeded from arcHoffset.
        seekbarx.setValue(MainFragment.chooseEdit.arcHoffset);
        seekbarx.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Truncated to int, as are the vertical offset and start position.
                MainFragment.chooseEdit.setArcHoffset((int) leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        seekbary.setValue(MainFragment.chooseEdit.arcVoffset);
        seekbary.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setArcVoffset((int) leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // Radius scale keeps its float value.
        seekbarraduisscale.setValue(MainFragment.chooseEdit.radiusScale);
        seekbarraduisscale.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Applied unchanged.
                MainFragment.chooseEdit.setArcRadiusScale(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        // Arc text size is seeded from arcTextSize and applied as a float.
        seekbartextsize.setValue(MainFragment.chooseEdit.arcTextSize);
        seekbartextsize.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setArcTextSize(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // Stroke width is seeded from radiusStrokeWidth.
        seekbarstrokeWidth.setValue(MainFragment.chooseEdit.radiusStrokeWidth);
        seekbarstrokeWidth.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Negative readings are floored to 0 before they are applied, so the arc stroke
                // width is never negative.
                if (leftValue < 0) {
                    leftValue = 0f;
                }
                MainFragment.chooseEdit.setArcStrokeWidth(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    /**
     * Applies a random one-colour 3D look. DanziWarnning first removes per-character styling,
     * asking first when it is fixed, and arc text then needs confirmation through
     * showArcChooseDialog. A random index picks textColor from bianyingcolors, a second random
     * index fills litiColors with three copies of one colour, and liTiDirection resets to 1.
     */
    protected void setRandomOneColor3D() {
        // All the work happens inside the callback, so nothing changes if the per-character prompt
        // is cancelled.
        DanziWarnning(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Arc text adds a second prompt; its ok removes the arc before the 3D style is
                // built.
                if (MainFragment.chooseEdit.isArc) {
                    showArcChooseDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
                                MainFragment.chooseEdit.removeTexturejust();
                            }
                            // The base colour index is drawn from bianyingcolors and stored for
                            // later one-colour 3D edits.
                            int baseChoosePos = ToolUtils.getRandom(0, ColorUtil.bianyingcolors.length);
                            MainFragment.chooseEdit.textParameters.isDouYinStyleChoosed = false;
                            MainFragment.chooseEdit.textParameters.isRandom3DChoosed = false;
                            MainFragment.chooseEdit.textParameters.isoneColor3DChoosed = true;
                            // textColor takes the randomly picked base colour.
                            MainFragment.chooseEdit.textColor = ColorUtil.bianyingcolors[baseChoosePos];
                            MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos = baseChoosePos;
                            // An independent draw picks the 3D colour; it can match the base
                            // colour.
                            int choosePos = ToolUtils.getRandom(0, ColorUtil.bianyingcolors.length);
                            MainFragment.chooseEdit.textParameters.litiColors.clear();
                            MainFragment.chooseEdit.textParameters.oneColor3DChoosePos = choosePos;
                            // Direction resets to 1 on every random pick.
                            MainFragment.chooseEdit.textParameters.liTiDirection = 1;
                            for (int j = 0; j < 3; j++) {
                                MainFragment.chooseEdit.textParameters.litiColors.add(ColorUtil.bianyingcolors[choosePos]);
                            }
                            // Rendering uses the random base colour, passed with null.
                            Text3DUtils.set3DShapeText(getContext(), MainFragment.chooseEdit, null, ColorUtil.bianyingcolors[baseChoosePos]);
                            // Refreshes the shared adapter; it must be set before this runs.
                            adapter.notifyDataSetChanged();
                        }
                    });

                } else {
                    // The branch for non-arc text repeats the same steps without the arc prompt.
                    if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
                        MainFragment.chooseEdit.removeTexturejust();
                    }
                    int baseChoosePos = ToolUtils.getRandom(0, ColorUtil.bianyingcolors.length);
                    MainFragment.chooseEdit.textParameters.isDouYinStyleChoosed = false;
                    MainFragment.chooseEdit.textParameters.isRandom3DChoosed = false;
                    MainFragment.chooseEdit.textParameters.isoneColor3DChoosed = true;
                    MainFragment.chooseEdit.textColor = ColorUtil.bianyingcolors[baseChoosePos];
                    int choosePos = ToolUtils.getRandom(0, ColorUtil.bianyingcolors.length);
                    MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos = baseChoosePos;
                    MainFragment.chooseEdit.textParameters.litiColors.clear();
                    MainFragment.chooseEdit.textParameters.oneColor3DChoosePos = choosePos;
                    MainFragment.chooseEdit.textParameters.liTiDirection = 1;
                    for (int j = 0; j < 3; j++) {
                        MainFragment.chooseEdit.textParameters.litiColors.add(ColorUtil.bianyingcolors[choosePos]);
                    }
                    // Same rendering call as in the arc branch.
                    Text3DUtils.set3DShapeText(getContext(), MainFragment.chooseEdit, null, ColorUtil.bianyingcolors[baseChoosePos]);
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Enters one-colour 3D mode without randomising. It clears the per-character flag and the
     * other 3D modes, renders from the stored positions, and then offers a 3D-colour grid, a
     * base-colour grid and a direction bar. Each control updates textParameters and renders again
     * with the base colour looked up from oneColor3DBaseChoosePos.
     */
    protected void showOneColor3DDialog(Context context) {
        if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
            MainFragment.chooseEdit.removeTexturejust();
        }
        // Only the flag is cleared here; removeDanzi is not called.
        MainFragment.chooseEdit.isDanZi = false;
        MainFragment.chooseEdit.textParameters.isDouYinStyleChoosed = false;
        MainFragment.chooseEdit.textParameters.isRandom3DChoosed = false;
        MainFragment.chooseEdit.textParameters.isoneColor3DChoosed = true;
        adapter.notifyDataSetChanged();
        // The first render uses the stored base position, which must be a valid index into
        // bianyingcolors.
        Text3DUtils.set3DShapeText(getContext(), MainFragment.chooseEdit, null, ColorUtil.bianyingcolors[MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos]);
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getContext());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.onecolor_3d_set_dialog));

        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        View view = dialogPlusBuilder.getHolder().getInflatedView();
        RangeSeekBar seekbarx = (RangeSeekBar) view.findViewById(R.id.seekbarx);
        // The shared field takes the hs3dcolor grid, which in this sheet edits the 3D colour.
        baseEditBackgroundColor = (GridView) view.findViewById(R.id.hs3dcolor_gv);
        // The local gvbasecolor edits the base colour.
        GridView gvbasecolor = (GridView) view.findViewById(R.id.basecolorbg_gv);

        int colorpixel = PixelUtil.dp2PixelINT(60, getContext());
        int colorlen = ColorUtil.bianyingcolors.length;
        int totalwidth = colorpixel * colorlen + (colorlen) * PixelUtil.dp2PixelINT(5, getContext());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(totalwidth, PixelUtil.dp2PixelINT(60, getContext()));
        baseEditBackgroundColor.setLayoutParams(layoutParams);
        baseEditBackgroundColor.setColumnWidth(colorpixel);
        baseEditBackgroundColor.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getContext()));
        baseEditBackgroundColor.setStretchMode(GridView.NO_STRETCH);
        baseEditBackgroundColor.setNumColumns(colorlen);
        // The adapter is created with false for the 3D-colour grid and with true for the base
        // grid.
        TextOneColor3DAdapter bianYinTextStrokeAdapter = new TextOneColor3DAdapter(getContext(), false);
        baseEditBackgroundColor.setAdapter(bianYinTextStrokeAdapter);
        baseEditBackgroundColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // litiColors becomes three copies of the tapped colour; cell 4 stores
                // bianyingcolors[4] three times.
                MainFragment.chooseEdit.textParameters.litiColors.clear();
                MainFragment.chooseEdit.textParameters.oneColor3DChoosePos = position;
                for (int j = 0; j < 3; j++) {
                    MainFragment.chooseEdit.textParameters.litiColors.add(ColorUtil.bianyingcolors[position]);
                }
                // Renders again with the unchanged base colour.
                Text3DUtils.set3DShapeText(getContext(), MainFragment.chooseEdit, null, ColorUtil.bianyingcolors[MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos]);
                bianYinTextStrokeAdapter.notifyDataSetChanged();
            }
        });
        baseEditBackgroundColor.setSelection(MainFragment.chooseEdit.textParameters.oneColor3DChoosePos);

        gvbasecolor.setLayoutParams(layoutParams);
        gvbasecolor.setColumnWidth(colorpixel);
        gvbasecolor.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getContext()));
        gvbasecolor.setStretchMode(GridView.NO_STRETCH);
        gvbasecolor.setNumColumns(colorlen);
        // Base-colour adapter, created with true.
        TextOneColor3DAdapter hs3dcolorAdapter = new TextOneColor3DAdapter(getContext(), true);
        gvbasecolor.setAdapter(hs3dcolorAdapter);
        gvbasecolor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the base index changes; litiColors is kept.
                MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos = position;
                Text3DUtils.set3DShapeText(getContext(), MainFragment.chooseEdit, null, ColorUtil.bianyingcolors[MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos]);
                hs3dcolorAdapter.notifyDataSetChanged();
            }
        });
        gvbasecolor.setSelection(MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos);
        // The direction bar starts from liTiDirection.
        seekbarx.setValue(MainFragment.chooseEdit.textParameters.liTiDirection);
        seekbarx.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Truncated to int before rendering again: 2.8 becomes direction 2.
                MainFragment.chooseEdit.textParameters.liTiDirection = (int) leftValue;
                Text3DUtils.set3DShapeText(getContext(), MainFragment.chooseEdit, null, ColorUtil.bianyingcolors[MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos]);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });


    }

    /**
     * After the same per-character and arc confirmations as setRandomOneColor3D, this turns on
     * random 3D mode and picks one of two random flag sets with ToolUtils.getRandomBoolean.
     */
    protected void setRandom3dRandomColor() {
        DanziWarnning(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Arc text first goes through the arc prompt.
                if (MainFragment.chooseEdit.isArc) {
                    showArcChooseDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
                                MainFragment.chooseEdit.removeTexturejust();
                            }
                            // Only random 3D stays on among the three 3D modes.
                            MainFragment.chooseEdit.textParameters.isDouYinStyleChoosed = false;
                            MainFragment.chooseEdit.textParameters.isoneColor3DChoosed = false;
                            MainFragment.chooseEdit.textParameters.isRandom3DChoosed = true;

                            // A true draw randomises the text colour plus a single 3D colour; a
                            // false draw randomises the text colour plus full 3D colours.
                            if (ToolUtils.getRandomBoolean()) {
                                MainFragment.chooseEdit.textParameters.isTextColorRandom = true;
                                MainFragment.chooseEdit.textParameters.is3DoneColorRandom = true;
                                MainFragment.chooseEdit.textParameters.is3DColorRandom = false;
                                Text3DUtils.set3DRandomShapeText(getContext(), MainFragment.chooseEdit);
                            } else {
                                MainFragment.chooseEdit.textParameters.isTextColorRandom = true;
                                MainFragment.chooseEdit.textParameters.is3DoneColorRandom = false;
                                MainFragment.chooseEdit.textParameters.is3DColorRandom = true;
                                Text3DUtils.set3DRandomShapeText(getContext(), MainFragment.chooseEdit);
                            }
                            // Refreshes the shared adapter once the style is applied.
                            adapter.notifyDataSetChanged();

                        }
                    });
                } else {
                    // The non-arc branch mirrors the arc one.
                    if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
                        MainFragment.chooseEdit.removeTexturejust();
                    }
                    MainFragment.chooseEdit.textParameters.isDouYinStyleChoosed = false;
                    MainFragment.chooseEdit.textParameters.isoneColor3DChoosed = false;
                    MainFragment.chooseEdit.textParameters.isRandom3DChoosed = true;
                    // Same random choice between the two flag sets.
                    if (ToolUtils.getRandomBoolean()) {
                        MainFragment.chooseEdit.textParameters.isTextColorRandom = true;
                        MainFragment.chooseEdit.textParameters.is3DoneColorRandom = true;
                        MainFragment.chooseEdit.textParameters.is3DColorRandom = false;
                        Text3DUtils.set3DRandomShapeText(getContext(), MainFragment.chooseEdit);
                    } else {
                        MainFragment.chooseEdit.textParameters.isTextColorRandom = true;
                        MainFragment.chooseEdit.textParameters.is3DoneColorRandom = false;
                        MainFragment.chooseEdit.textParameters.is3DColorRandom = true;
                        Text3DUtils.set3DRandomShapeText(getContext(), MainFragment.chooseEdit);
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }
    /**
     * Gate run before whole-text 3D presets. Only when the text is styled per character and also
     * marked fixed (isOneTextGuDing) does it ask through showGuDingTiXin; otherwise it removes
     * per-character styling at once. In both paths removeDanzi runs and isDanZi is cleared before
     * the listener, which receives the ok view after a prompt or null without one.
     */
    protected void DanziWarnning(View.OnClickListener onClickListener) {
        // Both conditions must hold for the prompt; a text with per-character styles that is not
        // fixed is changed without asking.
        if (MainFragment.chooseEdit.isDanZi && MainFragment.chooseEdit.isOneTextGuDing) {
            showGuDingTiXin(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainFragment.chooseEdit.removeDanzi();
                    MainFragment.chooseEdit.isDanZi = false;
                    if (onClickListener != null) {
                        onClickListener.onClick(view);
                    }
                }
            });
        } else {
            // The direct path gives the same reset as the prompt's ok.
            MainFragment.chooseEdit.removeDanzi();
            MainFragment.chooseEdit.isDanZi = false;
            if (onClickListener != null) {
                // The listener is called with null here, so listeners must not rely on the view
                // argument.
                onClickListener.onClick(null);
            }
        }
    }

    /*
     * Opens the colour-style dialogs (random 3D, Douyin style, three-stroke, and the
     * two multi-colour lists) and wires their controls to the current text.
     * It uses the inherited getContext() from the base fragment.
     */
    protected void showRandom3DDialog(Context mContext) {
        // Puts the text into random 3D mode with the stored base colour, then sets up five preview
        // texts, each with a fixed mix of the three random flags. The previews cover text colour
        // only; text and a single 3D colour; text and full 3D colours; a single 3D colour only;
        // and full 3D colours only. Tapping a preview copies its three flags onto chooseEdit and
        // renders it again.
        if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0)
            MainFragment.chooseEdit.removeTexturejust();
        // Per-character mode is cleared by flag only; removeDanzi is not called.
        MainFragment.chooseEdit.isDanZi = false;

        MainFragment.chooseEdit.textParameters.isDouYinStyleChoosed = false;
        MainFragment.chooseEdit.textParameters.isRandom3DChoosed = true;
        MainFragment.chooseEdit.textParameters.isoneColor3DChoosed = false;
        adapter.notifyDataSetChanged();
        // Renders once with the stored base colour before the sheet opens, so the text changes
        // even if no preview is tapped.
        Text3DUtils.set3DShapeText(getContext(), MainFragment.chooseEdit, null, ColorUtil.bianyingcolors[MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos]);
        final DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setContentHolder(new ViewHolder(R.layout.text3drandom_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        builder.create().show();
        View layout = builder.getHolder().getInflatedView();
        // The same variable is reused for each of the five previews; the click lambdas read
        // chooseEdit, never this variable.
        SEditText sEditText = (SEditText) layout.findViewById(R.id.random1_tv);
        // First preview: random text colour only.
        sEditText.textParameters.isTextColorRandom = true;
        sEditText.textParameters.is3DoneColorRandom = false;
        sEditText.textParameters.is3DColorRandom = false;
        // isoneColor3DChoosed is set on the previews only; clicks do not copy it to chooseEdit.
        sEditText.textParameters.isoneColor3DChoosed = true;
        Text3DUtils.set3DRandomShapeText(getContext(), sEditText);
        // The click copies the preview's three flags and renders chooseEdit again.
        sEditText.setOnClickListener((View v) -> {
            MainFragment.chooseEdit.textParameters.isTextColorRandom = true;
            MainFragment.chooseEdit.textParameters.is3DoneColorRandom = false;
            MainFragment.chooseEdit.textParameters.is3DColorRandom = false;
            Text3DUtils.set3DRandomShapeText(getContext(), MainFragment.chooseEdit);
        });
        // Second preview: random text colour and a single random 3D colour.
        sEditText = (SEditText) layout.findViewById(R.id.random2_tv);
        sEditText.textParameters.isTextColorRandom = true;
        sEditText.textParameters.is3DoneColorRandom = true;
        sEditText.textParameters.is3DColorRandom = false;
        sEditText.textParameters.isoneColor3DChoosed = true;
        Text3DUtils.set3DRandomShapeText(getContext(), sEditText);
        sEditText.setOnClickListener((View v) -> {
            MainFragment.chooseEdit.textParameters.isTextColorRandom = true;
            MainFragment.chooseEdit.textParameters.is3DoneColorRandom = true;
            MainFragment.chooseEdit.textParameters.is3DColorRandom = false;
            Text3DUtils.set3DRandomShapeText(getContext(), MainFragment.chooseEdit);
        });
        // Third preview: random text colour and full random 3D colours.
        sEditText = (SEditText) layout.findViewById(R.id.random3_tv);
        sEditText.textParameters.isTextColorRandom = true;
        sEditText.textParameters.is3DoneColorRandom = false;
        sEditText.textParameters.is3DColorRandom = true;
        sEditText.textParameters.isoneColor3DChoosed = true;
        Text3DUtils.set3DRandomShapeText(getContext(), sEditText);
        sEditText.setOnClickListener((View v) -> {
            MainFragment.chooseEdit.textParameters.isTextColorRandom = true;
            MainFragment.chooseEdit.textParameters.is3DoneColorRandom = false;
            MainFragment.chooseEdit.textParameters.is3DColorRandom = true;
            Text3DUtils.set3DRandomShapeText(getContext(), MainFragment.chooseEdit);
        });
        // Fourth preview: a single random 3D colour with the text colour kept.
        sEditText = (SEditText) layout.findViewById(R.id.random4_tv);
        sEditText.textParameters.isTextColorRandom = false;
        sEditText.textParameters.is3DoneColorRandom = true;
        sEditText.textParameters.is3DColorRandom = false;
        sEditText.textParameters.isoneColor3DChoosed = true;
        Text3DUtils.set3DRandomShapeText(getContext(), sEditText);
        sEditText.setOnClickListener((View v) -> {
            MainFragment.chooseEdit.textParameters.isTextColorRandom = false;
            MainFragment.chooseEdit.textParameters.is3DoneColorRandom = true;
            MainFragment.chooseEdit.textParameters.is3DColorRandom = false;
            Text3DUtils.set3DRandomShapeText(getContext(), MainFragment.chooseEdit);
        });
        // Fifth preview: full random 3D colours with the text colour kept.
        sEditText = (SEditText) layout.findViewById(R.id.random5_tv);
        sEditText.textParameters.isTextColorRandom = false;
        sEditText.textParameters.is3DoneColorRandom = false;
        sEditText.textParameters.is3DColorRandom = true;
        sEditText.textParameters.isoneColor3DChoosed = true;
        Text3DUtils.set3DRandomShapeText(getContext(), sEditText);
        sEditText.setOnClickListener((View v) -> {
            MainFragment.chooseEdit.textParameters.isTextColorRandom = false;
            MainFragment.chooseEdit.textParameters.is3DoneColorRandom = false;
            MainFragment.chooseEdit.textParameters.is3DColorRandom = true;
            Text3DUtils.set3DRandomShapeText(getContext(), MainFragment.chooseEdit);
        });

    }

    /**
     * Switches the whole text to the DouYin style, clearing the other 3D modes and the
     * per-character flag, and renders the stored style index. It then offers one grid of styles
     * sized from douyinColorList.
     */
    protected void showDouyinStyleDialog() {
        MainFragment.chooseEdit.textParameters.isDouYinStyleChoosed = true;
        MainFragment.chooseEdit.textParameters.isoneColor3DChoosed = false;
        MainFragment.chooseEdit.textParameters.isRandom3DChoosed = false;
        // The per-character flag is cleared but removeDanzi is not called.
        MainFragment.chooseEdit.isDanZi = false;
        adapter.notifyDataSetChanged();
        // Renders the stored index before the sheet opens, with -1 as the last argument.
        Text3DUtils.setDouYinShapeText(getContext(), MainFragment.chooseEdit, MainFragment.chooseEdit.textParameters.douYinStyleChoosePos, -1);

        final DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setContentHolder(new ViewHolder(R.layout.douyinstyle_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        builder.create().show();
        View layout = builder.getHolder().getInflatedView();
        // Style count is the length of douyinColorList.
        int count = ColorUtil.douyinColorList.length;

        GridView gridView = (GridView) layout.findViewById(R.id.douyin_gv);
        int height = PixelUtil.dp2PixelINT(100, getContext());
        // Columns here are 100 dp wide: (100 dp + 5 dp) × count.
        int width = (height + PixelUtil.dp2PixelINT(5, getContext())) * count;
        gridView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
//设置列数量=列表集合数
        gridView.setColumnWidth(height);
        gridView.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getContext()));
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(count);
        // This local adapter shadows the inherited adapter field, so the notify in the click
        // listener refreshes the style grid, not the shared list.
        NewDouYinStyleTextAdapter adapter = new NewDouYinStyleTextAdapter(getContext(), count);
        gridView.setAdapter(adapter);
        // Moves the grid to the stored style.
        gridView.setSelection(MainFragment.chooseEdit.textParameters.douYinStyleChoosePos);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The new style is rendered before its index is stored.
                Text3DUtils.setDouYinShapeText(getContext(), MainFragment.chooseEdit, position, -1);
                // The index is saved so the next open starts on it.
                MainFragment.chooseEdit.textParameters.douYinStyleChoosePos = position;
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Three-stroke NiHong presets. It turns the mode on, clears the view's stroke flags and
     * re-applies a stored preset when one above 0 is recorded. The grid has one more cell than
     * thirdMiaoData: cell 0 calls setThirdMiaoShapeColors with no arguments, and cell p applies
     * thirdMiaoData[p − 1]. Two bars edit the second and third widths.
     */
    protected void showThreeMiaoNihongDialog() {
        // The mode flag is set before the shared adapter refresh, so the list sees it.
        MainFragment.chooseEdit.textParameters.isthreeMiaoNH = true;
        MainFragment.chooseEdit.isThirdColor = false;
        MainFragment.chooseEdit.isSecondColor = false;
        adapter.notifyDataSetChanged();
        // A stored position p re-applies thirdMiaoData[p − 1], so 3 re-applies thirdMiaoData[2];
        // position 0 re-applies nothing here.
        if (MainFragment.chooseEdit.textParameters.threeMiaoNHPos > 0)
            MainFragment.chooseEdit.setThirdMiaoShapeColors(ColorUtil.thirdMiaoData[MainFragment.chooseEdit.textParameters.threeMiaoNHPos - 1], false);

        final DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setContentHolder(new ViewHolder(R.layout.threenhmiao_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        builder.create().show();
        View layout = builder.getHolder().getInflatedView();
        // One extra cell for the no-argument option at position 0.
        int count = ColorUtil.thirdMiaoData.length + 1;
        GridView gridView = (GridView) layout.findViewById(R.id.douyin_gv);
        // Bar for the second stroke width; the next bar is for the third.
        RangeSeekBar temp2Widthrsb = (RangeSeekBar) layout.findViewById(R.id.secondWidthRsb);
        RangeSeekBar temp3Widthrsb = (RangeSeekBar) layout.findViewById(R.id.thirdWidthRsb);
        // The bar starts at the stored stroke width, capped at the bar's maximum.
        if (MainFragment.chooseEdit.strokeWidth > temp2Widthrsb.getMax())
            temp2Widthrsb.setValue(temp2Widthrsb.getMax());
        else
            temp2Widthrsb.setValue(MainFragment.chooseEdit.strokeWidth);
        // The third bar is seeded from thirdStrokeWidth itself, capped the same way.
        if (MainFragment.chooseEdit.thirdStrokeWidth > temp3Widthrsb.getMax())
            temp3Widthrsb.setValue(temp3Widthrsb.getMax());
        else
            temp3Widthrsb.setValue(MainFragment.chooseEdit.thirdStrokeWidth);
        // Second-width bar.
        temp2Widthrsb.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float rsb, float leftRangeSeekbar, boolean isFromUser) {
                // Only changes flagged isFromUser write back, truncated to int: 7.8 is applied as
                // 7.
                if (isFromUser) {
                    MainFragment.chooseEdit.setThirdMiaoStorkeWidth((int) rsb);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // Third-width bar, with the same isFromUser check and truncation.
        temp3Widthrsb.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float rsb, float leftRangeSeekbar, boolean isFromUser) {
                if (isFromUser) {
                    MainFragment.chooseEdit.setThirdMiaoThirdStorkeWidth((int) rsb);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        int height = PixelUtil.dp2PixelINT(100, getContext());
        // Columns are 100 dp wide with 5 dp gaps: (100 + 5) dp × count.
        int width = (height + PixelUtil.dp2PixelINT(5, getContext())) * count;
        gridView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
//设置列数量=列表集合数
        gridView.setColumnWidth(height);
        gridView.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getContext()));
        // Vertical spacing is set here as well, unlike the other style grids.
        gridView.setVerticalSpacing(PixelUtil.dp2PixelINT(5, getContext()));
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(count);
        // A local adapter shadows the inherited field, so notifications here refresh only this
        // grid.
        ThreeNihongMiaoTextAdapter adapter = new ThreeNihongMiaoTextAdapter(getContext());
        gridView.setAdapter(adapter);
        // Moves the grid to the stored preset.
        gridView.setSelection(MainFragment.chooseEdit.textParameters.threeMiaoNHPos);
        // The same handler is registered on the adapter and again on the grid below.
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cell 0 calls the no-argument setter; other cells use the preset one before them
                // in thirdMiaoData.
                if (position == 0) {
                    MainFragment.chooseEdit.setThirdMiaoShapeColors();
                } else {
                    MainFragment.chooseEdit.setThirdMiaoShapeColors(ColorUtil.thirdMiaoData[position - 1], false);
                }
                // After a preset is applied, the bars show the new widths.
                temp2Widthrsb.setValue(MainFragment.chooseEdit.strokeWidth);
                // The third bar shows the third width minus the second, floored at 0: widths 14
                // and 8 give 6, while 5 and 8 give 0.
                if (MainFragment.chooseEdit.thirdStrokeWidth < MainFragment.chooseEdit.strokeWidth) {
                    temp3Widthrsb.setValue(0f);
                } else {
                    temp3Widthrsb.setValue(MainFragment.chooseEdit.thirdStrokeWidth - MainFragment.chooseEdit.strokeWidth);
                }
                // The position is stored after the preset is applied.
                MainFragment.chooseEdit.textParameters.threeMiaoNHPos = position;
                adapter.notifyDataSetChanged();

            }
        });
        // Same handling as the adapter's listener above, attached to the grid itself.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    MainFragment.chooseEdit.setThirdMiaoShapeColors();
                } else {
                    MainFragment.chooseEdit.setThirdMiaoShapeColors(ColorUtil.thirdMiaoData[position - 1], false);
                }
                temp2Widthrsb.setValue(MainFragment.chooseEdit.strokeWidth);
                if (MainFragment.chooseEdit.thirdStrokeWidth < MainFragment.chooseEdit.strokeWidth) {
                    temp3Widthrsb.setValue(0f);
                } else {
                    temp3Widthrsb.setValue(MainFragment.chooseEdit.thirdStrokeWidth - MainFragment.chooseEdit.strokeWidth);
                }
                MainFragment.chooseEdit.textParameters.threeMiaoNHPos = position;
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Seven cells. Cell 0 applies a random NiLi; cells 1 to 6 apply the matching row of the table;
     * tapping the chosen preset again removes the effect and sets the selection to -1. The
     * selection is held in this adapter's choosePos.
     */
    protected void showNiLiDialog() {
        final DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setContentHolder(new ViewHolder(R.layout.duocailiuli_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        builder.create().show();
        View layout = builder.getHolder().getInflatedView();
        // The shared layout's prompt is filled here; showDuoCaiLiDialog leaves it as defined.
        TextView promptTv = (TextView) layout.findViewById(R.id.prompt_tv);
        promptTv.setText(R.string.nihongliuliprompt);

        // Six rows of fourteen values; the whole row r is passed to setNiLi for cell r + 1.
        float[][] percentage = new float[][]{
                {3.0f, 8.0f, 12.0f, 12.0f, 36.0f, 52.0f, 65.0f, 88.0f, 5.4f, 1.4f, 6.0f, 0.5f, 5.0f, 5.4f},
                {2.0f, 5.0f, 9.0f, 6.0f, 19.0f, 62.0f, 36.0f, 55.0f, 7.3f, 1.3f, 7.1f, 0.9f, 2.2f, 8.7f},
                {3.0f, 7.0f, 15.0f, 18.0f, 73.0f, 56.0f, 32.0f, 49.0f, 1.4f, 4.0f, 4.1f, 0.0f, 3.6f, 3.7f},
                {3.0f, 17.0f, 13.0f, 12.0f, 23.0f, 52.0f, 76.0f, 45.0f, 7.7f, 1.8f, 7.8f, 0.1f, 2.4f, 3.6f},
                {12.0f, 14.0f, 12.0f, 14.0f, 37.0f, 84.0f, 32.0f, 47.0f, 1.6f, 2.0f, 7.0f, 0.8f, 5.0f, 6.0f},
                {3.0f, 9.0f, 18.0f, 18.0f, 22.0f, 68.0f, 34.0f, 50.0f, 2.5f, 1.4f, 4.8f, 0.9f, 4.7f, 3.8f},
        };

        GridView gridView = (GridView) layout.findViewById(R.id.douyin_gv);
        int height = PixelUtil.dp2PixelINT(100, getContext());
        // Fixed at 7 columns: one random cell plus six table rows, each (100 + 5) dp wide.
        int width = (height + PixelUtil.dp2PixelINT(5, getContext())) * 7;
        gridView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
//设置列数量=列表集合数
        gridView.setColumnWidth(height);
        gridView.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getContext()));
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(7);
        // Local adapter; notifications refresh only this grid.
        NewNiHongLiAdapter adapter = new NewNiHongLiAdapter(getContext());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cell 0 is never toggled off; each tap draws a new random NiLi.
                if (position == 0) {
                    adapter.choosePos = 0;
                    MainFragment.chooseEdit.setRandomNiLi();
                } else if (adapter.choosePos == position) {
                    // Reselecting the chosen preset calls RemoveNiLi and clears the selection.
                    adapter.choosePos = -1;
                    MainFragment.chooseEdit.RemoveNiLi();
                } else {
                    adapter.choosePos = position;
                    // Position p uses percentage[p − 1], so cell 2 applies the second row.
                    MainFragment.chooseEdit.setNiLi(percentage[position - 1]);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same structure as showNiLiDialog, with an eleven-value table and the DuoCS setters;
     * reselecting a preset also removes the effect through RemoveNiLi.
     */
    protected void showDuoCaiLiDialog() {
        final DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setContentHolder(new ViewHolder(R.layout.duocailiuli_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        builder.create().show();
        View layout = builder.getHolder().getInflatedView();
        // Six rows of eleven values; row r is applied for cell r + 1.
        float[][] percentage = new float[][]{
                {3.0f, 8.0f, 12.0f, 12.0f, 3.0f, 2.0f, 3.0f, 5.0f, 0.5f, 3.0f, 6.0f},
                {2.0f, 5.0f, 9.0f, 6.0f, 1.0f, 5.0f, 1.0f, 6.0f, 0.6f, 4.0f, 7.0f},
                {3.0f, 7.0f, 15.0f, 18.0f, 3.0f, 3.0f, 6.0f, 5.0f, 0.3f, 5.0f, 2.0f},
                {3.0f, 17.0f, 13.0f, 12.0f, 13.0f, 2.0f, 3.0f, 5.0f, 0.8f, 5.0f, 8.0f},
                {12.0f, 14.0f, 12.0f, 14.0f, 3.0f, 2.0f, 3.0f, 5.0f, 0.5f, 3.0f, 6.0f},
                {3.0f, 9.0f, 18.0f, 18.0f, 2.0f, 2.0f, 3.0f, 5.0f, 0.6f, 5.0f, 9.0f},
        };

        GridView gridView = (GridView) layout.findViewById(R.id.douyin_gv);
        int height = PixelUtil.dp2PixelINT(100, getContext());
        int width = (height + PixelUtil.dp2PixelINT(5, getContext())) * 7;
        gridView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
//设置列数量=列表集合数
        gridView.setColumnWidth(height);
        gridView.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getContext()));
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(7);
        // Local adapter holding choosePos for this sheet.
        NewDuoCaiLiAdapter adapter = new NewDuoCaiLiAdapter(getContext());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cell 0 applies setRandomDuoCSLi on every tap.
                if (position == 0) {
                    adapter.choosePos = 0;
                    MainFragment.chooseEdit.setRandomDuoCSLi();
                } else if (adapter.choosePos == position) {
                    // Reselect clears the selection to -1 and calls RemoveNiLi.
                    adapter.choosePos = -1;
                    MainFragment.chooseEdit.RemoveNiLi();
                } else {
                    adapter.choosePos = position;
                    // Any other cell applies percentage[position − 1] through setDuoCSLi.
                    MainFragment.chooseEdit.setDuoCSLi(percentage[position - 1]);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
