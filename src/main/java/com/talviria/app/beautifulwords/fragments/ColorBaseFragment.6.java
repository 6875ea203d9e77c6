package com.talviria.app.beautifulwords.fragments;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.share.cool.PixelUtil;
import com.talviria.app.beautifulwords.adapter.DouYinStyleTextAdapter;
import com.talviria.app.beautifulwords.adapter.OneTextAdapter;
import com.talviria.app.beautifulwords.adapter.OneTextColorAdapter;
import com.talviria.app.beautifulwords.obj.OneTextObj;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.SEditText;
import com.talviria.app.beautifulwords.util.Text3DUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.widgt.RangeSeekBar;
import com.talviria.app.picaddtext.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 子编辑界面的父类
 */
public class ColorBaseFragment extends BaseFragment {

    /**
     * Shared by subclasses for the per-character dialog and the confirm prompts. Every listener
     * below calls notifyDataSetChanged on this adapter, so a subclass must assign it before any of
     * these dialogs is shown.
     */
    public ColorFragment.ColorAdapter adapter;

    /***
     * 单字调整对话框
     */
    protected void showOneTextSet(Context context) {
        // The context parameter is used only for the warning toasts; the dialog and the pixel
        // sizes use getContext(). The content view is read from the builder's holder after
        // create() and show().
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getContext());
        ViewHolder viewHolder = new ViewHolder(R.layout.onetext_set_dialog);
        dialogPlusBuilder.setContentHolder(viewHolder);
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        View root = dialogPlusBuilder.getHolder().getInflatedView();

