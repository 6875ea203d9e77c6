/*
 * Shows a fixed grid of seven thumbnails, named drawablePrefix followed by 1 to 7 and loaded
 * through the shared Picasso instance. The public field choosePos is -1 by default and is set from
 * outside. getView frames the cell at choosePos as chosen. Cell 0 gets a blue frame when it is not
 * chosen, and the rest get the normal frame. The adapter itself never changes choosePos or
 * triggers a redraw.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.MemoryPolicy;
import com.talviria.app.beautifulwords.util.PicassoUtils;
import com.talviria.app.picaddtext.R;

public class NewDuoCaiLiAdapter extends BaseAdapter {
    private Context context;
    private boolean isShowCheck;
    int currentPos;
    /**
     * Public so callers can set it directly. The grid shows the new value only after
     * notifyDataSetChanged runs.
     */
    public int choosePos = -1;

    public NewDuoCaiLiAdapter(Context context) {
        this.context = context;
    }

    public void setShowCheck(boolean isShowCheck) {
        this.isShowCheck = isShowCheck;
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }


    /** The drawables shown are this prefix followed by 1..7. */
    String drawablePrefix() {
        return "caili";
    }

    @Override
    public int getCount() {
        // Fixed at seven, matching the drawables numbered 1 to 7 after drawablePrefix.
        return 7;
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.duocailiuli_gride_item, null);
            viewHolder.imgLayout = convertView.findViewById(R.id.item_iconrl);
            viewHolder.rootLayout = convertView.findViewById(R.id.rootrl);
            viewHolder.item_iv = convertView.findViewById(R.id.item_iv);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Position p loads the drawable named drawablePrefix followed by p + 1, so cell 0 shows
        // caili1. RGB_565 drops alpha, and NO_CACHE with NO_STORE keeps the thumbnails out of
        // Picasso's memory cache.
        PicassoUtils.getCachePicasso(context)
                .load(context.getResources().getIdentifier(drawablePrefix() + (position + 1)
                        , "drawable", context.getPackageName()))
                .placeholder(R.drawable.empty_icon)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .config(Bitmap.Config.RGB_565).error(R.drawable.empty_icon)
                .into(viewHolder.item_iv);

        // The chosen frame takes precedence over the blue one, so cell 0 shows as chosen when
        // choosePos is 0. With choosePos at -1, cell 0 is blue and the other six are normal.
        if (choosePos == position) {
            viewHolder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
        } else if (position == 0) {
            viewHolder.rootLayout.setBackgroundResource(R.drawable.shapeframebule_bg);
        } else {
            viewHolder.rootLayout.setBackgroundResource(R.drawable.shapeframenormal_bg);
        }

        return convertView;
    }


    static class ViewHolder {
        RelativeLayout imgLayout, rootLayout;
        ImageView item_iv;
    }


}
