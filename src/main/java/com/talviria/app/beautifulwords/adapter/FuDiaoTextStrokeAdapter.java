/*
 * Builds a colour grid from ColorUtil.colors, using the same item layout as EditFrameColorAdapter.
 * Position 0 is labelled with the zidingyi string and every other cell has empty text. The
 * highlight follows MainFragment.chooseEdit.fuDiaoColorPos, which is a separate field from the
 * colorPos used by the frame colour grids. Callers must rebind the grid after changing that field.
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
 * 使用浮雕后，修改浮雕描边颜色的Adapter
 */
public class FuDiaoTextStrokeAdapter extends BaseAdapter {
    private Context context;
    /**
     * 边框资源
     */
    private int[] frameSource;

    /**
     * 记录当前的得到焦点的Item的位置
     */
    int currentPos;
    /**
     * 是否显示选中效果
     */
    private boolean isShowCheck;


    public FuDiaoTextStrokeAdapter(Context context) {
        super();
        this.context = context;
        this.frameSource = frameSource;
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
        holder.imgLayout.setBackgroundColor(ColorUtil.colors[position]);
        if (position == 0) {
            // The label goes on position 0 only; its swatch is still painted with colors[0].
            holder.textView.setText(context.getString(R.string.zidingyi));
        } else {
            // Setting empty text matters because a recycled row may have been position 0 and would
            // otherwise keep the label.
            holder.textView.setText("");
        }
        // No cell is highlighted while chooseEdit is null.
        if (MainFragment.chooseEdit != null && position == MainFragment.chooseEdit.fuDiaoColorPos) {
            holder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
        } else {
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
