/*
 * Supplies a grid with one cell for each entry of ColorUtil.bgMaskResources. Each cell loads its
 * resource through the shared Picasso instance. The cell at choosePos gets the chosen frame and
 * every other cell gets the normal frame. Callers move the highlight with setChoosePosition, which
 * redraws every cell. getBitmapByPos decodes the full bitmap for an index.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.squareup.picasso.MemoryPolicy;
import com.talviria.app.beautifulwords.obj.ItemLayoutObj;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.PicassoUtils;
import com.talviria.app.beautifulwords.widgt.RecyclerImageView;
import com.talviria.app.picaddtext.R;

public class ItemBgMaskItemAdapter extends BaseAdapter {
    private ItemLayoutObj itemLayoutObj;
    private boolean isShowCheck;
    private Context context;
    int currentPos;
    /**
     * Index of the highlighted cell. As an int field it starts at 0, so the first cell is framed
     * until setChoosePosition moves the highlight.
     */
    private int choosePos;

    public ItemBgMaskItemAdapter(Context context, ItemLayoutObj itemLayoutObj) {
        this.context = context;
        this.itemLayoutObj = itemLayoutObj;
    }

    public void setShowCheck(boolean isShowCheck) {
        this.isShowCheck = isShowCheck;
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    public void setChoosePosition(int currentPos) {
        this.choosePos = currentPos;
        notifyDataSetChanged();
    }

    /**
     * Decodes the full-size resource with BitmapFactory on the calling thread, not through
     * Picasso. An index outside 0..getCount()-1 throws ArrayIndexOutOfBoundsException from the
     * array read.
     */
    public Bitmap getBitmapByPos(int currentPos) {
        Bitmap bitmap;
        bitmap = BitmapFactory.decodeResource(context.getResources()
                , ColorUtil.bgMaskResources[currentPos]);
        return bitmap;
    }

    public void setNotifyDataSetChanged() {
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return ColorUtil.bgMaskResources.length;
    }

    @Override
    public Object getItem(int position) {
        // Items are identified only by their index, so getItem and getItemId both return the
        // position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row inflates its layout and stores the found child views in a ViewHolder tag. A
        // recycled convertView reuses that tag, so findViewById runs once per row view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.itembg_mask_gride_item, null);
            viewHolder.itemImg = convertView.findViewById(R.id.item_img_iv);
            viewHolder.rootLayout = convertView.findViewById(R.id.rootrl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // NO_CACHE skips the memory-cache lookup. ALPHA_8 keeps only the alpha channel, at one
        // byte per pixel. empty_icon shows while the image loads and again if loading fails.
        PicassoUtils.getCachePicasso(context).load(ColorUtil.bgMaskResources[position])
                .placeholder(R.drawable.empty_icon).memoryPolicy(MemoryPolicy.NO_CACHE)
                .config(Bitmap.Config.ALPHA_8).error(R.drawable.empty_icon).into(viewHolder.itemImg);

        // Both branches set a background, so a recycled view never keeps the frame of the cell it
        // showed before.
        if (position == choosePos) {
            viewHolder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
        } else {
            viewHolder.rootLayout.setBackgroundResource(R.drawable.shapeframenormal_bg);
        }

        return convertView;
    }

    static class ViewHolder {
        RecyclerImageView itemImg;
        RelativeLayout rootLayout;
    }


}
