/*
 * A BaseAdapter whose subclasses supply only two things: the colour array and which field of a
 * line holds its chosen index. getView colours each recycled cell from that array, labels cell 0,
 * and frames the one cell matching the selected line, clearing the frame elsewhere so a reused
 * view never keeps an old one.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.util.SEditText;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.picaddtext.R;

/**
 * Swatch grid of one colour setting (the neon colours and their outline twins, the shadow colour, the
 * third outline): the colours come from colors(), the framed cell is choosePos() of the selected
 * line. Cell 0 is the custom colour.
 */
abstract class ColorSwatchAdapter extends BaseAdapter {

    private final Context context;

    ColorSwatchAdapter(Context context) {
        this.context = context;
    }

    /**
     * getCount and every getView call this again, so the cell count and each cell's colour follow
     * whatever array it returns; each entry is used directly as an ARGB colour.
     */
    abstract int[] colors();

    /**
     * Index of the framed cell for the given line; a value outside 0 to length minus 1 frames no
     * cell.
     */
    abstract int choosePos(SEditText edit);

    @Override
    public int getCount() {
        return colors().length;
    }

    @Override
    public Object getItem(int position) {
        return position;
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

        holderView.imgLayout.setBackgroundColor(colors()[position]);
        // Cell 0 is the custom colour and carries the label; recycled cells clear it.
        if (position == 0) {
            holderView.textView.setText(context.getString(R.string.zidingyi));
        } else {
            holderView.textView.setText("");
        }
        // With no line selected, every cell is left unframed.
        if (MainFragment.chooseEdit != null && position == choosePos(MainFragment.chooseEdit)) {
            holderView.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
        } else {
            // setBackground exists from API 16; older releases need the deprecated
            // setBackgroundDrawable.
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
