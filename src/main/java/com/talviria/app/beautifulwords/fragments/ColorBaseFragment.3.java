package com.talviria.app.beautifulwords.fragments;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.share.cool.PixelUtil;
import com.talviria.app.beautifulwords.adapter.BaseTextStrokeAdapter;
import com.talviria.app.beautifulwords.adapter.YinYinTextStrokeAdapter;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.TextUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.widgt.RangeSeekBar;
import com.talviria.app.picaddtext.R;

/**
 * Base for fragments that open bottom-sheet dialogs to edit effects on MainFragment.chooseEdit.
 * Every slider and swatch writes to chooseEdit as it changes, so the preview updates live and
 * there is no cancel step that restores earlier values.
 */
public class ColorBaseFragment extends BaseFragment{
    protected GridView baseEditBackgroundColor;
    protected BaseTextStrokeAdapter baseTextStrokeAdapter;


    /**
     * Turns emboss on and applies it before the dialog opens, so the sliders below edit an effect
     * that is already visible.
     */
    protected void showEmbossMaskFilterDialog(Context context){

        MainFragment.chooseEdit.isEmbossMasked = true;
        MainFragment.chooseEdit.setEmbossMaskFilter();
        DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setContentHolder(new ViewHolder(R.layout.embossmaskfilter_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        DialogPlus dialog = builder.create();
        dialog.show();
        // Views are looked up through the same holder given to setContentHolder.
        View rootView = builder.getHolder().getInflatedView();

        final RangeSeekBar rangeSeekbarX = (RangeSeekBar) rootView.findViewById(R.id.seekbarx);
        baseEditBackgroundColor = (GridView) rootView.findViewById(R.id.basecolorbg_gv);

        // One column per color plus 5dp spacing each. At density 2 with 10 colors this is (120 +
        // 10) * 10 = 1300 px, wide enough to lay every color in one row.
        int columnWidth = PixelUtil.dp2PixelINT(60, getContext());
        int colorCounts = ColorUtil.baseColors.length;
        int viewW = (columnWidth + PixelUtil.dp2PixelINT(5, getContext())) * colorCounts;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewW, ViewGroup.LayoutParams.MATCH_PARENT);
        baseEditBackgroundColor.setLayoutParams(params);
        baseEditBackgroundColor.setColumnWidth(columnWidth);
        baseEditBackgroundColor.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getContext()));

        // Columns must stay exactly columnWidth, or the computed total width no longer matches the
        // grid.
        baseEditBackgroundColor.setStretchMode(GridView.NO_STRETCH);

        // One column per color keeps the grid to a single row.
        baseEditBackgroundColor.setNumColumns(colorCounts);

