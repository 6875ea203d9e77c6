/*
 * Builds a large pattern of one template character drawn out of many small characters, following a
 * BigTextObj template whose per-character rows say how many characters each line holds and where
 * runs of spaces go. Three inputs feed it: inputText, set through updateInputData; userSetStr,
 * typed into the EditText and used as filler; and the template kept in lastBigTextObj, set through
 * updateBigText. Any change to these, or to the mode stored under the preference key "isOneWord",
 * runs getChuangYiWenziByCase again, which writes the result into bigTextView for the copy and
 * share buttons to pass on. Both update methods touch the views, so they need onCreateView to have
 * run first.
 */
package com.talviria.app.beautifulwords.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.share.cool.PreferenceUtil;
import com.share.cool.ShareUtils;
import com.talviria.app.beautifulwords.adapter.CoolZZZTextGridAdapter;
import com.talviria.app.beautifulwords.obj.BigTextObj;
import com.talviria.app.beautifulwords.obj.BigTextSZ;
import com.talviria.app.beautifulwords.util.TextUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.picaddtext.R;

import java.util.ArrayList;
import java.util.List;

public class CoolZiZZiFragment extends BaseSimpleFragment {
    private static final String TAG = "NomalGlFragment";
    private RecyclerView fontListRecycle;
    private EditText userEdit;
    private CheckBox oneWordCheck;
    private CheckBox duoWordCheck;
    private TextView bigTextView;
    private TextView copyTextV;
    private TextView shareTextV;
    private LinearLayout bigTextLayout;

    private CoolZZZTextGridAdapter recyclerViewGridAdapter;
    /**
     * Latest EditText text. Character i of it replaces the template's own character i wherever
     * template character i needs filler. It lives on the fragment, so it outlives the view and is
     * put back into the EditText when the view is rebuilt.
     */
    private String userSetStr;

    /**
     * Source text spread over the pattern. It is reset to empty on each onCreateView and is
     * replaced only by non-empty values from updateInputData.
     */
    private String inputText = "";

