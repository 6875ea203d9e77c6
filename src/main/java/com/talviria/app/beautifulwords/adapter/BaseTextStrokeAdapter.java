/*
 * Backs a grid of swatches from ColorUtil.baseColors, where cell 0 also carries a custom-color
 * label. Each getView call recycles a cell through its tagged ViewHolder, fills the swatch, and
 * frames the cell equal to baseColorPos of MainFragment.chooseEdit, a shared selection that this
 * adapter only reads. After that field changes, the grid needs a redraw for the frame to follow.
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
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.picaddtext.R;

public class BaseTextStrokeAdapter extends BaseAdapter {

    private Context context;

    int currentPos;

    private int[] frameSource;

    public BaseTextStrokeAdapter(Context context) {
        this.context = context;
        this.frameSource = frameSource;
    }

    private boolean isShowCheck;

    public void setShowCheck(boolean showCheck) {
        isShowCheck = showCheck;
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    @Override
    public int getCount() {

        // There is one cell per base color, and the position is used as the array index with no
        // offset.
        return ColorUtil.baseColors.length;
    }

    @Override
    public Object getItem(int position) {
        // The position stands in for the item; no color value is returned.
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
            // A layout is inflated once per cell view, and reuse relies on the ViewHolder stored
            // with setTag.
            convertView = LayoutInflater.from(context).inflate(R.layout.editframe_color_gride_item, null);
            holderView.imgLayout = (RelativeLayout) convertView.findViewById(R.id.item_iconrl);
            holderView.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootrl);
            holderView.textView = convertView.findViewById(R.id.item_tv);
            convertView.setTag(holderView);
        } else {
            holderView = (ViewHolder) convertView.getTag();
        }

        // Every cell, including 0, gets its color painted; only the label differs.
        holderView.imgLayout.setBackgroundColor(ColorUtil.baseColors[position]);
        if (position == 0) {
            holderView.textView.setText("自定义");
        } else {
            // Cells other than 0 clear the label, so a view reused from cell 0 does not keep the
            // custom text.
            holderView.textView.setText("");
        }
        // A null chooseEdit leaves every cell unframed.
        if (MainFragment.chooseEdit != null && position == MainFragment.chooseEdit.baseColorPos) {
            holderView.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
        } else {
            // Below API 16 only the older setBackgroundDrawable call exists; both calls remove a
            // leftover frame from a reused cell.
            if (ToolUtils.getAndroidSDKVersion() > 15) {
                holderView.rootLayout.setBackground(null);
            } else {
                holderView.rootLayout.setBackgroundDrawable(null);
            }
        }
        return convertView;
    }

    static class ViewHolder{
        TextView textView;
        RelativeLayout imgLayout;
        RelativeLayout rootLayout;
    }

}
