/*
 * Feeds a RecyclerView with dataSet.length + 1 thumbnails. Each thumbnail is loaded by name from
 * the drawables caili1, caili2 and so on through the shared Picasso instance. Taps and long taps
 * are passed to the ThumbnailCallback by position. lastPosition remembers the last reported cell,
 * so a repeated tap on any cell but cell 0 reports -1 instead. The float arrays in dataSet only
 * decide the count here; their values are not read.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.squareup.picasso.MemoryPolicy;
import com.talviria.app.beautifulwords.beautyimg.ThumbnailCallback;
import com.talviria.app.beautifulwords.util.PicassoUtils;
import com.talviria.app.picaddtext.R;

public class ItemDuoCaiSeLiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "THUMBNAILS_ADAPTER";
    /**
     * Last position reported to the callback, or -1 when nothing is selected. setChoosedPostion
     * can also set it from outside.
     */
    private int lastPosition = -1;
    private Context context;
    private float[][] dataSet;
    private ThumbnailCallback thumbnailCallback;

    public ItemDuoCaiSeLiAdapter(Context context, float[][] dataSet, ThumbnailCallback thumbnailCallback) {
        this.dataSet = dataSet;
        this.thumbnailCallback = thumbnailCallback;
        this.context = context;
    }


    /**
     * Stores the position without calling the callback, then rebinds all cells. The next tap is
     * compared against this value.
     */
    public void setChoosedPostion(int postion) {
        this.lastPosition = postion;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.v(TAG, "On Create View Holder Called");

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.duocailiuli_gride_item, null, false);

        return new ThumbnailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Log.v(TAG, "On Bind View Called");
        final ThumbnailsViewHolder thumbnailsViewHolder = (ThumbnailsViewHolder) holder;

        // Every cell gets the normal frame on each bind, whatever lastPosition holds.
        thumbnailsViewHolder.rootLayout.setBackgroundResource(R.drawable.shapeframenormal_bg);

        // Position p loads the drawable named caili followed by p + 1, so cell 0 shows caili1. The
        // id is looked up by name on each bind. NO_CACHE with NO_STORE neither reads nor fills
        // Picasso's memory cache. RGB_565 drops alpha.
        PicassoUtils.getCachePicasso(context)
                .load(context.getResources().getIdentifier("caili" + (position + 1)
                        , "drawable", context.getPackageName()))
                .placeholder(R.drawable.empty_icon)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .config(Bitmap.Config.RGB_565).error(R.drawable.empty_icon)
                .into(thumbnailsViewHolder.item_iv);
        thumbnailsViewHolder.imgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cell 0 always reports itself, even on a repeated tap. Every other cell toggles.
                // For example, tapping cell 3 reports 3, tapping it again reports -1 and resets
                // lastPosition, and a third tap reports 3 again.
                if (position == 0) {
                    thumbnailCallback.onThumbnailClick(position);
                    lastPosition = position;
                }else{
                    if (lastPosition != position) {
                        thumbnailCallback.onThumbnailClick(position);
                        lastPosition = position;
                    } else {
                        thumbnailCallback.onThumbnailClick(-1);
                        lastPosition = -1;
                    }
                }

                notifyDataSetChanged();
            }
        });

        thumbnailsViewHolder.imgLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the click listener does not also fire
                // for it.
                thumbnailCallback.onThumbnaillLongClick(position);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // One cell more than dataSet holds, for the leading cell 0. With an empty dataSet only
        // cell 0 appears.
        return dataSet.length + 1;
    }


    private void setAnimation(View viewToAnimate, int position) {
        ViewHelper.setAlpha(viewToAnimate, 0.0f);
        ViewPropertyAnimator.animate(viewToAnimate)
                .alpha(1.0f)
                .setDuration(250)
                .start();
    }

    public static class ThumbnailsViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout imgLayout, rootLayout;
        public ImageView item_iv;

        public ThumbnailsViewHolder(View itemView) {
            super(itemView);
            imgLayout = itemView.findViewById(R.id.item_iconrl);
            rootLayout = itemView.findViewById(R.id.rootrl);
            item_iv = itemView.findViewById(R.id.item_iv);

        }
    }

}