    public static CoolZiZZiFragment newInstance() {
        CoolZiZZiFragment fragment = new CoolZiZZiFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A rebuilt view starts with no source text, while userSetStr and lastBigTextObj keep
        // their values.
        inputText = "";

        final View rootView = inflater.inflate(R.layout.coolzizzi_gl_fg, null);
        fontListRecycle = rootView.findViewById(R.id.fontlist_ry);
        userEdit = rootView.findViewById(R.id.bigtext_edt);
        oneWordCheck = rootView.findViewById(R.id.tongzi_cb);
        duoWordCheck = rootView.findViewById(R.id.butong_cb);

        bigTextView = rootView.findViewById(R.id.showbig_tv);
        copyTextV = rootView.findViewById(R.id.copybigtext_tv);
        shareTextV = rootView.findViewById(R.id.sharebigtext_tv);

        bigTextLayout = rootView.findViewById(R.id.bigtext_ll);

        // Copy and share both refuse when bigTextView is empty and show a toast instead, so no
        // blank text reaches the clipboard or ShareUtils.
        copyTextV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ToolUtils.isNullOrEmpty(bigTextView.getText().toString())) {
                    ToolUtils.showToast(getContext(), "你还没设计任何字中字●︹●");
                } else {
                    ToolUtils.clipboardText(getContext(), bigTextView.getText().toString(), "复制成功，快去分享给朋友吧●ω●");
                }
            }
        });
        shareTextV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ToolUtils.isNullOrEmpty(bigTextView.getText().toString())) {
                    ToolUtils.showToast(getContext(), "你还没设计任何字中字●︹●");
                } else {
                    ShareUtils.getInstance(getContext()).shareTextByAccount(rootView, "花样文字已就绪", bigTextView.getText().toString());
                }
            }
        });

        ScrollView scrollView = rootView.findViewById(R.id.root_sc);
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A scroll of more than 3 pixels either way hides the keyboard. Smaller changes
                // are ignored so that tiny jitters do not close it.
                if (Math.abs(scrollY - oldScrollY) > 3) {
                    hideSoftInput();
                }
            }
        });

        setInitView();
        return rootView;
    }

    public void updateInputData(String inUserSet) {
        // Null or empty input is ignored, so this method cannot clear inputText. The redraw uses
        // the current template, or the default one when none has been set yet.
        if (ToolUtils.isNullOrEmpty(inUserSet)) return;
        inputText = inUserSet;
        getChuangYiWenziByCase(null, lastBigTextObj, -1);
    }

    public String getInputText() {
        return inputText;
    }

    private void setInitView() {

        ArrayList<BigTextObj> listObj = BigTextSZ.getInstance().getBigTextObjList();
        // The text is restored before the TextWatcher is attached, so putting the old text back
        // does not trigger a redraw.
        if (!ToolUtils.isNullOrEmpty(userSetStr)) {
            userEdit.setText(userSetStr);
        }
        userEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Records the text on every change; afterTextChanged then redraws with it.
                userSetStr = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                getChuangYiWenziByCase(null, lastBigTextObj, -1);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fontListRecycle.setLayoutManager(manager);
        // 设置填充适配器
        recyclerViewGridAdapter = new CoolZZZTextGridAdapter(getContext(), listObj, this);
        fontListRecycle.setAdapter(recyclerViewGridAdapter);

        // The mode lives only in the preference, which defaults to false, the multi-character
        // mode. The two checkboxes are set to mirror it, with one of them checked.
        boolean isOnew = PreferenceUtil.getInstance(getContext()).getBoolean("isOneWord", false);
        if (isOnew) {
            oneWordCheck.setChecked(true);
        } else {
            duoWordCheck.setChecked(true);
        }

        oneWordCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative position from the adapter blocks the switch: both boxes are cleared
                // and a toast asks the user to pick an entry first.
                if (recyclerViewGridAdapter.getCurrentChoosePos() < 0) {
                    oneWordCheck.setChecked(false);
                    duoWordCheck.setChecked(false);
                    ToolUtils.showToast(getContext(), "请先选择下面的文字内容，比如生日快乐。");
                } else {
                    duoWordCheck.setChecked(false);
                    boolean isone = PreferenceUtil.getInstance(getContext()).getBoolean("isOneWord", false);
                    // The preference is written and the pattern redrawn only when the mode
                    // actually changes from multi to single.
                    if (!isone) {
                        oneWordCheck.setChecked(true);
                        PreferenceUtil.getInstance(getContext()).putBoolean("isOneWord", true);
                        getChuangYiWenziByCase(null, lastBigTextObj, -1);
                    }
                }

            }
        });
        duoWordCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerViewGridAdapter.getCurrentChoosePos() < 0) {
                    oneWordCheck.setChecked(false);
                    duoWordCheck.setChecked(false);
                    ToolUtils.showToast(getContext(), "请先选择下面的文字内容，比如生日快乐。");
                } else {
                    oneWordCheck.setChecked(false);
                    boolean isone = PreferenceUtil.getInstance(getContext()).getBoolean("isOneWord", false);
                    // Mirror of the other box: the preference is written and the pattern redrawn
                    // only on a change from single to multi.
                    if (isone) {
                        duoWordCheck.setChecked(true);
                        PreferenceUtil.getInstance(getContext()).putBoolean("isOneWord", false);
                        getChuangYiWenziByCase(null, lastBigTextObj, -1);
                    }
                }
            }
        });
    }

    /**
     * Template last passed to updateBigText. Redraws triggered by typing, by input updates or by a
     * mode switch reuse it. When it is null, getChuangYiWenziByCase falls back to the default
     * template.
     */
    private BigTextObj lastBigTextObj;

    public void updateBigText(BigTextObj bigTextObj) {
        lastBigTextObj = bigTextObj;
        // Null shows the help string in small red text and hides bigTextLayout.
        if (bigTextObj == null) {
            bigTextView.setText(R.string.zizzihelp);
            bigTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            bigTextView.setTextColor(Color.parseColor("#ff5f62"));
            bigTextLayout.setVisibility(View.GONE);
        } else {
            getChuangYiWenziByCase(null, bigTextObj, -1);
            bigTextLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideSoftInput() {
        // Focus moves to the list first so that the EditText gives it up; the window token then
        // comes from whichever view holds focus now.
        fontListRecycle.setFocusable(true);
        fontListRecycle.setFocusableInTouchMode(true);
        fontListRecycle.requestFocus();
        System.out.println("hideSoftInput----------------------------");
        InputMethodManager imm = (InputMethodManager) getMyActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getMyActivity().getCurrentFocus().getWindowToken(), 0);

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    String posId;


    /**
     * @param inStrTemp    为空时使用 inputText，其中的空白字符会被去掉。
     * @param inBigTextObj 为空时使用默认的字中字模板。
     * @param inSpace      为 -1 时随机截取或补齐输入的文字。
     * @return 生成的字中字文本
     */
    public String getChuangYiWenziByCase(final String inStrTemp, BigTextObj inBigTextObj, int inSpace) {
        BigTextObj bigTextObj;
        if (inBigTextObj == null) {
            bigTextObj = BigTextSZ.getInstance().getKuaiLe();
        } else {
            bigTextObj = inBigTextObj;
        }

        // When true, every cell of template character i repeats one character. When false, the
        // source text is laid through the cells in order.
        boolean isOne = PreferenceUtil.getInstance(getContext()).getBoolean("isOneWord", false);

        String str = "";
        // An empty inStrTemp means inputText is used. When both are empty, str stays empty and
        // every cell is filled from userSetStr or from the template's own text.
        if (ToolUtils.isNullOrEmpty(inStrTemp)) {
            if (!ToolUtils.isNullOrEmpty(inputText)) {
                str = inputText;
            }
        } else {
            str = inStrTemp;
        }

        String middleStr = null;
        String footStr = null;

        str = str.replaceAll("\r|\n|\\s", "");
        // Only -1 prepares the text; any other inSpace leaves str as it is.
        if (inSpace == -1) {
            if (isOne) {
                // Single mode uses one source character per template character. Extra text is
                // split at a random point: the part before firstIndex becomes a header line ahead
                // of the pattern. Example with 2 template characters, str "ABCDE" and firstIndex
                // 2: the header is "AB", C and D are drawn, and E becomes the footer.
                if (str.length() > bigTextObj.bigTextData.length) {
                    int firstIndex = ToolUtils.getRandom(0, str.length() - bigTextObj.bigTextData.length);
                    middleStr = str.substring(0, firstIndex) + "\n";
                    str = str.substring(firstIndex);
                }
            } else {
                // Multi mode compares the text length with totalTextSize cells. Longer text gets a
                // random header in the same way. Shorter text is prefixed by a random number of
                // "$" markers, each later drawn as a filler character, so the real text starts at
                // a random cell.
                if (str.length() >= bigTextObj.totalTextSize) {
                    int firstIndex = ToolUtils.getRandom(0, str.length() - bigTextObj.totalTextSize);
                    middleStr = str.substring(0, firstIndex) + "\n";
                    str = str.substring(firstIndex);
                } else {
                    int spc = ToolUtils.getRandom(0, bigTextObj.totalTextSize - str.length());
                    String startStr = "";
                    for (int ii = 0; ii < spc; ii++) {
                        if (startStr == null) {
                            startStr = "$";
                        } else {
                            startStr = startStr + "$";
                        }
                    }
                    str = startStr + str;
                }
            }
        }

        String str1 = "好";
        for (int i = 0; i < bigTextObj.bigTextData.length; i++) {
            // aa holds the rows of template character i. aa[z][0] is how many characters row z
            // holds, and it is followed by pairs of insert position and number of spaces.
            int[][] aa = bigTextObj.bigTextData[i];
            if (isOne) {
                // The character chosen is character i of str if it exists, else character i of
                // userSetStr, else character i of textToBig.
                if (str.length() < i + 1) {
                    if (!ToolUtils.isNullOrEmpty(userSetStr) && userSetStr.length() > i) {
                        str1 = userSetStr.substring(i, i + 1);
                    } else {
                        str1 = bigTextObj.textToBig.substring(i, i + 1);
                    }
                } else {
                    str1 = str.substring(i, i + 1);
                }
            }
            for (int z = 0; z < aa.length; z++) {
                String lastStr = null;
                List<String> listStr = new ArrayList<>();
                if (isOne) {
                    for (int ii = 0; ii < aa[z][0]; ii++) {
                        listStr.add(str1);
                    }
                } else {
                    // Text strictly longer than the row fills the row from its first aa[z][0]
                    // characters. Each "$" becomes the filler, which is character i of userSetStr
                    // when long enough, else of textToBig.
                    if (str != null && str.length() > aa[z][0]) {
                        for (int ii = 0; ii < aa[z][0]; ii++) {
                            String p = str.substring(ii, ii + 1);
                            if (p.equals("$")) {
                                if (lastStr == null) {
                                    if (!ToolUtils.isNullOrEmpty(userSetStr) && userSetStr.length() > i) {
                                        lastStr = userSetStr.substring(i, i + 1);
                                    } else {
                                        lastStr = bigTextObj.textToBig.substring(i, i + 1);
                                    }
                                } else {
                                    if (!ToolUtils.isNullOrEmpty(userSetStr) && userSetStr.length() > i) {
                                        lastStr = lastStr + userSetStr.substring(i, i + 1);
                                    } else {
                                        lastStr = lastStr + bigTextObj.textToBig.substring(i, i + 1);
                                    }
                                }
                            } else {
                                if (lastStr == null) {
                                    lastStr = str.substring(ii, ii + 1);
                                } else {
                                    lastStr = lastStr + str.substring(ii, ii + 1);
                                }
                            }
                        }
                    } else {
                        // Otherwise all remaining characters go in, with "$" turned into filler,
                        // and the row is padded with filler up to aa[z][0]. For example, a row of
                        // 5 with "AB" left gives A, B and three fillers. A null str, meaning the
                        // text is used up, fills the whole row with filler.
                        String charStr = bigTextObj.textToBig.substring(i, i + 1);
                        //不等的时候，不够的先补上
                        if (str != null) {
                            for (int ii = 0; ii < str.length(); ii++) {
                                String p = str.substring(ii, ii + 1);
                                if (p.equals("$")) {
                                    if (lastStr == null) {
                                        if (!ToolUtils.isNullOrEmpty(userSetStr) && userSetStr.length() > i) {
                                            lastStr = userSetStr.substring(i, i + 1);
                                        } else {
                                            lastStr = charStr;
                                        }
                                    } else {
                                        if (!ToolUtils.isNullOrEmpty(userSetStr) && userSetStr.length() > i) {
                                            lastStr = lastStr + userSetStr.substring(i, i + 1);
                                        } else {
                                            lastStr = lastStr + charStr;
                                        }
                                    }
                                } else {
                                    if (lastStr == null) {
                                        lastStr = str.substring(ii, ii + 1);
                                    } else {
                                        lastStr = lastStr + str.substring(ii, ii + 1);
                                    }
                                }
                            }
                            for (int ii = 0; ii < aa[z][0] - str.length(); ii++) {
                                if (lastStr == null) {
                                    if (!ToolUtils.isNullOrEmpty(userSetStr) && userSetStr.length() > i) {
                                        lastStr = userSetStr.substring(i, i + 1);
                                    } else {
                                        lastStr = charStr;
                                    }
                                } else {
                                    if (!ToolUtils.isNullOrEmpty(userSetStr) && userSetStr.length() > i) {
                                        lastStr = lastStr + userSetStr.substring(i, i + 1);
                                    } else {
                                        lastStr = lastStr + charStr;
                                    }
                                }
                            }
                        } else {
                            for (int ii = 0; ii < aa[z][0]; ii++) {
                                if (lastStr == null) {
                                    if (!ToolUtils.isNullOrEmpty(userSetStr) && userSetStr.length() > i) {
                                        lastStr = userSetStr.substring(i, i + 1);
                                    } else {
                                        lastStr = charStr;
                                    }
                                } else {
                                    if (!ToolUtils.isNullOrEmpty(userSetStr) && userSetStr.length() > i) {
                                        lastStr = lastStr + userSetStr.substring(i, i + 1);
                                    } else {
                                        lastStr = lastStr + charStr;
                                    }
                                }
                            }
                        }
                    }
                    // The row's characters are split into list entries, then cut off the front of
                    // str. When nothing is left beyond this row, str becomes null, and later rows
                    // treat that as all filler.
                    listStr.addAll(TextUtils.stringToList(lastStr));
                    //裁剪输入的文字。
                    if (str != null && str.length() > aa[z][0]) {
                        str = str.substring(aa[z][0]);
                    } else {
                        str = null;
                    }
                }

                //开始制作空格了。
                int spaceTimeCount = (((aa[z].length - 1) / 2));
                for (int sc = 0; sc < spaceTimeCount; sc++) {
                    String spaceStr = "";
                    for (int ksc = 0; ksc < aa[z][2 * sc + 2]; ksc++) {
                        spaceStr += getString(R.string.one_spaces);
                    }
                    listStr.add(aa[z][2 * sc + 1] + sc, spaceStr);
                }
                // Each row ends with the huanhang string and is appended to middleStr, which may
                // already hold the header line.
                listStr.add(getString(R.string.huanhang));
                if (middleStr == null) {
                    middleStr = TextUtils.listToString(listStr);
                } else {
                    middleStr += TextUtils.listToString(listStr);
                }
                listStr.clear();
            }
            // An extra newline after each template character's rows sets it apart from the next
            // one.
            middleStr = middleStr + "\n";
        }

        // The footer holds what was not drawn. In single mode that is the characters after the
        // first bigTextData.length. In multi mode it is whatever str still holds, which is null
        // once the text ran out, so nothing is added.
        if (isOne) {
            if (str.length() > bigTextObj.bigTextData.length) {
                footStr = str.substring(bigTextObj.bigTextData.length);
            } else {
                footStr = "";
            }
        } else {
            footStr = str;
        }

        if (footStr != null) {
            middleStr += footStr;
        }
        // The style is reset because the null case in updateBigText turns this view into small red
        // help text.
        bigTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // From API 23 the color is read with the theme-aware getColor overload; older versions use
        // a literal black.
        if (ToolUtils.isMoreSDKVersion(23)) {
            bigTextView.setTextColor(getResources().getColor(com.thefinestartist.helpers.R.color.Color_Black, null));
        } else {
            bigTextView.setTextColor(Color.parseColor("#000000"));
        }
        bigTextView.setGravity(Gravity.LEFT);
        bigTextView.setText(middleStr);
        return middleStr;
    }
}
