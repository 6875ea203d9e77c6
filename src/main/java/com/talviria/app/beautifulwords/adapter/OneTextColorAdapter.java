/*
 * Binds one swatch cell per entry of ColorUtil.highlightColorMore and frames the entry stored on
 * the character currently chosen in MainFragment.chooseEdit. The adapter keeps no selection of its
 * own: each getView reads getCurrentOneTextObj afresh. After the caller updates textColorPos or
 * backgroundColorPos, a notifyDataSetChanged moves the frame.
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
import com.talviria.app.beautifulwords.obj.OneTextObj;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.picaddtext.R;

/**
 * Swatch grid over ColorUtil.highlightColorMore in the single-character dialog. isTextColor frames
 * the chosen character's textColorPos; otherwise it frames backgroundColorPos, and cell 0 is drawn
 * as "no background".
 */
public class OneTextColorAdapter extends BaseAdapter {

    private Context context;

    /**
     * Fixed at construction. It picks which position field is framed and whether cell 0 becomes
     * the transparent tile.
     */
    private boolean isTextColor;

    public OneTextColorAdapter(Context context, boolean isTextColor) {
        this.context = context;
        this.isTextColor = isTextColor;
    }

    @Override
    public int getCount() {
        // The count follows the array length, so every position indexes highlightColorMore within
        // range.
        return ColorUtil.highlightColorMore.length;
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

        // The background grid's first cell removes the background, so it shows the transparent
        // tile. Both branches set swatch and label, so recycled cells are reset.
        if (!isTextColor && position == 0) {
            holderView.imgLayout.setBackgroundResource(R.drawable.transparent_l);
            holderView.textView.setText("透明色");
        } else {
            holderView.imgLayout.setBackgroundColor(ColorUtil.highlightColorMore[position]);
            holderView.textView.setText("");
        }

        // With chooseEdit null, no cell is framed. Otherwise the framed position is the chosen
        // character's text or background position; for example, backgroundColorPos 0 frames the
        // transparent cell.
        if (MainFragment.chooseEdit != null) {
            OneTextObj oneTextObj = MainFragment.chooseEdit.getCurrentOneTextObj();
            int choosePos = isTextColor ? oneTextObj.textColorPos : oneTextObj.backgroundColorPos;
            if (position == choosePos) {
                holderView.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
                // Returning here skips the clearing below, which would remove the frame just set.
                return convertView;
            }
        }
        // setBackground exists from API 16 on; older releases only have setBackgroundDrawable.
        if (ToolUtils.getAndroidSDKVersion() > 15) {
            holderView.rootLayout.setBackground(null);
        } else {
            holderView.rootLayout.setBackgroundDrawable(null);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
        RelativeLayout imgLayout;
        RelativeLayout rootLayout;
    }

}
