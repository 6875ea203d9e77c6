/*
 * Shows a horizontal or vertical RecyclerView list of ThumbnailItem entries. An entry with a
 * positive resourceId is loaded through Picasso; otherwise the entry's own image bitmap is shown.
 * The selected entry is tracked in lastPosition and marked by making chooseLayout visible. A tap
 * either selects the entry and reports its position to the callback, or, if the entry was already
 * selected, clears the selection and reports -1. A long press reports the position without
 * changing the selection. setChoosedPostion sets the selection from outside without calling the
 * callback.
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
import com.talviria.app.beautifulwords.beautyimg.ThumbnailItem;
import com.talviria.app.beautifulwords.util.PicassoUtils;
import com.talviria.app.beautifulwords.widgt.RecyclerImageView;
import com.talviria.app.picaddtext.R;

import java.util.List;

public class ItemBgKuangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "THUMBNAILS_ADAPTER";
    private List<ThumbnailItem> dataSet;
    private ThumbnailCallback thumbnailCallback;
    /**
     * -1 means no entry is selected.
     */
    private int lastPosition = -1;
    private Context context;

    public ItemBgKuangAdapter(Context context, List<ThumbnailItem> data, ThumbnailCallback callback) {
        // Reads data.size() at construction, so data must not be null.
        Log.v(TAG, "Thumbnails Adapter has " + data.size() + " items");
        dataSet = data;
        thumbnailCallback = callback;
        this.context = context;
    }

    public void setChoosedPostion(int position) {
        lastPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.v(TAG, "On Create View Holder Called");
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_itembgkuang_item, parent, false);
        return new ThumbnailsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ThumbnailItem item = dataSet.get(position);
        Log.v(TAG, "On Bind View Called");
        ThumbnailsViewHolder viewHolder = (ThumbnailsViewHolder) holder;
        // resourceId takes priority over image. When neither applies, the recycled view keeps
        // whatever image it was last bound with.
        if (item.resourceId > 0) {
            // ALPHA_8 keeps only the alpha channel, at 1 byte per pixel; NO_CACHE skips Picasso's
            // memory cache.
            PicassoUtils.getCachePicasso(context).load(item.resourceId).memoryPolicy(MemoryPolicy.NO_CACHE).config(Bitmap.Config.ALPHA_8).error(R.drawable.empty_icon).into(viewHolder.thumbnail);
        } else if (item.image != null) {
            viewHolder.thumbnail.setImageBitmap(item.image);
        }
        viewHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_START);
        // INVISIBLE rather than GONE keeps the marker's space, so the row size does not change
        // when the selection moves.
        if (position == lastPosition) {
            viewHolder.chooseLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.chooseLayout.setVisibility(View.INVISIBLE);
        }
        viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: if entry 2 is selected and is tapped again, the callback gets -1 and
                // lastPosition becomes -1; tapping entry 4 instead reports 4 and selects it. The
                // captured position stays correct because notifyDataSetChanged rebinds every row
                // and sets fresh listeners.
                if (lastPosition != position) {
                    thumbnailCallback.onThumbnailClick(position);
                    lastPosition = position;
                } else {
                    // 反选
                    thumbnailCallback.onThumbnailClick(-1);
                    lastPosition = -1;
                }
                notifyDataSetChanged();
            }
        });
        viewHolder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                thumbnailCallback.onThumbnaillLongClick(position);
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * Fades the view in by setting its alpha to 0 and animating it to 1 over 250 ms through the
     * nineoldandroids helpers.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // 淡入显示
        ViewHelper.setAlpha(viewToAnimate, 0);
        ViewPropertyAnimator.animate(viewToAnimate).alpha(1f).setDuration(250).start();
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    private void releaseSourse() {
    }

    public static class ThumbnailsViewHolder extends RecyclerView.ViewHolder {
        public RecyclerImageView thumbnail;
        public RelativeLayout rootLayout;
        public RelativeLayout chooseLayout;

        /**
         * Looks up the thumbnail, root and selection-marker views once, so bind calls reuse them.
         */
        public ThumbnailsViewHolder(View itemView) {
            super(itemView);
            thumbnail = (RecyclerImageView) itemView.findViewById(R.id.thumbnail);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.root_rl);
            chooseLayout = (RelativeLayout) itemView.findViewById(R.id.choosed_rl);
        }
    }
}
