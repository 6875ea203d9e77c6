/*
 * Shows totalSize style thumbnails, loaded by name from the drawables dou1, dou2 and so on. The
 * cells are tied to the text view held in the static MainFragment.chooseEdit. A tap applies that
 * style through Text3DUtils.setDouYinShapeText and records the position in
 * chooseEdit.textParameters.douYinStyleChoosePos. Each bind reads the highlight back from that
 * same field, so the selection is held by the edited text, not by the adapter.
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
import com.talviria.app.beautifulwords.util.PicassoUtils;
import com.talviria.app.beautifulwords.util.Text3DUtils;
import com.talviria.app.beautifulwords.widgt.RecyclerImageView;
import com.talviria.app.picaddtext.R;

public class NewDouYinStyleTextAdapter extends BaseAdapter {
    private Context context;
    private boolean isShowCheck;
    int currentPos;
    /**
     * Cell count, fixed at construction. Each position p from 0 to totalSize - 1 looks up a
     * drawable named dou followed by p + 1.
     */
    private int totalSize;

    public NewDouYinStyleTextAdapter(Context context,int totalSize) {
        this.context = context;
        this.totalSize = totalSize;
    }

    public void setShowCheck(boolean isShowCheck) {
        this.isShowCheck = isShowCheck;
    }

    public boolean isShowCheck() {
        return isShowCheck;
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
        // A new row caches its child views in a ViewHolder tag. A recycled row reuses the tag.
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

        // A click does nothing while MainFragment.chooseEdit is null. The click
        // applies the style, stores the position in its textParameters and then redraws, so the
        // highlight follows.
        viewHolder.item_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainFragment.chooseEdit == null) {
                    return;
                }

                Text3DUtils.setDouYinShapeText(context, MainFragment.chooseEdit,position ,-1);
                MainFragment.chooseEdit.textParameters.douYinStyleChoosePos = position;
                notifyDataSetChanged();

            }
        });

        // Position p loads dou followed by p + 1, so cell 0 shows dou1. The id is resolved by name
        // on each bind. NO_CACHE with NO_STORE neither reads nor fills Picasso's memory cache.
        PicassoUtils.getCachePicasso(context)
                .load(context.getResources().getIdentifier("dou"+(position+1)
                        , "drawable", context.getPackageName()))
                .placeholder(R.drawable.empty_icon)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .config(Bitmap.Config.ALPHA_8).error(R.drawable.empty_icon)
                .into(viewHolder.item_iv);

        // With no chooseEdit, every cell gets the normal frame. Otherwise the cell matching the
        // stored style of the edited text is framed, so a redraw after chooseEdit changes shows
        // the new text's choice.
        if (MainFragment.chooseEdit != null && position == MainFragment.chooseEdit.textParameters.douYinStyleChoosePos) {
            viewHolder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
        } else {
            viewHolder.rootLayout.setBackgroundResource(R.drawable.shapeframenormal_bg);
        }

        return convertView;
    }

    static class ViewHolder {
        RelativeLayout imgLayout, rootLayout;
        RecyclerImageView item_iv;
    }


}
