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

/**
 * Base for the colour fragments. It builds the older outline dialogs, and every dialog edits the
 * shared static MainFragment.chooseEdit rather than its own state.
 */
public class ColorBaseFragment extends BaseFragment {
    private String cropPath;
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
    public ColorFragment.ColorAdapter adapter;
    ImgBgChangeListener imgBgChangeListener;
    protected GridView baseEditBackgroundColor;
    private final int LOCALIMG_REQUESTCODE=1;
    private final int CUTIMG_REQUESTCODE=5;

    private final int PHOTO_REQUEST_CAREMA = 6;//拍照
    protected BaseTextStrokeAdapter baseTextStrokeAdapter;
    private int ZiDingYiSize=4;
    private int imgType=1;
    protected DecimalScaleRulerView editBackgroundTrans;
    protected GridView fontsGride;
    protected boolean isDoubleBg;
    protected boolean isBgMoHued;
    protected EditText customEdit;
    DialogPlus thirdDialogPlus;
    DialogPlus blueMaskFilterDialogPlus;
    DialogPlus blurryFilterDialogPlus;
    DialogPlus dialogPlus;
    protected ThirdTextStrokeAdapter thirdTextStrokeAdapter;
    protected SecondTextStrokeAdapter editBgColoradapter;
    protected boolean isLongClickBgMoHued;
    protected DecimalScaleRulerView thirdStorkWidth;
    public boolean isTransparent;
    private int imgSize=70;
    protected GridView editBackgroundGrid;

    /**
     * Opens the older bottom dialog for the second outline colour, the base text colour and the
     * outline width. All changes go straight to MainFragment.chooseEdit.
     */
    protected void showOldSecondColorDialog(final Context context) {
        //去掉渐变
        MainFragment.chooseEdit.tp1.setShader(null);
        MainFragment.chooseEdit.tp2.setShader(null);
        MainFragment.chooseEdit.textParameters.isthreeMiaoNH=false;
        MainFragment.chooseEdit.isMiaoNiHong=false;
        // This dialog handles only the second outline, so any third outline is removed on opening.
        MainFragment.chooseEdit.removeThridColor();
        DialogPlusBuilder dd = DialogPlus.newDialog(getContext());
        dd.setContentHolder(new ViewHolder(R.layout.editsecondtext_set_dialog));
        dd.setGravity(Gravity.BOTTOM);
        dd.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        dialogPlus = dd.create();
        dialogPlus.show();
        View view = dd.getHolder().getInflatedView();
        editBackgroundGrid = (GridView) view.findViewById(R.id.colorbg_gv);
        TextView tx = (TextView) view.findViewById(R.id.tixing_tv);
        tx.setText(getResources().getString(R.string.old_miaobian_tixing));
        baseEditBackgroundColor = (GridView) view.findViewById(R.id.basecolorbg_gv);
        ImageView im = (ImageView) view.findViewById(R.id.title_iv);
        editBackgroundTrans = (DecimalScaleRulerView) view.findViewById(R.id.ruler_textsize);
        // Columns are 60dp wide with 5dp spacing in this dialog. The third dialog uses 8dp
        // spacing.
        initOldBgColorGrid(PixelUtil.dp2PixelINT(60, getContext()), PixelUtil.dp2PixelINT(5, getContext()));
        // The title icon is the only close control built here.
        im.setOnClickListener(v -> dialogPlus.dismiss());
    }

