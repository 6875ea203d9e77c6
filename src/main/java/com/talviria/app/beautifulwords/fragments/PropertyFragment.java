/*
 * Runs the property panel for the text boxes placed on the editing canvas. It wires rulers for
 * margin, alpha, line spacing, letter spacing, text size and rotation, plus check boxes for bold,
 * italic, alignment, centering and group alignment, and two buttons that add boxes. Most controls
 * first call isNeedAddedEdit, then write to the shared MainFragment.chooseEdit. Boxes come from
 * setCustomEdit or addEdit and are kept in the static customEditList; touching a box and lifting
 * the finger calls updateEditSetting, which selects it and loads its values back into the
 * controls. whetherShowPieLie shows the group-alignment rows only while at least two boxes share
 * an oritation value.
 */
package com.talviria.app.beautifulwords.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lost.zou.scaleruler.view.DecimalScaleRulerView;
import com.share.cool.PixelUtil;
import com.share.cool.PreferenceUtil;
import com.thuytrinh.android.collageviews.EditMultiTouchListener;
import com.talviria.app.beautifulwords.obj.OneTextObj;
import com.talviria.app.beautifulwords.util.SEditText;
import com.talviria.app.beautifulwords.util.Text3DUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.util.ViewUtils;
import com.talviria.app.beautifulwords.widgt.TouchSizeListener;
import com.talviria.app.picaddtext.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both listener types itself. The bold and italic boxes report through onCheckedChanged;
 * the other check boxes and the two add buttons report through onClick, which dispatches on the
 * view id.
 */
