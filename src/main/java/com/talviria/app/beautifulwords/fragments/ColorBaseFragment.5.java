package com.talviria.app.beautifulwords.fragments;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lost.zou.scaleruler.utils.TextUtil;
import com.lost.zou.scaleruler.view.DecimalScaleRulerView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.share.cool.PixelUtil;
import com.talviria.app.beautifulwords.adapter.NiHongMiaoOneTwoColorAdapter;
import com.talviria.app.beautifulwords.adapter.NiHongMiaoThreeFourColorAdapter;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.SEditText;
import com.talviria.app.beautifulwords.util.Text3DUtils;
import com.talviria.app.beautifulwords.util.TextUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.widgt.RangeSeekBar;
import com.talviria.app.picaddtext.R;

public class ColorBaseFragment extends BaseFragment {

    /**
     * Shows a bottom dialog that edits the neon outline of MainFragment.chooseEdit. It has a
     * stroke width ruler, three color rows and four position bars. Every change goes to chooseEdit
     * at once, and the dialog has no confirm or cancel step.
     */
    protected void showMiaoBianNiHong(Context context) {
        // Runs before any control reads chooseEdit, so every control opens with the state this
        // call leaves behind.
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
        final DecimalScaleRulerView sizescaleRuler = ((DecimalScaleRulerView) view.findViewById(R.id.ruler_textsize));
        sizescaleRuler.setParam(PixelUtil.dp2PixelINT(30F, getContext()), PixelUtil.dp2PixelINT(30F, getContext()), PixelUtil.dp2PixelINT(18F, getContext()), PixelUtil.dp2PixelINT(8F, getContext()), PixelUtil.dp2PixelINT(9F, getContext()), PixelUtil.dp2PixelINT(16F, getContext()));
        // Starts the ruler at the current stroke width, but if that width is above the maximum it
        // starts at half the maximum instead. For example, with a maximum of 40 and a stroke width
        // of 55, the ruler opens at 20.
        sizescaleRuler.initViewParam(MainFragment.chooseEdit.strokeWidth > TextUtil.getMiaoMaxTextSize(getContext()) ? TextUtil.getMiaoMaxTextSize(getContext()) / 2 : MainFragment.chooseEdit.strokeWidth, 0, TextUtil.getMiaoMaxTextSize(getContext()), 10); // 设置scaleRuler默认值
        sizescaleRuler.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float v) {
                MainFragment.chooseEdit.setMiaoSecondTextStrokeWidth(v);
            }
        });

        int width1 = PixelUtil.dp2PixelINT(60F, getContext());
        int size1 = ColorUtil.highlightColor.length;
        // One column per color with 5dp spacing keeps the grid in a single horizontal row. For
        // example, 10 colors give (5 + 60) * 10 = 650dp.
        int totalwidth1 = (PixelUtil.dp2PixelINT(5F, getContext()) + width1) * size1;
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(totalwidth1, LinearLayout.LayoutParams.MATCH_PARENT);
        color1_gv.setLayoutParams(params1); // 设置GirdView布局参数,横向布局的关键
        color1_gv.setColumnWidth(width1); // 设置列表项宽
        color1_gv.setHorizontalSpacing(PixelUtil.dp2PixelINT(5F, getContext())); // 设置列表项水平间距
        color1_gv.setStretchMode(GridView.NO_STRETCH);
        color1_gv.setNumColumns(size1); // 设置列数量=列表集合数

        final NiHongMiaoOneTwoColorAdapter niHongOneColorAdapter = new NiHongMiaoOneTwoColorAdapter(getContext(), true);
        color1_gv.setAdapter(niHongOneColorAdapter);
        color1_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int pos, long l) {
                // Slot 0 is the custom color. The picker opens with the current slot-0 color, and
                // the result is stored back into the static array. The new color therefore stays
                // for later dialogs and adapters.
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
                    if (MainFragment.chooseEdit.niHong1MiaoColorPos != pos) {
                        MainFragment.chooseEdit.setNiHong1MiaoColor(ColorUtil.highlightColor[pos], pos);
                    }
                }
                // This runs as soon as the item is clicked, before any picker result arrives. That
                // is why the picker callback notifies the adapter again once slot 0 is updated.
                niHongOneColorAdapter.notifyDataSetChanged();
            }
        });

        color1_gv.setSelection(MainFragment.chooseEdit.niHong1MiaoColorPos);

        // Reuses params1 and size1 from the first row. Both rows therefore get the same width and
        // as many columns as highlightColor has entries.
        color2_gv.setLayoutParams(params1); // 设置GirdView布局参数,横向布局的关键
        color2_gv.setColumnWidth(width1); // 设置列表项宽
        color2_gv.setHorizontalSpacing(PixelUtil.dp2PixelINT(5F, getContext())); // 设置列表项水平间距
        color2_gv.setStretchMode(GridView.NO_STRETCH);
        color2_gv.setNumColumns(size1); // 设置列数量=列表集合数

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
                    if (MainFragment.chooseEdit.niHong2MiaoColorPos != pos) {
                        MainFragment.chooseEdit.setNiHong2MiaoColor(ColorUtil.highlight2Color[pos], pos);
                    }
                }
                niHongTwoColorAdapter.notifyDataSetChanged();
            }
        });
        color2_gv.setSelection(MainFragment.chooseEdit.niHong2MiaoColorPos);

        // The third row is sized from highlightTranColor, so its column count can differ from the
        // first two rows.
        int width2 = PixelUtil.dp2PixelINT(60F, getContext());
        int size2 = ColorUtil.highlightTranColor.length;
        int totalwidth = (PixelUtil.dp2PixelINT(5F, getContext()) + width2) * size2;
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(totalwidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        color3_gv.setLayoutParams(params2); // 设置GirdView布局参数,横向布局的关键
        color3_gv.setColumnWidth(width2); // 设置列表项宽
        color3_gv.setHorizontalSpacing(PixelUtil.dp2PixelINT(5F, getContext())); // 设置列表项水平间距
        color3_gv.setStretchMode(GridView.NO_STRETCH);
        color3_gv.setNumColumns(size2); // 设置列数量=列表集合数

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
                    // Only this row toggles: tapping the already selected color clears it with
                    // (-1, -1). Rows one and two ignore a repeat tap.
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
            MainFragment.chooseEdit.setNiHongMiaoStartX(-1F);
        } else if (MainFragment.chooseEdit.getNiHongMiaoStartX() < MainFragment.chooseEdit.getMeasuredWidth() / 5) {
            MainFragment.chooseEdit.setNiHongMiaoStartX(MainFragment.chooseEdit.getMeasuredWidth() / 5 + 0.5F);
        } else if (MainFragment.chooseEdit.getNiHongMiaoStartX() > MainFragment.chooseEdit.getMeasuredWidth()) {
            MainFragment.chooseEdit.setNiHongMiaoStartX(MainFragment.chooseEdit.getMeasuredWidth() - 0.5F);
        }
        // Before layout the measured width is 0, so the bar gets a fixed fallback range and value.
        // That fallback is not written back to chooseEdit until the user drags.
        if (MainFragment.chooseEdit.getMeasuredWidth() > 0) {
            startxseekbar.setRange(MainFragment.chooseEdit.getMeasuredWidth() / 5, MainFragment.chooseEdit.getMeasuredWidth());
            startxseekbar.setValue(MainFragment.chooseEdit.getNiHongMiaoStartX());
        } else {
            startxseekbar.setRange(1, 30);
            startxseekbar.setValue(5);
        }
        startxseekbar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Only the left thumb is used, and each move is applied to chooseEdit right away.
                // rightValue is ignored.
                MainFragment.chooseEdit.setNiHongMiaoStartX(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // Same normalization as start X, applied to end X against the measured width.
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
            // Fallback when the width is not measured yet. It differs from the start X fallback of
            // 1..30 with value 5.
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
            MainFragment.chooseEdit.setNiHongMiaoStartY(-1F);
        } else if (MainFragment.chooseEdit.getNiHongMiaoStartY() < MainFragment.chooseEdit.getMeasuredHeight() / 5) {
            MainFragment.chooseEdit.setNiHongMiaoStartY(MainFragment.chooseEdit.getMeasuredHeight() / 5 + 0.5F);
        } else if (MainFragment.chooseEdit.getNiHongMiaoStartY() > MainFragment.chooseEdit.getMeasuredHeight()) {
            MainFragment.chooseEdit.setNiHongMiaoStartY(MainFragment.chooseEdit.getMeasuredHeight() - 0.5F);
        }
        if (MainFragment.chooseEdit.getMeasuredHeight() > 0) {
            startyseekbar.setRange(MainFragment.chooseEdit.getMeasuredHeight() / 5, MainFragment.chooseEdit.getMeasuredHeight());
            startyseekbar.setValue(MainFragment.chooseEdit.getNiHongMiaoStartY());
        } else {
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
     * Replaces the outline colors with exactly two random ones and turns on the third color.
     * clear() must come before the adds, or old colors would stay in the list. The 3D shape is
     * applied last so it reads the new parameters.
     */
    private void setMiaobianText(SEditText textViewById) {


        textViewById.textParameters.isThirdColor = true;
        textViewById.textParameters.miaoBianColors.clear();
        textViewById.setSpacing(18);
        textViewById.textParameters.miaoBianColors.add(ToolUtils.getRandomColor());
        textViewById.textParameters.miaoBianColors.add(ToolUtils.getRandomColor());
        Text3DUtils.set3DShapeText(getContext(), textViewById);
    }
}
