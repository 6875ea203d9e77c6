package com.talviria.app.beautifulwords.fragments;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.share.cool.PixelUtil;
import com.talviria.app.beautifulwords.adapter.NewDouYinStyleTextAdapter;
import com.talviria.app.beautifulwords.adapter.NewDuoCaiLiAdapter;
import com.talviria.app.beautifulwords.adapter.NewNiHongLiAdapter;
import com.talviria.app.beautifulwords.adapter.ThreeNihongMiaoTextAdapter;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.SEditText;
import com.talviria.app.beautifulwords.util.Text3DUtils;
import com.talviria.app.beautifulwords.widgt.RangeSeekBar;
import com.talviria.app.picaddtext.R;

/**
 * Opens the colour-style dialogs (random 3D, Douyin style, three-stroke, and the
 * two multi-colour lists) and wires their controls to the current text.
 * It uses the inherited getContext() from the base fragment.
 */
public class ColorBaseFragment extends BaseFragment {

    /**
     * Every show method that changes the style flags calls notifyDataSetChanged on this field. It
     * must be set before those methods run, and MainFragment.chooseEdit must also point at the
     * current text.
     */
    public ColorFragment.ColorAdapter adapter;

    protected void showRandom3DDialog(Context mContext) {
        // A chosen texture (position above 0) is dropped before the 3D style is applied.
        if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0)
            MainFragment.chooseEdit.removeTexturejust();
        MainFragment.chooseEdit.isDanZi = false;

