/*
 * Shows one color swatch per entry of ColorUtil.arccolors in a grid, for either arc text fill or
 * arc stroke depending on the constructor flag. getView reuses cells through a ViewHolder kept in
 * the view tag, paints the swatch, and frames the cell whose index matches the selected position
 * held on MainFragment.chooseEdit. The selection lives outside the adapter, so the frame moves
 * only when the grid is redrawn, for example after notifyDataSetChanged.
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

public class ArcTextColorAdapter extends BaseAdapter {

    private Context context;

    int currentPos;

    /**
     * When true, cell 0 shows a transparent pattern with a label instead of a color, and the frame
     * is matched against arcStrokeColorPos rather than arcColorPos.
     */
    boolean isArcStrokeColor;

    public ArcTextColorAdapter(Context context, boolean _isArcStrokeColor) {
        this.context = context;
        isArcStrokeColor = _isArcStrokeColor;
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

        // Positions run from 0 to arccolors.length - 1, so getView can index the array directly.
        return ColorUtil.arccolors.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself; the color has to be read from ColorUtil.arccolors by that
        // index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holderView;
        // A view is inflated only when no recycled one is offered; on reuse, the holder stored in
        // the tag saves the findViewById lookups.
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

        if (isArcStrokeColor && position == 0) {//描边颜色的第一项为透明色
            holderView.imgLayout.setBackgroundResource(R.drawable.transparent_l);
            holderView.textView.setText("透明色");
        } else {
            holderView.imgLayout.setBackgroundColor(ColorUtil.arccolors[position]);
            // Clearing the label matters because a recycled cell may still show the
            // transparent-color text.
            holderView.textView.setText("");
        }

        // With no chosen edit, no cell is framed; in stroke mode with arcStrokeColorPos 3, only
        // cell 3 gets the frame.
        if (MainFragment.chooseEdit != null && position == (isArcStrokeColor ? MainFragment.chooseEdit.arcStrokeColorPos : MainFragment.chooseEdit.arcColorPos)) {
            holderView.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
        } else {
            // setBackground exists only from API 16, so older devices use setBackgroundDrawable;
            // either call removes a frame left on a recycled cell.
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
