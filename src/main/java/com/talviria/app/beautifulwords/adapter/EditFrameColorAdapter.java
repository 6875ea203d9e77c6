/*
 * Builds a grid of colour swatches, one per entry of ColorUtil.colors, painting each cell's inner
 * layout with its colour. The highlighted cell is the one at MainFragment.chooseEdit.colorPos.
 * That is the same field the colour mode of EditFrameAdapter reads, so a selection made in one
 * grid shows in the other once it is rebound. No cell is highlighted while chooseEdit is null.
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

/**
 * 更换边框颜色的adapter
 */
public class EditFrameColorAdapter extends BaseAdapter {
    private Context context;

    /**
     * 记录当前的得到焦点的Item的位置
     */
    int currentPos;
    /**
     * 是否显示选中效果
     */
    private boolean isShowCheck;


    public EditFrameColorAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setShowCheck(boolean isShowCheck) {
        this.isShowCheck = isShowCheck;
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    @Override
    public int getCount() {
        return ColorUtil.colors.length;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.editframe_color_gride_item, null);
            holder.imgLayout = (RelativeLayout) view.findViewById(R.id.item_iconrl);
            holder.rootLayout = (RelativeLayout) view.findViewById(R.id.rootrl);
            holder.textView = (TextView) view.findViewById(R.id.item_tv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Position indexes ColorUtil.colors directly; getCount keeps it within range.
        holder.imgLayout.setBackgroundColor(ColorUtil.colors[position]);
        if (MainFragment.chooseEdit != null && position == MainFragment.chooseEdit.colorPos) {
            holder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
        } else {
            // A value above 15 means API 16 or later, where setBackground exists; older versions
            // use the deprecated setter. Recycled rows must be cleared this way or they keep an
            // earlier highlight.
            if (ToolUtils.getAndroidSDKVersion() > 15) {
                holder.rootLayout.setBackground(null);
            } else {
                holder.rootLayout.setBackgroundDrawable(null);
            }
        }
        return view;
    }

    static class ViewHolder {
        RelativeLayout rootLayout;
        RelativeLayout imgLayout;
        TextView textView;
    }
}
