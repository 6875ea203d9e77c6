/*
 * Feeds a grid of preview images for the douyin text styles, with one cell per position up to
 * totalSize. getView recycles cells through ViewHolder, loads each preview through Picasso and
 * frames the cell that getChoosePos returns. All selection state lives in MainFragment.chooseEdit
 * and is read on every bind, so anyone who changes it must call notifyDataSetChanged to move the
 * frame.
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
import com.talviria.app.beautifulwords.obj.OneTextObj;
import com.talviria.app.beautifulwords.util.PicassoUtils;
import com.talviria.app.beautifulwords.util.Text3DUtils;
import com.talviria.app.beautifulwords.widgt.RecyclerImageView;
import com.talviria.app.picaddtext.R;

/**
 * Douyin style previews, like NewDouYinStyleTextAdapter: cell n loads drawable "dou"+(n+1). With
 * isOneText the grid belongs to the single-character dialog: the frame follows the chosen
 * character's style and a tap is left to the grid's own item listener. Otherwise a tap applies the
 * style to the whole text and the frame follows textParameters.douYinStyleChoosePos.
 */
public class DouYinStyleTextAdapter extends BaseAdapter {
    private Context context;
    private int totalSize;
    /**
     * Set once in the constructor. It decides whether cells get their own click listener and which
     * field getChoosePos reads.
     */
    private boolean isOneText;

    public DouYinStyleTextAdapter(Context context, int totalSize, boolean isOneText) {
        this.context = context;
        this.totalSize = totalSize;
        this.isOneText = isOneText;
    }

    @Override
    public int getCount() {
        return totalSize;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.new_douyin_gride_item, null);
            viewHolder.imgLayout = convertView.findViewById(R.id.item_iconrl);
            viewHolder.rootLayout = convertView.findViewById(R.id.rootrl);
            viewHolder.item_iv = convertView.findViewById(R.id.item_iv);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The listener is set on every bind rather than at inflation, so a recycled cell's
        // listener captures the position that cell now shows. In one-text mode no listener is ever
        // set, so views recycled by this adapter carry none.
        if (!isOneText) {
            // A click does nothing while MainFragment.chooseEdit is null.
            viewHolder.item_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MainFragment.chooseEdit == null) {
                        return;
                    }
                    Text3DUtils.setDouYinShapeText(context, MainFragment.chooseEdit, position, -1);
                    // The style is applied before its position is recorded; notifyDataSetChanged
                    // then redraws so the frame moves to this cell.
                    MainFragment.chooseEdit.textParameters.douYinStyleChoosePos = position;
                    notifyDataSetChanged();
                }
            });
        }

        // The drawable id is looked up by name: position 0 loads "dou1" and position 4 loads
        // "dou5". NO_CACHE and NO_STORE skip reading and writing Picasso's memory cache, so each
        // bind decodes the image again. ALPHA_8 keeps only the alpha channel, one byte per pixel.
        PicassoUtils.getCachePicasso(context)
                .load(context.getResources().getIdentifier("dou" + (position + 1)
                        , "drawable", context.getPackageName()))
                .placeholder(R.drawable.empty_icon)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .config(Bitmap.Config.ALPHA_8).error(R.drawable.empty_icon)
                .into(viewHolder.item_iv);

        // Both branches set a background, so a recycled cell never keeps the frame of the cell it
        // showed before. A choice of -1 matches no position, so no cell is framed.
        if (position == getChoosePos()) {
            viewHolder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
        } else {
            viewHolder.rootLayout.setBackgroundResource(R.drawable.shapeframenormal_bg);
        }

        return convertView;
    }

    /**
     * The framed cell, or -1 for none (no chosen edit, or a character without a douyin style).
     */
    private int getChoosePos() {
        if (MainFragment.chooseEdit == null) {
            return -1;
        }
        if (isOneText) {
            // The frame follows the character at the edit's current choice, and only when its
            // isDouYinChoose flag is set. For example, a character with douYinStyleChoosePos 3 and
            // the flag off frames nothing.
            OneTextObj oneTextObj = MainFragment.chooseEdit.getCurrentOneTextObj();
            return oneTextObj.isDouYinChoose ? oneTextObj.douYinStyleChoosePos : -1;
        }
        // Whole-text mode returns the stored position unchanged.
        return MainFragment.chooseEdit.textParameters.douYinStyleChoosePos;
    }

    static class ViewHolder {
        RelativeLayout imgLayout, rootLayout;
        RecyclerImageView item_iv;
    }
}