        baseTextStrokeAdapter = new BaseTextStrokeAdapter(getContext());
        baseEditBackgroundColor.setAdapter(baseTextStrokeAdapter);
        baseEditBackgroundColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //当点击自定义颜色的时候
                if (position == 0) {
                    TextUtils.setCustomerColor(getActivity(), ColorUtil.highlightColor[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int colorResult) {
                            ColorUtil.baseColors[0] = colorResult;
                            MainFragment.chooseEdit.setBaseTextColor(ColorUtil.baseColors[0], 0);
                            baseTextStrokeAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // Tapping the swatch that is already selected reverts to originColor and marks
                    // position 0, so a second tap acts as a deselect.
                    if (MainFragment.chooseEdit.baseColorPos==position) {
                        MainFragment.chooseEdit.setBaseTextColor(MainFragment.chooseEdit.originColor,0);
                    } else {
                        MainFragment.chooseEdit.setBaseTextColor(ColorUtil.baseColors[position], position);
                    }

                }
                // This runs right away, before the picker returns. On the custom path the inner
                // refresh repaints the swatch once a color is chosen.
                baseTextStrokeAdapter.notifyDataSetChanged();

            }
        });

        // Scrolls the grid to the currently chosen swatch.
        baseEditBackgroundColor.setSelection(MainFragment.chooseEdit.baseColorPos);


        // Seeding happens before the listener is attached, so nothing this call triggers can reach
        // chooseEdit. Only leftValue is used, and every change is written whether or not it came
        // from the user.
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
     * Replaced on each call, so it only ever refers to the most recently opened blur dialog.
     */
    DialogPlus blueMaskFilterDialogPlus;
    protected void showBlueMaskFilterDialog(Context context){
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
        // Style position 2 shows the outer_text note. The float is truncated, so 2.7 also counts
        // as 2, and the listener below keeps the note in step.
        if ((int) MainFragment.chooseEdit.getBlurStylePos() ==2) {
            loukongInstruct.setVisibility(View.VISIBLE);
        }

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
        seekBarStyle.setValue(MainFragment.chooseEdit.getBlurStylePos());
        seekBarStyle.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Uses the same truncation as on opening, so the note hides again for any value
                // below 2 or from 3 up.
                if ((int)leftValue==2) {
                    loukongInstruct.setVisibility(View.VISIBLE);
                } else {
                    loukongInstruct.setVisibility(View.GONE);
                }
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

    DialogPlus blurryFilterDialogPlus;
    protected void showBlurryFilterDialog(Context context){

        // The filter is applied before the dialog shows, so the size slider starts from a live
        // effect.
        MainFragment.chooseEdit.setBlurryFilter();
        DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setContentHolder(new ViewHolder(R.layout.blurry_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        blurryFilterDialogPlus = builder.create();
        blurryFilterDialogPlus.show();
        View rootView =builder.getHolder().getInflatedView();

        // In this layout the size slider has the id seekbarstyle.
        final RangeSeekBar rangeSeekbarX = (RangeSeekBar) rootView.findViewById(R.id.seekbarstyle);
        rangeSeekbarX.setValue(MainFragment.chooseEdit.getBlurrySize());
        rangeSeekbarX.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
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

    protected void showUndlerLineDialog(Context context,final boolean isUnderLine){
        if (isUnderLine) {
            // The first call passes true, true, 0, 0 before any slider moves. Later calls from the
            // listener pass false and the rounded thumb positions instead.
            MainFragment.chooseEdit.setUnderLine(true,true,0,0);
        } else {
            MainFragment.chooseEdit.setMiddleLine(true,true,0,0);
        }
        DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setContentHolder(new ViewHolder(R.layout.undlerline_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        builder.create().show();
        View rootView =builder.getHolder().getInflatedView();

        final RangeSeekBar rangeSeekbarX = (RangeSeekBar) rootView.findViewById(R.id.seekbarstyle);
        int length;
        // An empty text falls back to the hint's length, so the range spans the characters
        // actually shown. If text and hint are both empty, length is 0 and the range is 1 to 1.
        if (ToolUtils.isNullOrEmpty(MainFragment.chooseEdit.getText().toString())) {
            length = MainFragment.chooseEdit.getHint().toString().length() ;
        } else {
            length = MainFragment.chooseEdit.getText().toString().length() ;
        }
        // With 5 characters the slider runs from 1 to 6.
        rangeSeekbarX.setRules(1,length+1,0.5f,length);
        // Both thumbs start at the two ends, so the first line covers the whole string until the
        // user narrows it.
        rangeSeekbarX.setValue(1,length + 1);
        rangeSeekbarX.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isUnderLine) {
                    // Left rounds half up and right rounds only from .6 up. For example, left 2.5
                    // gives 3, right 3.5 gives 3 and right 3.6 gives 4, so a thumb parked midway
                    // makes the span narrower rather than wider.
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
     * Resets chooseEdit to default yinyin values first, so the sliders below are seeded from those
     * defaults.
     */
    protected void showYinYinDialog(Context context){
        MainFragment.chooseEdit.setDefaultYinYin();
        DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setContentHolder(new ViewHolder(R.layout.yinyin_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        builder.create().show();
        View rootView = builder.getHolder().getInflatedView();

        RangeSeekBar rangeSeekbarX = (RangeSeekBar) rootView.findViewById(R.id.seekbarx);
        // Reuses the field, replacing any grid reference left by the emboss dialog.
        baseEditBackgroundColor = (GridView) rootView.findViewById(R.id.basecolorbg_gv);

        int columnWidth = PixelUtil.dp2PixelINT(60, getContext());
        // Sized from ColorUtil.colors, not baseColors, so the two grids can differ in width.
        int colorCounts = ColorUtil.colors.length;
        int viewW = (columnWidth + PixelUtil.dp2PixelINT(5, getContext())) * colorCounts;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewW, ViewGroup.LayoutParams.MATCH_PARENT);
        baseEditBackgroundColor.setLayoutParams(params);
        baseEditBackgroundColor.setColumnWidth(columnWidth);
        baseEditBackgroundColor.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getContext()));

        baseEditBackgroundColor.setStretchMode(GridView.NO_STRETCH);

        baseEditBackgroundColor.setNumColumns(colorCounts);

        // This local shadows the field, so the field still holds whatever adapter the emboss
        // dialog set.
        final YinYinTextStrokeAdapter baseTextStrokeAdapter = new YinYinTextStrokeAdapter(getContext());
        baseEditBackgroundColor.setAdapter(baseTextStrokeAdapter);
        baseEditBackgroundColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //当点击自定义颜色的时候
                if (position == 0) {
                    // The picker is seeded from colors[0], and the result overwrites that static
                    // slot for later dialogs.
                    TextUtils.setCustomerColor(getContext(), ColorUtil.colors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int colorResult) {
                            ColorUtil.colors[0] = colorResult;
                            MainFragment.chooseEdit.setYinYcolor(ColorUtil.colors[0], 0);
                            baseTextStrokeAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // Unlike the emboss grid, tapping the selected swatch again just reapplies it.
                    MainFragment.chooseEdit.setYinYcolor(ColorUtil.colors[position], position);
                    baseTextStrokeAdapter.notifyDataSetChanged();
                }

            }
        });
        baseEditBackgroundColor.setSelection(MainFragment.chooseEdit.yinYColorPos);

        // Despite its name, this slider sits on seekbarz and drives the yinyin radius.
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
        // The slider found on seekbarx earlier drives dx. It is wired only now, after the radius
        // slider.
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
        // Despite its name, this slider sits on seekbary and drives dy.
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
     * Nothing is applied on opening. Rotation and translation change only when a slider moves,
     * each seeded from chooseEdit's current value.
     */
    protected void showQinXie(Context context){
        DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setContentHolder(new ViewHolder(R.layout.qinxie_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        builder.create().show();
        View rootView = builder.getHolder().getInflatedView();

        final RangeSeekBar rangeSeekbarX = (RangeSeekBar) rootView.findViewById(R.id.seekbarx);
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
}