        // This rebuilds the per-character list and clamps chooseEdit.oneTextChoosePos. It must run
        // before any getCurrentOneTextObj() call below, so that the current index points inside
        // the list.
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
        // Checkbox states are set before their listeners are attached, so this initial sync does
        // not write anything back to the edit.
        isQinXiecb.setChecked(MainFragment.chooseEdit.getCurrentOneTextObj().isQinXie);
        isBlodcb.setChecked(MainFragment.chooseEdit.getCurrentOneTextObj().isBlod);
        //设置是否固定点击事件
        isChooseCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                MainFragment.chooseEdit.isOneTextGuDing = b;
            }
        });
        //设置是否为斜体点击事件
        isQinXiecb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Any per-character change clears the whole-text span flags and switches the edit
                // to single-character mode (isDanZi). The same three steps repeat in each listener
                // below.
                MainFragment.chooseEdit.setOneTextQinxie(b);
                //标注是单字，不是统一
                MainFragment.chooseEdit.setAllSpanFalse();
                MainFragment.chooseEdit.isDanZi = true;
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
            // Only the label depends on the flag. setMiaobianText is applied in both cases.
            editText_miaobian.setText(getResources().getString(R.string.removetextmiaobian));
            //设置样式
            setMiaobianText(editText_miaobian);
        } else {
            //设置样式
            setMiaobianText(editText_miaobian);
        }
        editText_miaobian.setOnClickListener(view -> {
            //设置所有变色状态为false，标注是单字，不是统一
            MainFragment.chooseEdit.setAllSpanFalse();
            MainFragment.chooseEdit.isDanZi = true;
            adapter.notifyDataSetChanged();
            // The toggle runs before the flag is read, so the label shows the state after the
            // click.
            MainFragment.chooseEdit.setOneTextRandomMiaobian();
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
            seditText_lit.setText(getResources().getString(R.string.remove_onecolor3d));
            // isRandom3DChoosed is set to true whether or not the current character has random 3D
            // chosen. Only the label differs between the branches.
            seditText_lit.textParameters.isRandom3DChoosed = true;
            Text3DUtils.set3DRandomShapeText(getContext(), seditText_lit);
        } else {
            seditText_lit.textParameters.isRandom3DChoosed = true;
            Text3DUtils.set3DRandomShapeText(getContext(), seditText_lit);
        }
        seditText_lit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //设置所有变色状态为false，标注是单字，不是统一
                MainFragment.chooseEdit.setAllSpanFalse();
                MainFragment.chooseEdit.isDanZi = true;
                adapter.notifyDataSetChanged();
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
        // The grid is one row as wide as all the cells together, so it scrolls sideways inside its
        // parent. At a density of 2 with 4 characters this gives (10 + 120) * 4 = 520 px. With
        // empty text, count is 0 and the width is 0.
        int gridviewWidth = (PixelUtil.dp2PixelINT(5, getContext()) + columnWidth) * (count); // 精确计算GridView的实际宽度
        gridView.setLayoutParams(new LinearLayout.LayoutParams(gridviewWidth,
                ViewGroup.LayoutParams.MATCH_PARENT));// 设置GirdView布局参数,横向布局的关键
        gridView.setColumnWidth(columnWidth);// 设置列表项宽
        gridView.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getContext()));// 设置列表项水平间距
        // NO_STRETCH keeps every column at exactly 60dp. If the columns stretched, they would no
        // longer match the computed total width.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(count); // 设置列数量=列表集合数
        OneTextColorAdapter oneTextColorAdapter = new OneTextColorAdapter(getContext(), true);
        gvcolor.setAdapter(oneTextColorAdapter);
        OneTextAdapter oneTextAdapter = new OneTextAdapter(getContext(), textList);
        gridView.setAdapter(oneTextAdapter);

        OneTextColorAdapter bgColorAdapter = new OneTextColorAdapter(getContext(), false);
        gvbgcolor.setAdapter(bgColorAdapter);

        //设置默认选择pos
        gridView.setSelection(MainFragment.chooseEdit.oneTextChoosePos);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Picking a character only changes the index. The controls below are then
                // re-synced to that character's stored values.
                MainFragment.chooseEdit.oneTextChoosePos = pos;
                oneTextAdapter.notifyDataSetChanged();
                //设置默认按钮状态
                isQinXiecb.setChecked(MainFragment.chooseEdit.getCurrentOneTextObj().isQinXie);
                isBlodcb.setChecked(MainFragment.chooseEdit.getCurrentOneTextObj().isBlod);
                //设置默认字体颜色
                gvcolor.setSelection(MainFragment.chooseEdit.getCurrentOneTextObj().textColorPos);
                oneTextColorAdapter.notifyDataSetChanged();
                //设置默认字体背景颜色
                gvbgcolor.setSelection(MainFragment.chooseEdit.getCurrentOneTextObj().backgroundColorPos);
                bgColorAdapter.notifyDataSetChanged();
                // Sizes of 2 or less count as unset and show the default of 20.
                if (MainFragment.chooseEdit.getCurrentOneTextObj().textSize > 2) {
                    seekBar_size.setValue(MainFragment.chooseEdit.getCurrentOneTextObj().textSize);
                } else {
                    seekBar_size.setValue(20);
                }
            }
        });
        //字体颜色颜色
        int gvcolorwidth = PixelUtil.dp2PixelINT(60, getContext());// 每一个的宽度
        // Both color grids have one cell per entry of highlightColorMore. A tapped index is used
        // to index that array.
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
        gvcolor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //设置所有变色状态为false，标注是单字，不是统一
                MainFragment.chooseEdit.setAllSpanFalse();
                MainFragment.chooseEdit.isDanZi = true;
                adapter.notifyDataSetChanged();
                // The warning is shown, but the color is still applied.
                if (MainFragment.chooseEdit.isNiHong) {
                    ToolUtils.showToast(context, getResources().getString(R.string.danzitixin_nihong));
                } else if (MainFragment.chooseEdit.isDuoCaiSe) {
                    ToolUtils.showToast(context, getResources().getString(R.string.danzitixin_duocaise));
                }
                // Tapping the color the current character already has clears it: the character
                // goes back to originColor with index -1, which means no selection.
                if (MainFragment.chooseEdit.oneTextList.get(MainFragment.chooseEdit.oneTextChoosePos).textColorPos == i) {
                    MainFragment.chooseEdit.setOneTextColor(MainFragment.chooseEdit.originColor, -1);
                } else {
                    MainFragment.chooseEdit.setOneTextColor(ColorUtil.highlightColorMore[i], i);
                }
                oneTextColorAdapter.notifyDataSetChanged();
            }
        });

        //字体背景颜色
        int bgcolorwidth = PixelUtil.dp2PixelINT(60, getContext());// 每一个的宽度
        int bgcount = ColorUtil.highlightColorMore.length;
        int bgtotalwidth = (PixelUtil.dp2PixelINT(5, getContext()) + bgcolorwidth) * (bgcount); // 精确计算GridView的实际宽度
        gvbgcolor.setLayoutParams(new LinearLayout.LayoutParams(bgtotalwidth,
                PixelUtil.dp2PixelINT(60, getContext())));// 设置GirdView布局参数,横向布局的关键
        gvbgcolor.setColumnWidth(bgcolorwidth);// 设置列表项宽
        gvbgcolor.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getContext()));// 设置列表项水平间距
        gvbgcolor.setStretchMode(GridView.NO_STRETCH);
        gvbgcolor.setNumColumns(bgcount); // 设置列数量=列表集合数
        gvbgcolor.setSelection(MainFragment.chooseEdit.getCurrentOneTextObj().backgroundColorPos);
        gvbgcolor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Cell 0 always means no background. It sets fully transparent white (alpha 00)
                // with index 0 and re-applies the bitmap shader.
                if (pos == 0) {
                    MainFragment.chooseEdit.setOneTextBackgroundColor(Color.parseColor("#00ffffff"), 0);
                    MainFragment.chooseEdit.setBitmapShaper();
                } else {
                    // Tapping the current background again also clears it to transparent with
                    // index 0. This path does not re-apply the shader.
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
            seekBar_size.setValue(MainFragment.chooseEdit.getCurrentOneTextObj().textSize);
        } else {
            seekBar_size.setValue(20);
        }
        seekBar_size.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                //设置所有变色状态为false，标注是单字，不是统一
                MainFragment.chooseEdit.setAllSpanFalse();
                MainFragment.chooseEdit.isDanZi = true;
                adapter.notifyDataSetChanged();
                // Values below 2 are ignored, but the span flags have already been reset and the
                // adapter refreshed by then.
                if (min < 2)
                    return;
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
        seekBar_rotate.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                //设置所有变色状态为false，标注是单字，不是统一
                MainFragment.chooseEdit.setAllSpanFalse();
                MainFragment.chooseEdit.isDanZi = true;
                adapter.notifyDataSetChanged();
                // Only the single thumb value (min) is used as the rotation.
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
        // Same horizontal one-row layout as the character grid, with one cell per douyinColorList
        // entry.
        GridView douyinGridView = (GridView) root.findViewById(R.id.douyin_gv);
        int douyinColumnWidth = PixelUtil.dp2PixelINT(60, getContext());// 每一个的宽度
        int douyinViewwidth = (PixelUtil.dp2PixelINT(5, getContext()) + douyinColumnWidth) * (douyinCount); // 精确计算GridView的实际宽度
        douyinGridView.setLayoutParams(new LinearLayout.LayoutParams(douyinViewwidth,
                ViewGroup.LayoutParams.MATCH_PARENT));// 设置GirdView布局参数,横向布局的关键
        douyinGridView.setColumnWidth(douyinColumnWidth);// 设置列表项宽
        douyinGridView.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getContext()));// 设置列表项水平间距
        douyinGridView.setStretchMode(GridView.NO_STRETCH);
        douyinGridView.setNumColumns(douyinCount); // 设置列数量=列表集合数
        DouYinStyleTextAdapter douYinStyleTextAdapter = new DouYinStyleTextAdapter(getContext(), douyinCount, true);
        douyinGridView.setAdapter(douYinStyleTextAdapter);
        douyinGridView.setSelection(MainFragment.chooseEdit.getCurrentOneTextObj().douYinStyleChoosePos);
        douyinGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                MainFragment.chooseEdit.setAllSpanFalse();
                MainFragment.chooseEdit.isDanZi = true;
                adapter.notifyDataSetChanged();
                // Applying a style is followed by a redraw of the text color grid as well as the
                // style grid.
                MainFragment.chooseEdit.setOneTextDouYin(position);
                douYinStyleTextAdapter.notifyDataSetChanged();
                oneTextColorAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns one OneTextObj per character of the text, or of the hint when the text is empty. The
     * result also replaces seditText.oneTextList. Existing objects keep their settings only when
     * the stored list has exactly as many entries as there are characters. Otherwise every
     * character gets a fresh object colored with originColor.
     */
    private List<OneTextObj> getTextList(SEditText seditText) {
        List<OneTextObj> list = new ArrayList<>();
        String content = "";
        if (ToolUtils.isNullOrEmpty(seditText.getText().toString()))
            content = seditText.getHint().toString();
        else
            content = seditText.getText().toString();
        // Because the sizes must match to enter this branch, the index check inside always holds
        // here.
        if (seditText.oneTextList != null && seditText.oneTextList.size() == content.length()) {
            for (int i = 0; i < content.length(); i++) {
                if (i < seditText.oneTextList.size()) {
                    // Reused objects get their character refreshed, so edited text keeps the
                    // per-character styling by position.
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
            // The content has already been read at this point. When the text is empty, the list is
            // built from the previous hint, not the one set here.
            seditText.setHint(getResources().getString(R.string.touchinputtext));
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
        // Clearing is done in place because the stored list may be the same object other code
        // holds. The new list is a separate ArrayList, so the objects copied back are not lost by
        // the clear.
        seditText.oneTextList.clear();
        for (int i = 0; i < list.size(); i++) {
            seditText.oneTextList.add(list.get(i));
        }
        // An out-of-range selection falls back to 0. With empty content the list is empty, so 0
        // still points at no element.
        if (seditText.oneTextChoosePos > seditText.oneTextList.size() - 1) {
            seditText.oneTextChoosePos = 0;
        }
        return list;
    }


    /**
     * Confirm prompts share checkbg_dialog_layout; only the message differs. Cancel or tapping the
     * message only dismisses. OK dismisses first and then runs the callback, which must not be
     * null here.
     */
    protected void showGuDingTiXin(View.OnClickListener onClickListener) {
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
        tvtixing.setText(getResources().getString(R.string.danzihaveset_tixing));
        tvtixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
            }
        });
        btna.setOnClickListener(view -> dialogPlus.dismiss());
        btnb.setOnClickListener(view -> {
            dialogPlus.dismiss();
            onClickListener.onClick(view);
        });
    }

    //切换颜色样式前的提醒
    protected void showChangeColorSpanStyleTiXin(View.OnClickListener onClickListener) {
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
        tvtixing.setText(getResources().getString(R.string.spanstyle_tixing));
        tvtixing.setOnClickListener(view -> dialogPlus.dismiss());
        btna.setOnClickListener(view -> dialogPlus.dismiss());
        btnb.setOnClickListener(view -> {
            dialogPlus.dismiss();
            onClickListener.onClick(view);
        });
    }

    //移除单字
    protected void showRemoveOneTextTiXin(View.OnClickListener onClickListener) {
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
        tvtixing.setText(getResources().getString(R.string.onetext_remove_tixing));
        tvtixing.setOnClickListener(view -> dialogPlus.dismiss());
        btna.setOnClickListener(view -> dialogPlus.dismiss());
        btnb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
                onClickListener.onClick(view);
            }
        });
    }

    /**
     * OK removes the arc and refreshes the adapter before the optional callback, so the callback
     * sees the edit without an arc. Here a null callback is allowed.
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
        tvtixing.setText(getResources().getString(R.string.arcchoose_text));
        tvtixing.setOnClickListener(view -> dialogPlus.dismiss());
        btna.setOnClickListener(view -> dialogPlus.dismiss());
        btnb.setOnClickListener(view -> {
            dialogPlus.dismiss();
            //移除弧形
            MainFragment.chooseEdit.removeArc();
            adapter.notifyDataSetChanged();
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        });
    }
}
