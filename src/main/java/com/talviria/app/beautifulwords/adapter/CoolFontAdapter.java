/*
 * Renders a list of decorated versions of the user's text, one row per CoolFontItemModel. Each
 * model's coolFontText gives a prefix and suffix that are wrapped around every code point of the
 * input. The result is cached in the model's showText, first in the constructor and again in
 * updateText. Both convert and getPositionText read that cache, so text changes must go through
 * updateText. Each row also shows two tick markers driven by isLeftChecked and isChecked.
 */
package com.talviria.app.beautifulwords.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talviria.app.beautifulwords.fragments.CoolListFragment;
import com.talviria.app.beautifulwords.obj.CoolFontItemModel;
import com.talviria.app.picaddtext.R;

import java.util.ArrayList;
import java.util.List;

public class CoolFontAdapter extends BaseQuickAdapter<CoolFontItemModel, BaseViewHolder> implements CoolListFragment.TextRows {

    private String inputStr;
    /**
     * This is the same reference handed to the superclass, kept so that showText can be written
     * into the listed models.
     */
    private List<CoolFontItemModel> data;

    public CoolFontAdapter(int layoutResId, String _inputStr, List<CoolFontItemModel> data) {
        super(layoutResId, data);
        this.inputStr = _inputStr;
        this.data = data;


        // The input is split into one piece per code point, so surrogate pairs stay together; empty
        // pieces are skipped. Example: prefix "(", suffix ")" and input
        // "ab" give "(a)(b)". Empty input gives "". Each coolFontText needs at least two entries.
        String[] beens = splitCodePoints(inputStr);
        for (int i = 0; i < data.size(); i++) {
            StringBuffer stringBuffer = new StringBuffer();
            for (String item : beens) {
                if(!item.equals("")){
                    stringBuffer.append(data.get(i).coolFontText[0] + item + data.get(i).coolFontText[1]);
                }
            }
            // The write goes into the model objects themselves, so any other holder of these
            // models sees the new showText.
            data.get(i).showText = stringBuffer.toString();
        }
    }

    /**
     * Rebuilds every showText the same way as the constructor, then redraws; a null text throws
     * NullPointerException inside splitCodePoints.
     */
    public void updateText(String text) {
        inputStr = text;
        String[] beens = splitCodePoints(inputStr);
        for (int i = 0; i < data.size(); i++) {

            StringBuffer stringBuffer = new StringBuffer();
            for (String item : beens) {
                if(!item.equals("")){
                    stringBuffer.append(data.get(i).coolFontText[0] + item + data.get(i).coolFontText[1]);
                }
            }
            data.get(i).showText = stringBuffer.toString();
        }
        notifyDataSetChanged();
    }

    public String getPositionText(int position) {
        // Returns the cached text; a position outside 0 to size - 1 throws
        // IndexOutOfBoundsException.
        return data.get(position).showText;
    }

    /**
     * Steps by Character.charCount so that a surrogate pair becomes one piece. For "a" followed by
     * one emoji (length 3), i=0 takes 1 char and i=1 takes 2, giving two pieces.
     */
    private static String[] splitCodePoints(String s) {
        List<String> parts = new ArrayList<>();
        for (int i = 0; i < s.length(); ) {
            int n = Character.charCount(s.codePointAt(i));
            parts.add(s.substring(i, i + n));
            i += n;
        }
        return parts.toArray(new String[0]);
    }

    @Override
    protected void convert(BaseViewHolder holder, CoolFontItemModel item) {
        // Each marker shows the 1-based row number, or empty text on the yes drawable when its
        // flag is set; an unchecked third row shows "3".
        holder.setText(R.id.fontname_tv, item.showText)
                .setText(R.id.diejialeft_tv, item.isLeftChecked ? "" : (holder.getLayoutPosition() + 1) + "")
                .setBackgroundResource(R.id.diejialeft_tv, item.isLeftChecked ? R.drawable.yes : R.drawable.yesnormal)
                .setText(R.id.diejiaright_tv, item.isChecked ? "" : (holder.getLayoutPosition() + 1) + "")
                .setBackgroundResource(R.id.diejiaright_tv, item.isChecked ? R.drawable.yes : R.drawable.yesnormal)
                .setImageResource(R.id.vip_iv, R.drawable.vip_icon);

    }
}
