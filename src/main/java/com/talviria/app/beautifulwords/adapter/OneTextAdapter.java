/*
 * Binds a list of OneTextObj, one per character, to a grid. The list is kept by reference, so the
 * caller's changes show after notifyDataSetChanged. Each bind sets the cell's text, colour,
 * background tile, typeface and selection frame from the object's fields. When the object has no
 * value of its own, the colour and the selected index come from MainFragment.chooseEdit.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.obj.OneTextObj;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.picaddtext.R;

import java.util.List;

/**
 * One cell per character of the edited text, each drawn in its own colour, background and
 * bold/italic style. The framed cell follows MainFragment.chooseEdit.oneTextChoosePos.
 */
public class OneTextAdapter extends BaseAdapter {

    private Context context;

    /**
     * Not copied: getCount and getView read the caller's list directly, so the caller must call
     * notifyDataSetChanged whenever it changes the list's size.
     */
    private List<OneTextObj> textList;

    public OneTextAdapter(Context context, List<OneTextObj> textList) {
        this.context = context;
        this.textList = textList;
    }

    @Override
    public int getCount() {
        return textList.size();
    }

    @Override
    public Object getItem(int position) {
        return textList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holderView;
        if (convertView == null) {
            holderView = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.editframe_color_gride_item, null);
            holderView.imgLayout = (RelativeLayout) convertView.findViewById(R.id.item_iconrl);
            holderView.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootrl);
            holderView.textView = convertView.findViewById(R.id.item_tv);
            convertView.setTag(holderView);
        } else {
            holderView = (ViewHolder) convertView.getTag();
        }

        // position always lies in 0..size()-1, because getCount returns the list size.
        OneTextObj oneTextObj = textList.get(position);
        holderView.textView.setText(oneTextObj.text);
        // -1 means the character has no colour of its own and uses the edit's colour.
        if (oneTextObj.textColor != -1) {
            holderView.textView.setTextColor(oneTextObj.textColor);
        } else if (MainFragment.chooseEdit != null) {
            holderView.textView.setTextColor(MainFragment.chooseEdit.textColor);
        }
        // The test uses backgroundColorPos, not backgroundColor. A position of 0 or more draws the
        // stored colour; -1 or less draws the transparent tile.
        if (oneTextObj.backgroundColorPos > -1) {
            holderView.imgLayout.setBackgroundColor(oneTextObj.backgroundColor);
        } else {
            holderView.imgLayout.setBackgroundResource(R.drawable.transparent_l);
        }
        // The two flags combine into one style: both set gives BOLD_ITALIC, one alone gives BOLD
        // or ITALIC, and neither gives NORMAL. defaultFromStyle then picks the matching default
        // typeface, replacing whatever typeface the cell had.
        int style = Typeface.NORMAL;
        if (oneTextObj.isBlod && oneTextObj.isQinXie) {
            style = Typeface.BOLD_ITALIC;
        } else if (oneTextObj.isBlod) {
            style = Typeface.BOLD;
        } else if (oneTextObj.isQinXie) {
            style = Typeface.ITALIC;
        }
        holderView.textView.setTypeface(Typeface.defaultFromStyle(style));

        // Only the cell whose index equals oneTextChoosePos gets the frame. The else branch clears
        // the background, so recycled cells lose an old frame.
        if (MainFragment.chooseEdit != null && position == MainFragment.chooseEdit.oneTextChoosePos) {
            holderView.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
        } else {
            // setBackground exists from API 16 on; older releases only have setBackgroundDrawable.
            if (ToolUtils.getAndroidSDKVersion() > 15) {
                holderView.rootLayout.setBackground(null);
            } else {
                holderView.rootLayout.setBackgroundDrawable(null);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
        RelativeLayout imgLayout;
        RelativeLayout rootLayout;
    }

}