public class PropertyFragment extends BaseSimpleFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private static final String TAG = "PropertyFragment";
    /**
     * Set by newInstance, so it refers to the most recently created instance.
     */
    static PropertyFragment propertyFragment;
    private LinearLayout shuxiangLayout;
    private DecimalScaleRulerView textSizeRule;
    private CheckBox henzuoCheck, henyouCheck, shutopCheck, shuxiaCheck;
    private CheckBox zuoduiqiCheck, juzhongCheck, youduiqiCheck, zhentizhongCheck, shuzhongCheck;
    private CheckBox henzhongCheck;
    private CheckBox jiaCuCheck, qingXieCheck;
    private DecimalScaleRulerView margins, touming, lineSpaceing, textSpaceing, textSizeRotate;
    private TextView addEditText, addVEditText;
    private TouchSizeListener touchSizeListener;
    /**
     * Time in milliseconds of the last handled text change, used to drop changes that arrive too
     * soon after it. The watcher created by addEdit uses a 50 ms window.
     */
    private long lastChangeTimestamp;
    private RelativeLayout zsLayout;
    private RelativeLayout bottomLayout;
    private LinearLayout paiLieLayout;
    private LinearLayout henXiangLayout;//必须有2个或以上横线文本显示
    /**
     * Static, so it is shared by every instance and outlives any one fragment. setCustomEdit and
     * addEdit append to it without checking for duplicates, and removeEdit is the only code here
     * that takes entries out.
     */
    public static List<SEditText> customEditList = new ArrayList<>();
    /**
     * Creates the fragment without arguments and records it in the static field.
     */
    public static PropertyFragment newInstance() {
        propertyFragment = new PropertyFragment();
        return propertyFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setOnTouchSizeListener(TouchSizeListener touchSizeListener) {
        this.touchSizeListener = touchSizeListener;
    }

    /**
     * Letter-spacing value at the last full span restyle. It is read by the letter-spacing ruler
     * to decide between restyling and a plain spacing update.
     */
    private float last3dValue;
    private SEditText customEdit;

    /**
     * Stores the box that setInitView attaches its listeners to and appends it to customEditList.
     * It must be called before onCreateView for those listeners to land on this box; otherwise
     * setInitView falls back to MainFragment.chooseEdit.
     */
    public void setCustomEdit(SEditText edit, RelativeLayout zs) {
        this.customEdit = edit;
        customEditList.add(edit);
    }

    private ColorFragment colorFragment;

    public void setColorFragment(ColorFragment colorFragment) {
        this.colorFragment = colorFragment;
    }

    private EditFrameFragment editFrameFragment;

    public void setEditFrameFragment(EditFrameFragment editFrameFragment) {
        this.editFrameFragment = editFrameFragment;
    }

    public void setCustomLayout(RelativeLayout zs, RelativeLayout bottom) {
        this.zsLayout = zs;
        this.bottomLayout = bottom;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.property_fragment, null);
        paiLieLayout = v.findViewById(R.id.pailie_ll);
        henXiangLayout = v.findViewById(R.id.henxiang_ll);
        shuxiangLayout = v.findViewById(R.id.shuxiang_ll);
        henzuoCheck = v.findViewById(R.id.henzuo_cb);
        henyouCheck = v.findViewById(R.id.henyou_cb);
        shutopCheck = v.findViewById(R.id.shutop_cb);
        shuxiaCheck = v.findViewById(R.id.shuxia_cb);
        // These boxes use click listeners rather than checked-change listeners, so the setChecked
        // calls in updateEditSetting and onClick only change what is shown and start no action.
        // Only the bold and italic boxes react to setChecked.
        henzuoCheck.setOnClickListener(this);
        henyouCheck.setOnClickListener(this);
        shutopCheck.setOnClickListener(this);
        shuxiaCheck.setOnClickListener(this);
        zuoduiqiCheck = v.findViewById(R.id.zuoduiqi_cb);
        youduiqiCheck = v.findViewById(R.id.youduiqi_cb);
        juzhongCheck = v.findViewById(R.id.juzhong_cb);
        zuoduiqiCheck.setOnClickListener(this);
        youduiqiCheck.setOnClickListener(this);
        juzhongCheck.setOnClickListener(this);
        henzhongCheck = v.findViewById(R.id.henxiangjuzhong_cb);
        zhentizhongCheck = v.findViewById(R.id.juzhongjiaozhun_cb);
        shuzhongCheck = v.findViewById(R.id.shuxiangjuzhong_cb);
        henzhongCheck.setOnClickListener(this);
        zhentizhongCheck.setOnClickListener(this);
        shuzhongCheck.setOnClickListener(this);
        jiaCuCheck = v.findViewById(R.id.textblod_cb);
        qingXieCheck = v.findViewById(R.id.textxieti_cb);
        jiaCuCheck.setOnCheckedChangeListener(this);
        qingXieCheck.setOnCheckedChangeListener(this);
        margins = v.findViewById(R.id.ruler_margins);
        touming = v.findViewById(R.id.ruler_touming);
        lineSpaceing = v.findViewById(R.id.ruler_linespace);
        textSpaceing = v.findViewById(R.id.ruler_textspace);
        textSizeRotate = v.findViewById(R.id.ruler_textrotate);
        textSizeRule = v.findViewById(R.id.ruler_textsize);
        addVEditText = v.findViewById(R.id.add_v_edit_tv);
        addVEditText.setOnClickListener(this);
        addEditText = v.findViewById(R.id.add_edit_tv);
        addEditText.setOnClickListener(this);
        // Must come after every findViewById above, since setInitView reads all of these views.
        setInitView();
        return v;
    }

    private void setInitView() {
        // setChecked(true) fires onCheckedChanged. That applies the saved style to
        // MainFragment.chooseEdit, or does nothing if it is null, and writes the same flag back to
        // preferences.
        if(PreferenceUtil.getInstance(getContext()).getBoolean("isBlod", false)) {
            jiaCuCheck.setChecked(true);
        }
        if(PreferenceUtil.getInstance(getContext()).getBoolean("isXieti", false)) {
            qingXieCheck.setChecked(true);
        }
        if (customEdit == null)
            customEdit = MainFragment.chooseEdit;
        if (customEdit != null) {
            // On finger-up, the box becomes the selected one and its values fill the rulers. Of
            // the two group-alignment pairs, the one matching its oritation is cleared. The inner
            // listener returns false for every event.
            customEdit.setOnTouchListener(new EditMultiTouchListener(getContext(), new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        updateEditSetting(customEdit);
                        // 1：竖排
                        if (customEdit.oritation == 1) {
                            shutopCheck.setChecked(false);
                            shuxiaCheck.setChecked(false);
                        } else {
                            henyouCheck.setChecked(false);
                            henzuoCheck.setChecked(false);
                        }
                    }
                    return false;
                }
            }, customEdit));
            customEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A notification whose text equals lastText does nothing, so content that is
                    // set again unchanged does not run updateDanzi or updateSpanStyle a second
                    // time.
                    if (customEdit.lastText == null || !s.toString().equals(customEdit.lastText)) {
                        // lastChangeTimestamp is shared by every watcher in this fragment, so
                        // outside single-character mode a change handled in one edit can silence
                        // another edit for 200 ms. A skipped change leaves lastText as it was, so
                        // the next different text is still handled.
                        if (!MainFragment.chooseEdit.isDanZi && (System.currentTimeMillis() - lastChangeTimestamp) < 200) {
                            return;
                        }
                        // lastText is recorded before either branch runs, so on the English-text
                        // return below it already holds the new text.
                        customEdit.lastText = s.toString();
                        if (MainFragment.chooseEdit.isDanZi) {
                            // Keeps the per-character list in step with the text, then puts the
                            // caret after the inserted run. For example, 2 characters typed at
                            // index 3 leave the caret at 5.
                            updateDanzi(customEdit, s, start, before, count, customEdit.getSelectionStart());
                            customEdit.setSelection(start + count);
                        } else {
                            // The inserted slice start..start+count is tested; if ToolUtils finds
                            // English text in it, no restyle runs and the timestamp below is not
                            // refreshed.
                            if (count > 0 && ToolUtils.isContainEnglishStr(s.subSequence(start, start + count).toString())) {
                                return;
                            } else {
                                customEdit.updateSpanStyle(null, false);
                                customEdit.setSelection(start + count);
                            }
                        }
                        // Taken only after the change was handled, so a change that returned early
                        // does not start a new 200 ms window.
                        lastChangeTimestamp = System.currentTimeMillis();
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Keeps the hints of the box and its two border text views in step: all three
                    // show the prompt while the text is empty and are cleared once it is not.
                    if (ToolUtils.isNullOrEmpty(customEdit.getText().toString())) {
                        customEdit.setHint("点此输入文字~");
                        customEdit.thirdBorderText.setHint("点此输入文字~");
                        customEdit.borderText.setHint("点此输入文字~");
                    } else {
                        customEdit.setHint("");
                        customEdit.thirdBorderText.setHint("");
                        customEdit.borderText.setHint("");
                    }
                }
            });
            customEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Focus changes matter only for boxes with isArc set. Losing focus makes text
                    // and hint fully transparent; gaining focus restores the saved editTextColor
                    // or the default color resource.
                    if (customEdit.isArc) {
                        if (!hasFocus) {
                            customEdit.setTextColor(Color.parseColor("#00000000"));
                            customEdit.setHintTextColor(Color.parseColor("#00000000"));
                        } else {
                            // Resources.getColor(int, Theme) exists from API 23, so older versions
                            // use the one-argument form.
                            if (ToolUtils.isMoreSDKVersion(23)) {
                                customEdit.setHintTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", getContext().getResources().getColor(R.color.edit_default_color, null)));
                                customEdit.setTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", getContext().getResources().getColor(R.color.edit_default_color, null)));
                            } else {
                                customEdit.setHintTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", getContext().getResources().getColor(R.color.edit_default_color)));
                                customEdit.setTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", getContext().getResources().getColor(R.color.edit_default_color)));
                            }
                        }
                    }
                }
            });
        }

        // Every ruler gets the same six dp sizes converted to px. In each initViewParam call, the
        // first argument matches the value addEdit resets that ruler to: 0 margin, 100 alpha, 10
        // for both spacings, 24 text size.
        margins.setParam(PixelUtil.dp2PixelINT(30, getContext()), PixelUtil.dp2PixelINT(30, getContext()), PixelUtil.dp2PixelINT(20, getContext()), PixelUtil.dp2PixelINT(10, getContext()), PixelUtil.dp2PixelINT(9, getContext()), PixelUtil.dp2PixelINT(16, getContext()));
        margins.initViewParam(0, 0, 100, 10);
        // The ruler value is in dp and is applied as both left and right margin in px. The margin
        // field keeps the truncated dp value, so 12.5 is stored as 12.
        margins.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                isNeedAddedEdit();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) MainFragment.chooseEdit.getLayoutParams();
                lp.leftMargin = ((int) PixelUtil.dp2Pixel(value, getContext()));
                lp.rightMargin = ((int) PixelUtil.dp2Pixel(value, getContext()));
                MainFragment.chooseEdit.setLayoutParams(lp);
                MainFragment.chooseEdit.margin = ((int) value);
            }
        });
        touming.setParam(PixelUtil.dp2PixelINT(30, getContext()), PixelUtil.dp2PixelINT(30, getContext()), PixelUtil.dp2PixelINT(20, getContext()), PixelUtil.dp2PixelINT(10, getContext()), PixelUtil.dp2PixelINT(9, getContext()), PixelUtil.dp2PixelINT(16, getContext()));
        touming.initViewParam(100, 0, 100, 10);
        touming.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                isNeedAddedEdit();
                // Ruler range 0..100 maps to alpha 0..1, so 35 becomes 0.35. apla keeps the
                // integer ruler value.
                MainFragment.chooseEdit.setAlpha(value / 100);
                MainFragment.chooseEdit.apla = ((int) value);
            }
        });
        lineSpaceing.setParam(PixelUtil.dp2PixelINT(30, getContext()), PixelUtil.dp2PixelINT(30, getContext()), PixelUtil.dp2PixelINT(20, getContext()), PixelUtil.dp2PixelINT(10, getContext()), PixelUtil.dp2PixelINT(9, getContext()), PixelUtil.dp2PixelINT(16, getContext()));
        lineSpaceing.initViewParam(10, 0, 40, 10);
        lineSpaceing.setSpecialText(10, "正常");
        lineSpaceing.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                isNeedAddedEdit();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) MainFragment.chooseEdit.getLayoutParams();
                // The value is passed as the extra line spacing in px with a multiplier of 1, so
                // 10 adds 10 px between lines.
                MainFragment.chooseEdit.setLineSpacing((float) (value), (float) (1));
            }
        });
        textSpaceing.setParam(PixelUtil.dp2PixelINT(30, getContext()), PixelUtil.dp2PixelINT(30, getContext()), PixelUtil.dp2PixelINT(20, getContext()), PixelUtil.dp2PixelINT(10, getContext()), PixelUtil.dp2PixelINT(9, getContext()), PixelUtil.dp2PixelINT(16, getContext()));
        textSpaceing.initViewParam(10, 0, 50, 10);
        textSpaceing.setSpecialText(10, getResources().getString(R.string.zhengchang));
        textSpaceing.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                isNeedAddedEdit();
                // Boxes with oritation 1 get a toast and keep their letter spacing unchanged.
                if (MainFragment.chooseEdit.oritation == 1) {
                    ToolUtils.showToast(getContext(), getResources().getString(R.string.verticalnomargin));
                    return;
                }
                // A move of more than 2 from last3dValue goes through updateSpanStyle with
                // setSpacing as its callback and records the new value; smaller moves set the
                // spacing directly. For example, from 10 a move to 13 restyles and stores 13, then
                // 14 is applied directly.
                if (Math.abs(value - last3dValue) > 2) {
                    MainFragment.chooseEdit.updateSpanStyle(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainFragment.chooseEdit.setSpacing(value);
                        }
                    }, false);
                    last3dValue = value;
                } else {
                    MainFragment.chooseEdit.setSpacing(value);
                }
            }
        });
        textSizeRule.setParam(PixelUtil.dp2PixelINT(30, getContext()), PixelUtil.dp2PixelINT(30, getContext()), PixelUtil.dp2PixelINT(20, getContext()), PixelUtil.dp2PixelINT(10, getContext()), PixelUtil.dp2PixelINT(9, getContext()), PixelUtil.dp2PixelINT(16, getContext()));
        textSizeRule.initViewParam(24, 2, 180, 10);
        textSizeRule.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                isNeedAddedEdit();
                // Boxes with isDanZi set refuse size changes with a toast; others get the value as
                // a dp text size.
                if (MainFragment.chooseEdit.isDanZi) {
                    ToolUtils.showToast(getContext(), getResources().getString(R.string.danzihavenochangesize));
                } else {
                    MainFragment.chooseEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value);
                }
            }
        });
        textSizeRotate.setParam(PixelUtil.dp2PixelINT(30, getContext()), PixelUtil.dp2PixelINT(30, getContext()), PixelUtil.dp2PixelINT(20, getContext()), PixelUtil.dp2PixelINT(10, getContext()), PixelUtil.dp2PixelINT(9, getContext()), PixelUtil.dp2PixelINT(16, getContext()));
        // Rotation in degrees from -180 to 180, with 0 carrying the special label.
        textSizeRotate.initViewParam(0, -180, 180, 10);
        textSizeRotate.setSpecialText(0, getResources().getString(R.string.horizonsize));
        textSizeRotate.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                isNeedAddedEdit();
                MainFragment.chooseEdit.setRotation(value);
            }
        });
    }

    /**
     * While fewer than two boxes are listed, a new box with dir 0 is added first, and addEdit
     * makes it MainFragment.chooseEdit. Callers then act on whatever MainFragment.chooseEdit is
     * after ViewUtils.setCurrentEdit runs.
     */
    private void isNeedAddedEdit() {
        if (customEditList.size() < 2) {
            addEdit(MainFragment.customLayout, 0);
        }
        ViewUtils.setCurrentEdit(MainFragment.rootScreenView, customEditList, PropertyFragment.this, false);
    }

    /**
     * Keeps oneTextList at one entry per character of the text. It returns unchanged when start
     * lies past the end of the list. Otherwise it removes the before replaced entries at start,
     * bounded by the list size, then inserts count new ones.
     */
    private void updateDanzi(SEditText customEdit, CharSequence s, int start, int before, int count, int position) {
        if (customEdit.oneTextList.size() < start) {
            return;
        }
        // The entries of replaced or deleted characters go first.
        for (int i = 0; i < before && start < customEdit.oneTextList.size(); i++) {
            customEdit.oneTextList.remove(start);
        }
        if (count > 0) {
            //加字的情况
            for (int i = 0; i < count; i++) {
                OneTextObj oneText;
                if (start > 0) {
                    oneText = copyOneText(customEdit.oneTextList.get(start - 1));
                } else {
                    oneText = new OneTextObj();
                }
                if (s != null) {
                    oneText.text = s.toString().substring(start + i, start + i + 1);
                }
                customEdit.oneTextList.add(start + i, oneText);
            }
            // A replacement that also inserts takes this branch, so the 3D shape text is rebuilt
            // once whether characters were added, deleted or both.
            Text3DUtils.setDanZiText3DShapeText(getContext(), customEdit);
        } else if (before > 0) {
            //删除字的情况
            Text3DUtils.setDanZiText3DShapeText(getContext(), customEdit);
        }
    }

    /**
     * Copies the style fields one by one but not text, which the caller sets. A null source yields
     * a fresh default object.
     */
    private OneTextObj copyOneText(OneTextObj old) {
        if (old == null)
            return new OneTextObj();
        OneTextObj n = new OneTextObj();
        n.backgroundColor = old.backgroundColor;
        n.backgroundColorPos = old.backgroundColorPos;
        n.douYinColors = old.douYinColors;
        n.douYinStyleChoosePos = old.douYinStyleChoosePos;
        n.isBlod = old.isBlod;
        n.isDouYinChoose = old.isDouYinChoose;
        n.isLiTiRandomChoose = old.isLiTiRandomChoose;
        n.isMiaoBianRandomChoose = old.isMiaoBianRandomChoose;
        n.isQinXie = old.isQinXie;
        n.litiColors = old.litiColors;
        n.liTiDirection = old.liTiDirection;
        n.miaoBianColors = old.miaoBianColors;
        n.rotateSize = old.rotateSize;
        n.secondBianWidth = old.secondBianWidth;
        n.textColor = old.textColor;
        n.textColorPos = old.textColorPos;
        n.thirdBianWidth = old.thirdBianWidth;
        return n;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private EditSizeChangeListener editChangeListener;

    /**
     * The listener's onadd is called at the end of each addEdit, after the new box is listed.
     */
    public void setonEidtChangeListener(EditSizeChangeListener eidtField) {
        this.editChangeListener = eidtField;
    }

    private float percent;

    /**
     * 更新当前编辑框属性
     *
     * @param edit
     */
    public void updateEditSetting(SEditText edit) {
        // Makes edit the selected one and copies its state into the rulers. The text size is
        // converted from px back to dp.
        MainFragment.chooseEdit = edit;
        textSizeRule.setValue(PixelUtil.pixel2Dp(edit.getTextSize(), getContext()));
        // getMarginStart is read on API levels above 16 and leftMargin below that; the margin
        // ruler writes both sides to the same value.
        if (ToolUtils.getAndroidSDKVersion() > 16) {
            margins.setValue(PixelUtil.pixel2Dp(((RelativeLayout.LayoutParams) edit.getLayoutParams()).getMarginStart(), getContext()));
        } else {
            margins.setValue(PixelUtil.pixel2Dp(((RelativeLayout.LayoutParams) edit.getLayoutParams()).leftMargin, getContext()));
        }
        // Alpha 0..1 is scaled back to the 0..100 ruler, so 0.35 shows as 35.
        touming.setValue(edit.getAlpha() * 100);
        lineSpaceing.setValue(edit.lineSpaceing);
        textSpaceing.setValue(edit.textSpaceing);
        textSizeRotate.setValue(edit.rotateSize);
        // Lets the color panel redraw its state for the newly selected box.
        if (colorFragment != null) {
            colorFragment.updateColorAdapter();
        }
        // The three alignment boxes are cleared, then at most one is re-checked from the box's
        // gravity; a gravity matching none of them leaves all three clear.
        zuoduiqiCheck.setChecked(false);
        youduiqiCheck.setChecked(false);
        juzhongCheck.setChecked(false);
        System.out.println("dddddd   " + edit.getGravity() + "    " + MainFragment.chooseEdit.getGravity());
        // LEFT and RIGHT are matched on the horizontal bits only, since TextView adds TOP when no
        // vertical gravity is given. CENTER must match exactly.
        int horizontalGravity = edit.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
        if (horizontalGravity == Gravity.LEFT) {
            zuoduiqiCheck.setChecked(true);
        } else if (horizontalGravity == Gravity.RIGHT) {
            youduiqiCheck.setChecked(true);
        } else if (edit.getGravity() == Gravity.CENTER) {
            juzhongCheck.setChecked(true);
        }
        // The three centering boxes are cleared on every selection, as their checked state is not
        // kept per box here.
        henzhongCheck.setChecked(false);
        shuzhongCheck.setChecked(false);
        zhentizhongCheck.setChecked(false);
    }

    /**
     * 添加编辑框
     */
    public void addEdit(RelativeLayout rel, int dir) {
        // dir is passed to the SEditText constructor and also decides the padding: only dir 0 gets
        // 10 dp on every side.
        SEditText editText = new SEditText(getContext(), dir);
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        if (ToolUtils.isMoreSDKVersion(23)) {
            editText.setTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", getContext().getResources().getColor(R.color.edit_default_color, null)));
            editText.setHintTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", getContext().getResources().getColor(R.color.edit_default_color, null)));
        } else {
            editText.setTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", getContext().getResources().getColor(R.color.edit_default_color)));
            editText.setHintTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", getContext().getResources().getColor(R.color.edit_default_color)));
        }
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        // 0：横排
        if (dir == 0) {
            editText.setPadding(PixelUtil.dp2PixelINT(10, getContext()), PixelUtil.dp2PixelINT(10, getContext()), PixelUtil.dp2PixelINT(10, getContext()), PixelUtil.dp2PixelINT(10, getContext()));
        }
        // The ruler is loaded from the box's size in px converted back to dp, so a box set to 24
        // dp shows 24. The other rulers are reset to their starting values.
        textSizeRule.setValue(PixelUtil.pixel2Dp(editText.getTextSize(), getContext()));
        margins.setValue(0);
        touming.setValue(100);
        lineSpaceing.setValue(10);
        textSpaceing.setValue(10);
        // Same finger-up handling as the listener in setInitView, bound to this new box.
        editText.setOnTouchListener(new EditMultiTouchListener(getContext(), new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    updateEditSetting(editText);
                    if (editText.oritation == 1) {
                        shutopCheck.setChecked(false);
                        shuxiaCheck.setChecked(false);
                    } else {
                        henyouCheck.setChecked(false);
                        henzuoCheck.setChecked(false);
                    }
                }
                return false;
            }
        }, editText));
        editText.setHint(getResources().getString(R.string.touchinputtext));
        // Touch events from the box are forwarded to the listener given through
        // setOnTouchSizeListener, and dropped while none is set.
        editText.setOnTouchSizeListener(new TouchSizeListener() {
            @Override
            public void onMove() {
                if (touchSizeListener != null) {
                    touchSizeListener.onMove();
                }
            }

            @Override
            public void on2Touch() {
                if (touchSizeListener != null) {
                    touchSizeListener.on2Touch();
                }
            }

            @Override
            public void onUp() {
                if (touchSizeListener != null) {
                    touchSizeListener.onUp();
                }
            }

            @Override
            public void onDown() {
                if (touchSizeListener != null) {
                    touchSizeListener.onDown();
                }
            }

            @Override
            public void onLongClick(SEditText editText) {
                if (touchSizeListener != null) {
                    touchSizeListener.onLongClick(editText);
                }
            }

            @Override
            public void onDoubleClick(SEditText editText) {
                if (touchSizeListener != null) {
                    touchSizeListener.onDoubleClick(editText);
                }
            }

        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editText.lastText == null || !s.toString().equals(editText.lastText)) {
                    // Here the window is 50 ms and the timestamp is taken before the work, so it
                    // is refreshed even when the English-text branch returns.
                    if (!MainFragment.chooseEdit.isDanZi && (System.currentTimeMillis() - lastChangeTimestamp) < 50) {
                        return;
                    }
                    lastChangeTimestamp = System.currentTimeMillis();
                    editText.lastText = s.toString();
                    if (MainFragment.chooseEdit.isDanZi) {
                        updateDanzi(editText, s, start, before, count, editText.getSelectionStart());
                        editText.setSelection(start + count);
                    } else {
                        if (count > 0 && ToolUtils.isContainEnglishStr(s.subSequence(start, start + count).toString())) {
                            return;
                        } else {
                            editText.updateSpanStyle(null, false);
                            editText.setSelection(start + count);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ToolUtils.isNullOrEmpty(editText.getText().toString())) {
                    editText.setHint("点此输入文字~");
                    editText.thirdBorderText.setHint("点此输入文字~");
                    editText.borderText.setHint("点此输入文字~");
                } else {
                    editText.setHint("");
                    editText.thirdBorderText.setHint("");
                    editText.borderText.setHint("");
                }
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (editText.isArc) {
                    if (!hasFocus) {
                        // For isArc boxes, losing focus hands off to hideTextForArc, while gaining
                        // focus restores the saved color as in setInitView.
                        editText.hideTextForArc();
                    } else {
                        if (ToolUtils.isMoreSDKVersion(23)) {
                            editText.setTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", getContext().getResources().getColor(R.color.edit_default_color, null)));
                            editText.setHintTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", getContext().getResources().getColor(R.color.edit_default_color, null)));
                        } else {
                            editText.setTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", getContext().getResources().getColor(R.color.edit_default_color)));
                            editText.setHintTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", getContext().getResources().getColor(R.color.edit_default_color)));
                        }
                    }
                }
            }
        });
        // The saved font name is applied only when one is stored.
        if(PreferenceUtil.getInstance(getContext()).getString("text_Font", null) != null)
            ToolUtils.setTypeface(getContext(), editText, PreferenceUtil.getInstance(getContext()).getString("text_Font", PreferenceUtil.getInstance(getContext()).getString("text_Font", null)));
        editText.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams lp = null;
        // addView below uses this lp, which replaces the params set on the line above. It centers
        // the box horizontally in rel.
        lp = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Transparent background, so only the text is drawn over the canvas.
        editText.setBackgroundColor(Color.parseColor("#00000000"));
        // The box is attached first, but its width and height stay 0 until layout runs.
        rel.addView(editText, lp);
        // Selected before the color step below, because setEditTextColor acts on
        // MainFragment.chooseEdit.
        MainFragment.chooseEdit = editText;
        // After 100 ms the box has a size, and it is centered in the visible part of
        // rootScreenView. With width 1080, box 300, height 1920, box 100 and scrollY 500, it lands
        // at x 390, y 500 + 910 = 1410.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewUtils.setRelativeViewLp(editText, (MainFragment.rootScreenView.getWidth() - editText.getWidth()) / 2, MainFragment.rootScreenView.getScrollY() + (MainFragment.rootScreenView.getHeight() - editText.getHeight()) / 2);
            }
        }, 100);
        // Only a saved color different from the default resource is applied again, which also sets
        // the hint color and moves the caret to the end.
        if (PreferenceUtil.getInstance(getContext()).getInt("editTextColor", getContext().getResources().getColor(R.color.edit_default_color)) != getContext().getResources().getColor(R.color.edit_default_color)) {
            setEditTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", getContext().getResources().getColor(R.color.edit_default_color)));
        }
        // Listed after setup, so the notification and the visibility check below both count the
        // new box.
        customEditList.add(editText);
        if (editChangeListener != null) {
            editChangeListener.onadd();
        }
        whetherShowPieLie();
    }

    /**
     * Acts on the selected box, not on a parameter; the caret moves to the end of its text.
     */
    private void setEditTextColor(int color) {
        MainFragment.chooseEdit.setTextColor(color);
        MainFragment.chooseEdit.setMyHintTextColor(color);
        MainFragment.chooseEdit.setSelection(MainFragment.chooseEdit.getText().toString().length());
    }

    /**
     * 添加字体大小
     *
     * @param size
     */
    public void setTextSizeRule(int size) {
        textSizeRule.setValue(size);
    }


    /**
     * 删除编辑框
     */
    private void removeEdit() {
        // Removes the focused box from the list and the canvas. If it was the selected one and
        // others remain, the first listed box is loaded. With no focused box, only a toast is
        // shown.
        EditText edit = getCurrentCustomerEdit();
        if (edit != null) {
            customEditList.remove(edit);
            MainFragment.customLayout.removeView(edit);
            if (MainFragment.chooseEdit == edit && customEditList.size() > 0) {
                updateEditSetting(customEditList.get(0));
            }
        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.notextlinechoose), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the first box in list order that has focus, or null when none has.
     */
    private EditText getCurrentCustomerEdit() {
        for (EditText el : customEditList) {
            if (el.isFocused()) {
                return el;
            }
        }
        return null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
       // Each box reads the other's current state so the two combine: both on gives BOLD_ITALIC,
       // one on gives BOLD or ITALIC, none gives NORMAL. The flag is saved for setInitView to
       // restore.
       switch (buttonView.getId()) {
           case R.id.textblod_cb:
               if(isChecked) {
                   if(qingXieCheck.isChecked()) {
                       setTypeface(MainFragment.chooseEdit, Typeface.BOLD_ITALIC);
                   } else {
                       setTypeface(MainFragment.chooseEdit, Typeface.BOLD);
                   }
               } else {
                   if(qingXieCheck.isChecked()) {
                       setTypeface(MainFragment.chooseEdit, Typeface.ITALIC);
                   } else {
                       setTypeface(MainFragment.chooseEdit, Typeface.NORMAL);
                   }
               }
               PreferenceUtil.getInstance(getContext()).putBoolean("isBlod", isChecked);
               break;
           case R.id.textxieti_cb:
               if(isChecked) {
                   if(jiaCuCheck.isChecked()) {
                       setTypeface(MainFragment.chooseEdit, Typeface.BOLD_ITALIC);
                   } else {
                       setTypeface(MainFragment.chooseEdit, Typeface.ITALIC);
                   }
               } else {
                   if(jiaCuCheck.isChecked()) {
                       setTypeface(MainFragment.chooseEdit, Typeface.BOLD);
                   } else {
                       setTypeface(MainFragment.chooseEdit, Typeface.NORMAL);
                   }
               }
               PreferenceUtil.getInstance(getContext()).putBoolean("isXieti", isChecked);
               break;
       }
    }

    private void setTypeface(SEditText editText, int style) {
        if (editText == null)
            return;
        // Without a saved font, the plain default typeface in the given style is used. The two
        // names tested next use Typeface.DEFAULT with the style. A font that fails to load from
        // "fonts/" also falls back to DEFAULT.
        if(PreferenceUtil.getInstance(getContext()).getString("text_Font", null) != null) {
            if (PreferenceUtil.getInstance(getContext()).getString("text_Font", "xingkai.ttf").equals("maozedong.ttf")
                    || PreferenceUtil.getInstance(getContext()).getString("text_Font", "xingkai.ttf").equals("")) {
                editText.setTypeface(Typeface.DEFAULT, style);
                return;
            }
            Typeface face;
            try {
                // The saved name is looked up under the fonts folder of the app assets.
                face = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + PreferenceUtil.getInstance(getContext()).getString("text_Font", "xingkai.ttf"));
            } catch (Exception e) {
                face = Typeface.DEFAULT;
            }
            editText.setTypeface(face, style);
        } else {
            // defaultFromStyle gives the platform default family in the requested style.
            editText.setTypeface(Typeface.defaultFromStyle(style));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The three centering boxes act as one group: clicking one clears the other two
            // without calling setEditJuZhongBg for them. It then passes its own new checked state.
            case R.id.henxiangjuzhong_cb:
                zhentizhongCheck.setChecked(false);
                shuzhongCheck.setChecked(false);
                setEditJuZhongBg(1, henzhongCheck.isChecked());
                break;
            case R.id.juzhongjiaozhun_cb:
                henzhongCheck.setChecked(false);
                shuzhongCheck.setChecked(false);
                setEditJuZhongBg(2, zhentizhongCheck.isChecked());
                break;
            case R.id.shuxiangjuzhong_cb:
                henzhongCheck.setChecked(false);
                zhentizhongCheck.setChecked(false);
                setEditJuZhongBg(3, shuzhongCheck.isChecked());
                break;
            case R.id.zuoduiqi_cb:
                setEditDuiQi(1);
                break;
            case R.id.juzhong_cb:
                setEditDuiQi(2);
                break;
            case R.id.youduiqi_cb:
                setEditDuiQi(3);
                break;
            // Each group-alignment pair is exclusive. The boolean picks the left or top variant,
            // and the box's new checked state says whether to align or to restore.
            case R.id.henyou_cb:
                henzuoCheck.setChecked(false);
                setAllHenEdit(false, henyouCheck.isChecked());
                break;
            case R.id.henzuo_cb:
                henyouCheck.setChecked(false);
                setAllHenEdit(true, henzuoCheck.isChecked());
                break;
            case R.id.shutop_cb:
                shuxiaCheck.setChecked(false);
                setAllShuEdit(true, shutopCheck.isChecked());
                break;
            case R.id.shuxia_cb:
                shutopCheck.setChecked(false);
                setAllShuEdit(false, shuxiaCheck.isChecked());
                break;
            // The add buttons differ only in the dir they pass: 0 here, 1 for the other button.
            case R.id.add_edit_tv:
                addEdit(MainFragment.customLayout, 0);
                break;
            case R.id.add_v_edit_tv:
                addEdit(MainFragment.customLayout, 1);
                break;
        }
    }

    /**
     * 设置横竖居中对齐
     *
     * @param flag 1：横向居中，2：正居中，3：竖向居中
     * @param hen
     */
    private void setEditJuZhongBg(int flag, boolean hen) {
        isNeedAddedEdit();
        // Centering is done through setX and setY with integer division: layout width 1081 and box
        // width 400 give x 340. The position from before centering is saved in previewX or
        // previewY and restored when the box is unchecked.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) MainFragment.chooseEdit.getLayoutParams();
        if (flag == 1) {
            if (hen) {
                MainFragment.chooseEdit.previewX = (MainFragment.chooseEdit.getX());
                MainFragment.chooseEdit.setX((MainFragment.customLayout.getWidth() - MainFragment.chooseEdit.getWidth()) / 2);
            } else {
                MainFragment.chooseEdit.setX(MainFragment.chooseEdit.previewX);
            }
        } else if (flag == 2) {
            if (hen) {
                MainFragment.chooseEdit.previewY = MainFragment.chooseEdit.getY();
                MainFragment.chooseEdit.previewX = MainFragment.chooseEdit.getX();
                MainFragment.chooseEdit.setX((MainFragment.customLayout.getWidth() - MainFragment.chooseEdit.getWidth()) / 2);
                MainFragment.chooseEdit.setY((MainFragment.customLayout.getHeight() - MainFragment.chooseEdit.getHeight()) / 2);
            } else {
                MainFragment.chooseEdit.setX(MainFragment.chooseEdit.previewX);
                MainFragment.chooseEdit.setY(MainFragment.chooseEdit.previewY);
            }
        } else if (flag == 3) {
            if (hen) {
                MainFragment.chooseEdit.previewY = MainFragment.chooseEdit.getY();
                MainFragment.chooseEdit.setY((MainFragment.customLayout.getHeight() - MainFragment.chooseEdit.getHeight()) / 2);
            } else {
                MainFragment.chooseEdit.setY(MainFragment.chooseEdit.previewY);
            }
        }
        // Setting the same params again requests a new layout of the box.
        MainFragment.chooseEdit.setLayoutParams(lp);
    }

    /**
     * 设置对齐方式
     *
     * @param flag 1：左对齐 2：居中对齐 3：右对齐
     */
    private void setEditDuiQi(int flag) {
        isNeedAddedEdit();
        zuoduiqiCheck.setChecked(false);
        juzhongCheck.setChecked(false);
        youduiqiCheck.setChecked(false);
        // The toast is only a notice; the gravity below is still applied to single-line boxes.
        if (MainFragment.chooseEdit.getLineCount() < 2) {
            ToolUtils.showToast(getContext(), "本设置选项只对多行文字设置有效");
        }
        if (flag == 1) {
            // Gravity is set with no vertical bits, which is why updateEditSetting matches LEFT
            // and RIGHT through the horizontal mask.
            MainFragment.chooseEdit.setGravity(Gravity.LEFT);
            zuoduiqiCheck.setChecked(true);
        } else if (flag == 2) {
            MainFragment.chooseEdit.setGravity(Gravity.CENTER);
            juzhongCheck.setChecked(true);
        } else if (flag == 3) {
            MainFragment.chooseEdit.setGravity(Gravity.RIGHT);
            youduiqiCheck.setChecked(true);
        }
    }

    /**
     * 横向排列的都设置位置 start--end
     *
     * @param flag true：左对齐，false：右对齐
     * @param check
     */
    private void setAllHenEdit(boolean flag, boolean check) {
        isNeedAddedEdit();
        // The reference is the selected box if its oritation is 0; otherwise it is the first
        // listed box with oritation 0. If none exists, the selected box stays the reference.
        if (MainFragment.chooseEdit.oritation != 0) {
            for(int i = 0;i < customEditList.size(); i++) {
                if(customEditList.get(i).oritation == 0) {
                    MainFragment.chooseEdit = customEditList.get(i);
                    break;
                }
            }
        }
        // Every box with oritation 0, the reference included, moves to the reference's left edge
        // or its right edge. With a reference at x 100 and width 300, a box 150 wide goes to x
        // 250. The reference itself does not move.
        for (int i = 0; i < customEditList.size(); i++) {
            if (customEditList.get(i).oritation == 0) {
                if (flag) {
                    //左对齐
                    if (check) {
                        // The reference does not move in the loop, so this check gives the same
                        // answer for each box. It returns before any box moves or not at all.
                        if (MainFragment.chooseEdit.getX() < 0) {
                            ToolUtils.showToast(getContext(), "请确保当前对齐的输入行左侧位于可见区域");
                            return;
                        }
                        customEditList.get(i).previewX = customEditList.get(i).getX();
                        customEditList.get(i).setX(MainFragment.chooseEdit.getX());
                    } else {
                        customEditList.get(i).setX(customEditList.get(i).previewX);
                    }
                } else {
                    if (check) {
                        float right = MainFragment.chooseEdit.getX() + MainFragment.chooseEdit.getWidth();
                        // The right edge is compared with the screen width from PixelUtil, not the
                        // canvas width.
                        if (right > PixelUtil.getScreenWH(getContext())[0]) {
                            ToolUtils.showToast(getContext(), "请确保当前对齐的输入行右侧位于可见区域");
                            return;
                        }
                        customEditList.get(i).previewX = customEditList.get(i).getX();
                        customEditList.get(i).setX(right - customEditList.get(i).getWidth());
                    } else {
                        customEditList.get(i).setX(customEditList.get(i).previewX);
                    }
                }
            }
        }
    }

    /**
     * 竖向排列的都设置位置 start--end
     *
     * @param flag true：上对齐，false：下对齐
     * @param check
     */
    private void setAllShuEdit(boolean flag, boolean check) {
        isNeedAddedEdit();
        // Same reference choice as setAllHenEdit, but among boxes with oritation 1.
        if (MainFragment.chooseEdit.oritation != 1) {
            for(int i = 0;i < customEditList.size(); i++) {
                if(customEditList.get(i).oritation == 1) {
                    MainFragment.chooseEdit = customEditList.get(i);
                    break;
                }
            }
        }
        // Aligns every box with oritation 1 on Y, to the reference's top or to its bottom edge
        // (bottom minus own height). Unchecking restores each saved previewY.
        for (int i = 0; i < customEditList.size(); i++) {
            if (customEditList.get(i).oritation == 1) {
                if (flag) {
                    //上对齐
                    if (check) {
                        if (MainFragment.chooseEdit.getY() < 0) {
                            ToolUtils.showToast(getContext(), "请确保当前对齐的输入行上端位于可见区域");
                            return;
                        }
                        customEditList.get(i).previewY = customEditList.get(i).getY();
                        customEditList.get(i).setY(MainFragment.chooseEdit.getY());
                    } else {
                        customEditList.get(i).setY(customEditList.get(i).previewY);
                    }
                } else {
                    if (check) {
                        float bottom = MainFragment.chooseEdit.getY() + MainFragment.chooseEdit.getHeight();
                        // The bottom edge is compared with the screen height from PixelUtil.
                        if (bottom > PixelUtil.getScreenWH(getContext())[1]) {
                            ToolUtils.showToast(getContext(), "请确保当前对齐的输入行下侧位于可见区域");
                            return;
                        }
                        customEditList.get(i).previewY = customEditList.get(i).getY();
                        customEditList.get(i).setY(bottom - customEditList.get(i).getHeight());
                    } else {
                        customEditList.get(i).setY(customEditList.get(i).previewY);
                    }
                }
            }
        }
    }

    /**
     * 当横排或竖排文字数大于1时显示对齐等操作
     */
    public void whetherShowPieLie() {
        // Any oritation other than 0 is counted in shuCount.
        int hengCount = 0;
        int shuCount = 0;
        for (int i = 0; i < customEditList.size(); i++) {
            if (customEditList.get(i).oritation == 0) {
                hengCount++;
            } else {
                shuCount++;
            }
        }
        // For example, two boxes with oritation 0 and one with 1 show the outer row and the first
        // inner row and hide the second. When the outer row is hidden, the inner rows keep
        // whatever visibility they had.
        if (hengCount > 1 || shuCount > 1) {
            paiLieLayout.setVisibility(View.VISIBLE);
            if (hengCount > 1) {
                henXiangLayout.setVisibility(View.VISIBLE);
            } else {
                henXiangLayout.setVisibility(View.GONE);
            }
            if (shuCount > 1) {
                shuxiangLayout.setVisibility(View.VISIBLE);
            } else {
                shuxiangLayout.setVisibility(View.GONE);
            }
        } else {
            paiLieLayout.setVisibility(View.GONE);
        }
    }

}
