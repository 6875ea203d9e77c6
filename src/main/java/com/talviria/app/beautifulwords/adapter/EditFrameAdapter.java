/*
 * Fills a grid either with colour swatches or with frame images, depending on whether a frame
 * array was given. In colour mode the items are ColorUtil.colors and each cell's inner layout is
 * painted with its colour. In frame mode each resource is loaded through Picasso. The highlighted
 * cell is read from MainFragment.chooseEdit: colorPos in colour mode and framePos in frame mode.
 * Callers therefore have to call notifyDataSetChanged after changing those values for the
 * highlight to move.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.squareup.picasso.MemoryPolicy;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.PicassoUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.widgt.RecyclerImageView;
import com.talviria.app.picaddtext.R;

/**
 * 更换边框的adapter
 */
public class EditFrameAdapter extends BaseAdapter {
    private Context context;
    /**
     * 边框资源
     */
    private int[] frameSource;
    /**
     * 边框样式或色彩样式
     */
    private boolean isColor;

    /**
     * 记录当前的得到焦点的Item的位置
     */
    int currentPos;
    /**
     * 是否显示选中效果
     */
    private boolean isShowCheck;

    public EditFrameAdapter(Context context, int[] frameSource) {
        super();
        this.context = context;
        this.frameSource = frameSource;
        // 边框样式为空说明是色彩
        if (frameSource == null) {
            // getCount and getView both rely on this flag, so a null frameSource is never indexed.
            isColor = true;
        }
    }

    public void setShowCheck(boolean isShowCheck) {
        this.isShowCheck = isShowCheck;
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    @Override
    public int getCount() {
        return isColor ? ColorUtil.colors.length : frameSource.length;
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
            view = LayoutInflater.from(context).inflate(R.layout.editframe_gride_item, null);
            holder.img = (RecyclerImageView) view.findViewById(R.id.item_icon);
            holder.shapeV = view.findViewById(R.id.shape_v);
            holder.imgLayout = (RelativeLayout) view.findViewById(R.id.item_iconrl);
            holder.rootLayout = (RelativeLayout) view.findViewById(R.id.rootrl);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        if (isColor) {
            holder.imgLayout.setBackgroundColor(ColorUtil.colors[position]);
            // With no chooseEdit, no cell is highlighted.
            if (MainFragment.chooseEdit != null && position == MainFragment.chooseEdit.colorPos) {
                holder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
            } else {
                if (ToolUtils.isMoreSDKVersion(16)) {
                    // Clearing is needed because a recycled row may still carry the highlight of
                    // the position it showed before.
                    holder.rootLayout.setBackground(null);
                } else {
                    holder.rootLayout.setBackgroundDrawable(null);
                }
            }
        } else {
            // NO_CACHE makes Picasso skip its memory cache for both reading and writing; ARGB_4444
            // uses 2 bytes per pixel instead of 4. The error drawable is shown when a load fails.
            PicassoUtils.getCachePicasso(context).load(frameSource[position])
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .config(Bitmap.Config.ARGB_4444)
                    .error(R.drawable.empty_icon)
                    .into(holder.img);
            // Frame mode tracks framePos separately from the colour selection.
            if (MainFragment.chooseEdit != null && position == MainFragment.chooseEdit.framePos) {
                holder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
            } else {
                if (ToolUtils.isMoreSDKVersion(16)) {
                    holder.rootLayout.setBackground(null);
                } else {
                    holder.rootLayout.setBackgroundDrawable(null);
                }
            }
        }
        return view;
    }

    static class ViewHolder {
        RelativeLayout rootLayout;
        RelativeLayout imgLayout;
        RecyclerImageView img;
        View shapeV;
    }
}