    /**旧版的背景图片和颜色选择
     */
    protected void initOldBgColorGrid(int cw, int hs) {
        // When a second colour is already chosen, its width and colour are reapplied so the text
        // matches the grid highlight. The text is reset only if a second or third outline flag is
        // set.
        if (MainFragment.chooseEdit.secondColorPos > -1) {
            MainFragment.chooseEdit.setSecondTextStrokeWidth(MainFragment.chooseEdit.strokeWidth);
            MainFragment.chooseEdit.setSecondTextColor(ColorUtil.secondColors[MainFragment.chooseEdit.secondColorPos], MainFragment.chooseEdit.secondColorPos);
            if (MainFragment.chooseEdit.textParameters.isSecondColor || MainFragment.chooseEdit.textParameters.isThirdColor)
                MainFragment.chooseEdit.reSetText();
        }

        int size = ColorUtil.secondColors.length;
        // Every colour sits in a single row. For example, 20 colours with a 60dp column and 5dp
        // spacing give 20 * 65 = 1300dp, converted to pixels.
        int gridWidth = size * (cw + hs);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        editBackgroundGrid.setLayoutParams(params);
        editBackgroundGrid.setColumnWidth(cw);// 设置列表项宽
        editBackgroundGrid.setHorizontalSpacing(hs);// 设置列表项水平间距
        editBackgroundGrid.setStretchMode(GridView.NO_STRETCH);
        // With NO_STRETCH and one column per colour, the grid never wraps to a second row.
        editBackgroundGrid.setNumColumns(size);// 设置列数量=列表集合数
        editBgColoradapter = new SecondTextStrokeAdapter(getContext());
        editBackgroundGrid.setAdapter(editBgColoradapter);// 设置适配器
        editBackgroundGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the custom slot. The picked colour is written back into the shared
                // static array, so later dialogs show it in that slot too.
                if (position == 0) {
                    TextUtils.setCustomerColor(getContext(), ColorUtil.secondColors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            // The static array is updated before the text, so the adapter draws
                            // the new custom colour on refresh.
                            ColorUtil.secondColors[0] = color;
                            MainFragment.chooseEdit.setSecondTextColor(color, 0);
                            editBgColoradapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    //点同一个颜色就反选
                    if (MainFragment.chooseEdit.secondColorPos == position) {
                        if (MainFragment.chooseEdit.borderText != null) {
                            MainFragment.chooseEdit.setSecondTextColor(Color.parseColor("#00000000"), -1);
                        }
                    } else {
                        MainFragment.chooseEdit.setSecondTextColor(ColorUtil.secondColors[position], position);
                    }
                }
                // This runs on every tap. For position 0 it runs before the picker returns, and
                // the callback refreshes the grid again.
                editBgColoradapter.notifyDataSetChanged();
            }
        });
        // secondColorPos is -1 when nothing is selected, and it is passed to setSelection
        // unchanged.
        editBackgroundGrid.setSelection(MainFragment.chooseEdit.secondColorPos);
        //默认的背景颜色
        if (MainFragment.chooseEdit.textParameters.textureChoosePos < 0 && MainFragment.chooseEdit.baseColorPos > -1) {
            MainFragment.chooseEdit.setBaseTextColor(ColorUtil.baseColors[MainFragment.chooseEdit.baseColorPos], MainFragment.chooseEdit.baseColorPos);
        }
        // This reuses the second grid's params, so both rows have the same width. The column count
        // also comes from secondColors, so the base row stays on one line only while baseColors is
        // no longer than secondColors.
        baseEditBackgroundColor.setLayoutParams(params);
        baseEditBackgroundColor.setColumnWidth(cw);// 设置列表项宽
        baseEditBackgroundColor.setHorizontalSpacing(hs);// 设置列表项水平间距
        baseEditBackgroundColor.setStretchMode(GridView.NO_STRETCH);
        baseEditBackgroundColor.setNumColumns(size);// 设置列数量=列表集合数
        baseTextStrokeAdapter = new BaseTextStrokeAdapter(getContext());
        baseEditBackgroundColor.setAdapter(baseTextStrokeAdapter);// 设置适配器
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
                    //点同一个颜色就反选
                    if (MainFragment.chooseEdit.baseColorPos == position)
                        MainFragment.chooseEdit.setBaseTextColor(MainFragment.chooseEdit.originColor, -1);
                    else {
                        MainFragment.chooseEdit.setBaseTextColor(ColorUtil.baseColors[position], position);
                    }
                }
                baseTextStrokeAdapter.notifyDataSetChanged();
            }
        });
        baseEditBackgroundColor.setSelection(MainFragment.chooseEdit.baseColorPos);
