package com.talviria.app.beautifulwords.fragments;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.share.cool.PixelUtil;
import com.talviria.app.beautifulwords.adapter.ArcTextColorAdapter;
import com.talviria.app.beautifulwords.adapter.TextOneColor3DAdapter;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.Text3DUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.widgt.RangeSeekBar;
import com.talviria.app.picaddtext.R;

public class ColorBaseFragment extends BaseFragment {
    public ColorFragment.ColorAdapter adapter;
    protected GridView baseEditBackgroundColor;

    protected void showArcTextDialog(Context context) {
        // The edit is switched into arc mode before the dialog opens, so the controls below act on
        // the arc rendering.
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
        // The box is checked before the listener is attached, so showing the current state does
        // not call setArcCcw.
        ischoose_cb.setChecked(MainFragment.chooseEdit.isCcw);
        ischoose_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MainFragment.chooseEdit.setArcCcw(isChecked);
            }
        });

        // Each swatch is 60dp wide and the grid is 60dp tall, so the colours sit in a single row
        // of square cells.
        int colorpixel = PixelUtil.dp2PixelINT(60, getContext());
        int colorlen = ColorUtil.arccolors.length;
        // Width is one 5dp spacing per colour plus the cells. For example, 10 colours at 60dp each
        // give 10*60 + 10*5 = 650dp (in pixels after conversion). It must agree with the column
        // width, spacing and column count set below.
        int totalwidth = colorpixel * colorlen + (colorlen) * PixelUtil.dp2PixelINT(5, getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(totalwidth, PixelUtil.dp2PixelINT(60, getContext()));
        gvbasecolor.setLayoutParams(layoutParams);
        gvbasecolor.setColumnWidth(colorpixel);
        gvbasecolor.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getContext()));
        // NO_STRETCH keeps every column at exactly colorpixel, so the computed total width still
        // fits the row.
        gvbasecolor.setStretchMode(GridView.NO_STRETCH);
        // One column per colour forces a single horizontal row instead of wrapping.
        gvbasecolor.setNumColumns(colorlen);
        ArcTextColorAdapter arcTextColorAdapter = new ArcTextColorAdapter(getContext(), false);
        gvbasecolor.setAdapter(arcTextColorAdapter);
        gvbasecolor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The index is stored with the colour, and the redraw below happens after both are
                // set.
                MainFragment.chooseEdit.setArcColor(ColorUtil.arccolors[position], position);
                arcTextColorAdapter.notifyDataSetChanged();
            }
        });
        // This restores the previously chosen colour, so arcColorPos must be a valid index into
        // arccolors.
        gvbasecolor.setSelection(MainFragment.chooseEdit.arcColorPos);


        // This reuses the same LayoutParams object as the base grid. That works because both grids
        // are sized from arccolors, but changing it here also changes the other grid.
        gvstrokecolor.setLayoutParams(layoutParams);
        gvstrokecolor.setColumnWidth(colorpixel);
        gvstrokecolor.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getContext()));
        gvstrokecolor.setStretchMode(GridView.NO_STRETCH);
        gvstrokecolor.setNumColumns(colorlen);
        ArcTextColorAdapter strokearcTextColorAdapter = new ArcTextColorAdapter(getContext(), true);
        gvstrokecolor.setAdapter(strokearcTextColorAdapter);
        gvstrokecolor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the first entry means no stroke
                if (position == 0) {
                    // Only the stroke colour becomes transparent; position 0 is still stored so
                    // the first cell stays the chosen one.
                    MainFragment.chooseEdit.setArcStrokeColor(Color.parseColor("#00000000"), position);
                } else {
                    MainFragment.chooseEdit.setArcStrokeColor(ColorUtil.arccolors[position], position);
                }
                strokearcTextColorAdapter.notifyDataSetChanged();
            }

        });
        gvstrokecolor.setSelection(MainFragment.chooseEdit.arcStrokeColorPos);
        // Each seek bar gets its stored value before its listener is attached, so the initial
        // setValue is not routed through the listener registered here.
        seekbarstartPostion.setValue(MainFragment.chooseEdit.startPostion);
        seekbarstartPostion.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The float is truncated toward zero, so 12.9 becomes 12.
                MainFragment.chooseEdit.setArcStartPostion((int) leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        seekbarfullrotate.setValue(MainFragment.chooseEdit.rotateSize);
        seekbarfullrotate.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setRotation(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        seekbarx.setValue(MainFragment.chooseEdit.arcHoffset);
        seekbarx.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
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
        seekbarraduisscale.setValue(MainFragment.chooseEdit.radiusScale);
        seekbarraduisscale.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setArcRadiusScale(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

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
        seekbarstrokeWidth.setValue(MainFragment.chooseEdit.radiusStrokeWidth);
        seekbarstrokeWidth.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Negative slider values are clamped, so -0.3 is stored as a stroke width of 0.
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
     * This applies a random one-colour 3D style. DanziWarnning always runs first, and arc text
     * additionally goes through showArcChooseDialog. The arc and non-arc branches repeat the same
     * steps and must be kept in sync.
     */
    protected void setRandomOneColor3D() {
        DanziWarnning(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainFragment.chooseEdit.isArc) {
                    showArcChooseDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An existing texture is removed only when its position is positive.
                            if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
                                MainFragment.chooseEdit.removeTexturejust();
                            }
                            // The random value is used directly as an index into bianyingcolors,
                            // so it must stay within 0..length-1.
                            int baseChoosePos = ToolUtils.getRandom(0, ColorUtil.bianyingcolors.length);
                            MainFragment.chooseEdit.textParameters.isDouYinStyleChoosed = false;
                            MainFragment.chooseEdit.textParameters.isRandom3DChoosed = false;
                            // Exactly one of the three style flags is left true, which marks
                            // one-colour 3D as the active style.
                            MainFragment.chooseEdit.textParameters.isoneColor3DChoosed = true;
                            MainFragment.chooseEdit.textColor = ColorUtil.bianyingcolors[baseChoosePos];
                            MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos = baseChoosePos;
                            // This is drawn independently of baseChoosePos, so the 3D colour may
                            // equal the text colour.
                            int choosePos = ToolUtils.getRandom(0, ColorUtil.bianyingcolors.length);
                            MainFragment.chooseEdit.textParameters.litiColors.clear();
                            MainFragment.chooseEdit.textParameters.oneColor3DChoosePos = choosePos;
                            MainFragment.chooseEdit.textParameters.liTiDirection = 1;
                            // The 3D colour list always holds three copies of the same colour.
                            for (int j = 0; j < 3; j++) {
                                MainFragment.chooseEdit.textParameters.litiColors.add(ColorUtil.bianyingcolors[choosePos]);
                            }
                            // This must come after litiColors is refilled so the shape is built
                            // from the new colours.
                            Text3DUtils.set3DShapeText(getContext(), MainFragment.chooseEdit, null, ColorUtil.bianyingcolors[baseChoosePos]);
                            // The adapter field must be assigned before any of these actions run.
                            adapter.notifyDataSetChanged();
                        }
                    });

                } else {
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
                    Text3DUtils.set3DShapeText(getContext(), MainFragment.chooseEdit, null, ColorUtil.bianyingcolors[baseChoosePos]);
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * The one-colour 3D style is applied at once with the stored base index, before the dialog
     * opens. oneColor3DBaseChoosePos must already be a valid index into bianyingcolors.
     */
    protected void showOneColor3DDialog(Context context) {
        if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
            MainFragment.chooseEdit.removeTexturejust();
        }
        MainFragment.chooseEdit.isDanZi = false;
        MainFragment.chooseEdit.textParameters.isDouYinStyleChoosed = false;
        MainFragment.chooseEdit.textParameters.isRandom3DChoosed = false;
        MainFragment.chooseEdit.textParameters.isoneColor3DChoosed = true;
        adapter.notifyDataSetChanged();
        Text3DUtils.set3DShapeText(getContext(), MainFragment.chooseEdit, null, ColorUtil.bianyingcolors[MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos]);
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getContext());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.onecolor_3d_set_dialog));

        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        View view = dialogPlusBuilder.getHolder().getInflatedView();
        RangeSeekBar seekbarx = (RangeSeekBar) view.findViewById(R.id.seekbarx);
        // The field is reassigned on every call, so it always points at the grid of the most
        // recently opened dialog.
        baseEditBackgroundColor = (GridView) view.findViewById(R.id.hs3dcolor_gv);
        GridView gvbasecolor = (GridView) view.findViewById(R.id.basecolorbg_gv);

        int colorpixel = PixelUtil.dp2PixelINT(60, getContext());
        int colorlen = ColorUtil.bianyingcolors.length;
        // This uses the same width formula as the arc dialog, sized here by bianyingcolors.
        int totalwidth = colorpixel * colorlen + (colorlen) * PixelUtil.dp2PixelINT(5, getContext());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(totalwidth, PixelUtil.dp2PixelINT(60, getContext()));
        baseEditBackgroundColor.setLayoutParams(layoutParams);
        baseEditBackgroundColor.setColumnWidth(colorpixel);
        baseEditBackgroundColor.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getContext()));
        baseEditBackgroundColor.setStretchMode(GridView.NO_STRETCH);
        baseEditBackgroundColor.setNumColumns(colorlen);
        // The boolean passed to the adapter is the only thing that distinguishes this grid's
        // adapter from the base grid's.
        TextOneColor3DAdapter bianYinTextStrokeAdapter = new TextOneColor3DAdapter(getContext(), false);
        baseEditBackgroundColor.setAdapter(bianYinTextStrokeAdapter);
        baseEditBackgroundColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a 3D colour rebuilds the list as three copies of that colour. The base
                // colour is read again from oneColor3DBaseChoosePos and does not change.
                MainFragment.chooseEdit.textParameters.litiColors.clear();
                MainFragment.chooseEdit.textParameters.oneColor3DChoosePos = position;
                for (int j = 0; j < 3; j++) {
                    MainFragment.chooseEdit.textParameters.litiColors.add(ColorUtil.bianyingcolors[position]);
                }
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
        TextOneColor3DAdapter hs3dcolorAdapter = new TextOneColor3DAdapter(getContext(), true);
        gvbasecolor.setAdapter(hs3dcolorAdapter);
        gvbasecolor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the base index changes here; litiColors keeps its current 3D colours.
                MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos = position;
                Text3DUtils.set3DShapeText(getContext(), MainFragment.chooseEdit, null, ColorUtil.bianyingcolors[MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos]);
                hs3dcolorAdapter.notifyDataSetChanged();
            }
        });
        gvbasecolor.setSelection(MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos);
        // The direction is stored as an int, so fractional slider values are truncated before the
        // shape is rebuilt.
        seekbarx.setValue(MainFragment.chooseEdit.textParameters.liTiDirection);
        seekbarx.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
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
     * This applies a random 3D style, guarded the same way as setRandomOneColor3D, with duplicated
     * arc and non-arc branches.
     */
    protected void setRandom3dRandomColor() {
        DanziWarnning(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainFragment.chooseEdit.isArc) {
                    showArcChooseDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
                                MainFragment.chooseEdit.removeTexturejust();
                            }
                            MainFragment.chooseEdit.textParameters.isDouYinStyleChoosed = false;
                            MainFragment.chooseEdit.textParameters.isoneColor3DChoosed = false;
                            MainFragment.chooseEdit.textParameters.isRandom3DChoosed = true;

                            // A coin flip chooses the mode. Text colour is random in both cases,
                            // and exactly one of is3DoneColorRandom and is3DColorRandom is set.
                            if (ToolUtils.getRandomBoolean()) {
                                MainFragment.chooseEdit.textParameters.isTextColorRandom = true;
                                MainFragment.chooseEdit.textParameters.is3DoneColorRandom = true;
                                MainFragment.chooseEdit.textParameters.is3DColorRandom = false;
                                // The flags must be set before this call because it renders from
                                // them.
                                Text3DUtils.set3DRandomShapeText(getContext(), MainFragment.chooseEdit);
                            } else {
                                MainFragment.chooseEdit.textParameters.isTextColorRandom = true;
                                MainFragment.chooseEdit.textParameters.is3DoneColorRandom = false;
                                MainFragment.chooseEdit.textParameters.is3DColorRandom = true;
                                Text3DUtils.set3DRandomShapeText(getContext(), MainFragment.chooseEdit);
                            }
                            adapter.notifyDataSetChanged();

                        }
                    });
                } else {
                    if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
                        MainFragment.chooseEdit.removeTexturejust();
                    }
                    MainFragment.chooseEdit.textParameters.isDouYinStyleChoosed = false;
                    MainFragment.chooseEdit.textParameters.isoneColor3DChoosed = false;
                    MainFragment.chooseEdit.textParameters.isRandom3DChoosed = true;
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
     * This runs the given action after removing the danzi state. When both isDanZi and
     * isOneTextGuDing are set, the action is handed to showGuDingTiXin instead of running
     * directly. On both paths removeDanzi and the flag reset happen before the action, so the
     * action always sees isDanZi false. A null listener is allowed.
     */
    protected void DanziWarnning(View.OnClickListener onClickListener) {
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
            MainFragment.chooseEdit.removeDanzi();
            MainFragment.chooseEdit.isDanZi = false;
            if (onClickListener != null) {
                // On the direct path the action receives a null view, so listeners passed here
                // must not rely on it.
                onClickListener.onClick(null);
            }
        }
    }
}
