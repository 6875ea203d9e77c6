/*
 * Binds each ThumbnailItem into a cell that shows either its resource or its bitmap. The only
 * selection state is lastPosition. A tap changes it and calls the callback; setChoosedPostion
 * changes it silently. A full rebind then redraws the highlight. The list is kept by reference, so
 * the caller's later changes show after a notify.
 */
package com.talviria.app.beautifulwords.beautyimg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.talviria.app.beautifulwords.util.PicassoUtils;
import com.talviria.app.beautifulwords.widgt.RecyclerImageView;
import com.talviria.app.picaddtext.R;

import java.util.List;

/**
 * Strip of filter thumbnails with at most one chosen filter (lastPosition -1: none). A tap
 * chooses a filter through onThumbnailClick; a tap on the chosen one takes it off again through
 * onRemoveClick.
 */
public class ThumbnailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ThumbnailItem> dataSet;
    private ThumbnailCallback thumbnailCallback;
    /**
     * Index of the highlighted cell; -1 means none.
     */
    private int lastPosition = -1;
    private Context context;

    public ThumbnailsAdapter(Context context, List<ThumbnailItem> data, ThumbnailCallback callback) {
        dataSet = data;
        thumbnailCallback = callback;
        this.context = context;
    }

    /**
     * Moves the highlight without calling the callback.
     */
    public void setChoosedPostion(int position) {
        // No range check: a value outside the list highlights no cell, just like -1.
        lastPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_itembgkuang_item, parent, false);
        return new ThumbnailsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ThumbnailItem item = dataSet.get(position);
        ThumbnailsViewHolder viewHolder = (ThumbnailsViewHolder) holder;
        // A positive resourceId wins over item.image.
        if (item.resourceId > 0) {
            // Picasso shows empty_icon if the resource cannot be loaded.
            PicassoUtils.getCachePicasso(context).load(item.resourceId).error(R.drawable.empty_icon).into(viewHolder.thumbnail);
        } else if (item.image != null) {
            viewHolder.thumbnail.setImageBitmap(item.image);
        }
        viewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Only the cell at lastPosition shows the choose layout; INVISIBLE keeps the others the
        // same size.
        if (position == lastPosition) {
            viewHolder.chooseLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.chooseLayout.setVisibility(View.INVISIBLE);
        }
        viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: with lastPosition 2, tapping 5 sets it to 5 and calls
                // onThumbnailClick(5); tapping 5 again sets it to -1 and calls onRemoveClick(5).
                if (lastPosition != position) {
                    lastPosition = position;
                    thumbnailCallback.onThumbnailClick(position);
                } else {
                    lastPosition = -1;
                    thumbnailCallback.onRemoveClick(position);
                }
                // Every row is rebound, so the old cell loses its highlight and the new one gains
                // it.
                notifyDataSetChanged();
            }
        });
        viewHolder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                thumbnailCallback.onThumbnaillLongClick(position);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public static class ThumbnailsViewHolder extends RecyclerView.ViewHolder {
        public RecyclerImageView thumbnail;
        public RelativeLayout chooseLayout;

        public ThumbnailsViewHolder(View itemView) {
            super(itemView);
            thumbnail = (RecyclerImageView) itemView.findViewById(R.id.thumbnail);
            chooseLayout = (RelativeLayout) itemView.findViewById(R.id.choosed_rl);
        }
    }
}
