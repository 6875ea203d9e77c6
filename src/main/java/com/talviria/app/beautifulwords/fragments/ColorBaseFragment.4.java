package com.talviria.app.beautifulwords.fragments;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.share.cool.PixelUtil;
import com.talviria.app.beautifulwords.adapter.BianYinTextStrokeAdapter;
import com.talviria.app.beautifulwords.adapter.FuDiaoTextStrokeAdapter;
import com.talviria.app.beautifulwords.adapter.NiHongOneTwoColorAdapter;
import com.talviria.app.beautifulwords.adapter.NiHongThreeFourColorAdapter;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.TextUtils;
import com.talviria.app.beautifulwords.widgt.RangeSeekBar;
import com.talviria.app.picaddtext.R;

/**
 * Dialogs that edit the stroke, relief and neon colour effects of MainFragment.chooseEdit. Each
 * colour strip is a one-row GridView whose first cell opens a custom colour picker.
 */
public class ColorBaseFragment extends BaseFragment{
 
    /**
     * Colour strip of whichever dialog, BianYin or FuDiao, was opened last. Each of those dialogs
     * reassigns it.
     */
    protected GridView baseEditBackgroundColor;
 
    /**
     * Opens the bottom dialog for the BianYin stroke: a colour strip plus a radius seek bar.
     */
    protected void showBianYinDialog(final Context context) {

        // Runs before the dialog reads bianYinColorPos and bianYinRadius below, so the controls
        // start from the state left after this call.
        MainFragment.chooseEdit.setDefaultBianYin();
        DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(getContext());
        dialogBuilder.setContentHolder(new ViewHolder(R.layout.bianyin_set_dialog));
        dialogBuilder.setGravity(Gravity.BOTTOM);
        //首先将默认覆盖白色背景的一层(overlyLyout), 更改为透明
        dialogBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        final DialogPlus base_dialog = dialogBuilder.create();
        base_dialog.show();

        // The content view is read only after create(), so the holder's layout is already
        // inflated.
        View view = dialogBuilder.getHolder().getInflatedView();
        RangeSeekBar bianyin_radius_seekbar_temp = view.findViewById(R.id.seekbarx);
        baseEditBackgroundColor = view.findViewById(R.id.basecolorbg_gv);

        // Each cell is 60dp wide with 5dp spacing, so the grid needs (60 + 5)dp per colour. For
        // example, 10 colours give a 650dp wide row. The fixed width, NO_STRETCH and one column
        // per colour keep every swatch on a single row instead of wrapping.
        final int width4 = PixelUtil.dp2PixelINT(60,getContext());
        int colorCount = ColorUtil.bianyingcolors.length;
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
        // Position 0 is the custom slot and every other position applies a preset colour.
        baseEditBackgroundColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                if(position == 0){
                    // The picker reports back through the callback, so the colour is applied and
                    // the strip refreshed only there.
                    TextUtils.setCustomerColor(getContext(), ColorUtil.bianyingcolors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int selectColor) {
                            // Writes into the shared static array. The custom colour stays in slot
                            // 0 for later dialogs and for the adapter that draws this strip.
                            ColorUtil.bianyingcolors[0] = selectColor;
                            MainFragment.chooseEdit.setBianYinColor(ColorUtil.bianyingcolors[0], 0);
                            bianYinTextStrokeAdapter.notifyDataSetChanged();
                        }
                    });
                }else{
                    MainFragment.chooseEdit.setBianYinColor(ColorUtil.bianyingcolors[position], position);
                    bianYinTextStrokeAdapter.notifyDataSetChanged();
                }
            }
        });

        // Scrolls the strip to the currently applied colour.
        baseEditBackgroundColor.setSelection(MainFragment.chooseEdit.bianYinColorPos);
        // The listener is attached only after this initial value is set, so opening the dialog
        // does not write the radius back.
        bianyin_radius_seekbar_temp.setValue(MainFragment.chooseEdit.bianYinRadius);
        bianyin_radius_seekbar_temp.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Only min is used. The bar is read as a single-value slider.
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
     * Opens the bottom dialog for the FuDiao relief colour. isFuDiao is turned on before the
     * defaults are applied and before any colour is picked.
     */
    protected void showFuDiaoDialog(final Context context) {

        MainFragment.chooseEdit.isFuDiao = true;
        MainFragment.chooseEdit.setDefaultFuDiao();
        DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(getContext());
        dialogBuilder.setContentHolder(new ViewHolder(R.layout.fudiao_set_dialog));
        dialogBuilder.setGravity(Gravity.BOTTOM);
        //首先将默认覆盖白色背景的一层(overlyLyout), 更改为透明
        dialogBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        DialogPlus base_dialog = dialogBuilder.create();
        base_dialog.show();

        View view = dialogBuilder.getHolder().getInflatedView();
        baseEditBackgroundColor = view.findViewById(R.id.basecolorbg_gv);

        final int width4 = PixelUtil.dp2PixelINT(60,getContext());
        // Sized from ColorUtil.colors, the same array the click handler indexes. Same per-cell
        // width rule as the BianYin strip.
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
                            // Slot 0 of the shared colours array keeps the custom colour after the
                            // dialog closes.
                            ColorUtil.colors[0] = selectColor;
                            MainFragment.chooseEdit.setFuDiaoColor(ColorUtil.colors[0], 0);
                            fuDiaoTextStrokeAdapter.notifyDataSetChanged();
                        }
                    });
                }else{
                    MainFragment.chooseEdit.setFuDiaoColor(ColorUtil.colors[position], position);
                    fuDiaoTextStrokeAdapter.notifyDataSetChanged();
                }
            }
        });
        baseEditBackgroundColor.setSelection(MainFragment.chooseEdit.fuDiaoColorPos);
    }
    /**
     * Opens the neon dialog with four colour strips and four seek bars for the start and end x/y
     * values.
     */
    protected void showNiHong(final Context context) {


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
        final int colorCount1 = ColorUtil.highlightColor.length;
        int width2 = width1+PixelUtil.dp2PixelINT(5,getContext());
        int widthSum2 = width2*colorCount1;

        LinearLayout.LayoutParams gv1Params = new LinearLayout.LayoutParams(widthSum2, LinearLayout.LayoutParams.MATCH_PARENT);
        onecolor_gv.setLayoutParams(gv1Params);
        onecolor_gv.setColumnWidth(width1);
        onecolor_gv.setHorizontalSpacing(PixelUtil.dp2PixelINT(5,getContext()));
        onecolor_gv.setStretchMode(GridView.NO_STRETCH);
        onecolor_gv.setNumColumns(colorCount1);
        // The flag passed to the adapter tells the first and second strips apart, since both share
        // this adapter class.
        final NiHongOneTwoColorAdapter niHongOneColorAdapter = new NiHongOneTwoColorAdapter( getContext(), true);
        onecolor_gv.setAdapter(niHongOneColorAdapter);
        onecolor_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                if(position == 0){
                    TextUtils.setCustomerColor(getContext(), ColorUtil.highlightColor[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int selectColor) {
                            ColorUtil.highlightColor[0] = selectColor;
                            MainFragment.chooseEdit.setNiHong1Color(ColorUtil.highlightColor[0], 0);
                            niHongOneColorAdapter.notifyDataSetChanged();
                        }
                    });
                }else if (MainFragment.chooseEdit.niHong1ColorPos != position){
                    MainFragment.chooseEdit.setNiHong1Color(ColorUtil.highlightColor[position], position);
                }
                // Also runs right after the picker is launched for slot 0. The callback refreshes
                // again once a colour is chosen.
                niHongOneColorAdapter.notifyDataSetChanged();
            }
        });
        onecolor_gv.setSelection(MainFragment.chooseEdit.niHong1ColorPos);

        // Uses the same layout params, column width and column count as the first strip, all
        // derived from highlightColor.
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
        twocolor_gv.setSelection(MainFragment.chooseEdit.niHong2ColorPos);


        final int width6 = PixelUtil.dp2PixelINT(60,getContext());
        // The third and fourth strips are sized from highlightTranColor, independently of the
        // first two.
        final int colorCount2 = ColorUtil.highlightTranColor.length;
        int width6_1 = width6+PixelUtil.dp2PixelINT(5,getContext());
        int widthSum3 = width6_1*colorCount2;

        LinearLayout.LayoutParams gv1Params2 = new LinearLayout.LayoutParams(widthSum3, LinearLayout.LayoutParams.MATCH_PARENT);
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
                    MainFragment.chooseEdit.setNiHong3Color(-1,-1);
                }else{
                    MainFragment.chooseEdit.setNiHong3Color(ColorUtil.highlightTranColor[position], position);
                }
                niHongThreeColorAdapter.notifyDataSetChanged();
            }
        });
        threecolor_gv.setSelection(MainFragment.chooseEdit.niHong3ColorPos);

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
                    MainFragment.chooseEdit.setNiHong4Color(-1, -1);
                }else{
                    MainFragment.chooseEdit.setNiHong4Color(ColorUtil.highlightTran4Color[position], position);
                }
                niHongFourColorAdapter.notifyDataSetChanged();
            }
        });
        fourcolor_gv.setSelection(MainFragment.chooseEdit.niHong4ColorPos);

        // Normalises the stored start x before it is shown. Any negative value becomes -1 and
        // skips clamping. Values below a fifth of the view's measured width are raised just inside
        // that bound, and values beyond the width are lowered just inside it. For example, with a
        // width of 500 the range is 100..500, so 80 becomes 100.5 and 620 becomes 499.5.
        // getMeasuredWidth() is an int, so the division truncates: a width of 503 still gives 100.
        if(MainFragment.chooseEdit.getNiHongStartX() < 0){
            MainFragment.chooseEdit.setNiHongStartX(-1);
        }else if(MainFragment.chooseEdit.getNiHongStartX() < MainFragment.chooseEdit.getMeasuredWidth()/5){
            MainFragment.chooseEdit.setNiHongStartX(MainFragment.chooseEdit.getMeasuredWidth()/5 + 0.5f);
        }else if(MainFragment.chooseEdit.getNiHongStartX() > MainFragment.chooseEdit.getMeasuredWidth()){
            MainFragment.chooseEdit.setNiHongStartX(MainFragment.chooseEdit.getMeasuredWidth()-0.5f);
        }
        // A measured width of 0 means the view has not been laid out yet, so a fixed 5..20 range
        // is used instead.
        if(MainFragment.chooseEdit.getMeasuredWidth()>0){
            onecolor_startx_seekbar_temp.setRange(MainFragment.chooseEdit.getMeasuredWidth()/5, MainFragment.chooseEdit.getMeasuredWidth());
        } else {
            onecolor_startx_seekbar_temp.setRange(5, 20);
        }
        // The value is set before the listener is registered, so this initial placement does not
        // call setNiHongStartX.
        onecolor_startx_seekbar_temp.setValue(MainFragment.chooseEdit.getNiHongStartX());
        onecolor_startx_seekbar_temp.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Only min is used, as a single-value slider.
                MainFragment.chooseEdit.setNiHongStartX(min);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        // Same clamping as start x, applied to end x against the measured width.
        if(MainFragment.chooseEdit.getNiHongEndX() < 0){
            MainFragment.chooseEdit.setNiHongEndX(-1);
        }else if(MainFragment.chooseEdit.getNiHongEndX() < MainFragment.chooseEdit.getMeasuredWidth()/5){
            MainFragment.chooseEdit.setNiHongEndX(MainFragment.chooseEdit.getMeasuredWidth()/5 + 0.5f);
        }else if(MainFragment.chooseEdit.getNiHongEndX() > MainFragment.chooseEdit.getMeasuredWidth()){
            MainFragment.chooseEdit.setNiHongEndX(MainFragment.chooseEdit.getMeasuredWidth()-0.5f);
        }
        // Falls back to 5..20 while the measured width is 0.
        if(MainFragment.chooseEdit.getMeasuredWidth()>0){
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

        // Same clamping for start y, but against the measured height. For example, a height of 200
        // gives a range of 40..200, so 30 becomes 40.5.
        if(MainFragment.chooseEdit.getNiHongStartY() < 0){
            MainFragment.chooseEdit.setNiHongStartY(-1);
        }else if(MainFragment.chooseEdit.getNiHongStartY() < MainFragment.chooseEdit.getMeasuredHeight()/5){
            MainFragment.chooseEdit.setNiHongStartY(MainFragment.chooseEdit.getMeasuredHeight()/5 + 0.5f);
        }else if(MainFragment.chooseEdit.getNiHongStartY() > MainFragment.chooseEdit.getMeasuredHeight()){
            MainFragment.chooseEdit.setNiHongStartY(MainFragment.chooseEdit.getMeasuredHeight()-0.5f);
        }
        // Falls back to 5..20 while the measured height is 0.
        if(MainFragment.chooseEdit.getMeasuredHeight()>0){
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

        // Same clamping as start y, applied to end y against the measured height.
        if(MainFragment.chooseEdit.getNiHongEndY() < 0){
            MainFragment.chooseEdit.setNiHongEndY(-1);
        }else if(MainFragment.chooseEdit.getNiHongEndY() < MainFragment.chooseEdit.getMeasuredHeight()/5){
            MainFragment.chooseEdit.setNiHongEndY(MainFragment.chooseEdit.getMeasuredHeight()/5 + 0.5f);
        }else if(MainFragment.chooseEdit.getNiHongEndY() > MainFragment.chooseEdit.getMeasuredHeight()){
            MainFragment.chooseEdit.setNiHongEndY(MainFragment.chooseEdit.getMeasuredHeight()-0.5f);
        }
        if(MainFragment.chooseEdit.getMeasuredHeight()>0){
            onecolor_endy_seekbar_temp.setRange(MainFragment.chooseEdit.getMeasuredHeight()/5, MainFragment.chooseEdit.getMeasuredHeight());
        } else {
            onecolor_endy_seekbar_temp.setRange(5, 20);
        }
        // Set before the listener is attached, so the initial value is not written back.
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
}