//轮廓宽度
        editBackgroundTrans.setParam(PixelUtil.dp2PixelINT(30, getContext()),
                PixelUtil.dp2PixelINT(30, getContext()), PixelUtil.dp2PixelINT(18, getContext()),
                PixelUtil.dp2PixelINT(8, getContext()),
                PixelUtil.dp2PixelINT(9, getContext()),
                PixelUtil.dp2PixelINT(16, getContext()));

        float defaultStrokeWidth = MainFragment.chooseEdit.strokeWidth;
        // A stored width above the ruler maximum would start the ruler off its scale, so it is
        // reset to half the maximum. For example, a maximum of 40 and a stored 50 give 20. A width
        // equal to the maximum is kept.
        if (defaultStrokeWidth > TextUtil.getOtherMaxTextSize(getContext(), true)) {
            defaultStrokeWidth = TextUtil.getOtherMaxTextSize(getContext(), true) / 2;
        }
        // The second outline ruler runs from 0 to the maximum outline size.
        editBackgroundTrans.initViewParam(defaultStrokeWidth, 0, TextUtil.getOtherMaxTextSize(getContext(), true), 10);
        editBackgroundTrans.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                MainFragment.chooseEdit.setSecondTextStrokeWidth(value);
            }
        });
    }

    /**第二，第三轮廓的旧版
     */
    protected void showOldThirdColorDialog(final Context context) {
        // Unlike the second dialog, the text is reset before the shaders are cleared, and the
        // third outline is kept.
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
        thirdDialogPlus=dd.create();
        thirdDialogPlus.show();
        View view=dd.getHolder().getInflatedView();
        TextView tx=(TextView)view.findViewById(R.id.tixing_tv);
        tx.setText(getResources().getString(R.string.old_miaobian_tixing));
        ImageView im = (ImageView) view.findViewById(R.id.title_iv);
        GridView app2 = (GridView) view.findViewById(R.id.colorbg_gv);
        baseEditBackgroundColor = (GridView) view.findViewById(R.id.basecolorbg_gv);
        // This is a local ruler. The editBackgroundTrans field keeps whatever the earlier dialog
        // assigned and is not touched here.
        DecimalScaleRulerView editBackgroundTrans = (DecimalScaleRulerView) view.findViewById(R.id.ruler_textsize);
        GridView thirdColorGrid = (GridView) view.findViewById(R.id.thirdcolorbg_gv);
        // This must be assigned before the second ruler's listener is set, because that listener
        // calls thirdStorkWidth.setValue.
        thirdStorkWidth = (DecimalScaleRulerView) view.findViewById(R.id.thirdruler_color);
        //**第二轮廓颜色start*******
        if (MainFragment.chooseEdit.secondColorPos > -1) {
            MainFragment.chooseEdit.setSecondTextStrokeWidth(MainFragment.chooseEdit.strokeWidth);
            MainFragment.chooseEdit.setSecondTextColor(ColorUtil.secondColors[MainFragment.chooseEdit.secondColorPos], MainFragment.chooseEdit.secondColorPos);
        }

        int size = ColorUtil.secondColors.length;
        int cw = PixelUtil.dp2PixelINT(60, getContext());
        int hs = PixelUtil.dp2PixelINT(8, getContext());
        int gridWidth = size * (cw + hs);
        // Row height is fixed at 60dp here, while the second dialog uses MATCH_PARENT.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, PixelUtil.dp2PixelINT(60, context));
        app2.setLayoutParams(params);
        app2.setColumnWidth(PixelUtil.dp2PixelINT(60, getContext()));// 设置列表项宽
        app2.setHorizontalSpacing(PixelUtil.dp2PixelINT(8, getContext()));// 设置列表项水平间距
        app2.setStretchMode(GridView.NO_STRETCH);
        app2.setNumColumns(size);// 设置列数量=列表集合数
        editBgColoradapter = new SecondTextStrokeAdapter(getContext());
        app2.setAdapter(editBgColoradapter);// 设置适配器
        app2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
                            MainFragment.chooseEdit.setSecondTextColor(Color.parseColor("#00000000"), -1);
                        }
                    } else {
                        MainFragment.chooseEdit.setSecondTextColor(ColorUtil.secondColors[position], position);
                    }
                }
                editBgColoradapter.notifyDataSetChanged();
            }
        });


        // The title icon closes this dialog.
        im.setOnClickListener(v -> thirdDialogPlus.dismiss());
        app2.setSelection(MainFragment.chooseEdit.secondColorPos);

        baseEditBackgroundColor.setLayoutParams(params);
        baseEditBackgroundColor.setColumnWidth(PixelUtil.dp2PixelINT(60, getContext()));// 设置列表项宽
        baseEditBackgroundColor.setHorizontalSpacing(PixelUtil.dp2PixelINT(8, getContext()));// 设置列表项水平间距
        baseEditBackgroundColor.setStretchMode(GridView.NO_STRETCH);
        baseEditBackgroundColor.setNumColumns(size);// 设置列数量=列表集合数
        baseTextStrokeAdapter = new BaseTextStrokeAdapter(getContext());
        baseEditBackgroundColor.setAdapter(baseTextStrokeAdapter);// 设置适配器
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
                    //点同一个颜色就反选
                    if (MainFragment.chooseEdit.baseColorPos == position)
                        MainFragment.chooseEdit.setBaseTextColor(MainFragment.chooseEdit.originColor, -1);
                    else {
                        MainFragment.chooseEdit.setBaseTextColor(ColorUtil.baseColors[position], position);
                    }
                }
                baseTextStrokeAdapter.notifyDataSetChanged();
            }
        });
        //**第二轮廓颜色end*******
        //*第一个轮廓的宽度*****
        float defaultStrokeWidth;
        // The second width is clamped here and reused below as the fallback base for the third
        // width.
        defaultStrokeWidth = MainFragment.chooseEdit.strokeWidth;
        if (defaultStrokeWidth > TextUtil.getOtherMaxTextSize(context, true)) {
            defaultStrokeWidth = TextUtil.getOtherMaxTextSize(context, true) / 2;
        }

        editBackgroundTrans.setParam(PixelUtil.dp2PixelINT(30, getContext()),
                PixelUtil.dp2PixelINT(30, getContext()), PixelUtil.dp2PixelINT(18, getContext()),
                PixelUtil.dp2PixelINT(8, getContext()),
                PixelUtil.dp2PixelINT(9, getContext()),
                PixelUtil.dp2PixelINT(16, getContext()));
        editBackgroundTrans.initViewParam(defaultStrokeWidth, 0, TextUtil.getOtherMaxTextSize(context, true), 10);
        editBackgroundTrans.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                MainFragment.chooseEdit.setSecondTextStrokeWidth(value);
                // Keeps the third outline exactly 10 wider than the second and moves the third
                // ruler to match. For example, a second width of 12 gives a third width of 22.
                float thirdValue = 10 + value;
                MainFragment.chooseEdit.setThirdTextStrokeWidth(thirdValue);
                thirdStorkWidth.setValue(thirdValue);
            }
        });
        //**第三轮廓颜色start*******
        //*颜色大小
        int thirdSize = ColorUtil.secondColors.length;
        int thirdCw = PixelUtil.dp2PixelINT(60, getContext());
        int thirdHs = PixelUtil.dp2PixelINT(8, getContext());
        int thirdGridWidth = thirdSize * (thirdCw + thirdHs);
        LinearLayout.LayoutParams thirdParams = new LinearLayout.LayoutParams(thirdGridWidth, PixelUtil.dp2PixelINT(60, getContext()));
        thirdColorGrid.setLayoutParams(thirdParams);
        thirdColorGrid.setColumnWidth(PixelUtil.dp2PixelINT(60, getContext()));// 设置列表项宽
        thirdColorGrid.setHorizontalSpacing(PixelUtil.dp2PixelINT(8, getContext()));// 设置列表项水平间距
        thirdColorGrid.setStretchMode(GridView.NO_STRETCH);
        // size and thirdSize are both secondColors.length, so either gives the same column count.
        thirdColorGrid.setNumColumns(size);// 设置列数量=列表集合数
        thirdTextStrokeAdapter = new ThirdTextStrokeAdapter(getContext());
        thirdColorGrid.setAdapter(thirdTextStrokeAdapter);// 设置适配器
        thirdColorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    TextUtils.setCustomerColor(getContext(), ColorUtil.thirdColors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            ColorUtil.thirdColors[0] = color;
                            MainFragment.chooseEdit.setThirdTextColor(color, 0);
                            thirdTextStrokeAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    //点同一个颜色就反选
                    if (MainFragment.chooseEdit.thirdColorPos == position) {
                        if (MainFragment.chooseEdit.thirdBorderText != null) {
                            MainFragment.chooseEdit.setThirdTextColor(Color.parseColor("#00000000"), -1);
                        }
                    } else {
                        MainFragment.chooseEdit.setThirdTextColor(ColorUtil.thirdColors[position], position);
                    }
                }
                thirdTextStrokeAdapter.notifyDataSetChanged();
            }
        });
        //*颜色选中
        if (MainFragment.chooseEdit.thirdColorPos > -1) {
            MainFragment.chooseEdit.setThirdTextStrokeWidth(MainFragment.chooseEdit.thirdStrokeWidth);
            MainFragment.chooseEdit.setThirdTextColor(ColorUtil.secondColors[MainFragment.chooseEdit.thirdColorPos], MainFragment.chooseEdit.thirdColorPos);
            thirdColorGrid.setSelection(MainFragment.chooseEdit.thirdColorPos);
        }
        thirdColorGrid.setSelection(MainFragment.chooseEdit.thirdColorPos);
        //三个轮廓
        thirdStorkWidth.setParam(PixelUtil.dp2PixelINT(30, getContext()),
                PixelUtil.dp2PixelINT(30, getContext()), PixelUtil.dp2PixelINT(18, getContext()),
                PixelUtil.dp2PixelINT(8, getContext()),
                PixelUtil.dp2PixelINT(9, getContext()),
                PixelUtil.dp2PixelINT(16, getContext()));
        float defaultStrokeWidth1;
        defaultStrokeWidth1 = MainFragment.chooseEdit.thirdStrokeWidth;
        if (defaultStrokeWidth1 > TextUtil.getOtherMaxTextSize(context, false)) {
            // An out-of-range stored third width falls back to the already clamped second width
            // plus 10, the same offset the second ruler applies on every change.
            defaultStrokeWidth1 = defaultStrokeWidth + 10;
        }
        // The third ruler starts at 8, not 0 like the second ruler, so the third outline cannot be
        // dragged below 8.
        thirdStorkWidth.initViewParam(defaultStrokeWidth1, 8, TextUtil.getOtherMaxTextSize(context, false), 10);
        thirdStorkWidth.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                MainFragment.chooseEdit.setThirdTextStrokeWidth(value);
            }
        });
    }

}
