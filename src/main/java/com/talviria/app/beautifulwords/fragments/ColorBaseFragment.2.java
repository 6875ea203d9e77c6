package com.talviria.app.beautifulwords.fragments;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.lost.zou.scaleruler.view.DecimalScaleRulerView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.share.cool.PixelUtil;
import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulwords.adapter.BaseTextStrokeAdapter;
import com.talviria.app.beautifulwords.adapter.SecondTextStrokeAdapter;
import com.talviria.app.beautifulwords.adapter.ThirdTextStrokeAdapter;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.Text3DUtils;
import com.talviria.app.beautifulwords.util.TextUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.picaddtext.R;

/**
 * Builds the bottom dialogs and random presets for the second and third stroke colours. All state
 * is read from and written to the static MainFragment.chooseEdit.
 */
public class ColorBaseFragment extends BaseFragment {
    protected GridView editBackgroundGrid;

    protected DecimalScaleRulerView editBackgroundTrans;
    protected GridView baseEditBackgroundColor;
    DialogPlus dialogPlus;
    protected DecimalScaleRulerView thirdStorkWidth;
    DialogPlus thirdDialogPlus;
    protected BaseTextStrokeAdapter baseTextStrokeAdapter;

    /**
     * Replaces any stroke or texture on the selected edit with one random second-stroke colour and
     * redraws it.
     */
    protected void showRandomSecondColor() {

        // Any chosen texture is removed first, and only when one is set (position above 0).
        if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
            MainFragment.chooseEdit.removeTexturejust();
        }
        MainFragment.chooseEdit.removeSecondorThirdColor();
        MainFragment.chooseEdit.isThirdColor = false;
        MainFragment.chooseEdit.isSecondColor = false;
        // The edit's own flags are cleared while textParameters marks a single second colour;
        // Text3DUtils draws from textParameters.
        MainFragment.chooseEdit.textParameters.isSecondColor = true;
        MainFragment.chooseEdit.textParameters.isThirdColor = false;
        MainFragment.chooseEdit.textParameters.miaoBianColors.clear();
        // Exactly one random colour is added, which matches the single second stroke.
        MainFragment.chooseEdit.textParameters.miaoBianColors.add(ToolUtils.getRandomColor());
        Text3DUtils.set3DShapeText(getContext(), MainFragment.chooseEdit, null, MainFragment.chooseEdit.textColor);
    }


    /**
     * Opens the bottom dialog with the second-colour grid, the base-colour grid and the
     * stroke-width ruler, after removing any texture and third colour.
     */
    protected void showSecondColorDialog(final Context context) {
        if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
            MainFragment.chooseEdit.removeTexturejust();
        }
        MainFragment.chooseEdit.removeThridColor();
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getContext());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.editsecondtext_set_dialog));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        View view = dialogPlusBuilder.getHolder().getInflatedView();
        editBackgroundGrid = view.findViewById(R.id.colorbg_gv);
        baseEditBackgroundColor = view.findViewById(R.id.basecolorbg_gv);
        ImageView fn_iv = view.findViewById(R.id.title_iv);
        editBackgroundTrans = view.findViewById(R.id.ruler_textsize);
        int columnWidth = PixelUtil.dp2PixelINT(60, getContext());

        int horizontalSpace = PixelUtil.dp2PixelINT(5, getContext());

        initBgColorGrid(columnWidth, horizontalSpace);
        // This dismisses whichever dialog the field last held.
        fn_iv.setOnClickListener(view1 -> dialogPlus.dismiss());
    }

    /**
     * Fills both colour grids and the width ruler from the static colour tables and the edit's
     * saved positions.
     */
    protected void initBgColorGrid(int columnWidth, int horizontalSpace) {
        // A recorded position (-1 means none) is applied again after clearing the stroke flags, so
        // the edit shows its saved second colour when the dialog opens.
        if (MainFragment.chooseEdit.secondColorPos > -1) {
            MainFragment.chooseEdit.removeSecondorThirdColor();
            MainFragment.chooseEdit.isThirdColor = false;
            MainFragment.chooseEdit.isSecondColor = false;
            MainFragment.chooseEdit.setSecondTextColor(ColorUtil.secondColors[MainFragment.chooseEdit.secondColorPos],
                    MainFragment.chooseEdit.secondColorPos);


        }
        int count = ColorUtil.secondColors.length;


        // The grid is given an explicit width so that all colours sit in one scrollable row. Each
        // cell takes the column width plus the spacing: with 60dp and 5dp that is 65dp, so 12
        // colours give 780dp.
        int gvWidth = (columnWidth + horizontalSpace) * count;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gvWidth, ViewGroup.LayoutParams
                .MATCH_PARENT);
        editBackgroundGrid.setLayoutParams(params);
        editBackgroundGrid.setColumnWidth(columnWidth);
        editBackgroundGrid.setHorizontalSpacing(horizontalSpace);
        editBackgroundGrid.setStretchMode(GridView.NO_STRETCH);
        editBackgroundGrid.setNumColumns(count);
        editBgColoradapter = new SecondTextStrokeAdapter(getContext());
        editBackgroundGrid.setAdapter(editBgColoradapter);
        editBackgroundGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first cell opens the custom colour picker instead of applying a preset.
                if (position == 0) {
                    // first cell opens the custom color picker
                    TextUtils.setCustomerColor(getContext(), ColorUtil.secondColors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            // Slot 0 of the shared static array is overwritten with the picked
                            // colour, so every later grid and dialog shows this custom colour in
                            // the first cell.
                            ColorUtil.secondColors[0] = color;
                            MainFragment.chooseEdit.setSecondTextColor(color,0);
                            editBgColoradapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // Tapping the selected cell again clears the second colour to fully
                    // transparent and resets its position to 0.
                    if (MainFragment.chooseEdit.secondColorPos == position)
                        MainFragment.chooseEdit.setSecondTextColor(Color.parseColor("#00000000"),0);
                    else
                        MainFragment.chooseEdit.setSecondTextColor(ColorUtil.secondColors[position],position);
                }
                editBgColoradapter.notifyDataSetChanged();
            }
        });
        editBackgroundGrid.setSelection(MainFragment.chooseEdit.secondColorPos);
        if (MainFragment.chooseEdit.baseColorPos > -1) {

            // Position 0 restores the edit's originColor instead of baseColors[0].
            if (MainFragment.chooseEdit.baseColorPos == 0) {

                MainFragment.chooseEdit.setBaseTextColor(MainFragment.chooseEdit.originColor, MainFragment.chooseEdit.baseColorPos);
            } else {
                MainFragment.chooseEdit.setBaseTextColor(ColorUtil.baseColors[MainFragment.chooseEdit.baseColorPos],
                        MainFragment.chooseEdit.baseColorPos);
            }

        }


        // The base grid reuses the same params, so its width comes from the secondColors count,
        // not from baseColors.
        baseEditBackgroundColor.setLayoutParams(params);
        baseEditBackgroundColor.setColumnWidth(columnWidth);
        baseEditBackgroundColor.setHorizontalSpacing(horizontalSpace);
        baseEditBackgroundColor.setStretchMode(GridView.NO_STRETCH);
        baseEditBackgroundColor.setNumColumns(count);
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
                    // Tapping the selected base cell again restores the text colour saved in
                    // preferences and resets the position to 0.
                    if (MainFragment.chooseEdit.baseColorPos == position) {
                        MainFragment.chooseEdit.textColor = PreferenceUtil.getInstance(getContext()).getEditTextColor(getContext());
                        MainFragment.chooseEdit.setBaseTextColor(MainFragment.chooseEdit.textColor,0);
                    }
                    else
                        MainFragment.chooseEdit.setBaseTextColor(ColorUtil.baseColors[position],position);
                }
                baseTextStrokeAdapter.notifyDataSetChanged();
            }
        });
        baseEditBackgroundColor.setSelection(MainFragment.chooseEdit.baseColorPos);
        editBackgroundTrans.setParam(PixelUtil.dp2PixelINT(30, getContext()),
                PixelUtil.dp2PixelINT(30, getContext()),
                PixelUtil.dp2PixelINT(18, getContext()),
                PixelUtil.dp2PixelINT(8, getContext()),
                PixelUtil.dp2PixelINT(9, getContext()),
                PixelUtil.dp2PixelINT(16, getContext()));
        editBackgroundTrans.initViewParam(20, 0, 50, 10);
        editBackgroundTrans.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The ruler value is scaled down by 100 before use, so a reading of 20 gives a
                // stroke width of 0.2.
                MainFragment.chooseEdit.setSecondTextStrokeWidth( value / 100);
            }
        });
    }

    /**
     * Does nothing while no ColorAdapter has been attached.
     */
    public void updateColorAdapter() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public ColorFragment.ColorAdapter adapter;

    protected SecondTextStrokeAdapter editBgColoradapter;
    protected ThirdTextStrokeAdapter thirdTextStrokeAdapter;

    /**
     * Like showRandomSecondColor, but it marks the third colour and uses two random colours.
     */
    protected void showRandomThirdColor() {
        if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
            MainFragment.chooseEdit.removeTexturejust();
        }
        MainFragment.chooseEdit.removeSecondorThirdColor();
        MainFragment.chooseEdit.isThirdColor = false;
        MainFragment.chooseEdit.isSecondColor = false;
        MainFragment.chooseEdit.textParameters.isSecondColor = false;
        MainFragment.chooseEdit.textParameters.isThirdColor = true;
        MainFragment.chooseEdit.textParameters.miaoBianColors.clear();
        // Two random colours are added, one for each of the two strokes.
        MainFragment.chooseEdit.textParameters.miaoBianColors.add(ToolUtils.getRandomColor());
        MainFragment.chooseEdit.textParameters.miaoBianColors.add(ToolUtils.getRandomColor());
        Text3DUtils.set3DShapeText(getContext(), MainFragment.chooseEdit,null,MainFragment.chooseEdit.textColor);
    }

    /**
     * Clears the current strokes, makes sure at least two stroke colours exist, redraws, and then
     * opens the dialog that holds the second, base and third colour grids and two width rulers.
     */
    protected void showThirdColorDialog(Context context) {
        if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
            MainFragment.chooseEdit.removeTexturejust();
        }
        MainFragment.chooseEdit.removeSecondorThirdColor();
        MainFragment.chooseEdit.isThirdColor = false;
        MainFragment.chooseEdit.isSecondColor = false;

        // With fewer than two stroke colours the list is cleared and refilled; each of the two
        // passes adds two entries drawn at random from secondColors, so the list ends with four
        // colours.
        if (MainFragment.chooseEdit.textParameters.miaoBianColors.size() < 2) {
            MainFragment.chooseEdit.textParameters.miaoBianColors.clear();

            for (int i = 0; i < 2; i++) {
                MainFragment.chooseEdit.textParameters.miaoBianColors.add(ColorUtil.secondColors[ToolUtils.getRandom(0, ColorUtil.secondColors.length)]);
                MainFragment.chooseEdit.textParameters.miaoBianColors.add(ColorUtil.secondColors[ToolUtils.getRandom(0, ColorUtil.secondColors.length)]);
            }
        }
        // The text is redrawn before the dialog opens so the current strokes are visible while
        // colours are chosen.
        Text3DUtils.set3DShapeText(context, MainFragment.chooseEdit);

        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getContext());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.editthirdtext_set_dialog));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        thirdDialogPlus = dialogPlusBuilder.create();
        thirdDialogPlus.show();
        View view = dialogPlusBuilder.getHolder().getInflatedView();
        ImageView fn_iv = view.findViewById(R.id.title_iv);
        // This local grid shadows the field, so the field keeps whatever the second-colour dialog
        // last assigned to it.
        GridView editBackgroundGrid = view.findViewById(R.id.colorbg_gv);
        baseEditBackgroundColor = view.findViewById(R.id.basecolorbg_gv);
        DecimalScaleRulerView ruler_textsize = ((DecimalScaleRulerView) view.findViewById(R.id.ruler_textsize));
        GridView thirdColorbg_gv = view.findViewById(R.id.thirdcolorbg_gv);
        thirdStorkWidth = ((DecimalScaleRulerView) view.findViewById(R.id.thirdruler_color));
        int count = ColorUtil.secondColors.length;


        // Each cell here is 60dp plus 8dp of spacing, so a row is 68dp times the colour count.
        int gvWidth = (PixelUtil.dp2PixelINT(60, getContext()) + PixelUtil.dp2PixelINT(8, getContext())) * count;
        // The height is fixed at 60dp here, whereas the second-colour dialog lets the grid fill
        // its parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gvWidth, PixelUtil.dp2PixelINT(60, context));
        editBackgroundGrid.setLayoutParams(params);
        editBackgroundGrid.setColumnWidth(PixelUtil.dp2PixelINT(60, getContext()));
        editBackgroundGrid.setHorizontalSpacing(PixelUtil.dp2PixelINT(8, getContext()));
        editBackgroundGrid.setStretchMode(GridView.NO_STRETCH);
        editBackgroundGrid.setNumColumns(count);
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
                            MainFragment.chooseEdit.setSecondTextColor(color,0);
                            editBgColoradapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    if (MainFragment.chooseEdit.secondColorPos == position)
                        MainFragment.chooseEdit.setSecondTextColor(Color.parseColor("#00000000"),0);
                    else
                        MainFragment.chooseEdit.setSecondTextColor(ColorUtil.secondColors[position],position);
                }
                editBgColoradapter.notifyDataSetChanged();
            }
        });
        fn_iv.setOnClickListener(view1 -> thirdDialogPlus.dismiss());

        editBackgroundGrid.setSelection(MainFragment.chooseEdit.secondColorPos);
        baseEditBackgroundColor.setLayoutParams(params);
        baseEditBackgroundColor.setColumnWidth(PixelUtil.dp2PixelINT(60, getContext()));
        baseEditBackgroundColor.setHorizontalSpacing(PixelUtil.dp2PixelINT(8, getContext()));
        baseEditBackgroundColor.setStretchMode(GridView.NO_STRETCH);
        baseEditBackgroundColor.setNumColumns(count);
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
                        MainFragment.chooseEdit.textColor = PreferenceUtil.getInstance(getContext()).getEditTextColor(getContext());
                        MainFragment.chooseEdit.setBaseTextColor(MainFragment.chooseEdit.textColor,0);
                    } else
                        MainFragment.chooseEdit.setBaseTextColor(ColorUtil.baseColors[position],position);
                }
                baseTextStrokeAdapter.notifyDataSetChanged();
            }
        });
        ruler_textsize.setParam(PixelUtil.dp2PixelINT(30, getContext()),
                PixelUtil.dp2PixelINT(30, getContext()),
                PixelUtil.dp2PixelINT(18, getContext()),
                PixelUtil.dp2PixelINT(8, getContext()),
                PixelUtil.dp2PixelINT(9, getContext()),
                PixelUtil.dp2PixelINT(16, getContext()));
        ruler_textsize.initViewParam(20, 0, 30, 10);
        ruler_textsize.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                MainFragment.chooseEdit.setSecondTextStrokeWidth( value / 100);
            }
        });


        int count2 = ColorUtil.secondColors.length;


        int gvWidth2 = (PixelUtil.dp2PixelINT(60, getContext()) + PixelUtil.dp2PixelINT(8, getContext())) * count2;
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(gvWidth2, PixelUtil.dp2PixelINT(60, getContext()));
        thirdColorbg_gv.setLayoutParams(params2);
        thirdColorbg_gv.setColumnWidth(PixelUtil.dp2PixelINT(60, getContext()));
        thirdColorbg_gv.setHorizontalSpacing(PixelUtil.dp2PixelINT(8, getContext()));
        thirdColorbg_gv.setStretchMode(GridView.NO_STRETCH);
        // The column count and the row width both come from secondColors, while the cells and
        // clicks index thirdColors.
        thirdColorbg_gv.setNumColumns(count);
        thirdTextStrokeAdapter = new ThirdTextStrokeAdapter(getContext());
        thirdColorbg_gv.setAdapter(thirdTextStrokeAdapter);
        thirdColorbg_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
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
                    if (MainFragment.chooseEdit.thirdColorPos == position)
                        MainFragment.chooseEdit.setThirdTextColor(Color.parseColor("#00000000"),0);
                    else
                        MainFragment.chooseEdit.setThirdTextColor(ColorUtil.thirdColors[position],position);
                }
                thirdTextStrokeAdapter.notifyDataSetChanged();
            }
        });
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
        thirdStorkWidth.initViewParam(12, 0, 30, 10);
        thirdStorkWidth.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The value is scaled down by 100 as for the second stroke, so 12 gives 0.12.
                MainFragment.chooseEdit.setThirdTextStrokeWidth(value / 100);
            }
        });
    }
}