        // Only one of the Douyin, random 3D and one-colour 3D flags is left true. The colour list
        // reads these flags to mark the active style.
        MainFragment.chooseEdit.textParameters.isDouYinStyleChoosed = false;
        MainFragment.chooseEdit.textParameters.isRandom3DChoosed = true;
        MainFragment.chooseEdit.textParameters.isoneColor3DChoosed = false;
        adapter.notifyDataSetChanged();
        // The base 3D shape is applied first, using the colour at oneColor3DBaseChoosePos, so the
        // text has a 3D look before any random option is picked.
        Text3DUtils.set3DShapeText(getContext(), MainFragment.chooseEdit, null, ColorUtil.bianyingcolors[MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos]);
        final DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setContentHolder(new ViewHolder(R.layout.text3drandom_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        builder.create().show();
        // The layout is read after create().show(), which gives the holder its inflated view.
        View layout = builder.getHolder().getInflatedView();
        // Each preview gets the same random flags that its click later puts on chooseEdit, so the
        // preview matches the result. Options 1 to 3 keep the text colour random; options 4 and 5
        // leave it fixed.
        SEditText sEditText = (SEditText) layout.findViewById(R.id.random1_tv);
        sEditText.textParameters.isTextColorRandom = true;
        sEditText.textParameters.is3DoneColorRandom = false;
        sEditText.textParameters.is3DColorRandom = false;
        // isoneColor3DChoosed is set on the previews only. The clicks leave that flag on
        // chooseEdit as it was set above.
        sEditText.textParameters.isoneColor3DChoosed = true;
        Text3DUtils.set3DRandomShapeText(getContext(), sEditText);
        sEditText.setOnClickListener((View v) -> {
            MainFragment.chooseEdit.textParameters.isTextColorRandom = true;
            MainFragment.chooseEdit.textParameters.is3DoneColorRandom = false;
            MainFragment.chooseEdit.textParameters.is3DColorRandom = false;
            Text3DUtils.set3DRandomShapeText(getContext(), MainFragment.chooseEdit);
        });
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

    protected void showDouyinStyleDialog() {
        // This mirrors the 3D dialog: only the Douyin flag stays true, and the colour list is
        // refreshed to show it.
        MainFragment.chooseEdit.textParameters.isDouYinStyleChoosed = true;
        MainFragment.chooseEdit.textParameters.isoneColor3DChoosed = false;
        MainFragment.chooseEdit.textParameters.isRandom3DChoosed = false;
        MainFragment.chooseEdit.isDanZi = false;
        adapter.notifyDataSetChanged();
        Text3DUtils.setDouYinShapeText(getContext(), MainFragment.chooseEdit, MainFragment.chooseEdit.textParameters.douYinStyleChoosePos, -1);

        final DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setContentHolder(new ViewHolder(R.layout.douyinstyle_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        builder.create().show();
        View layout = builder.getHolder().getInflatedView();
        int count = ColorUtil.douyinColorList.length;

        GridView gridView = (GridView) layout.findViewById(R.id.douyin_gv);
        int height = PixelUtil.dp2PixelINT(100, getContext());
        // The width is sized from douyinColorList so that the whole list fits in a single row of
        // fixed-width columns.
        int width = (height + PixelUtil.dp2PixelINT(5, getContext())) * count;
        gridView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
//设置列数量=列表集合数
        gridView.setColumnWidth(height);
        gridView.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getContext()));
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(count);
        NewDouYinStyleTextAdapter adapter = new NewDouYinStyleTextAdapter(getContext(), count);
        gridView.setAdapter(adapter);
        // This scrolls the grid to the style chosen last time.
        gridView.setSelection(MainFragment.chooseEdit.textParameters.douYinStyleChoosePos);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Text3DUtils.setDouYinShapeText(getContext(), MainFragment.chooseEdit, position, -1);
                // The position is saved after the style is applied, and the local grid adapter is
                // then refreshed to show it.
                MainFragment.chooseEdit.textParameters.douYinStyleChoosePos = position;
                adapter.notifyDataSetChanged();
            }
        });
    }

    protected void showThreeMiaoNihongDialog() {
        MainFragment.chooseEdit.textParameters.isthreeMiaoNH = true;
        // The three-stroke style replaces the second and third colour modes, so both are switched
        // off.
        MainFragment.chooseEdit.isThirdColor = false;
        MainFragment.chooseEdit.isSecondColor = false;
        adapter.notifyDataSetChanged();
        // threeMiaoNHPos 0 stands for the leading default cell. Higher positions index
        // thirdMiaoData at pos - 1, so only those are re-applied on open.
        if (MainFragment.chooseEdit.textParameters.threeMiaoNHPos > 0)
            MainFragment.chooseEdit.setThirdMiaoShapeColors(ColorUtil.thirdMiaoData[MainFragment.chooseEdit.textParameters.threeMiaoNHPos - 1], false);

        final DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setContentHolder(new ViewHolder(R.layout.threenhmiao_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        builder.create().show();
        View layout = builder.getHolder().getInflatedView();
        // The + 1 makes room for the leading default cell ahead of the thirdMiaoData entries.
        int count = ColorUtil.thirdMiaoData.length + 1;
        GridView gridView = (GridView) layout.findViewById(R.id.douyin_gv);
        RangeSeekBar temp2Widthrsb = (RangeSeekBar) layout.findViewById(R.id.secondWidthRsb);
        RangeSeekBar temp3Widthrsb = (RangeSeekBar) layout.findViewById(R.id.thirdWidthRsb);
        // A width above the bar's maximum is shown at the maximum. The edit's own width is not
        // changed here.
        if (MainFragment.chooseEdit.strokeWidth > temp2Widthrsb.getMax())
            temp2Widthrsb.setValue(temp2Widthrsb.getMax());
        if (MainFragment.chooseEdit.thirdStrokeWidth > temp3Widthrsb.getMax())
            temp3Widthrsb.setValue(temp3Widthrsb.getMax());
        temp2Widthrsb.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float rsb, float leftRangeSeekbar, boolean isFromUser) {
                // Only user drags write back to the edit. The setValue calls made from the item
                // handlers therefore do not resize the stroke.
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
        int width = (height + PixelUtil.dp2PixelINT(5, getContext())) * count;
        gridView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
//设置列数量=列表集合数
        gridView.setColumnWidth(height);
        gridView.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getContext()));
        gridView.setVerticalSpacing(PixelUtil.dp2PixelINT(5, getContext()));
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(count);
        // From here on, adapter names this local grid adapter and hides the field, so the
        // listeners below refresh the grid. The notify call before the dialog opened refreshed the
        // field's list.
        ThreeNihongMiaoTextAdapter adapter = new ThreeNihongMiaoTextAdapter(getContext());
        gridView.setAdapter(adapter);
        gridView.setSelection(MainFragment.chooseEdit.textParameters.threeMiaoNHPos);
        // This body matches the grid's own item listener below. Both handlers need the same
        // behaviour, so change them together.
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    MainFragment.chooseEdit.setThirdMiaoShapeColors();
                } else {
                    MainFragment.chooseEdit.setThirdMiaoShapeColors(ColorUtil.thirdMiaoData[position - 1], false);
                }
                // The second bar shows strokeWidth as it stands after the colours are applied. The
                // third bar shows only the extra width beyond it, clamped at 0. For example, a
                // strokeWidth of 6 and a thirdStrokeWidth of 10 put the third bar at 4.
                temp2Widthrsb.setValue(MainFragment.chooseEdit.strokeWidth);
                if (MainFragment.chooseEdit.thirdStrokeWidth < MainFragment.chooseEdit.strokeWidth) {
                    temp3Widthrsb.setValue(0f);
                } else {
                    temp3Widthrsb.setValue(MainFragment.chooseEdit.thirdStrokeWidth - MainFragment.chooseEdit.strokeWidth);
                }
                // The position is stored so that reopening the dialog re-applies the colours and
                // scrolls back to this cell.
                MainFragment.chooseEdit.textParameters.threeMiaoNHPos = position;
                adapter.notifyDataSetChanged();

            }
        });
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

    protected void showNiLiDialog() {
        final DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setContentHolder(new ViewHolder(R.layout.duocailiuli_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        builder.create().show();
        View layout = builder.getHolder().getInflatedView();
        TextView promptTv = (TextView) layout.findViewById(R.id.prompt_tv);
        // Both multi-colour dialogs share this layout. Only this one sets the prompt text.
        promptTv.setText(R.string.nihongliuliprompt);

        // Row k of this table is handed unchanged to setNiLi when grid cell k + 1 is tapped. Cell
        // 0 is the random option and has no row. So the 7 columns of the grid need exactly 6 rows
        // here, and adding a row means raising the column count as well.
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
        // Every column is 100 dp wide with a 5 dp gap, and there are as many columns as items, so
        // all cells sit in one row. If the helper gives 200 px for 100 dp and 10 px for 5 dp, the
        // width is (200 + 10) * 7 = 1470 px.
        int width = (height + PixelUtil.dp2PixelINT(5, getContext())) * 7;
        gridView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
//设置列数量=列表集合数
        gridView.setColumnWidth(height);
        gridView.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getContext()));
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(7);
        NewNiHongLiAdapter adapter = new NewNiHongLiAdapter(getContext());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cell 0 always re-randomises and stays selected. Tapping any other cell that is
                // already selected clears the choice (choosePos = -1) and removes the effect. Any
                // other cell selects and applies its row.
                if (position == 0) {
                    adapter.choosePos = 0;
                    MainFragment.chooseEdit.setRandomNiLi();
                } else if (adapter.choosePos == position) {
                    adapter.choosePos = -1;
                    MainFragment.chooseEdit.RemoveNiLi();
                } else {
                    adapter.choosePos = position;
                    MainFragment.chooseEdit.setNiLi(percentage[position - 1]);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    protected void showDuoCaiLiDialog() {
        final DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setContentHolder(new ViewHolder(R.layout.duocailiuli_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        builder.create().show();
        View layout = builder.getHolder().getInflatedView();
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
        NewDuoCaiLiAdapter adapter = new NewDuoCaiLiAdapter(getContext());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This follows the same toggle rules as the other multi-colour dialog. Clearing
                // goes through RemoveNiLi here too.
                if (position == 0) {
                    adapter.choosePos = 0;
                    MainFragment.chooseEdit.setRandomDuoCSLi();
                } else if (adapter.choosePos == position) {
                    adapter.choosePos = -1;
                    MainFragment.chooseEdit.RemoveNiLi();
                } else {
                    adapter.choosePos = position;
                    MainFragment.chooseEdit.setDuoCSLi(percentage[position - 1]);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
